/*
 * Takes one snapshot of the device's last known location when the object is built and exposes it
 * through plain getters. No updates are requested, so values never change after construction. GPS
 * is tried first and the network provider only when GPS gives nothing. Without a context, with
 * both providers off, or when an exception is thrown (for example for a missing location
 * permission), latitude, longitude and accuracy stay 0.
 */
package app.ads.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import app.context.AppContextHolder;

public class LocationHelper {
    /**
     * Assigned only when a context exists; it stays null otherwise.
     */
    protected LocationManager locationManager;
    private Location lastLocation;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 位置精度半径
     */
    private int accuracy = 0;

    public LocationHelper() {
        requestLastKnownLocation();
    }

    private void updateLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // The accuracy radius in meters is truncated to an int, so 12.7 becomes 12.
            accuracy = (int) location.getAccuracy();
        }
    }

    private void requestLastKnownLocation() {
        try {
            final Context context = AppContextHolder.getContext();
            if (context != null) {
                locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                boolean canUseGPS = locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean canUseNetwork = locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // Returns before either provider is queried, leaving all values at their defaults.
                if (!canUseGPS && !canUseNetwork) {
                    return;
                }
                if (canUseGPS) {
                    if (locationManager != null) {
                        SdkLoggers.sdkLogger.debug("Positioning through the GPS");
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                }
                if (canUseNetwork) {
                    // The network result is used only when GPS was off or had no cached fix.
                    if (lastLocation == null) {
                        SdkLoggers.sdkLogger.debug("Positioning through the network");
                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Catches any Throwable, including a SecurityException when location permission is
            // missing. Only a debug line is logged, and any location already found is still
            // applied below.
            SdkLoggers.sdkLogger.debug("Location Impossible to connect to LocationManager");
        }
        if (lastLocation != null) {
            updateLocation(lastLocation);
        }
    }

    public int getAccuracy() {
        return this.accuracy;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

}
