package com.obmezo.app.tgsq.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import b.b.k.t;
import d.d.a.a.e.detail.SettingActivity;
import shell.host.ui.HostActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabTapsSwitchThePageAndSettingsOpensThroughTheHost() {
        t.v = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_main_bangdan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getCurrentPageIndex());
        assertTrue(TCAgent.EVENTS.contains("MainTab.CK榜单"));

        main.findViewById(R.id.tv_main_setting).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), started.getStringExtra("className"));

        main.onBackPressed();
        assertTrue(!main.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
