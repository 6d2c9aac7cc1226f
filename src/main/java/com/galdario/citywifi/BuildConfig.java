package com.galdario.citywifi;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
