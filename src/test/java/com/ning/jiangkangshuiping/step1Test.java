/*
 * Covers the launcher screen, step1: starting the questionnaire, skipping the welcome screen once
 * "hide" is stored, the menu's settings entry, and the exit dialog that finishes every open
 * screen. assertStarted is shared by the other test classes in this package.
 */
package com.ning.jiangkangshuiping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class step1Test {
	private final Application app = RuntimeEnvironment.getApplication();

	private step1 launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(step1.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(step1.class, launcher).setup().get();
	}

	/**
	 * Takes the next pending started intent from the activity's shadow, so each call checks one
	 * start; it fails if nothing was started.
	 */
	static Intent assertStarted(Class<?> expected, Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void welcomeStartsQuestionnaireAndHideSkipsIt() {
		step1 welcome = launch();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		welcome.findViewById(R.id.fstart).performClick();
		assertStarted(step2.class, welcome);

		((CheckBox) welcome.findViewById(R.id.showbx)).setChecked(true);
		assertEquals("hide", app.getSharedPreferences("config", 0).getString("isshow", ""));
		// A new launch now goes straight on to step2 with no click.
		assertStarted(step2.class, launch());
	}

	@Test
	public void menuOpensSettingsAndExitClosesEveryActivity() {
		step1 welcome = launch();
		config settings = Robolectric.buildActivity(config.class).setup().get();
		shadowOf(welcome).clickMenuItem(1);
		assertStarted(config.class, welcome);

		shadowOf(welcome).clickMenuItem(2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出程序吗?", shadowOf(dialog).getMessage().toString());
		// The negative button only dismisses the dialog and leaves the screen running.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(welcome.isFinishing());

		shadowOf(welcome).clickMenuItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The settings screen was opened separately, yet confirming exit finishes it too, not just
		// the screen whose menu was used.
		assertTrue(welcome.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void aClosedScreenIsNotKeptForExit() throws Exception {
		WeakReference<config> closed = new WeakReference<config>(Robolectric.buildActivity(config.class).setup().pause().stop().destroy().get());
		// Forces garbage collection up to 50 times with 20 ms pauses, about a second, to show that
		// nothing keeps a strong reference to a destroyed screen.
		for (int i = 0; i < 50 && closed.get() != null; i++) {
			System.gc();
			Thread.sleep(20);
		}
		assertNull(closed.get());
	}
}
