/*
 * Checks what App's startup leaves behind under Robolectric. The application class is App. The
 * state view manager maps status 3 to the failure layout and 4 to the empty layout. Debug flags
 * and TCAgent logging are off, and the ViewIds constants equal the generated R ids.
 */
package com.obmezo.app.tgsq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qb.ad.sdk.R;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.base.common.config.DebugFlags;
import app.res.ViewIds;
import app.ui.state.StateViewManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsWithStatusLayoutsRegistered() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(R.layout.view_state_failure, StateViewManager.getInstance().getLayout(3));
        assertEquals(R.layout.view_state_empty, StateViewManager.getInstance().getLayout(4));
        assertFalse(DebugFlags.enabled);
        assertFalse(TCAgent.LOG_ON);
    }

    @Test
    public void rIdsKeepViewIdsValues() {
        // Each ViewIds constant must equal the generated id of the same name, so a change to
        // either set of ids fails here.
        assertEquals(ViewIds.confirm_btn, R.id.confirm_btn);
        assertEquals(ViewIds.tv_toolbar_left, R.id.tv_toolbar_left);
        assertEquals(ViewIds.tv_toolbar_title, R.id.tv_toolbar_title);
        assertEquals(ViewIds.bwv_webinfo, R.id.bwv_webinfo);
    }
}
