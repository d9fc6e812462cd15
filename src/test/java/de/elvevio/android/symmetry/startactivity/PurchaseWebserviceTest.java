/*
 * Against ShopServerStub, checks that getPaymentKey returns a key the shop stored for nick, count
 * and device id joined by '|', and that notifyPayment with that key returns 0.
 */
package de.elvevio.android.symmetry.startactivity;

import static org.junit.Assert.assertEquals;

import de.elvevio.stubs.ShopServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseWebserviceTest {

	@Test
	public void payKeyComesFromTheShopAndPaymentsStayUnpaid() throws Exception {
		ShopServerStub shop = new ShopServerStub(0);
		PurchaseWebservice purchases = new PurchaseWebservice();
		purchases.client.baseUrl = shop.start();
		String key = purchases.getPaymentKey("anna", 3, "dev42");
		assertEquals("anna|3|dev42", shop.payKeys.get(key));
		assertEquals(0, purchases.notifyPayment("anna", key, "3", "order-1", "dev42"));
		shop.stop();
	}
}
