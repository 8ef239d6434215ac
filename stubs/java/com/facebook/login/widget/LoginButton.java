// Stand-in for the Facebook SDK's LoginButton: a Button that signs in through LoginManager when tapped.
package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {

    private Fragment fragment;
    private List<String> permissions = Collections.emptyList();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("Log in with Facebook");
        // Always signs in, even when signed in already; the real button then offers to log out.
        setOnClickListener(v -> getLoginManager().logInWithReadPermissions(fragment == null ? null : fragment.getActivity(), permissions));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setReadPermissions(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public LoginManager getLoginManager() {
        return LoginManager.getInstance();
    }
}
