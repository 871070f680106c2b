package tr.veldara.ekt.birislem.ui;

import android.app.Application;

import ads.admob.AdMobProvider;
import ads.admob.AdProvider;

import ui.settings.ButtonStyler;
import ui.settings.SettingsButtonStyler;

import game.dictionary.Dictionary;
import game.numbers.PuzzleFactory;
import game.numbers.RandomPuzzleFactory;

import java.util.Random;

/**
 * Holds objects shared by all activities and created once in onCreate.
 */
public class BirIslemApplication extends Application {
	private AdProvider adManager;
	private ButtonStyler themeHelper;
	private PuzzleFactory numberGenerator;
	private Dictionary dictionary;

	public AdProvider getAdManager() {
		return adManager;
	}

	public PuzzleFactory getNumberGenerator() {
		return this.numberGenerator;
	}

	public ButtonStyler getThemeHelper() {
		return themeHelper;
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	/**
	 * The dictionary is never set in onCreate, so getDictionary returns null until something calls this.
	 */
	public void setDictionary(Dictionary dictionary) {
		this.dictionary = dictionary;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		adManager = new AdMobProvider();
		themeHelper = new SettingsButtonStyler();
		// The provider is created before being initialized; activities later call createBanner on
		// it.
		adManager.initialize(this);
		this.numberGenerator = new RandomPuzzleFactory(new Random());
	}
}
