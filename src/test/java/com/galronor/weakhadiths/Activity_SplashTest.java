/*
 * Uses Start.launch, which starts whatever activity the manifest marks as launcher and idles the
 * main looper 1000 ms, to check that this is Activity_Splash, that it has by then started
 * Activity_Main, and that it is finishing.
 */
package com.galronor.weakhadiths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_SplashTest {

	@Test
	public void launcherOpensMainScreenAfterItsDelayAndFinishes() throws Exception {
		Activity launcher = Start.launch();
		assertTrue(launcher instanceof Activity_Splash);
		assertEquals(Activity_Main.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}
}
