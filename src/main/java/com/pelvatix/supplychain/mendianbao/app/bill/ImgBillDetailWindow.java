/*
 * Shows one picture-mode bill line in a bottom popup and edits the BillDetail passed in directly,
 * with no save step. The constructor sets up the window and binds the views. If the line was not
 * yet ordered, it marks it edited, puts 1 in the quantity field and calls onAdd. Every quantity
 * change goes through the text field: GoodsTextWatcher writes goodsNum and transNum, and a second
 * watcher redraws the converted figure. Pressing minus below 2 zeroes the line, calls onRemove and
 * closes. showAtLocation and dismiss animate the activity's dim in and out through setWindowAlpha.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Calendar;
import java.util.Date;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Popup for editing one bill line of the picture mode: quantity, remark and execute date. It
 * writes straight into the BillDetail passed in and reports add and remove to the listener.
 */
public class ImgBillDetailWindow extends PopupWindow {

    private View contentView;
    private BillDetail detail;
    private Activity activity;
    /**
     * Told when the window adds the line to the bill or takes it off; may be null.
     */
    private ImgBillGoodsAdapter.OnActionListener listener;

    public ImgBillDetailWindow(Activity activity, BillDetail detail, ImgBillGoodsAdapter.OnActionListener listener) {
        this.activity = activity;
        this.detail = detail;
        this.listener = listener;
        contentView = View.inflate(activity, R.layout.window_img_bill_detail, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BasePopupAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        // bindViews must run first because it attaches GoodsTextWatcher to the quantity field.
        // Setting 1 below then goes through the watcher and updates goodsNum and transNum.
        bindViews();

        // Opening the window on a line not yet ordered adds it with quantity 1.
        if (!detail.isEdit()) {
            detail.setEdit(true);
            ((EditText) contentView.findViewById(R.id.order_num)).setText("1");
            if (listener != null) {
                listener.onAdd(detail);
            }
        }
    }

    /**
     * Dims the activity behind the popup. The dim flag is added for any value below 1 and cleared
     * once the value is exactly 1, which the last frame of the dismiss animation gives.
     */
    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = value;
        if (value == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    private void bindViews() {
        ImageView goodsIcon = contentView.findViewById(R.id.goods_icon);
        RequestCreator rc;
        // Without an image path the placeholder is shown. Otherwise only the first of the
        // comma-separated paths is loaded, cropped to an 86dp square, with the placeholder used on
        // error.
        if (TextUtils.isEmpty(detail.getGoodsImgPath())) {
            rc = Picasso.with(activity).load(R.drawable.icon_goods_img);
        } else {
            rc = Picasso.with(activity).load(detail.getGoodsImgPath().split(",")[0])
                    .error(R.drawable.icon_goods_img).centerCrop()
                    .resize(AutoSizeUtils.dp2px(Utils.getContext(), 86), AutoSizeUtils.dp2px(Utils.getContext(), 86));
        }
        rc.into(goodsIcon);
        ((TextView) contentView.findViewById(R.id.goods_name)).setText(detail.getGoodsName());
        TextView goodsDescText = contentView.findViewById(R.id.goods_desc);
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            goodsDescText.setVisibility(View.GONE);
        } else {
            goodsDescText.setVisibility(View.VISIBLE);
            goodsDescText.setText("规格：" + detail.getGoodsDesc());
        }
        final TextView standardNumText = contentView.findViewById(R.id.standard_num);
        standardNumText.setText(CommonUitls.formatNumber(detail.getTransNum(), 8) + detail.getStandardUnit());
        final EditText orderNumText = contentView.findViewById(R.id.order_num);
        orderNumText.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        // Added before the display watcher so transNum is already updated when the converted
        // figure is redrawn.
        orderNumText.addTextChangedListener(new GoodsTextWatcher(detail));
        orderNumText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                standardNumText.setText(CommonUitls.formatNumber(detail.getTransNum(), 2) + detail.getStandardUnit());
            }
        });
        ((TextView) contentView.findViewById(R.id.order_unit)).setText(String.format("/%s", detail.getOrderUnit()));

        // Under a delivery schedule the execute date follows the template and is not edited here.
        if (UserConfig.isDeliverySchedule()) {
            contentView.findViewById(R.id.rl_date).setVisibility(View.GONE);
        } else {
            // The date shows in its stored yyyyMMdd form.
            TextView dateText = contentView.findViewById(R.id.btn_date);
            dateText.setText(detail.getBillExecuteDate());
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker();
                }
            });
        }

        EditText remarkText = contentView.findViewById(R.id.goods_remark);
        remarkText.setText(detail.getDetailRemark());
        // Unlike the quantity, the remark is copied into detail on every change, so nothing needs
        // saving when the window closes.
        remarkText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                detail.setDetailRemark(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        contentView.findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new quantity goes through the text field so GoodsTextWatcher applies it; for
                // example, 3 becomes 4.
                orderNumText.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
            }
        });
        contentView.findViewById(R.id.img_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going below 1 takes the line off the bill and closes the window.
                if (detail.getGoodsNum() < 2) {
                    // Any quantity below 2, such as 1 or 1.5, is set to 0 directly rather than
                    // through the field. The listener hears of the removal before the window
                    // closes.
                    detail.setEdit(false);
                    GoodsTextWatcher.setGoodsNum(detail, 0D);
                    if (listener != null) {
                        listener.onRemove(detail);
                    }
                    dismiss();
                } else {
                    // For example, 3 becomes 2 through the field and its watcher.
                    orderNumText.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
                }
            }
        });
    }

    /**
     * Opens on the stored date, or on today when it can't be parsed. Only the date part of the
     * chosen day is stored, as yyyyMMdd.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        Date date = CalendarUtils.parseDate(detail.getBillExecuteDate(), "yyyyMMdd");
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                detail.setBillExecuteDate(CalendarUtils.formatDate(c.getTime(), "yyyyMMdd"));
                ((TextView) contentView.findViewById(R.id.btn_date)).setText(detail.getBillExecuteDate());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The window closes first, then the background brightens from 0.6 back to 1 over 250 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 1f).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWindowAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dimming starts just before the window is shown, going from 1 to 0.6 over 250 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.6f).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWindowAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.start();
        super.showAtLocation(parent, gravity, x, y);
    }
}
