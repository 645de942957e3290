// Stand-in for the Facebook SDK's LoginButton: a click opens the stand-in login page for result in the Activity it sits in.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.StandInLoginActivity;

import java.util.List;

public class LoginButton extends Button {
    // The request code the page's result comes back with; the Activity forwards it to CallbackManager.onActivityResult.
    public static final int REQUEST_CODE = 0xFB00;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = activity(getContext());
                activity.startActivityForResult(new Intent(activity, StandInLoginActivity.class), REQUEST_CODE);
            }
        });
    }

    private static Activity activity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    // The stand-in page always asks for name and e-mail, whatever permissions are asked for.
    public void setPermissions(String... permissions) {
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback);
    }
}
