// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth). There is no Firebase backend
// here, so the ID token is an unsigned JWT ("alg":"none") whose claims carry the user's id, sign-in
// provider, email and phone number; a stand-in game server can read them from it.
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseUser {
    private final String uid;
    private final String provider;
    private final String email;
    private String phoneNumber;

    FirebaseUser(String uid, String provider, String email) {
        this.uid = uid;
        this.provider = provider;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isAnonymous() {
        return "anonymous".equals(provider);
    }

    /**
     * forceRefresh is ignored here: each call mints a new token that expires 3600 seconds after
     * now, whereas the real SDK hands back its cached token until it nears expiry or a refresh is
     * forced.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (FirebaseAuth.getInstance().getCurrentUser() != this) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_TOKEN_EXPIRED", "The user is signed out"));
        }
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("user_id", uid).put("sub", uid)
                    .put("iat", now).put("exp", now + 3600)
                    .put("firebase", new JSONObject().put("sign_in_provider", provider));
            if (email != null) claims.put("email", email);
            if (phoneNumber != null) claims.put("phone_number", phoneNumber);
            String token = encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
            return Tasks.forResult(new GetTokenResult(token));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
