// Stand-in for Google Sign-In (com.google.android.gms): signs in the account picked in Android's own account chooser, in-process. Not the real SDK.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A plain button for layouts, labelled "Google 로그인" unless the layout gives a text. */
public class SignInButton extends Button {

    public SignInButton(Context context) {
        super(context);
        label();
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label();
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        label();
    }

    private void label() {
        if (getText() == null || getText().length() == 0) {
            setText("Google \uB85C\uADF8\uC778");
        }
    }
}
