/*
 * Binds TipsDialog's fields to views in a given view tree by id, using ButterKnife helpers, and
 * routes clicks on the three buttons to onViewClicked. The constructor assigns each field and
 * fails on a missing view or a wrong type. It keeps the button views so that unbind can detach
 * their listeners and clear every field.
 */
package com.pelvatix.supplychain.base.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.base.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  private View viewVerifyV2;

  private View viewCancel;

  private View viewVerify;

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target) {
    // Without an explicit root, views are looked up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipsDialog_ViewBinding(final TipsDialog target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtMsg = Utils.findRequiredViewAsType(source, R.id.dialog_msg, "field 'mTxtMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dialog_verify_v2, "field 'mTxtVerifyV2' and method 'onViewClicked'");
    target.mTxtVerifyV2 = Utils.castView(view, R.id.dialog_verify_v2, "field 'mTxtVerifyV2'", TextView.class);
    viewVerifyV2 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread posts its re-enable,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mTxtCancel' and method 'onViewClicked'");
    target.mTxtCancel = Utils.castView(view, R.id.dialog_cancel, "field 'mTxtCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_verify, "field 'mTxtVerify' and method 'onViewClicked'");
    target.mTxtVerify = Utils.castView(view, R.id.dialog_verify, "field 'mTxtVerify'", TextView.class);
    viewVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mButtonParent = Utils.findRequiredViewAsType(source, R.id.dialog_button_parent, "field 'mButtonParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsDialog target = this.target;
    // A second unbind throws. TipsDialog.dismiss avoids this by clearing its Unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtMsg = null;
    target.mTxtVerifyV2 = null;
    target.mTxtCancel = null;
    target.mTxtVerify = null;
    target.mButtonParent = null;

    // Clearing the listeners stops the button views from holding the dialog through their click
    // callbacks.
    viewVerifyV2.setOnClickListener(null);
    viewVerifyV2 = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewVerify.setOnClickListener(null);
    viewVerify = null;
  }
}
