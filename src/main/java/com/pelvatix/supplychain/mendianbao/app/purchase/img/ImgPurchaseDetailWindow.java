/*
 * Shows one PurchaseDetail in a full-width popup where the user changes its order quantity, remark
 * and, when not on a delivery schedule, its execution date. Every change is written straight into
 * the shared detail object, and the caller's listener hears when editing starts or stops. Opening
 * the popup on a detail not yet being edited puts it into edit mode with quantity 1. The minus
 * button at quantity 1 ends editing, applies 0 and closes the popup. Showing and dismissing fade
 * the activity window's alpha between 1 and 0.6 over 250 ms.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase.img;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Calendar;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ImgPurchaseDetailWindow extends PopupWindow {

    private View contentView;
    private PurchaseDetail detail;
    private Activity activity;
    private ImgPurchaseAdapter.OnActionListener listener;

    public ImgPurchaseDetailWindow(Activity activity, PurchaseDetail detail, ImgPurchaseAdapter.OnActionListener listener) {
        this.detail = detail;
        this.activity = activity;
        contentView = View.inflate(activity, R.layout.window_img_bill_detail, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BasePopupAnimation);
        // Focusable lets the text boxes take keyboard input; the background drawable together with
        // outside-touchable lets a tap outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0B000000));

        this.listener = listener;
        bindViews();

        // This runs after bindViews so the quantity watcher is already attached and applies the
        // value 1 to the detail.
        if (!this.detail.isEdit()) {
            this.detail.setEdit(true);
            ((EditText) contentView.findViewById(R.id.order_num)).setText("1");
            if (listener != null) {
                listener.onEditStarted(this.detail);
            }
        }

    }

    /**
     * Any value below 1 turns on the dim-behind flag, and exactly 1 clears it, which happens on
     * the last frame of the dismiss animation.
     */
    private void setWindowAlpha(float value) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = value;
        if (value == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    private void bindViews() {
        ImageView goodsIcon = contentView.findViewById(R.id.goods_icon);
        RequestCreator requestCreator;
        if (!TextUtils.isEmpty(detail.getGoodsImgPath())) {
            // The first comma-separated path is loaded, center-cropped to 86 dp square, with the
            // placeholder shown on error.
            requestCreator = Picasso.with(activity).load(detail.getGoodsImgPath().split(",")[0])
                    .error(R.drawable.icon_goods_img).centerCrop().resize(AutoSizeUtils.dp2px(Utils.getContext(), 86), AutoSizeUtils.dp2px(Utils.getContext(), 86));
        } else {
            requestCreator = Picasso.with(activity).load(R.drawable.icon_goods_img);
        }
        requestCreator.into(goodsIcon);
        TextView goodsNameText = contentView.findViewById(R.id.goods_name);
        goodsNameText.setText(detail.getGoodsName());
        TextView goodsDescText = contentView.findViewById(R.id.goods_desc);
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            goodsDescText.setVisibility(View.GONE);
        } else {
            goodsDescText.setVisibility(View.VISIBLE);
            goodsDescText.setText("规格：" + detail.getGoodsDesc());
        }
        final TextView standardNumText = contentView.findViewById(R.id.standard_num);
        standardNumText.setText(CommonUitls.formatNumber(detail.getTransNum(), 8));
        final EditText orderNumText = contentView.findViewById(R.id.order_num);
        orderNumText.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        orderNumText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // an invalid entry loses its last character instead of being applied
                if (CommonUitls.isValidAmount(s.toString()) || s.length() - 1 < 0) {
                    // Empty text is applied as 0 and any other accepted text is parsed as a
                    // double, after which the standard quantity is refreshed from the detail.
                    GoodsUtils.applyPurchaseGoodsNum(detail, TextUtils.isEmpty(s) ? 0 : Double.valueOf(s.toString()));
                    standardNumText.setText(CommonUitls.formatNumber(detail.getTransNum(), 2));
                } else {
                    s.delete(s.length() - 1, s.length());
                    ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                }
            }
        });
        TextView orderUnitText = contentView.findViewById(R.id.order_unit);
        orderUnitText.setText(String.format("/%s", detail.getPurchaseUnit()));

        // On a delivery schedule the date row is hidden, so the date cannot be changed here.
        if (UserConfig.isDeliverySchedule()) {
            contentView.findViewById(R.id.rl_date).setVisibility(View.GONE);
        } else {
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
        remarkText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remark is copied into the detail on every keystroke, so no save step is
                // needed when the popup closes.
                detail.setDetailRemark(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        contentView.findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new number goes through the quantity watcher, which applies it to the
                // detail.
                orderNumText.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
            }
        });
        contentView.findViewById(R.id.img_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At quantity 1 (or less) minus stops editing and closes the popup instead of
                // showing 0; for example 3 becomes 2, but 1 dismisses.
                if (detail.getGoodsNum() < 2) {
                    detail.setEdit(false);
                    GoodsUtils.applyPurchaseGoodsNum(detail, 0);
                    if (listener != null) {
                        listener.onEditStopped(detail);
                    }
                    dismiss();
                } else {
                    orderNumText.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
                }
            }
        });
    }

    /**
     * The picker opens on the detail's current execution date, parsed as yyyyMMdd. Calendar months
     * start at 0, and so do the picker's, so the month passes straight through in both directions.
     */
    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(CalendarUtils.parseDate(this.detail.getBillExecuteDate(), "yyyyMMdd"));
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                // The chosen date is stored on the detail first, and the button then reads it
                // back, so the label always shows the stored value.
                detail.setBillExecuteDate(CalendarUtils.formatDate(calendar.getTime(), "yyyMMdd"));
                TextView dateText = contentView.findViewById(R.id.btn_date);
                dateText.setText(detail.getBillExecuteDate());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
            @Override
            protected void onStop() {
                // super.onStop() is skipped on API 16 and 17
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN &&
                        Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    super.onStop();
                }
            }
        };
        datePickerDialog.show();
    }

    @Override
    public void dismiss() {
        // The popup closes at once, and the activity then fades back from 0.6 to full alpha.
        super.dismiss();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.6f, 1f).setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowAlpha(value);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim animation starts just before the popup is shown, taking the activity from full
        // alpha down to 0.6.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0.6f).setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowAlpha(value);
            }
        });
        valueAnimator.start();
        super.showAtLocation(parent, gravity, x, y);
    }
}
