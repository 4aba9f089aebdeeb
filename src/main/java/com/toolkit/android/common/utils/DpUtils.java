package com.toolkit.android.common.utils;

public class DpUtils {

    /** The memory the app may use, in bytes. */
    public static long getMemorySize() {
        // The heap limit from Runtime.maxMemory, not the memory still free.
        return Runtime.getRuntime().maxMemory();
    }
}
