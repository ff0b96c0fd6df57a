/*
 * Builds launch parameters from JVM system properties, starts the launcher activity with them
 * under Robolectric and reports what it loaded and whether it closed itself. Nothing is asserted,
 * so it fails only when a property is missing or malformed.
 */
package org.YD.JP.ydadview;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.YD.JP.ydadview.params.Environment;
import org.YD.JP.ydadview.params.WebViewParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, left out of the normal test run (see README.md): does a game's part under Robolectric.
 * It builds a WebViewParams from the properties gameId, market, uuid, device, server, env (LIVE or
 * QA), viewType and values (the view type setter's arguments in its order, comma separated), starts
 * WebViewLauncher with it as "_param" and prints the URL it loaded and whether it finished.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

	@Test
	public void start() {
		// env must name a Domain constant exactly; enum valueOf throws IllegalArgumentException
		// for any other text and NullPointerException when the property is unset.
		WebViewParams p = new WebViewParams(System.getProperty("gameId"), System.getProperty("market"), System.getProperty("uuid"),
				System.getProperty("device"), System.getProperty("server"), Environment.Domain.valueOf(System.getProperty("env")));
		String type = System.getProperty("viewType");
		// The -1 limit keeps trailing empty fields, so "a,b," gives three values with an empty
		// last one; too few values for the chosen type throw ArrayIndexOutOfBoundsException.
		String[] v = System.getProperty("values", "").split(",", -1);
		// viewType must be set, because switching on a null string throws NullPointerException.
		switch (type) {
		case "01": p.setMainParams(); break;
		case "02": p.setCharaterParams(v[0], v[1], v[2], v[3], v[4], v[5]); break;
		case "03": p.setEventParams(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8]); break;
		case "04": p.setAttackParams(v[0], v[1], v[2], v[3], v[4]); break;
		case "05": p.setGuildParams(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9]); break;
		case "06": p.setCloseParams(); break;
		case "07": p.setUrl(v[0], Boolean.parseBoolean(v[1]), Float.parseFloat(v[2]), v[3], v[4], v[5], v[6],
				Float.parseFloat(v[7]), Boolean.parseBoolean(v[8]), v[9], Float.parseFloat(v[10])); break;
		// The four CS codes share one setter and pass the code itself as its last argument.
		case "11": case "12": case "13": case "14":
			p.setCSParams(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], type); break;
		default: p.setTest(type);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewLauncher.class).putExtra("_param", p);
		WebViewLauncher launcher = Robolectric.buildActivity(WebViewLauncher.class, intent).setup().get();
		System.out.println("WebViewLauncher loaded: " + shadowOf(launcher.webView).getLastLoadedUrl());
		if (launcher.isFinishing())
			System.out.println("WebViewLauncher finished with result code " + shadowOf(launcher).getResultCode());
	}
}
