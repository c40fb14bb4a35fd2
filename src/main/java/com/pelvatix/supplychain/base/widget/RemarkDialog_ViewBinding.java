/*
 * Wires RemarkDialog's annotated fields and callbacks to views found under a source view, and
 * detaches them again in unbind. Each view is located by id and cast to its field type. A text
 * watcher forwards edits to onTextChanged, and click listeners forward taps on either button to
 * onViewClicked. The edit field, both button views and the watcher are kept so unbind can remove
 * exactly what was attached.
 */
package com.pelvatix.supplychain.base.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.supplychain.base.R;

public class RemarkDialog_ViewBinding implements Unbinder {
  private RemarkDialog target;

  private View viewEdtContent;

  private View viewTxtCancel;

  /**
   * Uses the dialog window's decor view as the source, so getWindow() must be non-null;
   * RemarkDialog itself binds against its inflated layout, which goes through the two-argument
   * constructor.
   */
  @UiThread
  public RemarkDialog_ViewBinding(RemarkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkDialog_ViewBinding(final RemarkDialog target, View source) {
    this.target = target;

    View view;
    // The description string only labels the failure that findRequiredView reports when the id is
    // missing from the source.
    view = Utils.findRequiredView(source, R.id.edt_content, "field 'mEdtContent' and method 'onTextChanged'");
    target.mEdtContent = Utils.castView(view, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    viewEdtContent = view;
    // Only the during-change callback is forwarded; the text passed on is the field's whole
    // current content.
    edtContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(edtContentTextWatcher);
    // No callback is bound here, so no view reference is kept for unbind.
    target.mTxtRemainNum = Utils.findRequiredViewAsType(source, R.id.txt_remain_num, "field 'mTxtRemainNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onViewClicked'");
    target.mTxtCancel = Utils.castView(view, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
    viewTxtCancel = view;
    // A debouncing listener suppresses rapid repeated taps, so one tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ok, "field 'mTxtOk' and method 'onViewClicked'");
    target.mTxtOk = Utils.castView(view, R.id.txt_ok, "field 'mTxtOk'", TextView.class);
    viewTxtOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  private TextWatcher edtContentTextWatcher;

  private View viewTxtOk;

  @Override
  @CallSuper
  public void unbind() {
    RemarkDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the dialog with no references to the detached views.
    target.mEdtContent = null;
    target.mTxtRemainNum = null;
    target.mTxtCancel = null;
    target.mTxtOk = null;

    ((TextView) viewEdtContent).removeTextChangedListener(edtContentTextWatcher);
    edtContentTextWatcher = null;
    viewEdtContent = null;
    viewTxtCancel.setOnClickListener(null);
    viewTxtCancel = null;
    viewTxtOk.setOnClickListener(null);
    viewTxtOk = null;
  }
}
