/*
 * Connects PersonFragment to its layout. The constructor finds each view in the source view, casts
 * it and stores it in the matching fragment field. It also attaches click listeners that all call
 * the one method onViewClicked. The seven viewX fields keep the clickable views so unbind can
 * remove their listeners later. The constructor runs once with the inflated fragment view, and
 * unbind must be called exactly once after it. Because unbind clears every field it set, the
 * fragment must not touch these views after unbinding.
 */
package com.pelvatix.supplychain.mendianbao.app.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.widget.CircleImageView;
import com.pelvatix.supplychain.mendianbao.widget.RightTextView;

/**
 * Binds PersonFragment's fields in fragment_person and routes its seven clickable views to
 * onViewClicked.
 */
public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  private PersonFragment target;

  /**
   * These seven views are kept only so unbind can detach their listeners. Three of them
   * (all_action, tv_person_balance_detail, txt_help) have no fragment field at all.
   */
  private View viewTxtRecharge;

  private View viewIconPerson;

  private View viewBtnStore;

  private View viewTxtMq;

  private View viewAllAction;

  private View viewBalanceDetail;

  private View viewTxtHelp;

  /**
   * The findRequired and cast helpers throw, naming the field, when an id is missing from the
   * layout or the view has another class. A layout change that renames or retypes one of these
   * views therefore fails here at bind time, not later.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.txt_recharge, "field 'mTxtRecharge' and method 'onViewClicked'");
    target.mTxtRecharge = Utils.castView(view, R.id.txt_recharge, "field 'mTxtRecharge'", TextView.class);
    viewTxtRecharge = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a quick double tap reaches onViewClicked once. Every
    // listener passes only the view, so onViewClicked has to tell the cases apart from v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_person, "field 'mIconPerson' and method 'onViewClicked'");
    target.mIconPerson = Utils.castView(view, R.id.icon_person, "field 'mIconPerson'", CircleImageView.class);
    viewIconPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a listener are found and cast in one call.
    target.mTxtPersonName = Utils.findRequiredViewAsType(source, R.id.txt_person_name, "field 'mTxtPersonName'", TextView.class);
    target.mTxtChild = Utils.findRequiredViewAsType(source, R.id.txt_child, "field 'mTxtChild'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_store, "field 'mBtnStore' and method 'onViewClicked'");
    target.mBtnStore = Utils.castView(view, R.id.btn_store, "field 'mBtnStore'", TextView.class);
    viewBtnStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlayoutStatus = Utils.findRequiredViewAsType(source, R.id.llayout_status, "field 'mLlayoutStatus'", LinearLayout.class);
    target.mBtnStatusUncheck = Utils.findRequiredViewAsType(source, R.id.btn_status_uncheck, "field 'mBtnStatusUncheck'", RelativeLayout.class);
    target.mTxtNumUncheck = Utils.findRequiredViewAsType(source, R.id.txt_num_uncheck, "field 'mTxtNumUncheck'", TextView.class);
    target.mBtnStatusChecked = Utils.findRequiredViewAsType(source, R.id.btn_status_checked, "field 'mBtnStatusChecked'", TextView.class);
    target.mBtnStatusSubmit = Utils.findRequiredViewAsType(source, R.id.btn_status_submit, "field 'mBtnStatusSubmit'", TextView.class);
    target.mBtnStatusExamine = Utils.findRequiredViewAsType(source, R.id.btn_status_examine, "field 'mBtnStatusExamine'", TextView.class);
    target.mBtnStatusReceive = Utils.findRequiredViewAsType(source, R.id.btn_status_receive, "field 'mBtnStatusReceive'", TextView.class);
    target.mBtnStatusJiedan = Utils.findRequiredViewAsType(source, R.id.btn_status_jiedan, "field 'mBtnStatusJiedan'", TextView.class);
    target.mBtnStatusFahuo = Utils.findRequiredViewAsType(source, R.id.btn_status_fahuo, "field 'mBtnStatusFahuo'", TextView.class);
    target.mBtnStatusYanhuo = Utils.findRequiredViewAsType(source, R.id.btn_status_yanhuo, "field 'mBtnStatusYanhuo'", TextView.class);
    target.mLlayoutBalance = Utils.findRequiredViewAsType(source, R.id.llayout_balance, "field 'mLlayoutBalance'", LinearLayout.class);
    target.mTxtAllAction = Utils.findRequiredViewAsType(source, R.id.txt_all_action, "field 'mTxtAllAction'", TextView.class);
    target.mRlayoutOrder = Utils.findRequiredViewAsType(source, R.id.rlayout_order, "field 'mRlayoutOrder'", RelativeLayout.class);
    target.mTxtAllOrder = Utils.findRequiredViewAsType(source, R.id.txt_all_order, "field 'mTxtAllOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_mq, "field 'mTxtMq' and method 'onViewClicked'");
    target.mTxtMq = Utils.castView(view, R.id.txt_mq, "field 'mTxtMq'", TextView.class);
    viewTxtMq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'mRlAccount'", RelativeLayout.class);
    target.mTxtPersonAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_person_account_balance, "field 'mTxtPersonAccountBalance'", TextView.class);
    target.mTxtPersonBalanceDetail = Utils.findRequiredViewAsType(source, R.id.rtv_person_balance_detail, "field 'mTxtPersonBalanceDetail'", RightTextView.class);
    target.mTxtAccountCredit = Utils.findRequiredViewAsType(source, R.id.txt_account_credit, "field 'mTxtAccountCredit'", TextView.class);
    target.mTxtAccountFrozen = Utils.findRequiredViewAsType(source, R.id.txt_account_frozen, "field 'mTxtAccountFrozen'", TextView.class);
    // all_action is clickable but has no field; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.all_action, "method 'onViewClicked'");
    viewAllAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clickable id here is tv_person_balance_detail, not rtv_person_balance_detail, which is
    // bound to mTxtPersonBalanceDetail above. Changing either id in the layout affects only one of
    // the two.
    view = Utils.findRequiredView(source, R.id.tv_person_balance_detail, "method 'onViewClicked'");
    viewBalanceDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_help, "method 'onViewClicked'");
    viewTxtHelp = view;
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
    // target is copied to a local before the field is cleared, so the fragment can still be
    // reached below; a second call finds null and throws.
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to its views, so the views can be
    // released once the fragment's view is gone.
    target.mToolbar = null;
    target.mTxtRecharge = null;
    target.mIconPerson = null;
    target.mTxtPersonName = null;
    target.mTxtChild = null;
    target.mBtnStore = null;
    target.mLlayoutStatus = null;
    target.mBtnStatusUncheck = null;
    target.mTxtNumUncheck = null;
    target.mBtnStatusChecked = null;
    target.mBtnStatusSubmit = null;
    target.mBtnStatusExamine = null;
    target.mBtnStatusReceive = null;
    target.mBtnStatusJiedan = null;
    target.mBtnStatusFahuo = null;
    target.mBtnStatusYanhuo = null;
    target.mLlayoutBalance = null;
    target.mTxtAllAction = null;
    target.mRlayoutOrder = null;
    target.mTxtAllOrder = null;
    target.mTxtMq = null;
    target.mRlAccount = null;
    target.mTxtPersonAccountBalance = null;
    target.mTxtPersonBalanceDetail = null;
    target.mTxtAccountCredit = null;
    target.mTxtAccountFrozen = null;

    // Removing the listeners also drops the anonymous classes' hold on target, which they capture
    // as a final constructor parameter.
    viewTxtRecharge.setOnClickListener(null);
    viewTxtRecharge = null;
    viewIconPerson.setOnClickListener(null);
    viewIconPerson = null;
    viewBtnStore.setOnClickListener(null);
    viewBtnStore = null;
    viewTxtMq.setOnClickListener(null);
    viewTxtMq = null;
    viewAllAction.setOnClickListener(null);
    viewAllAction = null;
    viewBalanceDetail.setOnClickListener(null);
    viewBalanceDetail = null;
    viewTxtHelp.setOnClickListener(null);
    viewTxtHelp = null;
  }
}
