/*
 * Full-screen popup for viewing and editing one cart line. It shows the goods image, name, spec,
 * units and price, and edits the quantity, the remark and, outside delivery schedule mode, the
 * execute date, writing them straight onto the given BillDetail. The add and subtract buttons keep
 * BillCartManager in step. The first add puts the detail into the cart and shows the quantity
 * field; dropping below one removes it and hides the field again. Quantity edits go to
 * AddBillGoodsTextWatcher with a callback that refreshes the standard-unit count. Tapping above
 * the goods image, or the close button, dismisses the window.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.cart;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.GlideApp;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.AddBillGoodsTextWatcher;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.Calendar;

public class DBillDetailWindow extends PopupWindow {

    private Activity activity;
    private BillDetail detail;

    public DBillDetailWindow(Activity activity, BillDetail detail) {
        super(activity);
        this.activity = activity;
        this.detail = detail;
        initView(this.activity);
    }

    private ImageView goodsIcon;

    private void initView(Activity activity) {
        final View view = View.inflate(activity, R.layout.window_d_bill_detail, null);
        // The content fills the whole window, so outside-touch dismissal cannot trigger. Instead,
        // a release whose Y lies above the image's top closes the window. Returning true consumes
        // every touch on the background.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //点击商品图片以上的区域时关闭
                int[] goodsViewPosition = new int[2];
                goodsIcon.getLocationInWindow(goodsViewPosition);
                if (event.getY() < goodsViewPosition[1]) {
                    dismiss();
                }
            }
            return true;
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BasePopupAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup is given a non-null background, here a mostly transparent black, so
        // PopupWindow can handle outside touches and back presses.
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        bindViews(view);
    }

    private TextView dateText;

    private void bindViews(View root) {
        goodsIcon = root.findViewById(R.id.goods_icon);
        // Loads only the first entry of a comma-separated image path list, using the default goods
        // drawable as placeholder and on error.
        GlideApp.with(activity).load(TextUtils.isEmpty(detail.getGoodsImgPath()) ? "" : detail.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.icon_goods_img)
                .error(R.drawable.icon_goods_img)
                .into(goodsIcon);
        ((TextView) root.findViewById(R.id.txt_goodsName)).setText(detail.getGoodsName());

        TextView descText = root.findViewById(R.id.txt_goodsDesc);
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(String.format("规格：%s", detail.getGoodsDesc()));
        }

        ((TextView) root.findViewById(R.id.txt_orderUnit)).setText(detail.getOrderUnit());
        ((TextView) root.findViewById(R.id.txt_taxPrice)).setText(String.format("%s/%s", UserConfig.getRefPrice(String.valueOf(detail.getTaxPrice())), detail.getStandardUnit()));


        TextView standardNumText = root.findViewById(R.id.standard_num);
        // The initial standard-unit count is formatted to two decimals; later refreshes come from
        // refreshStandardNum().
        standardNumText.setText(CommonUitls.formatNumber(detail.getTransNum(), 2));
        ((TextView) root.findViewById(R.id.standard_unit)).setText(detail.getStandardUnit());

        EditText orderNum = root.findViewById(R.id.order_num);
        orderNum.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 2));
        // The watcher receives the detail together with a callback, so each quantity edit can
        // update the standard-unit text.
        orderNum.addTextChangedListener(new AddBillGoodsTextWatcher(detail, () -> refreshStandardNum(standardNumText)));
        // In delivery schedule mode the date row is hidden and dateText is never bound, so the
        // date picker opens only from the button set up in the other branch.
        if (UserConfig.isDeliverySchedule()) {
            root.findViewById(R.id.rl_date).setVisibility(View.GONE);
        } else {
            //非配送订货模式，可以选择日期
            dateText = root.findViewById(R.id.btn_date);
            dateText.setText(detail.getBillExecuteDate());
            dateText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePicker();
                }
            });
        }

        EditText remarkEdit = root.findViewById(R.id.goods_remark);
        remarkEdit.setText(detail.getDetailRemark());
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                detail.setDetailRemark(s.toString());
            }
        });
        // Goods not yet in the cart show only the add button; the quantity field and subtract
        // button appear once the goods are added.
        if (!BillCartManager.INSTANCE.contains(detail.getGoodsID())) {
            root.findViewById(R.id.img_sub).setVisibility(View.GONE);
            orderNum.setVisibility(View.GONE);
        }
        root.findViewById(R.id.img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap adds this detail object itself to the cart. Every tap then raises
                // the quantity by setting the text field, so the watcher records it; for example,
                // 2.5 becomes 3.5.
                if (!BillCartManager.INSTANCE.contains(detail.getGoodsID())) {
                    root.findViewById(R.id.img_sub).setVisibility(View.VISIBLE);
                    orderNum.setVisibility(View.VISIBLE);
                    BillCartManager.INSTANCE.add(detail);
                }
                orderNum.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
            }
        });
        root.findViewById(R.id.img_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the count from the cart entry. Below 2 (for example 1.5), the field is set
                // to 0, both controls are hidden and the goods are removed from the cart.
                // Otherwise the count drops by one, so 3 becomes 2.
                BillDetail billDetail = BillCartManager.INSTANCE.getDetail(detail.getGoodsID());
                if (billDetail.getGoodsNum() < 2) {
                    orderNum.setText(String.valueOf(0));
                    view.setVisibility(View.GONE);
                    orderNum.setVisibility(View.GONE);
                    BillCartManager.INSTANCE.remove(billDetail.getGoodsID());
                } else {
                    orderNum.setText(CommonUitls.formatNumber(billDetail.getGoodsNum() - 1, 8));
                }
            }
        });
        root.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    private void refreshStandardNum(TextView tv) {
        // Shows the converted count after each quantity edit, unformatted, as String.valueOf
        // renders it.
        tv.setText(String.valueOf(detail.getTransNum()));
    }

    public void showDatePicker() {
        Calendar c = Calendar.getInstance();
        // The picker opens on the detail's current execute date, parsed as yyyyMMdd. Calendar
        // months are zero-based, which is what DatePickerDialog takes.
        c.setTime(CalendarUtils.parseDate(detail.getBillExecuteDate(), "yyyyMMdd"));
        DatePickerDialog pickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                detail.setBillExecuteDate(CalendarUtils.formatDate(calendar.getTime(), "yyyMMdd"));
                dateText.setText(detail.getBillExecuteDate());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {

            @Override
            protected void onStop() {
                // On API 16 and 17, DatePickerDialog's own onStop reports the date to the listener
                // again, so skipping it keeps the date from being applied twice.
                if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
                        || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1){
                    // can't stop
                }else{
                    super.onStop();
                }
            }
        };
        pickerDialog.show();
    }
}
