/*
 * Extends the base preference view with a layout holding two text views, one for a number and one
 * for its unit, and a state that adds an int value to the key and title. The base constructor
 * inflates that layout and then calls findViews, so both text views are set before any updateViews
 * call.
 */
package net.seldatro.android.preference.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import net.seldatro.android.preference.R;

/**
 * Shows a number and its unit; subclasses fill both in updateViews.
 */
public class NumberAndUnitPreferenceView extends PreferenceView {
    /**
     * Set from findViews during the superclass constructor; an initializer here would run
     * afterwards and reset it.
     */
    protected TextView numberView;
    protected TextView unitView;

    public NumberAndUnitPreferenceView(Context context) {
        super(context);
    }

    public NumberAndUnitPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAndUnitPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumberAndUnitPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.preference_number_and_unit;
    }

    @Override
    protected PreferenceView.State createState() {
        return new State();
    }

    @Override
    protected void findViews() {
        super.findViews();
        this.numberView = findViewById(android.R.id.text1);
        this.unitView = findViewById(android.R.id.text2);
    }

    /**
     * 自身の状態を格納するクラス
     */
    public static class State extends PreferenceView.State {
        public int value;
    }
}
