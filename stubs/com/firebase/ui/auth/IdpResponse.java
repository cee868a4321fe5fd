// Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth): the result the sign-in screen
// returns, read back from its result intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    static final String EXTRA_PROVIDER = "extra_idp_response_provider";
    static final String EXTRA_PHONE = "extra_idp_response_phone";
    static final String EXTRA_ERROR_CODE = "extra_idp_response_error_code";
    static final String EXTRA_ERROR_MESSAGE = "extra_idp_response_error_message";

    private final String providerType;
    private final String phoneNumber;
    private final FirebaseUiException error;

    private IdpResponse(String providerType, String phoneNumber, FirebaseUiException error) {
        this.providerType = providerType;
        this.phoneNumber = phoneNumber;
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || (!resultIntent.hasExtra(EXTRA_PROVIDER) && !resultIntent.hasExtra(EXTRA_ERROR_CODE))) {
            return null;
        }
        FirebaseUiException error = resultIntent.hasExtra(EXTRA_ERROR_CODE)
                ? new FirebaseUiException(resultIntent.getIntExtra(EXTRA_ERROR_CODE, ErrorCodes.UNKNOWN_ERROR),
                        resultIntent.getStringExtra(EXTRA_ERROR_MESSAGE))
                : null;
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER), resultIntent.getStringExtra(EXTRA_PHONE), error);
    }

    /** The result intent of a sign-in that succeeded with the given provider. */
    public static Intent successIntent(String providerType, String phoneNumber) {
        return new Intent().putExtra(EXTRA_PROVIDER, providerType).putExtra(EXTRA_PHONE, phoneNumber);
    }

    /** The result intent of a sign-in that failed. */
    public static Intent errorIntent(FirebaseUiException error) {
        return new Intent().putExtra(EXTRA_ERROR_CODE, error.getErrorCode()).putExtra(EXTRA_ERROR_MESSAGE, error.getMessage());
    }

    public String getProviderType() {
        return providerType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
