/*
 * Shows an alert whose subject and message come from the "title" and "body" extras of the intent
 * that started it. With no extras at all, both text views keep their layout text. The back button
 * does nothing on this screen.
 */
package com.ralritro.sanibel_bound.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralritro.sanibel_bound.R;

public class AlertActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);

        TextView alertTitle   = findViewById(R.id.alert_subject);
        TextView alertMessage = findViewById(R.id.alert_message);

        Intent intent = getIntent();
        Bundle alert  = intent.getExtras();

        if (alert != null) {
            alertTitle.setText(alert.getString("title"));
            alertMessage.setText(alert.getString("body"));
        }
    }

    @Override
    public void onBackPressed() {}
}
