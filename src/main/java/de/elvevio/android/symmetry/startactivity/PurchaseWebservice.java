/*
 * Wraps two sales calls of a CSV webservice behind one shared static instance. getPaymentKey
 * requests a payment key for a user, article and device. notifyPayment reports a payment and
 * returns its numeric result code. Both build a parameter map that always includes the product id
 * from Settings and send it through the StringListHttpClient created in the constructor.
 */
package de.elvevio.android.symmetry.startactivity;

import android.text.TextUtils;
import android.util.Log;

import de.elvevio.android.symmetry.tools.Settings;
import de.elvevio.android.transport.BaseCsvWebservice;
import de.elvevio.android.transport.StringListHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Symmetry specific sales webservice API
 */
public class PurchaseWebservice extends BaseCsvWebservice {
	
	public static final String BASE_URL = "http://account.shop.example:8080/sales/csv";
	
	public static PurchaseWebservice instance = new PurchaseWebservice();
	
	public PurchaseWebservice() {
		client = new StringListHttpClient(BASE_URL);
	}
	
	public static PurchaseWebservice getInstance() {
		return instance;
	}
	
	public String getPaymentKey(String user, int article, String device) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("user", user);
		params.put("article", Integer.toString(article));
		params.put("product", Settings.PRODUCT_ID);
		params.put("device", device);
		
		// Pipe characters are stripped from the single result, so a response of "abc|" yields
		// "abc".
		String output = client.callSingleResult("getpaykey", params).replace("|", "");
		Log.d(Settings.LOG_TAG, "created payment key = " + output);
		return output;
	}
	
	public int notifyPayment(String user, String payKey, String article, String external, String device) {
		Map<String,String> params = new HashMap<String, String>();
		params.put("user", user);
		params.put("device", device);
        params.put("paykey", payKey);
        params.put("external", external);
        params.put("article", article);
		params.put("product", Settings.PRODUCT_ID);
        
		// The payment call waits up to 60000 ms for a response.
		String output = client.callSingleResultWithTimeout("payment", params, 60000);
		
		TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter('|');
		splitter.setString(output);
		
		// Only the first '|'-separated field is parsed, so "1|ok" returns 1, and a non-numeric
		// first field throws NumberFormatException to the caller.
		return Integer.parseInt(splitter.next());
	}
	
}
