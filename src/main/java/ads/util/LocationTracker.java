/*
 * Snapshot of the device's last known location, taken once in the constructor from the GPS
 * provider or, failing that, the network provider. Latitude, longitude and accuracy are copied
 * into fields that the getters read, and when no fix is available they stay 0. Nothing refreshes
 * the values after construction, so a newer fix needs a new instance.
 */
package ads.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.context.AppContextHolder;
import com.zero.common.utils.AdLogUtil;

public class LocationTracker {

    private Location location;
    private double latitude;
    private double longitude;
    private int accuracy = 0;
    protected LocationManager locationManager;

    public LocationTracker() {
        fetchLastLocation();
    }

    private void fetchLastLocation() {
        try {
            // Without an application context no lookup happens and the values remain 0.
            if (AppContextHolder.getContext() != null) {
                locationManager = (LocationManager) AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);
                // get GPS status
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // get network status
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (!isGPSEnabled && !isNetworkEnabled) {
                    // no provider is enabled
                } else {
                    if (isGPSEnabled && locationManager != null) {
                        AdLogUtil.Log().d("GPSTracker", "Positioning through the GPS");
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    // Network is asked only when GPS is off or had no cached fix, so a GPS fix
                    // wins when both exist.
                    if (isNetworkEnabled && location == null) {
                        AdLogUtil.Log().d("GPSTracker", "Positioning through the network");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                }
            }

        } catch (Throwable e) {
            // Any exception, such as a SecurityException when location permission is missing, is
            // logged and leaves the fields at 0.
            AdLogUtil.Log().e("GPSTracker", "Error : Location Impossible to connect to LocationManager");
        }
        if (location != null) {
            updateFromLocation(location);
        }
    }

    private void updateFromLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Accuracy in metres is truncated toward zero, e.g. 12.9 becomes 12.
            accuracy = (int) location.getAccuracy();
        }
    }

    public int getAccuracy() {
        return accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
