/*
 * Binds a CompoundButton to a boolean key: the row's click listener flips the button and stores
 * its new state, and the preference listener redraws the button whenever that key changes, whether
 * from the click or from elsewhere. A missing key reads as unchecked.
 */
package net.seldatro.android.preference.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import net.seldatro.android.preference.R;

/**
 * Shows a boolean setting (default false) as a switch; a tap on the row flips and stores it.
 */
public class SwitchPreferenceView extends PreferenceView {
    /**
     * Assigned in findViews during the superclass constructor, so it has no initializer that would
     * reset it.
     */
    private CompoundButton switchView;

    public SwitchPreferenceView(Context context) {
        super(context);
    }

    public SwitchPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchPreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.preference_switch;
    }

    @Override
    protected void findViews() {
        super.findViews();
        this.switchView = findViewById(android.R.id.checkbox);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles first, then stores isChecked, so the stored value is the flipped one;
                // apply saves asynchronously and notifies listeners, which call updateViews with
                // the same value.
                SwitchPreferenceView.this.switchView.toggle();
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                        .putBoolean(getPreferenceKey(), SwitchPreferenceView.this.switchView.isChecked())
                        .apply();
            }
        });
    }

    @Override
    public void updateViews(SharedPreferences sharedPreferences) {
        super.updateViews(sharedPreferences);
        this.switchView.setChecked(sharedPreferences.getBoolean(getPreferenceKey(), false));
    }

    @Override
    public boolean onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key counts as not this view's key; only a change to its own key triggers a
        // refresh.
        final boolean result = (key != null) && key.equals(getPreferenceKey());
        if (result) {
            updateViews(sharedPreferences);
        }
        return result;
    }
}
