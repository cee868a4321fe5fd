package com.zero.common.utils;

import device.DeviceTypeUtils;

/**
 * <pre>
 *  get network info
 * </pre>
 */
public class AdNetUtil {

    /**
     * Gets current network type.
     *
     * @return the current network type
     */
    public static int getNetworkType() {
        // Maps the device network class to this SDK's codes: -101→2, 3→6, 1→4, 2→5. Anything else,
        // including -1 and 0, maps to 0.
        switch (DeviceTypeUtils.getNetworkClass()) {
            case -101:
                return 2;
            case 3:
                return 6;
            case 1:
                return 4;
            case 2:
                return 5;
            case -1:
            case 0:
            default:
                return 0;
        }
    }
}
