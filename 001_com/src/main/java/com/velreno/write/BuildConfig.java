package com.velreno.write;

/**
 * Stands in for the class the Android build generates from its build type (this Maven build makes none).
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
