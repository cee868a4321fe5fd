package com.zero.common.utils;

import ef.ContextInit;

/**
 * The Sp util.
 */
public class SpUtil {

    private static final String SP_NAME = "ZERO_AD_COMMON_NAME";

    /**
     * Gets sp utils.
     *
     * @return the instance
     */
    public static ContextInit getInstance(){
        // All common ad preferences share this one store name.
        return ContextInit.getPreferences(SP_NAME);
    }
}
