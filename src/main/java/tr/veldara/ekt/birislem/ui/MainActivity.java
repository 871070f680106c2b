/*
 * Runs the start screen. Before anything is inflated, it wraps the base context in a locale whose
 * language code comes from a string resource. It keeps the screen on, styles the settings button,
 * and sends two buttons to the numbers game and the word game. On every creation it asks a
 * rate-prompt trigger, backed by the "apprater" shared preferences, whether to show a rating
 * dialog. It also creates an ad banner, which onDestroy releases.
 */
package tr.veldara.ekt.birislem.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import ads.admob.AdBanner;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import tr.veldara.ekt.birislem.R;
import tr.veldara.ekt.birislem.ui.rate.DefaultRateDialogFactory;
import tr.veldara.ekt.birislem.ui.rate.RatePromptTrigger;
import tr.veldara.ekt.birislem.ui.rate.SharedPrefsRateStorage;

public class MainActivity extends FragmentActivity {
	private AdBanner adBanner;

	@Override
	protected void attachBaseContext(Context base) {
		Resources resources = base.getResources();
		// The language is read from the base context because the activity's own resources are not
		// set up until super.attachBaseContext returns.
		String lang = resources.getString(R.string.locale);
		super.attachBaseContext(LocaleContextWrapper.wrap(base, new Locale(lang)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		BirIslemApplication application = (BirIslemApplication) getApplication();
		ImageButton settingsButton = this.findViewById(R.id.settings);
		float[] from = new float[]{0.96862745f, 0.39607844f, 0.33333334f};
		float[] to = new float[]{4.6181817f, 0.9137255f, 0.9843137f};
		// Two three-element float arrays are passed to the shared styler as its from and to
		// values.
		application.getButtonStyler().styleButton(this, settingsButton, from, to);

		Button numbers = findViewById(R.id.numbers);
		numbers.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, NumbersActivity.class)));

		Button words = findViewById(R.id.words);
		words.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, WordActivity.class)));

		SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
		SharedPrefsRateStorage storage = new SharedPrefsRateStorage(prefs);
		RatePromptTrigger trigger = new RatePromptTrigger(new DefaultRateDialogFactory(), storage);
		// maybeShow runs on every onCreate, including when the activity is recreated after a
		// configuration change, and the trigger decides from its stored state.
		trigger.maybeShow(this);

		this.adBanner = application.getAdManager().createBanner(this, R.id.admobHolder, getResources().getString(R.string.adId));
	}

	@Override
	protected void onDestroy() {
		// Relies on onCreate having stored a non-null banner from createBanner.
		this.adBanner.destroy();
		super.onDestroy();
	}
}
