/*
 * Drives the five-question step2 screen. It steps forward and back, builds the comma-separated
 * score, and checks the click counter the screen keeps in the "config" preferences. That counter
 * is fed by the stats request, which reaches a local StatsServer through the JVM's HTTP proxy
 * properties. After the last answer the screen opens advertise or step3, depending on the counter
 * and the network state.
 */
package com.ning.jiangkangshuiping;

import static com.ning.jiangkangshuiping.step1Test.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tuangou.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class step2Test {
	/** Picks the given option index on each question in turn, letting each slide run to its end. */
	static void choose(step2 quiz, int... choices) {
		RadioGroup group = (RadioGroup) quiz.findViewById(R.id.opradiogroup);
		for (int choice : choices) {
			group.getChildAt(choice).performClick();
			// Idling the main looper runs the posted slide work, so the next question is in place
			// before the next click.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void questionnaireStepsBackAndEndsInResultsWithTheScore() {
		String[] questions = RuntimeEnvironment.getApplication().getString(R.string.questArr).split(",");
		step2 quiz = Robolectric.buildActivity(step2.class).setup().get();
		TextView title = (TextView) quiz.findViewById(R.id.qtitle);
		View last = quiz.findViewById(R.id.lastquestion);
		assertEquals(questions[0], title.getText().toString());
		assertEquals(4, ((RadioGroup) quiz.findViewById(R.id.opradiogroup)).getChildCount());
		assertEquals(View.INVISIBLE, last.getVisibility());

		choose(quiz, 2);
		assertEquals(questions[1], title.getText().toString());
		assertEquals("当前第2题,共5题", ((TextView) quiz.findViewById(R.id.currentQ)).getText().toString());
		assertEquals(View.VISIBLE, last.getVisibility());

		// Two taps before idling still step back only one question, ending on the first with the
		// back control hidden again.
		last.performClick();
		last.performClick();  // a second tap before the slide hides it
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(questions[0], title.getText().toString());
		assertEquals(View.INVISIBLE, last.getVisibility());

		choose(quiz, 1, 3, 0, 2, 3);
		// The first question was answered 2, then re-answered 1 after stepping back, so the score
		// holds the later choice: "1,3,0,2,3".
		assertEquals("1,3,0,2,3", assertStarted(step3.class, quiz).getStringExtra("score"));
	}

	@Test
	public void serverCountOverTenStoresClickThree() throws Exception {
		SharedPreferences share = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		StatsServer server = new StatsServer(0);
		String oldHost = System.getProperty("http.proxyHost"), oldPort = System.getProperty("http.proxyPort");
		try {
			System.setProperty("http.proxyHost", "127.0.0.1");
			// Routes plain HTTP through the local server, so the stats.example URL is answered
			// there without any change to the request.
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
			String url = "http://stats.example/tuangou/handler.php?fnName=addcount&appname=jiangkangshuiping&market="
					+ RuntimeEnvironment.getApplication().getString(R.string.market);
			// Ten prior calls with the same appname and market share one counter key, so the next
			// addcount answers 11.
			for (int i = 0; i < 10; i++) {
				try (InputStream in = new URL(url).openStream()) {
					in.readAllBytes();
				}
			}
			Robolectric.buildActivity(step2.class).setup();
			// The request runs off the test thread; this polls every 50 ms for up to 10 s until
			// the stored click value is "3".
			for (long end = System.currentTimeMillis() + 10000; !"3".equals(share.getString("click", "")) && System.currentTimeMillis() < end; ) {
				Thread.sleep(50);
			}
			assertEquals("3", share.getString("click", ""));
		} finally {
			restore("http.proxyHost", oldHost);
			restore("http.proxyPort", oldPort);
			server.stop();
		}
	}

	private static void restore(String key, String value) {
		// A null old value means the property was unset, so it is cleared rather than set.
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	@Test
	public void thirdQuestionnaireShowsAdsOnlyWithANetwork() {
		SharedPreferences share = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		share.edit().putString("click", "2").commit();
		step2 quiz = Robolectric.buildActivity(step2.class).setup().get();
		// A stored "2" becomes "3" during setup.
		assertEquals("3", share.getString("click", ""));
		choose(quiz, 0, 1, 2, 3, 0);
		assertEquals("0,1,2,3,0", assertStarted(advertise.class, quiz).getStringExtra("score"));

		// The same five answers lead to step3 when the mobile network is down, and again on an
		// offline Wi-Fi-only device.
		advertiseTest.network(ConnectivityManager.TYPE_MOBILE, false);
		quiz = Robolectric.buildActivity(step2.class).setup().get();
		choose(quiz, 0, 1, 2, 3, 0);
		assertStarted(step3.class, quiz);

		advertiseTest.wifiOnlyOffline();
		quiz = Robolectric.buildActivity(step2.class).setup().get();
		choose(quiz, 0, 1, 2, 3, 0);
		assertStarted(step3.class, quiz);
	}
}
