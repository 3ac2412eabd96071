/*
 * Reads the time signal, alarm clock, player version and voice delay settings from the default
 * SharedPreferences, each key taken from a string resource and each missing value replaced by a
 * fixed default.
 */
package net.seldatro.android.voiceclock.common.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.seldatro.android.resources.R;

/**
 * Reads the alarm settings from the app's default SharedPreferences.
 */
public class AlarmSettings {
    /**
     * 時報間隔の既定値 (30分)
     */
    public static final int DEFAULT_TIME_SIGNAL_INTERVAL = 1800 * 1000;

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return the interval in ms, stored as a string; the default when missing or unparseable
     */
    public static int getTimeSignalInterval(Context context) {
        try {
            // For a missing key, the default string "1800000" parses back to 1,800,000 ms. A value
            // such as "x", or one outside int range, throws NumberFormatException and also yields
            // the default.
            return Integer.valueOf(getPreferences(context).getString(
                    context.getString(R.string.pref_key_time_signal_interval),
                    String.valueOf(DEFAULT_TIME_SIGNAL_INTERVAL)));
        } catch (NumberFormatException e) {
            return DEFAULT_TIME_SIGNAL_INTERVAL;
        }
    }

    public static boolean isAlarmClockUsed(Context context) {
        return getPreferences(context).getBoolean(
                context.getString(R.string.pref_key_use_alarm_clock), false);
    }

    /**
     * A missing key reads as 0, as it does for the two delays below.
     */
    public static int getPlayerVersion(Context context) {
        return getPreferences(context).getInt(context.getString(R.string.pref_key_player_version), 0);
    }

    public static int getVoiceDelay(Context context) {
        return getPreferences(context).getInt(context.getString(R.string.pref_key_voice_delay), 0);
    }

    public static int getVoiceDelay2(Context context) {
        // Reads a separate key from getVoiceDelay; callers choose which of the two to use.
        return getPreferences(context).getInt(context.getString(R.string.pref_key_voice_delay_2), 0);
    }
}
