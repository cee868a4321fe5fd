// Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI Auth): builds the intent that opens the
// stand-in phone sign-in screen (ui.phone.PhoneActivity), the only provider the app offers.
package com.firebase.ui.auth;

import android.content.Intent;
import com.firebase.ui.auth.ui.phone.PhoneActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.PhoneAuthProvider;
import java.util.ArrayList;
import java.util.List;

public final class AuthUI {
    private static final AuthUI instance = new AuthUI();

    public static AuthUI getInstance() {
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class IdpConfig {
        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig(PhoneAuthProvider.PROVIDER_ID);
            }
        }
    }

    public final class SignInIntentBuilder {
        private final List<IdpConfig> providers = new ArrayList<>();
        private int theme;

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            providers.addAll(idpConfigs);
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            // Smart Lock keeps no credentials here, so there is nothing to turn on or off.
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Intent build() {
            for (IdpConfig config : providers) {
                if (!PhoneAuthProvider.PROVIDER_ID.equals(config.getProviderId())) {
                    throw new IllegalArgumentException("Unknown provider: " + config.getProviderId());
                }
            }
            if (providers.isEmpty()) throw new IllegalStateException("No providers given");
            return new Intent(FirebaseApp.getInstance().getApplicationContext(), PhoneActivity.class)
                    .putExtra(PhoneActivity.EXTRA_THEME, theme);
        }
    }
}
