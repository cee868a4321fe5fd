package com.lorberix;

public final class BuildConfig {
    public static final String FLAVOR = "default";
}
