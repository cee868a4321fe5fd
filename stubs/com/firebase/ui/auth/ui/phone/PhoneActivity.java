// Stand-in for com.firebase.ui.auth.ui.phone.PhoneActivity (FirebaseUI Auth's phone sign-in screen).
// No SMS service is here: the number typed in (international form, +CC...) counts as verified, and
// the user is signed in to Firebase Auth with it. Back cancels with no response.
package com.firebase.ui.auth.ui.phone;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

public class PhoneActivity extends Activity {
    public static final String EXTRA_THEME = "extra_theme";
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        phone = new EditText(this);
        phone.setHint("Phone number");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        Button verify = new Button(this);
        verify.setText("Verify");
        verify.setOnClickListener(v -> verify(phone.getText().toString().replaceAll("[\\s-]", "")));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phone);
        layout.addView(verify);
        setContentView(layout);
    }

    private void verify(String number) {
        if (!number.matches("\\+[1-9][0-9]{6,14}")) {
            phone.setError("Enter a valid phone number");
            return;
        }
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(number, ""))
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        setResult(RESULT_OK, IdpResponse.successIntent(PhoneAuthProvider.PROVIDER_ID, number));
                    } else {
                        setResult(RESULT_CANCELED, IdpResponse.errorIntent(
                                new FirebaseUiException(ErrorCodes.UNKNOWN_ERROR, String.valueOf(task.getException()))));
                    }
                    finish();
                });
    }
}
