/*
 * Callback that receives a scan result as a string.
 */
package com.quick.scan.impl;

public interface OnResultListerner {
    void onResult(String result);
}
