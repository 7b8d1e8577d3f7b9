package com.garridex.photosketch;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
