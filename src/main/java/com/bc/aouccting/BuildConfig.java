package com.bc.aouccting;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
