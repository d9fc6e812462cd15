package de.elvevio.android.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for the {@code com.android.vending.billing.PURCHASES_UPDATED} intent.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Listener that's called when we receive broadcasts.
	 */
	public interface IabBroadcastListener {

		/**
		 * Called when we receive a broadcast.
		 */
		void receivedBroadcast();
	}

	/**
	 * Intent action this receiver is registered for.
	 */
	public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

	public final IabBroadcastListener mListener;

	public IabBroadcastReceiver(IabBroadcastListener listener) {
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null listener is allowed, and broadcasts are then ignored. The intent is never
		// inspected, so any delivered broadcast notifies.
		if (mListener != null) {
			mListener.receivedBroadcast();
		}
	}
}
