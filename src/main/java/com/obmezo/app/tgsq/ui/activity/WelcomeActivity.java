/*
 * Splash screen that lets the user into MainActivity only once runtime permissions are counted.
 * onCreate drops a repeated launcher start and honours a one-shot preference flag that just closes
 * the screen. Otherwise it hides system bars, sets the static AppHelper fields, initialises the
 * recognizer state and requests any missing permissions. grantedCount is shared by onCreate and
 * the permission callback, and navigateToMainWhenReady opens MainActivity one second after the
 * count equals the array length.
 */
package com.obmezo.app.tgsq.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b.b.k.AppHelper;

import com.qb.ad.sdk.R;

import app.music.recognition.MusicRecognizer;

public class WelcomeActivity extends Activity {
    /**
     * The array length is the target that grantedCount must reach.
     */
    public static String[] requiredPermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.RECORD_AUDIO",
    };
    public int grantedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the task already exists and the launcher starts this activity again, it finishes at
        // once and the running task is shown instead.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences("cn.twowin.sdk.shell.prefData",Context.MODE_PRIVATE);
        // The flag is cleared after it is read, so it closes the screen for a single launch only.
        boolean intentToHome = sharedPreferences.getBoolean("intent_TO_HOME", false);
        if (intentToHome) {
            finish();
            getSharedPreferences("cn.twowin.sdk.shell.prefData", Context.MODE_PRIVATE).edit().putBoolean("intent_TO_HOME", false).apply();
        } else {
            // Below KitKat the window goes fullscreen; from KitKat on only the navigation bar is
            // hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }

            setContentView(R.layout.activity_welcome);
            AppHelper.currentActivity = this;
            if(AppHelper.appContext == null) {
                AppHelper.appContext = AppHelper.currentActivity.getApplicationContext();
            }
            MusicRecognizer.RecognizerState.instance.init();

            // Each granted permission adds one to grantedCount. Each missing one issues a request
            // for the whole array with request code 1, and the answer arrives later in
            // onRequestPermissionsResult.
            for (String permission : requiredPermissions) {
                int check = ContextCompat.checkSelfPermission(this,permission);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                } else {
                    grantedCount++;
                }
            }
            // If all three permissions are already granted, this posts the delayed start now;
            // otherwise it does nothing until the callback calls it again.
            navigateToMainWhenReady();
        }
    }

    public final void navigateToMainWhenReady() {
        if (grantedCount == requiredPermissions.length) {
            // The Handler binds to the calling thread's looper, here the main thread, so the start
            // runs on the UI thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    finish();
                }
            },1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The count rises by one per callback whatever the results, and navigateToMainWhenReady
        // then compares it with the array length. For example, two permissions already granted
        // give 2, and one callback makes it 3 and opens MainActivity.
        grantedCount++;
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    String message = "onRequestPermissionsResult: " + grantedCount;
                } else {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                }
            }
        }
        navigateToMainWhenReady();
    }
}
