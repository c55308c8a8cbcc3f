// Part of the location stand-ins (Baidu com.baidu.location, Tencent com.tencent.map.geolocation):
// the device's position is whatever the platform's LocationManager last had from any provider. A
// test or run sets it there (Robolectric: shadowOf(locationManager).simulateLocation(location),
// or a test provider); when none was set there is no fix.
package stubs.geo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class DeviceLocation {

    private DeviceLocation() {
    }

    /** The device's last fix, or null when it has none. */
    public static Location get(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }
}
