/*
 * Builds a FrameLayout row for one key of the default SharedPreferences. Construction inflates the
 * subclass layout, creates the state, reads the key and title attributes and binds the title and
 * summary views. On attach the view registers as listener and refreshes itself; on detach it
 * unregisters, and each change in between is forwarded to onPreferenceChanged. Subclasses hook in
 * by overriding getDefaultLayout, createState, loadAttributes, findViews, updateViews and
 * onPreferenceChanged. Instance state is saved as a SavedState that wraps the framework state and
 * writes the key and title to the parcel.
 */
package net.seldatro.android.preference.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.seldatro.android.preference.R;

/**
 * Shows one setting of the default SharedPreferences. While attached to a window it listens to
 * them and passes each change to onPreferenceChanged.
 */
public abstract class PreferenceView extends FrameLayout
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * 状態データ
     */
    protected State state;
    protected TextView titleView;
    private TextView summaryView;

    public PreferenceView(Context context) {
        super(context);
        initialize(null, 0, 0);
    }

    public PreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs, 0, 0);
    }

    public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PreferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs from every constructor, so subclass overrides of createState, loadAttributes and
     * findViews are called before the subclass constructor body. The layout is inflated first so
     * findViews can find its children, and the state is created before loadAttributes because
     * loadAttributes writes into it; the TypedArray is recycled once read.
     */
    private void initialize(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(getContext(), getDefaultLayout(), this);
        this.state = createState();
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.PreferenceView, defStyleAttr, defStyleRes);
        loadAttributes(typedArray);
        typedArray.recycle();
        findViews();
    }

    protected abstract int getDefaultLayout();

    protected State createState() {
        return new State();
    }

    /**
     * Reads android:key and android:title; either stays null when the attribute is absent.
     */
    protected void loadAttributes(TypedArray typedArray) {
        this.state.preferenceKey = typedArray.getString(R.styleable.PreferenceView_android_key);
        this.state.title = typedArray.getString(R.styleable.PreferenceView_android_title);
    }

    protected void findViews() {
        this.titleView = findViewById(android.R.id.title);
        this.summaryView = findViewById(android.R.id.summary);
    }

    public String getPreferenceKey() {
        return this.state.preferenceKey;
    }

    /**
     * 全てのＵＩを更新する
     * @param sharedPreferences SharedPreferences
     */
    public void updateViews(SharedPreferences sharedPreferences) {
        this.titleView.setText(this.state.title);
    }

    /**
     * @return true when this view handled the change; the base handles none
     */
    public boolean onPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The return value is dropped here; it only matters to callers that invoke
        // onPreferenceChanged directly.
        onPreferenceChanged(sharedPreferences, key);
    }

    public void setSummary(CharSequence summary) {
        this.summaryView.setText(summary);
    }

    /**
     * @param icon shown beside the summary; null clears it
     */
    public void setSummaryIcon(Drawable icon) {
        this.summaryView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final SharedPreferences sharedPreferences
                = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Registers before updateViews so a change made right after the refresh is not missed, and
        // refreshes so the views show the values stored while detached.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        updateViews(sharedPreferences);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters on the same default instance it registered on, so the view stops receiving
        // changes once detached.
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return createBaseSavedState(super.onSaveInstanceState());
    }

    /**
     * Hook for subclasses to return their own SavedState type; the state object is passed by
     * reference, not copied.
     */
    protected SavedState createBaseSavedState(Parcelable superState) {
        return new SavedState(superState, this.state);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // Expects the SavedState produced by onSaveInstanceState; any other Parcelable fails this
        // cast. The saved values are copied into the existing state so the instance made by
        // createState keeps its type.
        final SavedState savedState = (SavedState)parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.state.copyFrom(savedState.state);
    }

    /**
     * 自身の状態の保存・復元に使用するクラス
     */
    public static class SavedState extends BaseSavedState {
        /**
         * Required by Parcelable to rebuild the saved state from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };

        private final State state;

        protected SavedState(Parcel in) {
            // The super state is read first because writeToParcel writes it before the state
            // fields; the two orders must match.
            super(in);
            this.state = createState();
            this.state.readFrom(in);
        }

        protected SavedState(Parcelable superState, State data) {
            super(superState);
            this.state = data;
        }

        protected State createState() {
            return new State();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            this.state.writeTo(out);
        }
    }

    /**
     * 自身の状態を格納するクラス
     */
    public static class State {
        private String preferenceKey;
        private String title;

        /**
         * Reads key then title, the same order writeTo writes them; either may be null.
         */
        protected void readFrom(Parcel in) {
            this.preferenceKey = in.readString();
            this.title = in.readString();
        }

        protected void copyFrom(State instance) {
            this.preferenceKey = instance.preferenceKey;
            this.title = instance.title;
        }

        protected void writeTo(Parcel out) {
            out.writeString(this.preferenceKey);
            out.writeString(this.title);
        }
    }
}
