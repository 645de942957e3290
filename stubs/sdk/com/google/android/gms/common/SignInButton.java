// Stand-in for Google Play services' SignInButton: a plain button for layouts.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button here; the library's SignInButton is a FrameLayout.
 */
public class SignInButton extends Button {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0) {
            setText("Sign in with Google");
        }
    }
}
