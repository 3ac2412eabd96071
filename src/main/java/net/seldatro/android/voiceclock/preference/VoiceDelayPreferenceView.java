/*
 * Shows the voice delay as a number with a unit, choosing which of two stored delays to show from
 * the player version. Each constructor resolves the three watched keys into preferenceKeys.
 * onPreferenceChanged reruns updateViews when any of those keys changes, and updateViews reads the
 * values through AlarmSettings rather than from the preferences passed in.
 */
package net.seldatro.android.voiceclock.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import net.seldatro.android.preference.view.NumberAndUnitPreferenceView;
import net.seldatro.android.resources.R;
import net.seldatro.android.util.DebugLog;
import net.seldatro.android.voiceclock.common.settings.AlarmSettings;

public class VoiceDelayPreferenceView extends NumberAndUnitPreferenceView {
    /**
     * Keys for the player version, voice delay and voice delay 2, since a change to any one of
     * them can alter what is shown.
     */
    private final String[] preferenceKeys;

    public VoiceDelayPreferenceView(Context context) {
        super(context);
        this.preferenceKeys = createPreferenceKeys(context);
    }

    public VoiceDelayPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.preferenceKeys = createPreferenceKeys(context);
    }

    public VoiceDelayPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.preferenceKeys = createPreferenceKeys(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VoiceDelayPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.preferenceKeys = createPreferenceKeys(context);
    }

    /**
     * 関連設定のPreferenceKeyを作成する
     * @param context Context
     * @return 関連設定のPreferenceKey
     */
    private String[] createPreferenceKeys(Context context) {
        return new String[] {
            context.getString(R.string.pref_key_player_version),
            context.getString(R.string.pref_key_voice_delay),
            context.getString(R.string.pref_key_voice_delay_2)
        };
    }

    @Override
    public boolean onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean result = false;
        // The parent's handler is not called, and any other key, or null, returns false without
        // updating.
        if ((key != null) && (Arrays.asList(this.preferenceKeys).contains(key))) {
            updateViews(sharedPreferences);
            result = true;
        }
        return result;
    }

    @Override
    public void updateViews(SharedPreferences sharedPreferences) {
        DebugLog.debug("VoiceDelayPrefView",
                "updateViews: start");
        // The values come from AlarmSettings using the application context, so the
        // sharedPreferences argument does not affect what is displayed.
        final Context context = getContext().getApplicationContext();
        NumberAndUnitPreferenceView.State data = (NumberAndUnitPreferenceView.State)this.state;

        int unitStringId;

        // Player version 1 selects voice delay 2 and its unit text. Any other version, for example
        // 0 or 2, selects the first voice delay.
        if (AlarmSettings.getPlayerVersion(context) != 1) {
            data.value = AlarmSettings.getVoiceDelay(context);
            unitStringId = R.string.pref_summary_voice_delay;
        } else {
            data.value = AlarmSettings.getVoiceDelay2(context);
            unitStringId = R.string.pref_summary_voice_delay_2;
        }

        // Title, number and unit are set directly without calling super.updateViews, and the unit
        // is always made visible.
        this.titleView.setText(R.string.pref_title_voice_delay);
        this.numberView.setText(String.valueOf(data.value));
        this.unitView.setText(unitStringId);
        this.unitView.setVisibility(View.VISIBLE);
    }
}
