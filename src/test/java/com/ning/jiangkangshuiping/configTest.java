/*
 * Checks that the settings screen's check box mirrors the "isshow" value in the "config"
 * preferences and writes it back on each change. The back button then starts step1 for "show" and
 * step2 for "hide".
 */
package com.ning.jiangkangshuiping;

import static com.ning.jiangkangshuiping.step1Test.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class configTest {
	@Test
	public void checkBoxShowsAndStoresIsshowAndBackFollowsIt() {
		SharedPreferences share = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		share.edit().putString("isshow", "hide").commit();
		config settings = Robolectric.buildActivity(config.class).setup().get();
		CheckBox box = (CheckBox) settings.findViewById(R.id.configBx);
		// A stored "hide" is shown as a checked box when the screen is created.
		assertTrue(box.isChecked());

		// Unchecking writes "show" right away, before back is pressed.
		box.setChecked(false);
		assertEquals("show", share.getString("isshow", ""));
		settings.findViewById(R.id.backbtn).performClick();
		assertStarted(step1.class, settings);

		box.setChecked(true);
		assertEquals("hide", share.getString("isshow", ""));
		settings.findViewById(R.id.backbtn).performClick();
		assertStarted(step2.class, settings);
	}
}
