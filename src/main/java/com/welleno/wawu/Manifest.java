/*
 * Holds one permission-name string constant for the app.
 */
package com.welleno.wawu;

public final class Manifest {
    public static final class permission {
        public static final String wawu="getui.permission.GetuiService.com.welleno.wawu";
    }
}
