/*
 * Stand-in for the shop (PurchaseWebservice.BASE_URL), which can't be had here, and nothing can be
 * paid: f=getpaykey answers a new pay key for user, article and device and remembers it;
 * f=payment always answers unpaid, "0|".
 */
package de.elvevio.stubs;

import de.elvevio.android.symmetry.startactivity.PurchaseWebservice;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopServerStub extends FormServerStub {

	/**
	 * pay key to "user|article|device"
	 */
	public final Map<String, String> payKeys = new HashMap<>();

	public ShopServerStub(int port) throws IOException {
		super(port, PurchaseWebservice.BASE_URL);
	}

	@Override
	protected List<String> answer(String function, Map<String, String> params) {
		if ("getpaykey".equals(function)) {
			String key = UUID.randomUUID().toString();
			payKeys.put(key, params.get("user") + "|" + params.get("article") + "|" + params.get("device"));
			return Collections.singletonList(key + "|");
		}
		if ("payment".equals(function)) {
			return Collections.singletonList("0|");
		}
		return null;
	}
}
