/*
 * Stand-in for the analytics screen-view hit builder, which is not served.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class o {

    /** builds the screen-view hit */
    public Map<String, String> a() {

        Map<String, String> hit = new HashMap<>();
        hit.put("hitType", "screenview");
        return hit;
    }
}
