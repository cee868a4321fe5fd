/*
 * Reads the device's last known position and keeps it, with its accuracy and a source code, in
 * public fields. The constructor runs getLocation once: it prefers the GPS provider's cached fix,
 * falls back to the network provider, then copies the coordinates through updateGPSCoordinates.
 * Only cached fixes are read; no updates are requested. The country and place fields stay empty
 * until a caller passes a Location to updateGeoCityLocation.
 */
package com.zero.tan.data.remote.bean.request;

import app.ads.sdk.SdkLoggers;
import app.context.AppContextHolder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class GPSTracker {

    public static final String TAG = "GPSTracker";

    public static final int TYPE_GPS = 1;
    public static final int TYPE_NETWORK = 2;

    public static final int TYPE_OTHER = 3;

    // flag for network status
    public boolean isNetworkEnabled = false;

    // The minimum distance to change Updates in meters
    public static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;

    // The minimum time between updates in milliseconds
    public static final long MIN_TIME_BW_UPDATES = 0;

    public Location location;

    public double latitude;

    public double longitude;

    public int accu = 0;

    /**
     * Holds TYPE_GPS or TYPE_NETWORK when a cached fix was found, and 0 when both providers are
     * off. It keeps TYPE_OTHER when a provider is on but has no fix, when the context is missing,
     * or when an exception is caught.
     */
    public int type = TYPE_OTHER;

    public String countryName = "";
    public String countryCode = "";
    public String adminArea = "";
    public String locality = "";

    // Declaring a Location Manager
    protected LocationManager locationManager;

    public GPSTracker() {
        getLocation();
    }

    public Location getLocation() {
        try {
            // Getting Context from AppContextHolder
            if (AppContextHolder.getContext() == null){
                // Without a context nothing is queried, so null is returned and every field keeps
                // its default.
                return null;
            }

            locationManager = (LocationManager) AppContextHolder.getContext().getSystemService(Context.LOCATION_SERVICE);

            // Getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Both providers being off sets type to 0, which is outside the three constants.
            if (!isGPSEnabled && !isNetworkEnabled) {

                // no provider is enabled
                type = 0;
            } else {

                // First get location from GPS Provider
                if (isGPSEnabled) {
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    if (location != null) {
                        type = TYPE_GPS;
                    }
                }

                if (isNetworkEnabled) {
                        // The network fix is read only when GPS gave none, so a GPS fix wins when
                        // both providers are enabled.
                        if (location == null) {
                            SdkLoggers.tanLogger.debug("Positioning through the network");
                            if (locationManager != null) {
                                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            }
                            if (location != null) {
                                type = TYPE_NETWORK;
                            }
                        }
                }
            }

        } catch (Throwable e) {
            // Failures are logged and swallowed, for example a SecurityException when location
            // permission is missing, and the method still returns whatever location holds.
            SdkLoggers.tanLogger.error(e.getMessage());
            SdkLoggers.tanLogger.error("Error : Location Impossible to connect to LocationManager");
        }
        if (location != null) {
            updateGPSCoordinates(location);
        }

        return location;
    }

    public void updateGPSCoordinates(Location loc) {
        if (loc != null) {
            this.latitude = loc.getLatitude();
            this.longitude = loc.getLongitude();
            // Accuracy in meters is truncated, so 12.7 becomes 12.
            this.accu = (int) loc.getAccuracy();
        }

    }

    /**
     * A null loc throws inside the try and is only printed.
     */
    public void updateGeoCityLocation(Location loc) {
        try {
            Geocoder gcd = new Geocoder(AppContextHolder.getContext());
            List<Address> addresses = gcd.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                Address addr = addresses.get(0);

                // Address getters can return null, so these fields may turn from empty strings
                // into null; an empty result leaves them unchanged.
                this.adminArea = addr.getAdminArea();
                this.countryCode = addr.getCountryCode();
                this.countryName = addr.getCountryName();
                this.locality = addr.getLocality();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

}
