/*
 * Routes each launch by comparing the installed version name with the one saved in shared
 * preferences. A match goes straight to WelcomeActivity. Otherwise it goes to GuideActivity and
 * saves the current version, and in both cases this activity finishes.
 */
package com.obmezo.app.tgsq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class OpenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String currentVersion = getAppVersionName(this);
        SharedPreferences sharedPreferences = getSharedPreferences("cn.twowin.sdk.shell.prefData",Context.MODE_PRIVATE);
        String savedVersion = sharedPreferences.getString("app_version_name", "");
        if (currentVersion.equals(savedVersion)) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, GuideActivity.class));
            // The version is saved only on the guide path, so the guide appears once per new
            // version name.
            sharedPreferences.edit().putString("app_version_name",currentVersion).apply();
            finish();
        }
    }

    /**
     * Returns null when the package info lookup throws. Flag 0 requests no extra package data.
     */
    public static synchronized String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
