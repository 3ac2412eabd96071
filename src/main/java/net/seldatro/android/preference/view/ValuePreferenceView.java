/*
 * Narrows the base view's state and saved state to value-specific subclasses that further views
 * extend with their own fields. Saving goes through createValueSavedState, which casts the current
 * state to this class's State, so any createState override in a subclass must return an instance
 * of ValuePreferenceView.State or a subclass of it.
 */
package net.seldatro.android.preference.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

/**
 * A PreferenceView whose state holds a value; subclasses add the value's fields to State.
 */
public abstract class ValuePreferenceView extends PreferenceView {
    public ValuePreferenceView(Context context) {
        super(context);
    }

    public ValuePreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValuePreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ValuePreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected PreferenceView.State createState() {
        return new State();
    }

    @Override
    protected PreferenceView.SavedState createBaseSavedState(Parcelable superState) {
        // Routes the base save hook to createValueSavedState so subclasses override a method typed
        // with this class's SavedState.
        return createValueSavedState(superState);
    }

    protected SavedState createValueSavedState(Parcelable superState) {
        return new SavedState(superState, (State)this.state);
    }

    /**
     * 自身の状態の保存・復元に使用するクラス
     */
    public static class SavedState extends PreferenceView.SavedState {
        protected SavedState(Parcel in) {
            super(in);
        }

        /**
         * Passes the state by reference, as the base constructor stores it without copying.
         */
        protected SavedState(Parcelable superState, State data) {
            super(superState, data);
        }
    }

    /**
     * 自身の状態を格納するクラス
     */
    public static class State extends PreferenceView.State {
    }
}
