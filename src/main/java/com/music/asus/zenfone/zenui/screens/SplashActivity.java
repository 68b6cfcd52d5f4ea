/*
 * The no-argument Handler binds to the looper of the thread that creates it, here the main thread
 * in onCreate, so LaunchMenuRunnable runs on the UI thread once the delay in milliseconds has
 * passed.
 */
package com.music.asus.zenfone.zenui.screens;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.music.asus.zenphone.zenui.R;

/**
 * Shows the splash layout, then runs {@link LaunchMenuRunnable} after 1500ms.
 */
public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        new Handler().postDelayed(new LaunchMenuRunnable(this), 1500);
    }
}
