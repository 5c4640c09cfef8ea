// Stand-in for FirebaseUI-auth's sign-in screen (KickoffActivity), written for this project (not the vendor's code).
// A small form built in code: name (android.R.id.text1), email (android.R.id.text2) and a "Sign in" button
// (android.R.id.button1). Signing in needs a name or an email; it signs in a user whose uid is derived from them
// and finishes with RESULT_OK. Back finishes with RESULT_CANCELED (the Activity default).
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

public class KickoffActivity extends Activity {
    static final String EXTRA_LOGO = "com.firebase.ui.auth.extra.LOGO";
    static final String EXTRA_THEME = "com.firebase.ui.auth.extra.THEME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int logo = getIntent().getIntExtra(EXTRA_LOGO, AuthUI.NO_LOGO);
        if (logo != AuthUI.NO_LOGO && logo != 0) {
            ImageView logoView = new ImageView(this);
            logoView.setImageResource(logo);
            layout.addView(logoView);
        }
        EditText name = new EditText(this);
        name.setId(android.R.id.text1);
        name.setHint("Name");
        name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        layout.addView(name);
        EditText email = new EditText(this);
        email.setId(android.R.id.text2);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(email);
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            String n = name.getText().toString().trim();
            String e = email.getText().toString().trim();
            if (n.isEmpty() && e.isEmpty()) {
                email.setError("Enter your name or email");
                return;
            }
            FirebaseAuth.getInstance().signInWithNameAndEmail(n, e);
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(signIn);
        setContentView(layout);
    }
}
