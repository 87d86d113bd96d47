package com.fennotix.fakeapp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
