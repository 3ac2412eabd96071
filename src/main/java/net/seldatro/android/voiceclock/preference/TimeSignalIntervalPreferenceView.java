/*
 * Shows the time signal interval setting. The value is stored in shared preferences as a string of
 * milliseconds and displayed in whole minutes. On Android 6.0 and later, a notice icon and summary
 * appear when the interval is under 15 minutes and exact alarms are off. loadAttributes sets the
 * default, updateViews parses the stored value and redraws, and onPreferenceChanged reruns
 * updateViews when this key or the alarm clock key changes. The value and the default are held in
 * IntervalState, which SavedState carries across instance save and restore.
 */
package net.seldatro.android.voiceclock.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import net.seldatro.android.preference.view.PreferenceView;
import net.seldatro.android.preference.view.ValuePreferenceView;
import net.seldatro.android.resources.R;
import net.seldatro.android.util.DebugLog;
import net.seldatro.android.voiceclock.common.settings.AlarmSettings;
import net.seldatro.android.voiceclock.ui.SummaryIcons;

public class TimeSignalIntervalPreferenceView extends ValuePreferenceView {
    /**
     * 値を表示するＴｅｘｔＶｉｅｗ
     */
    private TextView valueText;

    public TimeSignalIntervalPreferenceView(Context context) {
        super(context);
    }

    public TimeSignalIntervalPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeSignalIntervalPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimeSignalIntervalPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected PreferenceView.State createState() {
        // The casts of state to IntervalState elsewhere in this class rely on this method
        // returning that type.
        return new IntervalState();
    }

    protected SavedState createSavedState(Parcelable superState) {
        // Wraps the current IntervalState together with the parent's saved state. Both
        // createValueSavedState and createBaseSavedState route here, so either save path yields
        // this SavedState type.
        return new SavedState(superState, (IntervalState)state);
    }

    @Override
    protected void loadAttributes(TypedArray typedArray) {
        DebugLog.debug("StringPreferenceView",
                "loadAttributes: start");
        super.loadAttributes(typedArray);
        DebugLog.debug("StringPreferenceView",
                "loadAttributes: preferenceKey = " + getPreferenceKey());
        final IntervalState data = (IntervalState)this.state;
        // The android:defaultValue attribute is read as a string and parsed as an int of
        // milliseconds. When it is absent, AlarmSettings.DEFAULT_TIME_SIGNAL_INTERVAL is used
        // instead.
        final String attributeValue = typedArray.getString(
                net.seldatro.android.preference.R.styleable.PreferenceView_android_defaultValue);
        data.defaultValue
                = (attributeValue != null)
                ? Integer.valueOf(attributeValue)
                : AlarmSettings.DEFAULT_TIME_SIGNAL_INTERVAL;
        DebugLog.debug("StringPreferenceView",
                "loadAttributes: defaultValue = " + data.defaultValue);
    }

    @Override
    public boolean onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        boolean result = false;
        // Handles its own key and the exact alarm clock key, which the notice rests on, when the
        // parent did not already handle the change. A null key is ignored.
        if ((!super.onPreferenceChanged(sharedPreferences, key))
                && (key != null)
                && (key.equals(getPreferenceKey())
                    || key.equals(getContext().getString(R.string.pref_key_use_alarm_clock)))) {
            // Re-reading the stored value and re-checking the alarm clock setting lets the notice
            // follow a change to either key. Returning true reports the change as handled.
            updateViews(sharedPreferences);
            result = true;
        }
        return result;
    }

    @Override
    protected void findViews() {
        super.findViews();
        // valueText must be found before updateViews runs with a non-null key and preferences,
        // because that path writes the formatted minutes into it.
        this.valueText = findViewById(android.R.id.text1);
    }

    /**
     * 全てのＵＩを更新する
     * @param sharedPreferences SharedPreferences
     */
    @Override
    public void updateViews(SharedPreferences sharedPreferences) {
        final String preferenceKey = getPreferenceKey();
        DebugLog.debug("StringPreferenceView",
                "updateViews: preferenceKey = " + preferenceKey);

        super.updateViews(sharedPreferences);

        // With no key or no preferences, only the parent's update runs, and the value, text and
        // summary are left as they were.
        if ((preferenceKey != null)
            && (sharedPreferences != null)) {
            IntervalState data = (IntervalState) this.state;

            // A missing entry yields the default from loadAttributes. A string that
            // Integer.valueOf rejects, such as an empty or non-numeric one, also falls back to
            // that default below.
            final String valueString
                    = sharedPreferences.getString(preferenceKey, String.valueOf(data.defaultValue));
            DebugLog.debug("StringPreferenceView",
                    "updateViews: valueString = " + valueString);
            try {
                data.value = Integer.valueOf(valueString);
            } catch (Exception e) {
                data.value = data.defaultValue;
            }
            DebugLog.debug("StringPreferenceView",
                    "updateViews: value = \"" + data.value + "\"");

            // Integer division truncates to whole minutes: 900000 ms gives 15 and 90000 ms gives
            // 1. The result replaces the #minutes# placeholder in the format string.
            final String value
                    = getContext().getString(R.string.pref_misc_time_signal_interval_value_format)
                    .replace("#minutes#", String.valueOf(data.value / TimeConstants.MILLIS_PER_MINUTE));
            this.valueText.setText(value);

            String summary = null;
            // The notice test reads the interval through AlarmSettings, not from data.value. For
            // example, 600000 ms with exact alarms off shows the notice, while exactly 900000 ms,
            // or any interval with exact alarms on, clears the icon and the summary. Below Android
            // 6.0 neither the icon nor the summary is touched.
            final int interval = AlarmSettings.getTimeSignalInterval(getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if ((interval >= (15 * TimeConstants.MILLIS_PER_MINUTE /* 15分 */))
                        || (AlarmSettings.isAlarmClockUsed(getContext()))) {
                    // 15分以上のとき または 正確なアラームを利用するとき
                    setSummaryIcon(null);
                } else {
                    // 15分未満 かつ 正確なアラームを利用しないとき

                    setSummaryIcon(SummaryIcons.getNoticeIcon(getContext()));
                    summary = getContext().getString(R.string.pref_misc_time_signal_interval_m_notice);
                }
                setSummary(summary);
            }
        }
    }

    @Override
    protected ValuePreferenceView.SavedState createValueSavedState(Parcelable superState) {
        return createSavedState(superState);
    }

    @Override
    protected PreferenceView.SavedState createBaseSavedState(Parcelable superState) {
        return createSavedState(superState);
    }

    @Override
    protected int getDefaultLayout() {
        return net.seldatro.android.preference.R.layout.preference_string;
    }

    /**
     * 自身の状態の保存・復元に使用するクラス
     */
    private static class SavedState extends ValuePreferenceView.SavedState {
        /**
         * Used to rebuild SavedState from a parcel when instance state is restored.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };

        /**
         * コンストラタ
         * @param in Parcel
         */
        private SavedState(Parcel in) {
            super(in);
        }

        /**
         * コンストラクタ
         * @param superState 親クラスの型の状態データ
         * @param data 状態データ
         */
        private SavedState(Parcelable superState, ValuePreferenceView.State data) {
            super(superState, data);
        }

        @Override
        protected PreferenceView.State createState() {
            // Supplies IntervalState as this saved state's state object, so value and defaultValue
            // are held alongside the parent's fields.
            return new IntervalState();
        }
    }

    /**
     * 自身の状態を格納するクラス
     */
    private static class IntervalState extends ValuePreferenceView.State {
        private int value;
        private int defaultValue;

        @Override
        protected void readFrom(Parcel in) {
            super.readFrom(in);
            // Reads in the same order that writeTo writes: parent fields, then value, then
            // defaultValue. Changing one order without the other misreads the parcel.
            this.value = in.readInt();
            this.defaultValue = in.readInt();
        }

        @Override
        protected void copyFrom(PreferenceView.State instance) {
            super.copyFrom(instance);
            // A state of any other type copies only the parent's fields and leaves value and
            // defaultValue unchanged.
            if (instance instanceof IntervalState) {
                IntervalState castedInstance = (IntervalState)instance;
                this.value = castedInstance.value;
                this.defaultValue = castedInstance.defaultValue;
            }
        }

        @Override
        protected void writeTo(Parcel out) {
            super.writeTo(out);
            out.writeInt(this.value);
            out.writeInt(this.defaultValue);
        }
    }
}
