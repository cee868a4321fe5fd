/*
 * Gives implementers an integer priority that callers can order by.
 */
package com.zero.common.interfacz;

public interface IPriority {
    int getPriority();
}
