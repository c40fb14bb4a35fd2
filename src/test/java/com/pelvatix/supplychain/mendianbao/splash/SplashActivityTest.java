/*
 * Launches the app from its main entry and checks the two ways on from the launch-time version
 * check. When the server offers a newer build, an upgrade dialog appears and cancelling it goes on
 * to the guide. When nothing newer is offered, the guide comes up with no dialog, and its start
 * button leads to login and stores the first-run flag.
 */
package com.pelvatix.supplychain.mendianbao.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.mendianbao.AppHost;
import com.pelvatix.supplychain.mendianbao.AppTestRunner;
import com.pelvatix.supplychain.mendianbao.GuideActivity;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.login.LoginActivity;
import com.pelvatix.supplychain.mendianbao.widget.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The update check at launch, the first-run guide. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    @Before
    public void resetServer() {
        // Runs before each test so the version code that the second test changes never carries
        // over into another test.
        AppHost.control("reset", "{}");
    }

    @Test
    public void newerVersionOffersTheUpgradeAndCancellingGoesOn() {
        AppHost.launchMain();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog() instanceof UpgradeDialog, 20000));
        Dialog dialog = AppHost.dialog();
        // The offer must name the version exactly as the server lists it, name and build code
        // together, inside the dialog's own view tree.
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("发现新版本 1.1.0(2)"));

        dialog.findViewById(R.id.txt_upgrade_cancel).performClick();
        // Cancelling declines the upgrade without stopping the launch: the guide must reach the
        // front within five seconds.
        assertNotNull(AppHost.runUntilFront(GuideActivity.class, 5000));
    }

    @Test
    public void noNewerVersionGoesStraightOnAndTheGuideLeadsToLogin() {
        // With the server's version code set to 1, no newer build is on offer, so once the guide
        // is up no dialog may be showing.
        AppHost.control("set", "{\"path\":\"appVersions.mendianbao_android.versionCode\",\"value\":1}");
        AppHost.launchMain();
        GuideActivity guide = AppHost.runUntilFront(GuideActivity.class, 20000);
        assertNotNull(guide);
        assertNull(AppHost.dialog());

        guide.findViewById(R.id.btn_guide_start).performClick();
        assertNotNull(AppHost.runUntilFront(LoginActivity.class, 5000));
        // The flag is read with a default of false, so this passes only if the start button
        // actually wrote true.
        assertEquals(true, GlobalPreference.getParam("init_key", false));
    }
}
