package com.galronor.weakhadiths;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher, its 1000 ms hand-over,
 * then prints what the main screen shows. Run by the README's start command, not by `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	//the launcher activity as Android starts it, after its delay has run
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity launcher = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		return launcher;
	}

	@Test
	public void start() throws Exception {
		Intent next = shadowOf(launch()).getNextStartedActivity();
		Activity_Main main = Robolectric.buildActivity(Activity_Main.class, next).setup().get();
		System.out.println("hadith " + main.currentHadeth.getDb_id());
		System.out.println(shown(main.wv_hadeth));
		System.out.println(shown(main.wv_degree));
	}

	//the text a web view shows, without its markup
	static String shown(android.webkit.WebView view) {
		return shadowOf(view).getLastLoadData().data.replaceAll("<style>.*</style>|<[^>]*>", "");
	}
}
