// Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which Maven Central serves
// but which can't run here (see TencentLocationManager): how often to report.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    long interval = 10000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Milliseconds between fixes. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
