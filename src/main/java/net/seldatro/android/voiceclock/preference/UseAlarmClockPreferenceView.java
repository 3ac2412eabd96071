/*
 * Switch preference for whether exact alarms are used; it adds no behaviour beyond
 * SwitchPreferenceView. The time signal interval notice tied to this choice is refreshed by
 * TimeSignalIntervalPreferenceView, which watches the use-alarm-clock key itself.
 */
package net.seldatro.android.voiceclock.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;

import net.seldatro.android.preference.view.SwitchPreferenceView;

/**
 * 正確なアラームを利用するかのPreferenceView
 *
 * Android6.0 (API 23)以降で利用する場合は、
 * 正確なアラームを利用しないとき かつ 時報間隔が15分未満の時には、
 * 時報間隔のサマリに注意を表示すること。
 */
public class UseAlarmClockPreferenceView extends SwitchPreferenceView {
    public UseAlarmClockPreferenceView(Context context) {
        super(context);
    }

    public UseAlarmClockPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UseAlarmClockPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UseAlarmClockPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 全てのＵＩを更新する
     * @param sharedPreferences SharedPreferences
     */
    @Override
    public void updateViews(SharedPreferences sharedPreferences) {
        // Only delegates to the parent. When this switch flips, the interval view redraws its own
        // notice on seeing the alarm clock key.
        super.updateViews(sharedPreferences);
    }
}
