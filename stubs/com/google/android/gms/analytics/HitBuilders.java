/*
 * Stand-in for the analytics hit builders, which are not served: only the screen-view hit.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        /** builds the screen-view hit */
        public Map<String, String> build() {

            Map<String, String> hit = new HashMap<>();
            // The library's ScreenViewBuilder keys the hit type as "&t"; this stub uses "hitType",
            // so the map differs.
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
