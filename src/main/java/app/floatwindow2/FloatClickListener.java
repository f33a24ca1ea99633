/*
 * Handles a tap on the floating button. It first checks a stored recognition counter, then picks
 * the left or right panel according to the side the button last snapped to. It either starts a
 * recognition or toggles the result panel, and schedules the panel to hide itself. On each tap it
 * re-binds the panel's collect and home buttons, which read the owner's musicInfo and
 * collectRequest.
 */
package app.floatwindow2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import b.b.k.AppHelper;

import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import app.music.recognition.MusicRecognizer;
import app.res.util.ToastUtil;
import app.system.DeviceIdHelper;

public class FloatClickListener implements View.OnClickListener {

    public final FloatingRecognizerView owner;

    public FloatClickListener(FloatingRecognizerView floatView) {
        owner = floatView;
    }

    @Override
    public void onClick(View v) {
        TCAgent.onEvent(AppHelper.appContext, "Floating.CK", "已开启");
        // A stored value of 0 means no recognitions are left today, so a toast is shown. The
        // default of -2 means the value was never written, and the tap is silently ignored. Any
        // other value lets the tap proceed.
        int timeCount = AppHelper.getInt(owner.getContext(),
                "dialog_twowin_prompt_time", -2);
        if (timeCount == 0) {
            ToastUtil.show("您今天已没有识别次数！");
            return;
        }
        else if (timeCount == -2) {
            return;
        }

        View actionView = null;
        View homeView = null;
        // nearEdgeSide 0 means the button sits on the left edge, so the left panel is used. Any
        // other value selects the right panel. contentLayout is reassigned here, which is why
        // other code reads it only after a first tap.
        if (owner.nearEdgeSide == 0) {
            owner.contentLayout = owner.rootView.findViewById(R.id.ll_drag_content_left);
            actionView = owner.rootView.findViewById(R.id.iv_drag_collect_left);
            homeView = owner.rootView.findViewById(R.id.iv_drag_home_left);
        } else {
            owner.contentLayout = owner.rootView.findViewById(R.id.ll_drag_content_right);
            actionView = owner.rootView.findViewById(R.id.iv_drag_collect_right);
            homeView = owner.rootView.findViewById(R.id.iv_drag_home_right);
        }

        // When no recognition is running, a tap starts one and then falls through to show the
        // panel. When one is already running, a tap on a visible panel just hides it.
        if (!MusicRecognizer.RecognizerState.instance.isRecognizing()) {
            MusicRecognizer.RecognizerState.instance.start();
        }
        else if (owner.contentLayout.getVisibility() == View.VISIBLE) {
            owner.contentLayout.setVisibility(View.GONE);
            return;
        }

        if (owner.contentLayout.getVisibility() == View.GONE) {
            owner.contentLayout.setVisibility(View.VISIBLE);
            owner.handler.removeCallbacks(owner.hideRunnable);
            // Any earlier hide timer is removed first, so the panel always stays up a full 5
            // seconds from the latest tap.
            owner.handler.postDelayed(owner.hideRunnable, 5000L);
        }

        // These listeners are replaced on every tap rather than set once. They read owner state at
        // click time, so they always use the latest musicInfo.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // musicInfo must already hold a recognition result when this button is pressed.
                // The request is sent with an encrypted device id, the song and singer, and an
                // empty logo URL.
                owner.collectRequest.params.put("deviceId", DeviceIdHelper.encrypt(DeviceIdHelper.getId().toString()));
                owner.collectRequest.params.put("songName", owner.musicInfo.getSongName());
                owner.collectRequest.params.put("singer", owner.musicInfo.getSinger());
                owner.collectRequest.params.put("logoUrl", "");
                owner.collectRequest.loadData();

                TCAgent.onEvent(AppHelper.appContext, "Floating.hoard.CK");
            }
        });

        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(AppHelper.appContext, "Floating.home.CK");

                if (owner.contentLayout.getVisibility() == View.VISIBLE) {
                    owner.contentLayout.setVisibility(View.GONE);
                }
                // The flag is written before the launch, so the app can tell that it was opened
                // from the floating button.
                owner.getContext().getSharedPreferences("cn.twowin.sdk.shell.prefData", Context.MODE_PRIVATE)
                        .edit().putBoolean("intent_TO_HOME", true).apply();

                PackageManager packageManager = owner.getContext().getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(owner.getContext().getPackageName());
                if (intent == null) {
                    return;
                }
                intent.addCategory("android.intent.category.LAUNCHER");
                // NEW_TASK lets the start succeed from a non-activity context. CLEAR_TOP brings an
                // existing instance of the launch activity forward instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                owner.getContext().startActivity(intent);
            }
        });
    }
}
