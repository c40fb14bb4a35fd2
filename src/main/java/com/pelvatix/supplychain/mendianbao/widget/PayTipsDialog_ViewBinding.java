/*
 * Connects the three view fields and the two click targets of PayTipsDialog to views found under a
 * source view, and undoes all of this in unbind. The ButterKnife.bind call in
 * PayTipsDialog.onCreateView reaches the two-argument constructor with the inflated layout as the
 * source.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.mendianbao.R;

public class PayTipsDialog_ViewBinding implements Unbinder {
  private PayTipsDialog target;

  private View view7f090ae9;

  private View view7f090ae7;

  @UiThread
  public PayTipsDialog_ViewBinding(PayTipsDialog target) {
    // Uses the dialog window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTipsDialog_ViewBinding(final PayTipsDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method when the id is missing
    // from the layout.
    target.mTxtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'mTxtMoney'", TextView.class);
    target.mLLayoutPayTips = Utils.findRequiredViewAsType(source, R.id.llayout_pay_tips, "field 'mLLayoutPayTips'", LinearLayout.class);
    target.mLLayoutPaySuccess = Utils.findRequiredViewAsType(source, R.id.llayout_pay_success, "field 'mLLayoutPaySuccess'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_pay_question, "method 'onViewClicked'");
    view7f090ae9 = view;
    // Both buttons route to the same onViewClicked; DebouncingOnClickListener drops repeat clicks
    // that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pay_done, "method 'onViewClicked'");
    view7f090ae7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTipsDialog target = this.target;
    // A second unbind throws, which is why PayTipsDialog.dismiss nulls its Unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMoney = null;
    target.mLLayoutPayTips = null;
    target.mLLayoutPaySuccess = null;

    // The click listeners are cleared so that the button views no longer hold a reference to the
    // dialog.
    view7f090ae9.setOnClickListener(null);
    view7f090ae9 = null;
    view7f090ae7.setOnClickListener(null);
    view7f090ae7 = null;
  }
}
