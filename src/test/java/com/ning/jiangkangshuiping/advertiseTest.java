/*
 * Runs the advertise screen under Robolectric with simulated network states and checks where it
 * sends the user. Each test opens advertise with the score "1,2,3,0,1" and expects step3 to
 * receive that same string once the screen moves on. On Wi-Fi or mobile data a transfer text shows
 * and the screen waits for a touch; with no network, step3 starts straight away. The static
 * network helpers are also reused by step2Test.
 */
package com.ning.jiangkangshuiping;

import static com.ning.jiangkangshuiping.step1Test.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class advertiseTest {
	/** Sets whether the network of the given type (ConnectivityManager.TYPE_WIFI or TYPE_MOBILE) is connected. */
	static void network(int type, boolean connected) {
		// Builds a NetworkInfo whose detailed state, state and availability all follow the
		// connected flag; the subtype is 0.
		shadowOf(manager()).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
	}

	/** A Wi-Fi-only device that is offline: it has no mobile network at all. */
	static void wifiOnlyOffline() {
		network(ConnectivityManager.TYPE_WIFI, false);
		// Registering null for mobile makes the device look as if it had no mobile radio, not
		// merely a disconnected one.
		shadowOf(manager()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	private static ConnectivityManager manager() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static advertise open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), advertise.class).putExtra("score", "1,2,3,0,1");
		return Robolectric.buildActivity(advertise.class, intent).setup().get();
	}

	private static void touch(View view) {
		// Only an ACTION_DOWN at (0,0) is sent, with no ACTION_UP, so only touch listeners react;
		// click listeners never fire.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private static void assertResults(advertise ads) {
		assertEquals("1,2,3,0,1", assertStarted(step3.class, ads).getStringExtra("score"));
	}

	@Test
	public void onWifiTransferShowsAndTouchesOpenResults() {
		network(ConnectivityManager.TYPE_WIFI, true);
		advertise ads = open();
		View transfer = ads.findViewById(R.id.transferTv);
		assertEquals(View.VISIBLE, transfer.getVisibility());
		assertNull(shadowOf(ads).getNextStartedActivity());
		touch(transfer);
		assertResults(ads);

		// The three ad views react differently: touching domob1 and domob3 opens the results,
		// while touching domob2 starts nothing.
		touch(ads.findViewById(R.id.domob1));
		assertResults(ads);
		touch(ads.findViewById(R.id.domob2));
		assertNull(shadowOf(ads).getNextStartedActivity());
		touch(ads.findViewById(R.id.domob3));
		assertResults(ads);
	}

	@Test
	public void onMobileDataTheSecondTextShows() {
		network(ConnectivityManager.TYPE_MOBILE, true);
		assertEquals(View.VISIBLE, open().findViewById(R.id.transferTv2).getVisibility());
	}

	@Test
	public void withNoNetworkGoesStraightToResults() {
		// Covers both offline shapes, a disconnected mobile network and a Wi-Fi-only device, and
		// each one opens the results during setup.
		network(ConnectivityManager.TYPE_MOBILE, false);
		assertResults(open());
		wifiOnlyOffline();
		assertResults(open());
	}
}
