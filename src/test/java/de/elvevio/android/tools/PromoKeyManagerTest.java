/*
 * Checks PromoKeyManager. There is no key before unlocking; after unlocking, the key is encryptKey
 * of "lpr-<promo>-<android id>", the same for a new instance with the same promo and absent for
 * another promo. encryptKey output has a fixed length and uses only characters from
 * PromoKeyManager.chars.
 */
package de.elvevio.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoKeyManagerTest {

	@Test
	public void keyOnlyOnceUnlockedAndTheSameForEveryInstance() {
		Context context = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		PromoKeyManager promo = new PromoKeyManager(context, "p1");
		assertNull(promo.getEncodedPromoKey());
		promo.unlockPromoKey();
		String key = promo.getEncodedPromoKey();
		// Device id dev42 and promo p1 give the input "lpr-p1-dev42".
		assertEquals(promo.encryptKey("lpr-p1-dev42"), key);
		assertEquals(key, new PromoKeyManager(context, "p1").getEncodedPromoKey());
		assertNull(new PromoKeyManager(context, "p2").getEncodedPromoKey());

		String input = "lpr-p1-dev43";
		String other = promo.encryptKey(input);
		assertNotEquals(key, other);
		// The output is as long as the input plus a "-" plus the hex digits of the input's
		// hashCode.
		assertEquals((input + "-" + Integer.toString(input.hashCode(), 16)).length(), other.length());
		for (char c : other.toCharArray()) {
			assertTrue(PromoKeyManager.chars.indexOf(c) >= 0);
		}
	}
}
