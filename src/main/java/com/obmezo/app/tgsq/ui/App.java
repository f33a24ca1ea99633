/*
 * Application subclass that runs once per process before any activity. It registers the activity
 * tracker for lifecycle callbacks and turns off debug, engine and TCAgent logging. It then starts
 * TCAgent analytics with uncaught-exception reporting and maps state codes 3 and 4 to their
 * failure and empty layouts.
 */
package com.obmezo.app.tgsq.ui;

import android.app.Application;

import com.lorvovex.rec.engine.LorvoVexUniversalEngine;
import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import app.base.common.config.DebugFlags;
import app.lifecycle.ActivityTracker;
import app.ui.state.StateViewManager;

public class App extends Application {

    @Override
    public void onCreate() {
        //app的初始化设置
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        //进行一些基本配置
        DebugFlags.enabled = false;
        LorvoVexUniversalEngine.native_set_log(false);
        TCAgent.LOG_ON = false;
        //TalkingData
        TCAgent.init(this);
        // 捕获异常
        TCAgent.setReportUncaughtExceptions(true);

        // 为失败状态(3)和空状态(4)注册布局
        StateViewManager.getInstance().registerLayout(3, R.layout.view_state_failure);
        StateViewManager.getInstance().registerLayout(4, R.layout.view_state_empty);
    }
}
