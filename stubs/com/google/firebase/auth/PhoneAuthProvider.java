// Stand-in for com.google.firebase.auth.PhoneAuthProvider (Firebase Auth). No SMS is sent here: the
// verification id is the phone number the stand-in phone sign-in UI verified.
package com.google.firebase.auth;

public class PhoneAuthProvider {
    public static final String PROVIDER_ID = "phone";

    public static AuthCredential getCredential(String verificationId, String smsCode) {
        return new AuthCredential(PROVIDER_ID, verificationId, smsCode);
    }
}
