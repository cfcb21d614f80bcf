package com.galronor.weakhadiths;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
