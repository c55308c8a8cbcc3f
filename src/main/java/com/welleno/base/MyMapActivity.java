package com.welleno.base;

/**
 * Base of the older version's map screens: a BaseActivity (registration with MyApp, the logged-in
 * user, the input checks). The map view here needs no lifecycle calls from its screen, so this
 * base adds nothing of its own.
 */
public class MyMapActivity extends BaseActivity {
}
