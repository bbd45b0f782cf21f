/*
 * Reads a string from the app's manifest meta-data and records the push binding state as "ok" or
 * "not" in the default shared preferences. It also holds a static log text that the push receiver
 * rewrites on every event, and that receiver calls saveBindFlag after successful bind and unbind
 * results.
 */
package com.velroza.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AppConfig {

    /**
     * 获取<meta-data></meta-data>标签内容
     */
    public static String getMetaData(Context context, String metaKey) {
        // Stays null when context or key is null, when the package lookup fails, or when there is
        // no meta-data bundle or no string under the key.
        String appid = null;
        if (null == context || null == metaKey) {
            return appid;
        }
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (null != appInfo) {
                Bundle bundle = appInfo.metaData;
                if (null != bundle) {
                    appid = bundle.getString(metaKey);
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
        }

        return appid;
    }

    public static void saveBindFlag(Context context, boolean hasBind) {
        String flag = hasBind ? "ok" : "not";
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bind_flag", flag);
        // commit writes synchronously, so the flag is on disk before the calling callback goes on.
        editor.commit();
    }

    public static String logText = "";

}
