/*
 * Reads and replaces the locale of a context's resources. updateLocale sets the locale on a copy
 * of the current configuration and writes that copy back, so every later lookup through those
 * Resources uses it.
 */
package com.torriria.you.dialogutils.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class SimPleDialogLocaleUtils {

    /**
     * The locale that the context's configuration holds.
     */
    public static Locale getUserLocale(Context context){
        // The first entry of the configuration's locale list is the primary locale.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Applies the locale to the context's resources, so the layout inflated next uses it.
     */
    public static void updateLocale(Context context, Locale locale){
        Resources resources=context.getResources();
        Configuration configuration=new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }
}
