/*
 * Shows a fixed help page with a back button and a label that joins the app name and version name
 * with a space.
 */
package com.pelvatix.supplychain.mendianbao.app.help;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.AppUtils;

/**
 * 帮助: short answers to the common questions of the personal centre, and the app version.
 */
@PageName("帮助")
public class HelpActivity extends BaseLoadActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("帮助");
        toolbar.showLeft(v -> finish());
        // The label is built at creation from AppUtils, so it always matches the installed build.
        setText(R.id.txt_help_version, AppUtils.getAppName() + " " + AppUtils.getVersionName());
    }
}
