/*
 * A screen that only inflates activity_privacypolicy, with no logic beyond the standard AppCompat
 * lifecycle.
 */
package com.live.riadtv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class Privacypolicy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
    }
}
