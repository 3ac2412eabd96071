package net.seldatro.android.voiceclock.ui;

import android.app.Activity;
import android.os.Bundle;

import net.seldatro.android.voiceclock.R;

/**
 * The settings screen: the preference views, one under another.
 */
public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
