// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth): signs in locally, with no
// Firebase backend. A Google credential's user comes from the claims of its ID token (a JWT), a
// Facebook credential's from its access token, a phone credential's from its verified number; an anonymous sign-in makes a new user. The user stays
// signed in until signOut.
package com.google.firebase.auth;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(UUID.randomUUID().toString(), "anonymous", null);
        }
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String token = credential.idToken != null ? credential.idToken : credential.accessToken;
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        String subject = token;
        String email = null;
        JSONObject claims = jwtClaims(credential.idToken);
        if (claims != null) {
            subject = claims.optString("sub", token);
            email = claims.optString("email", null);
        }
        if (PhoneAuthProvider.PROVIDER_ID.equals(credential.getProvider())) {
            // the stand-in phone verification hands the verified number over as the id
            currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(("phone:" + credential.idToken)
                    .getBytes(StandardCharsets.UTF_8)).toString(), credential.getProvider(), null);
            currentUser.setPhoneNumber(credential.idToken);
            return Tasks.forResult(new AuthResult(currentUser));
        }
        String uid = UUID.nameUUIDFromBytes((credential.getProvider() + ":" + subject)
                .getBytes(StandardCharsets.UTF_8)).toString();
        currentUser = new FirebaseUser(uid, credential.getProvider(), email);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static JSONObject jwtClaims(String jwt) {
        if (jwt == null) return null;
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) return null;
        try {
            return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
