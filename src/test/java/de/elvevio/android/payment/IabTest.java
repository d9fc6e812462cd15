/*
 * Checks that IabBroadcastReceiver reacts only to its own ACTION and tolerates a null listener,
 * and that IabException keeps the response code and message in its IabResult.
 */
package de.elvevio.android.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IabTest {

	@Test
	public void receiverTellsItsListenerOfPurchasesUpdated() {
		Context context = RuntimeEnvironment.getApplication();
		int[] told = {0};
		IntentFilter filter = new IntentFilter(IabBroadcastReceiver.ACTION);
		// Two receivers share the filter. The one with a null listener must not throw when ACTION
		// arrives, or delivery would fail.
		context.registerReceiver(new IabBroadcastReceiver(() -> told[0]++), filter, Context.RECEIVER_EXPORTED);
		context.registerReceiver(new IabBroadcastReceiver(null), filter, Context.RECEIVER_EXPORTED);
		// "other" does not match the filter, so the count of 1 can come only from the ACTION
		// broadcast.
		context.sendBroadcast(new Intent("other"));
		context.sendBroadcast(new Intent(IabBroadcastReceiver.ACTION));
		// Broadcasts are delivered on the main looper, so it must be idled before the count is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, told[0]);
	}

	@Test
	public void exceptionCarriesTheResultsMessage() {
		IabException e = new IabException(6, "Error while refreshing inventory");
		assertEquals("Error while refreshing inventory", e.getMessage());
		assertEquals(6, e.getResult().mResponse);
	}
}
