/*
 * Gives each activity a shortcut that starts another activity by its class, with no extras.
 */
package com.ralritro.sanibel_bound.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    protected void startActivity(Class activity) {
        startActivity(new Intent(this, activity));
    }
}
