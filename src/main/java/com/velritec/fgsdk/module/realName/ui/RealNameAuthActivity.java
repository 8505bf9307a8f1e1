/*
 * Shows the real-name form and, on each tap of submit, passes this activity with the trimmed name
 * and id card number to FGSDKApi.realNameAuth.
 */
package com.velritec.fgsdk.module.realName.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnorio.pay.sdk.user.R;
import com.velritec.fgsdk.api.FGSDKApi;

/**
 * The real-name form: a name and an id card number, sent to the platform on submit.
 */
public class RealNameAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.lion_fg_real_name_title);
        setContentView(R.layout.lion_fg_activity_real_name);
        final EditText name = findViewById(R.id.lion_fg_real_name);
        final EditText idCard = findViewById(R.id.lion_fg_id_card);
        findViewById(R.id.lion_fg_real_name_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed but not checked here, so empty fields go on as empty strings.
                // RealNameApi's check finishes the activity it is given when the platform accepts.
                FGSDKApi.realNameAuth(RealNameAuthActivity.this, name.getText().toString().trim(),
                        idCard.getText().toString().trim());
            }
        });
    }
}
