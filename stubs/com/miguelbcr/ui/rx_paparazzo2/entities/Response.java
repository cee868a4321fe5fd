// Stand-in for RxPaparazzo 2's Response (not served): the outcome of a pick, with the
// Activity result code (RESULT_OK with data, RESULT_CANCELED or RESULT_DENIED_PERMISSION without).
package com.miguelbcr.ui.rx_paparazzo2.entities;

public class Response<T, D> {
    private final T targetUi;
    private final D data;
    private final int resultCode;

    public Response(T targetUi, D data, int resultCode) {
        this.targetUi = targetUi;
        this.data = data;
        this.resultCode = resultCode;
    }

    public T targetUI() {
        return targetUi;
    }

    public D data() {
        return data;
    }

    public int resultCode() {
        return resultCode;
    }
}
