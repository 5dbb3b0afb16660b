/*
 * Keeps the app's settings in one private SharedPreferences file named "MP", each setting under
 * its own string key. Setters write with apply(), and getters read with a fixed default. The
 * getters and setters share keys in pairs, so a getter called before its setter returns the
 * default. isNewDay compares today's day of month with the number stored by setTodayDate. The
 * caller must store the current day after handling a new day, or the check keeps reporting true.
 */
package com.welbevia.wastickers3.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AppPreferences {

    /**
     * Only a day-of-month number is stored here, because that is all isNewDay compares against.
     */
    public static void setTodayDate(Context context, int day) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putInt("TodayDate", day).apply();
    }

    public static void setFcmId(Context context, String id) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putString("FCMID", id).apply();
    }

    public static void setSoundOn(Context context, boolean b) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean("is_sound_on", b).apply();
    }

    public static void setAddedToWa(Context context, boolean b) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean("isAddedToWA", b).apply();
    }

    public static void setRated(Context context, boolean b) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean("isRated", b).apply();
    }

    public static void setRemoveAds(Context context, boolean b) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean("Remove_Ads", b).apply();
    }

    public static void setPremiumStickers(Context context, boolean b) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean("PremiumStickers", b).apply();
    }

    public static void setHelpMode(Context context, boolean b) {
        SharedPreferences.Editor editor = getPrefsEditor(context);
        editor.putBoolean("HelpMode", b).apply();
    }

    /**
     * Sound counts as on when it was never set; only this flag and help mode default to true, and
     * the rest default to false.
     */
    public static boolean isSoundOn(Context context) {
        SharedPreferences editor = getPrefs(context);
        return editor.getBoolean("is_sound_on", true);
    }

    public static boolean isAddedToWa(Context context) {
        SharedPreferences editor = getPrefs(context);
        return editor.getBoolean("isAddedToWA", false);
    }

    public static boolean isRated(Context context) {
        SharedPreferences editor = getPrefs(context);
        return editor.getBoolean("isRated", false);
    }

    public static boolean isRemoveAds(Context context) {
        SharedPreferences editor = getPrefs(context);
        return editor.getBoolean("Remove_Ads", false);
    }

    public static boolean isPremiumStickers(Context context) {
        SharedPreferences editor = getPrefs(context);
        return editor.getBoolean("PremiumStickers", false);
    }

    public static boolean isHelpMode(Context context) {
        SharedPreferences editor = getPrefs(context);
        return editor.getBoolean("HelpMode", true);
    }

    /**
     * Only the day of month is compared, so the same day number in a later month looks like the
     * same day. For example, a stored 5 checked on the 5th of the next month returns false.
     */
    public static boolean isNewDay(Context context) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        SharedPreferences editor = getPrefs(context);
        // A default of 1 means that, before any date is stored, the 1st of a month reports false
        // and every other day reports true.
        int lastday = editor.getInt("TodayDate", 1);
        return day != lastday;
    }

    public static String getFcmId(Context context) {
        SharedPreferences editor = getPrefs(context);
        // An empty string means no id has been stored yet.
        return editor.getString("FCMID", "");
    }

    /**
     * Both helpers open the same "MP" file, so reads here see what the setters wrote.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("MP", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getPrefsEditor(Context context) {

        return context
                .getSharedPreferences("MP", Context.MODE_PRIVATE)
                .edit();
    }
}
