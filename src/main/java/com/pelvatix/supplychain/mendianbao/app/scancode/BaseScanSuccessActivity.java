/*
 * Template for the success screen that ends a scan flow. onCreate inflates one shared layout, then
 * calls the subclass's getters for the title, the description and the continue-button text, and
 * wires the back arrow to finish(). The continue button forwards to onContinueCheckin.
 * onViewsInitialized is the subclass's last hook, called once every view is filled in.
 */
package com.pelvatix.supplychain.mendianbao.app.scancode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;

/**
 * Result page of a scan flow: title, a check mark (hidden until the subclass shows it), a line of
 * text and the button that goes on.
 */
public abstract class BaseScanSuccessActivity extends BaseLoadActivity {

    /**
     * Set in onCreate and hidden there; a subclass that wants the check mark makes it visible,
     * usually from onViewsInitialized.
     */
    protected View checkIcon;

    /**
     * Called from onCreate before any view exists, so it must not read views or state that
     * onViewsInitialized sets up.
     */
    public abstract String getTitleText();

    public abstract String getContinueText();

    public abstract String getDescText();

    /**
     * The views exist; the subclass may adjust them.
     */
    public abstract void onViewsInitialized();

    /**
     * Runs on every tap of the continue button; nothing here disables the button after a tap.
     */
    public abstract void onContinueCheckin();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_success);
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle(getTitleText());
        toolbar.showLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkIcon = findView(R.id.img_check);
        // Hidden before onViewsInitialized runs, so the mark shows only if the subclass turns it
        // on.
        checkIcon.setVisibility(View.GONE);
        setText(R.id.txt_desc, getDescText());
        TextView continueText = findView(R.id.btn_continue);
        continueText.setText(getContinueText());
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContinueCheckin();
            }
        });
        // Called last, so the toolbar, the description, the button text and the listener are
        // already set when the subclass adjusts them.
        onViewsInitialized();
    }
}
