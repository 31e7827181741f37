/*
 * Persists one integer, the dialog show count, in a private preferences file. dialogShareInit
 * opens the file once, and addDialogShowCount then reads the stored value through
 * getDialogShowCount and writes it back one higher.
 */
package com.torriria.you.dialogutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the dialog's show count in SharedPreferences, so a new dialog instance and a restarted
 * app see the same count. Before dialogShareInit the count reads 0.
 */
public class DialogShareUtils {

    private static final String SHARE_NAME="SimPleDialog";
    private static final String KEY_SHOW_COUNT="dialogShowCount";
    private static SharedPreferences sharedPreferences;

    public static void dialogShareInit(Context context){
        // Using the application context keeps the static field from holding on to an activity.
        sharedPreferences=context.getApplicationContext().getSharedPreferences(SHARE_NAME,Context.MODE_PRIVATE);
    }

    public static void addDialogShowCount(){
        sharedPreferences.edit().putInt(KEY_SHOW_COUNT,getDialogShowCount()+1).apply();
    }

    public static int getDialogShowCount(){
        if (sharedPreferences==null){
            return 0;
        }
        return sharedPreferences.getInt(KEY_SHOW_COUNT,0);
    }
}
