package de.elvevio.android.payment;

/**
 * Outcome of an in-app billing call: the response code and its message.
 */
public class IabResult {

	public int mResponse;
	public String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
