/*
 * Shared constants; the short app name doubles as the log tag.
 */
package de.elvevio.android.symmetry.tools;

public class Settings {
	public static final String APP_NAME_SHORT = "symmetry";
	public static final String PRODUCT_ID = "5";
	
	public static final boolean GODMODE = false;

    public static final String LOG_TAG = APP_NAME_SHORT;
	
}
