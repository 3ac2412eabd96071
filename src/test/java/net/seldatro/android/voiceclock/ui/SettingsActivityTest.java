/*
 * Starts SettingsActivity under Robolectric and checks each preference row against the default
 * SharedPreferences: titles, interval text and notice, switch taps, and the voice delay chosen by
 * player version. Each test edits the same preferences instance the attached views listen to and
 * reads the rows' child text views right after commit.
 */
package net.seldatro.android.voiceclock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import net.seldatro.android.voiceclock.R;
import net.seldatro.android.voiceclock.preference.VoiceDelayPreferenceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen as the app starts it, driven through the default SharedPreferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Activity activity;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // setup runs the activity through create, start and resume, so the preference views are
        // attached and registered as listeners before any test edits a value.
        this.activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
    }

    /**
     * Searches inside one row, since the rows reuse the same framework child ids.
     */
    private String text(int viewId, int childId) {
        return ((TextView)this.activity.findViewById(viewId).findViewById(childId)).getText().toString();
    }

    @Test
    public void showsTheThreeSettings() {
        assertEquals("Time signal interval", text(R.id.time_signal_interval, android.R.id.title));
        assertEquals("Use the exact alarm clock", text(R.id.use_alarm_clock, android.R.id.title));
        assertEquals("Voice delay", text(R.id.voice_delay, android.R.id.title));
    }

    @Test
    public void intervalShowsMinutesAndTheNoticeUnder15MinutesWithoutAlarmClock() {
        final TextView summary = this.activity.findViewById(R.id.time_signal_interval)
                .findViewById(android.R.id.summary);
        // With nothing stored, the default 1,800,000 ms divided by 60,000 ms per minute gives 30.
        assertEquals("Every 30 minutes", text(R.id.time_signal_interval, android.R.id.text1));
        assertEquals("", summary.getText().toString());

        // 600,000 ms / 60,000 = 10 minutes, below 15 with the alarm clock off, so the summary
        // shows the notice text and a left icon.
        this.preferences.edit().putString("time_signal_interval", "600000").commit();
        assertEquals("Every 10 minutes", text(R.id.time_signal_interval, android.R.id.text1));
        assertTrue(summary.getText().toString().startsWith("Under 15 minutes"));
        assertNotNull(summary.getCompoundDrawables()[0]);

        // The exact alarm clock clears the notice at the next update.
        this.preferences.edit().putBoolean("use_alarm_clock", true).commit();
        // 300,000 ms / 60,000 = 5 minutes, still under 15, yet the notice is gone because the
        // alarm clock is now on.
        this.preferences.edit().putString("time_signal_interval", "300000").commit();
        assertEquals("Every 5 minutes", text(R.id.time_signal_interval, android.R.id.text1));
        assertEquals("", summary.getText().toString());
        assertNull(summary.getCompoundDrawables()[0]);

        // An unparseable string falls back to the default, 30 minutes, with no notice.
        this.preferences.edit().putBoolean("use_alarm_clock", false)
                .putString("time_signal_interval", "x").commit();
        // One commit stores both values; "x" fails parsing and the view falls back to 1,800,000
        // ms.
        assertEquals("Every 30 minutes", text(R.id.time_signal_interval, android.R.id.text1));
        assertEquals("", summary.getText().toString());
    }

    @Test
    public void tapFlipsAndStoresTheAlarmClockSwitch() {
        final View row = this.activity.findViewById(R.id.use_alarm_clock);
        final CompoundButton button = row.findViewById(android.R.id.checkbox);
        assertFalse(button.isChecked());

        // performClick runs the row's click listener, which toggles the button and writes true.
        row.performClick();
        assertTrue(button.isChecked());
        assertTrue(this.preferences.getBoolean("use_alarm_clock", false));

        // A write from outside the view reaches it through the listener and unchecks the button.
        this.preferences.edit().putBoolean("use_alarm_clock", false).commit();
        assertFalse(button.isChecked());
    }

    @Test
    public void voiceDelayFollowsThePlayerVersion() {
        this.preferences.edit().putInt("voice_delay", 120).putInt("voice_delay_2", 340).commit();
        // player_version is unset and reads as 0, so the first delay, 120, is shown.
        assertEquals("120", text(R.id.voice_delay, android.R.id.text1));
        assertEquals("ms", text(R.id.voice_delay, android.R.id.text2));

        this.preferences.edit().putInt("player_version", 1).commit();
        // Version 1 switches the number to voice_delay_2, 340, and adds the version to the unit
        // text.
        assertEquals("340", text(R.id.voice_delay, android.R.id.text1));
        assertEquals("ms (player version 1)", text(R.id.voice_delay, android.R.id.text2));

        final VoiceDelayPreferenceView view = this.activity.findViewById(R.id.voice_delay);
        // A key the view does not track must be reported as unhandled.
        assertFalse(view.onPreferenceChanged(this.preferences, "use_alarm_clock"));
    }
}
