// Stand-in for Firebase Auth (com.google.firebase.auth), a sign-in service with no server here.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Stands in for the provider's account chooser: the user types an email (text1) and a name
 * (input) and taps Sign in (button1), or cancels (button2 or back). The account's uid comes from
 * the provider and the email, so the same account signs in again as the same user.
 */
public class AccountChooserActivity extends Activity {
    static final String PROVIDER = "provider";

    private EditText edtEmail, edtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Sign in with " + getIntent().getStringExtra(PROVIDER));
        layout.addView(title);
        edtEmail = field(layout, android.R.id.text1, "Email");
        edtName = field(layout, android.R.id.input, "Name");
        button(layout, android.R.id.button1, "Sign in").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edtEmail.getText().toString().trim();
                if (email.isEmpty()) {
                    edtEmail.setError("Enter an email");
                    return;
                }
                // The uid is a name-based UUID of the provider and the lowercased email, with
                // dashes removed, so the same account always gets the same uid. Firebase's server
                // assigns uids instead.
                String uid = UUID.nameUUIDFromBytes((getIntent().getStringExtra(PROVIDER) + ":" + email.toLowerCase(Locale.ROOT))
                        .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                FirebaseAuth.getInstance().finishSignIn(new FirebaseUser(uid, edtName.getText().toString().trim(), email));
                finish();
            }
        });
        button(layout, android.R.id.button2, "Cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        FirebaseAuth.getInstance().finishSignIn(null);
        finish();
    }

    private EditText field(LinearLayout layout, int id, String hint) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setSingleLine();
        layout.addView(field);
        return field;
    }

    private Button button(LinearLayout layout, int id, String text) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        layout.addView(button);
        return button;
    }
}
