/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.lanleno.myprayer;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.lanleno.myprayer.permission.MAPS_RECEIVE";
    }
}
