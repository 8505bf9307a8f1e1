/*
 * A non-cancelable form whose two buttons send the typed account and password to
 * UserApi.accountSignIn, one to sign in and one to register, sharing one callback. A success
 * closes the dialog and passes the record to the listener's afterAuth. Any other answer shows its
 * msg as a toast and keeps the form up.
 */
package com.velritec.fgsdk.module.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.garnorio.pay.sdk.user.R;
import com.velritec.fgsdk.module.net.HttpConnectionUtil;
import com.velritec.fgsdk.module.user.UserApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.UserListener;

/**
 * The SDK's own sign-in form: an account and password, to sign in or to register. It stays open
 * until the platform says yes, then afterAuth gets the record.
 */
public class LoginDialog extends Dialog {

    public LoginDialog(Activity activity, final UserListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lion_fg_dialog_login);
        // Without this, back or an outside tap would close the form with no afterAuth, leaving the
        // caller after beforeAuth with no answer.
        setCancelable(false);
        final EditText name = findViewById(R.id.lion_fg_login_username);
        final EditText password = findViewById(R.id.lion_fg_login_password);
        final HttpConnectionUtil.Callback answer = new HttpConnectionUtil.Callback() {
            @Override
            public void onResult(RetRecord retRecord) {
                // By now UserApi.keepSignedIn has already stored this record's token and name.
                if (retRecord.getErrno() == 1001) {
                    dismiss();
                    listener.afterAuth(retRecord);
                } else {
                    // The form stays as typed, so the player can correct it and tap again.
                    Toast.makeText(getContext(), retRecord.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        findViewById(R.id.lion_fg_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is sent untrimmed and unchecked; the platform's answer decides.
                UserApi.accountSignIn(false, name.getText().toString(), password.getText().toString(), answer);
            }
        });
        findViewById(R.id.lion_fg_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registering uses the same fields and callback, so a successful registration also
                // signs the player in.
                UserApi.accountSignIn(true, name.getText().toString(), password.getText().toString(), answer);
            }
        });
    }
}
