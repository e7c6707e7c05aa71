/*
 * Declares one permission-name string constant inside a nested permission class.
 */
package com.britelor.xqdsdj.mi;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.britelor.xqdsdj.mi.openadsdk.permission.TT_PANGOLIN";
    }
}
