/*
 * Shows a modal dialog where the user types a remark and confirms or cancels it. The Builder
 * collects labels, a listener, hint, preset text and a length limit into one Params object;
 * create() hands that object to the dialog. When the view is inflated, the dialog applies those
 * values to the bound views. As the user types, a remaining-character counter updates from the
 * limit stored on the counter's tag. Either button passes the trimmed text and a positive flag to
 * the listener. In onCreate the window is made focusable for input, its width is set, and it is
 * made non-cancelable.
 */
package com.pelvatix.supplychain.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTextChanged.Callback;

import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.R2;
import com.pelvatix.supplychain.base.dialog.BaseDialog;
import com.pelvatix.supplychain.util.ViewUtils;

public class RemarkDialog extends BaseDialog {

  @BindView(R2.id.edt_content)
  EditText mEdtContent;
  @BindView(R2.id.txt_remain_num)
  TextView mTxtRemainNum;
  @BindView(R2.id.txt_cancel)
  TextView mTxtCancel;
  @BindView(R2.id.txt_ok)
  TextView mTxtOk;

  private OnClickListener mListener;
  /**
   * Set only through create(), so it is already filled when onCreateView reads it; the constructor
   * is private, so create() is the only way to get an instance.
   */
  private Params p;

  private RemarkDialog(@NonNull Activity context) {
    super(context);
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.base_dialog_remark, null);
    // Binding must come before the field accesses below, because the view fields are null until it
    // runs.
    ButterKnife.bind(this, view);

    mTxtCancel.setText(p.negativeText);
    mTxtOk.setText(p.positiveButton);
    mListener = p.mOnClickListener;

    mEdtContent.setHint(p.hint);
    mEdtContent.setText(p.mText);
    // After setText, so the caret sits after any preset remark rather than at its start.
    ViewUtils.moveCursorToEnd(mEdtContent);
    // Runs after setText, so the tag is still null while the preset text is inserted, and the
    // counter callback fired by that insertion returns early.
    setMaxLength(p.maxLength);
    return view;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initWindow();
  }

  /**
   * The tag holds the limit, so the counter shows the characters left: with a limit of 50 and 12
   * characters typed, it shows 38.
   */
  @OnTextChanged(value = R2.id.edt_content,callback = Callback.TEXT_CHANGED)
  public void onTextChanged(CharSequence s){
    // The tag is null when the limit is 0 or before setMaxLength has run, so no counter is shown
    // then.
    if (mTxtRemainNum.getTag() == null) return;
    int maxLength = (int)mTxtRemainNum.getTag();
    mTxtRemainNum.setText(String.valueOf(maxLength - s.length()));
  }

  @OnClick({R2.id.txt_cancel, R2.id.txt_ok})
  public void onViewClicked(View view) {
    // The listener gets the dialog so it can dismiss it; this method never dismisses, and since
    // the dialog is non-cancelable, without a listener the buttons do nothing.
    if (mListener == null) return;

    int id = view.getId();
    if (id == R.id.txt_cancel) {
      mListener.onClick(this, false, mEdtContent.getText().toString().trim());
    } else if (id == R.id.txt_ok) {
      mListener.onClick(this, true, mEdtContent.getText().toString().trim());
    }
  }

  /**
   * Clearing the two focus flags lets the window take focus and show the soft keyboard, which the
   * input mode then asks to be always visible. The width is the screen width minus a 50dp margin,
   * so if the screen is 1080 px and dpToPx returns 150, the width is 930 px.
   */
  private void initWindow() {
    if (getWindow() == null) return;

    getWindow().setBackgroundDrawableResource(R.drawable.base_bg_white_radius_5_solid);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    getWindow().getAttributes().width = ViewUtils.getScreenWidth(mActivity) - ViewUtils.dpToPx(mActivity,50.0F);
    // Back presses and outside touches do not close the dialog, so it closes only through the
    // listener.
    setCancelable(false);
  }

  public static Builder newBuilder(Activity context){
    return new Builder(context);
  }

  /**
   * Plain value holder filled by Builder and read once in onCreateView; a maxLength of 0 means no
   * limit.
   */
  static class Params {
    Activity mContext;
    CharSequence negativeText;
    CharSequence positiveButton;
    OnClickListener mOnClickListener;
    CharSequence hint;
    String mText;
    int maxLength;
  }

  /**
   * A limit of 0 hides the counter and adds no filter. Any other value shows the full count, caps
   * input with a LengthFilter, and stores the limit on the tag for onTextChanged.
   */
  private void setMaxLength(int maxLength) {
      if (maxLength == 0) {
          mTxtRemainNum.setVisibility(View.GONE);
      } else {
          mTxtRemainNum.setVisibility(View.VISIBLE);
          mTxtRemainNum.setText(String.valueOf(maxLength));
          mEdtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
          mTxtRemainNum.setTag(maxLength);
      }
  }

    private void setParams(Params p) {
        this.p = p;
    }

    /**
     * positive is true for the OK button and false for cancel; remark is the trimmed text in the
     * field.
     */
    public interface OnClickListener {
    void onClick(Dialog dialog, boolean positive, String remark);
  }

  /**
   * Each setter returns the same Builder for chaining; every dialog made by create() shares this
   * one Params instance.
   */
  public static class Builder{
    private final Params P;

    private Builder(Activity activity) {
      this.P = new Params();
      this.P.mContext = activity;
    }

    /**
     * Labels and listener are set together because onViewClicked needs the listener to react to
     * either label.
     */
    public Builder setButtons(final CharSequence negativeText,final CharSequence positiveButton,final OnClickListener onClickListener){
      P.mOnClickListener = onClickListener;
      P.negativeText = negativeText;
      P.positiveButton = positiveButton;
      return this;
    }

    public Builder setHint(CharSequence hint) {
      P.hint = hint;
      return this;
    }

    public Builder setMaxLength(int length) {
      P.maxLength = length;
      return this;
    }

    public Builder setText(String text){
      P.mText = text;
      return this;
    }

    public RemarkDialog create() {
      RemarkDialog dialog = new RemarkDialog(P.mContext);
      dialog.setParams(P);
      return dialog;
    }
  }
}
