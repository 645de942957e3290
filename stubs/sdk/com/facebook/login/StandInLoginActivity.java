// Stand-in for the Facebook and Google sign-in pages: one page, built in code, asking for a name and an e-mail.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class StandInLoginActivity extends Activity {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private EditText nameField;
    private EditText emailField;

    // A stable numeric id for the login made with this e-mail.
    public static String idFor(String email) {
        // Facebook and Google issue ids from their own accounts, but here the id comes from the
        // trimmed, lower-cased e-mail alone. The masked top half of the name-based UUID makes it a
        // non-negative number, and the same for each spelling of one address.
        UUID uuid = UUID.nameUUIDFromBytes(email.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
        return String.valueOf(uuid.getMostSignificantBits() & Long.MAX_VALUE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Sign in");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(pad, pad, pad, pad);

        TextView intro = new TextView(this);
        intro.setText("Enter your name and e-mail to sign in.");
        page.addView(intro);

        nameField = new EditText(this);
        nameField.setHint("Name");
        nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        page.addView(nameField);

        emailField = new EditText(this);
        emailField.setHint("E-mail");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        page.addView(emailField);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        page.addView(buttons);

        setContentView(page);
    }

    /**
     * No password or account check is made here, unlike the real sign-in pages, so any non-empty
     * name and e-mail sign in.
     */
    private void onOk() {
        String name = nameField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        if (name.isEmpty()) {
            nameField.setError("Please enter your name.");
            return;
        }
        if (email.isEmpty()) {
            emailField.setError("Please enter your e-mail.");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, name).putExtra(EXTRA_EMAIL, email));
        finish();
    }
}
