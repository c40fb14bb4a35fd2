/*
 * Message dialog with a title, a scrollable message and either one button or a cancel/confirm
 * pair, set up through Builder. Builder fills a Params object, and create builds the dialog with
 * the BaseDialog style and hands it that Params. The settings take effect only when the dialog is
 * first shown: onCreateView inflates the layout, binds views with ButterKnife and calls initView,
 * which copies Params onto the views. Button clicks reach onViewClicked, which reports an index to
 * the Params click listener, and dismiss releases the bindings.
 */
package com.pelvatix.supplychain.base.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.supplychain.base.R;

public class TipsDialog extends BaseDialog {
    @BindView(R.id.dialog_title)
    TextView mTxtTitle;
    @BindView(R.id.dialog_msg)
    TextView mTxtMsg;
    @BindView(R.id.dialog_verify_v2)
    TextView mTxtVerifyV2;
    @BindView(R.id.dialog_cancel)
    TextView mTxtCancel;
    @BindView(R.id.dialog_verify)
    TextView mTxtVerify;
    @BindView(R.id.dialog_button_parent)
    LinearLayout mButtonParent;
    private Params P;
    private Unbinder mUnbinder;

    protected TipsDialog(@NonNull Activity context) {
        super(context);
    }

    protected TipsDialog(@NonNull Activity context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TipsDialog(@NonNull Activity context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Needs P set and the views bound. P.items must be non-null, so Builder.setButton has to be
     * called before the dialog is shown. An empty title or message leaves the layout's own text in
     * place.
     */
    private void initView() {
        setButton(P.items);
        if (!TextUtils.isEmpty(P.mTitle))
            setTitle(P.mTitle);
        if (!TextUtils.isEmpty(P.mMessage))
            setMessage(P.mMessage);
        // Touch-outside cancelling is switched on only for cancelable dialogs. A dialog that is
        // not cancelable cannot be cancelled by an outside touch anyway.
        setCancelable(P.mCancelable);
        if (P.mCancelable)
            setCanceledOnTouchOutside(true);
        setOnCancelListener(P.mOnCancelListener);
        setOnDismissListener(P.mOnDismissListener);
        setMessageListener(P.mListener);
        // Lets the message text scroll within its own view.
        mTxtMsg.setMovementMethod(new ScrollingMovementMethod());
    }

    public static Builder newBuilder(Activity context) {
        return new Builder(context);
    }

    @Override
    public void dismiss() {
        // Unbinds before the base dismiss starts its fade. The unbinder is cleared so that a second
        // dismiss does not unbind again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.base_dialog_base, null);
        mUnbinder = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    /**
     * Index traced: with one button only dialog_verify_v2 is visible and reports 0. With two
     * buttons, cancel reports 0 and verify reports 1, so 0 always means the first label passed to
     * Builder.setButton. The dialog is not dismissed here, so the listener must do that if it is
     * needed.
     */
    @OnClick({R.id.dialog_verify_v2, R.id.dialog_cancel, R.id.dialog_verify})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.dialog_verify_v2) {
            if (P.mOnClickListener == null) return;
            P.mOnClickListener.onItem(this, 0);
        } else if (view.getId() == R.id.dialog_cancel) {
            if (P.mOnClickListener == null) return;
            P.mOnClickListener.onItem(this, 0);
        } else if (view.getId() == R.id.dialog_verify) {
            if (P.mOnClickListener == null) return;
            P.mOnClickListener.onItem(this, 1);
        }
    }

    /**
     * With more than one item, hides the single button and labels the pair with items[0] and
     * items[1], ignoring any further items. Otherwise hides the pair's container and labels the
     * single button with items[0], so an empty array throws ArrayIndexOutOfBoundsException.
     */
    public void setButton(String[] items) {
        if (items.length > 1) {
            mTxtVerifyV2.setVisibility(View.GONE);
            mTxtCancel.setText(items[0]);
            mTxtVerify.setText(items[1]);
        } else {
            mButtonParent.setVisibility(View.GONE);
            mTxtVerifyV2.setText(items[0]);
        }
    }

    /**
     * Overload taking String, so String arguments land on the custom message view rather than
     * AlertDialog's own. Valid only after the views are bound.
     */
    public void setMessage(String message) {
        mTxtMsg.setText(message);
    }

    public void setMessageListener(View.OnClickListener listener) {
        mTxtMsg.setOnClickListener(listener);
    }

    public void setP(Params params) {
        P = params;
    }

    /**
     * Like setMessage, this writes to the bound title view and needs the views to exist.
     */
    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    /**
     * Holder for Builder settings that is shared, not copied, with the dialog. Changes made
     * through the same Builder after create still reach the dialog if they are made before it is
     * first shown.
     */
    static class Params {
        Activity mContext;
        String mTitle;
        String mMessage;
        com.pelvatix.supplychain.base.dialog.TipsDialog.OnClickListener mOnClickListener;
        boolean mCancelable;
        DialogInterface.OnCancelListener mOnCancelListener;
        String[] items;
        DialogInterface.OnDismissListener mOnDismissListener;
        View.OnClickListener mListener;
    }

    public interface OnClickListener {
        void onItem(TipsDialog dialog, int which);
    }

    public static class Builder {
        private final Params P = new Params();

        /**
         * Dialogs start cancelable unless setCancelable(false) is called.
         */
        private Builder(Activity context) {
            this.P.mContext = context;
            this.P.mCancelable = true;
        }

        public TipsDialog create() {
            TipsDialog dialog = new TipsDialog(P.mContext, R.style.BaseDialog);
            dialog.setP(P);
            return dialog;
        }

        /**
         * Single-button form. Replaces any earlier labels and listener.
         */
        public Builder setButton(OnClickListener listener, String verify) {
            P.mOnClickListener = listener;
            P.items = new String[]{verify};
            return this;
        }

        public Builder setButton(OnClickListener listener, String cancel, String verify) {
            P.mOnClickListener = listener;
            P.items = new String[]{cancel, verify};
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            P.mMessage = message;
            return this;
        }

        public Builder setMessageListener(View.OnClickListener listener) {
            P.mListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            P.mTitle = title;
            return this;
        }
    }
}
