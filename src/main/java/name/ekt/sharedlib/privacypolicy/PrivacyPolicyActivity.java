/*
 * Shows a bundled HTML document in a web view. onCreate sets the layout, finds the view and loads
 * the text returned by readPolicyText. readPolicyText reads a raw resource into a string in chunks
 * of 1024 characters and wraps any IOException in a RuntimeException, so a read failure ends
 * onCreate instead of showing part of the page.
 */
package name.ekt.sharedlib.privacypolicy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import d.a.resources.Id;
import d.a.resources.Misc;
import tr.veldara.ekt.birislem.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrivacyPolicyActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.privacy_policy_layout);
		WebView wv = this.findViewById(Id.privacy_policy);
		wv.loadData(readPolicyText(), "text/html", "UTF-8");
	}

	private String readPolicyText() {
		StringBuilder result = new StringBuilder();
		try (InputStream is = getResources().openRawResource(Misc.pp);
		     InputStreamReader isr = new InputStreamReader(is);
		     BufferedReader reader = new BufferedReader(isr)) {
			char[] buf = new char[1024];
			int numRead;
			// read returns -1 at end of stream, and only the numRead characters filled in each
			// pass are appended.
			while ((numRead = reader.read(buf, 0, buf.length)) >= 0) {
				result.append(buf, 0, numRead);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return result.toString();
	}
}
