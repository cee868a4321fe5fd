// Stand-in for RxPaparazzo 2's PermissionDeniedException (not served): a permission the pick
// needs was refused; code becomes the Response's result code.
package com.miguelbcr.ui.rx_paparazzo2.entities;

public class PermissionDeniedException extends Exception {
    private final int code;

    public PermissionDeniedException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
