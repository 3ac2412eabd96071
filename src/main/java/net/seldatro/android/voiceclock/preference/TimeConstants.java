/*
 * Holds the milliseconds per minute, 60 × 1000 = 60,000.
 */
package net.seldatro.android.voiceclock.preference;

/**
 * Time unit constants.
 */
public class TimeConstants {
    public static final int MILLIS_PER_MINUTE = 60 * 1000;
}
