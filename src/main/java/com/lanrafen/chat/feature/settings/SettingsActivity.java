package com.lanrafen.chat.feature.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.aboutapp.AboutAppActivity;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

/**
 * Settings of the "me" tab; it leads to the about screen (version, update check, terms).
 */
public class SettingsActivity extends TioActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tio_settings_activity);
        WtTitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("Settings");
        findViewById(R.id.rlAboutApp).setOnClickListener(v -> AboutAppActivity.start(this));
    }
}
