/*
 * Loads the notice drawable from the app's resources through the given context, for display beside
 * a preference summary.
 */
package net.seldatro.android.voiceclock.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import net.seldatro.android.voiceclock.R;

/**
 * Icons shown beside preference summaries.
 */
public class SummaryIcons {
    public static Drawable getNoticeIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_notice);
    }
}
