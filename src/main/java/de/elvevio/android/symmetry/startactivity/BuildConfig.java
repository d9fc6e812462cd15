package de.elvevio.android.symmetry.startactivity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "de.elvevio.android.symmetry.startactivity";
    public final static String BUILD_TYPE = "release";
    public final static int VERSION_CODE = 324;
    public final static String VERSION_NAME = "3.2.4";
}
