// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: how often
// LocationClient reports.
package com.baidu.location;

public class LocationClientOption {

    int scanSpan;

    /** Milliseconds between fixes; below 1000 the client reports once per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
