/*
 * One-button guide screen: tapping start stores "init_key" as true, routes to the login path and
 * closes the guide.
 */
package com.pelvatix.supplychain.mendianbao;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.BaseActivity;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.util.PageName;

/**
 * First-run guide: shown once, then marks the guide as seen and goes on to login.
 */
@PageName(value = "引导页")
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setOnClickListener(R.id.btn_guide_start, v -> {
            // The flag is written before navigating, so the guide counts as seen even if login is
            // left at once.
            GlobalPreference.putParam("init_key", true);
            ARouter.getInstance().build("/main/login").navigation();
            // Finishing drops the guide from the back stack, so pressing back on login does not
            // return here.
            finish();
        });
    }
}
