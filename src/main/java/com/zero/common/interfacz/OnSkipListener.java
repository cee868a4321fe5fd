package com.zero.common.interfacz;

/**
 * skip button listener
 */
public interface OnSkipListener {

    /**
     * skip button click
     */
    void onClick();

    /**
     * interval reach
     */
    void onTimeReach();

}
