/*
 * Shows eight customer figures for one date: new and total members, stored money, points and
 * consumption, each with a value text and a unit text. Tapping the date label opens a DateWindow
 * popup. When the popup closes, the label is rewritten and the presenter reloads data for the
 * chosen day, which comes back through showData. Values of 10,000 or more are shown in 万 with two
 * decimals; smaller ones show the raw number.
 */
package com.pelvatix.supplychain.mendianbao.shop.customer.data;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.bean.CustomerData;
import com.pelvatix.supplychain.base.widget.DateWindow;
import com.pelvatix.supplychain.mendianbao.shop.R;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.math.BigDecimal;
import java.util.Date;

public class CustomerDataView extends FrameLayout implements View.OnClickListener,
        CustomerDataContract.ICustomerDataView {

    private CustomerDataContract.ICustomerDataPresenter presenter;
    /**
     * Only the first constructor sets it. showDatePicker uses it to create the popup and to anchor
     * it to the window's decor view.
     */
    private Activity activity;

    private TextView newlyCustomerText;
    private TextView customerTotalText;
    private TextView newlySaveMoneyText;
    private TextView saveMoneyTotalText;
    private TextView newlyPointText;
    private TextView pointTotalText;
    private TextView newlyConsumptionText;
    private TextView consumptionTotalText;

    private TextView newlyCustomerUnitText;
    private TextView customerTotalUnitText;
    private TextView newlySaveMoneyUnitText;
    private TextView saveMoneyTotalUnitText;
    private TextView newlyPointUnitText;
    private TextView pointTotalUnitText;
    private TextView newlyConsumptionUnitText;
    private TextView consumptionTotalUnitText;

    private TextView dateText;


    public CustomerDataView(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
        inflateView();
    }

    public CustomerDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public CustomerDataView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.shop_view_customer_data, this);
        bindViews();
    }

    private void bindViews() {
        dateText = findViewById(R.id.tv_date);
        // The label starts at today's date in yyyy.MM.dd, the same pattern that showDatePicker
        // parses back.
        dateText.setText(CalendarUtils.b(new Date(), "yyyy.MM.dd"));
        dateText.setOnClickListener(this);
        newlyCustomerText = findViewById(R.id.tv_newlyCustomer);
        newlyCustomerUnitText = findViewById(R.id.tv_newlyCustomer_unit);
        customerTotalText = findViewById(R.id.tv_customerTotal);
        customerTotalUnitText = findViewById(R.id.tv_customerTotal_unit);
        newlySaveMoneyText = findViewById(R.id.tv_newlySaveMoney);
        newlySaveMoneyUnitText = findViewById(R.id.tv_newlySaveMoney_unit);
        saveMoneyTotalText = findViewById(R.id.tv_saveMoneyTotal);
        saveMoneyTotalUnitText = findViewById(R.id.tv_saveMoneyTotal_unit);
        newlyPointText = findViewById(R.id.tv_newlyPoint);
        newlyPointUnitText = findViewById(R.id.tv_newlyPoint_unit);
        pointTotalText = findViewById(R.id.tv_pointTotal);
        pointTotalUnitText = findViewById(R.id.tv_pointTotal_unit);
        newlyConsumptionText = findViewById(R.id.tv_newlyConsumption);
        newlyConsumptionUnitText = findViewById(R.id.tv_newlyConsumption_unit);
        consumptionTotalText = findViewById(R.id.tv_consumptionTotal);
        consumptionTotalUnitText = findViewById(R.id.tv_consumptionTotal_unit);
    }

    /**
     * Rounds half up to decimalBits places, then drops trailing zeros. With 2 places, 12.3456
     * gives "12.35", 2.0 gives "2", and 10.0 gives "10", because toPlainString avoids the 1E+1
     * form. null gives "0".
     */
    public String formatDecimal(Double number, int decimalBits) {
        if (number == null) {
            return "0";
        }
        // Building from the string form keeps the digits as Double prints them, rather than the
        // binary expansion of the double.
        return new BigDecimal(number.toString()).
                setScale(decimalBits, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public void showDatePicker() {
        final DateWindow dateWindow = new DateWindow(activity);
        // The popup opens on the date currently shown in the label.
        Date date = CalendarUtils.a(dateText.getText().toString(), "yyyy.MM.dd");
        dateWindow.setCalendar(date);
        dateWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The listener runs on any dismissal and reloads data for whatever date the popup then
        // holds as selected.
        dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dateText.setText(CalendarUtils.b(dateWindow.getSelectCalendar(), "yyyy.MM.dd"));
                presenter.loadData(dateWindow.getSelectCalendar());
            }
        });
    }

    /**
     * Below 10,000, the count is cut to an int and shown as is, so 8500 gives "8500" with " 人".
     * Otherwise 123456 becomes 12.3456, shown as "12.35" with " 万人".
     */
    public void setCountAndUnit(double rawNumber, String unit, TextView countText, TextView unitText) {
        double realNumber = rawNumber / 10000.0;
        if (realNumber < 1.0) {
            countText.setText(String.valueOf((int) rawNumber));
            unitText.setText(String.format(" %s", unit));
        } else {
            countText.setText(String.valueOf(formatDecimal(realNumber, 2)));
            unitText.setText(String.format(" 万%s", unit));
        }
    }

    @Override
    public void showData(CustomerData data) {
        if (data == null) {
            return;
        }

        // Customers and points are whole counts. The four money fields go through setAmountAndUnit
        // in 元.
        setCountAndUnit(data.getNewlyCustomer(), "人", newlyCustomerText, newlyCustomerUnitText);
        setCountAndUnit(data.getCustomerTotal(), "人", customerTotalText, customerTotalUnitText);
        setCountAndUnit(data.getNewlyPoint(), "分", newlyPointText, newlyPointUnitText);
        setCountAndUnit(data.getPointTotal(), "分", pointTotalText, pointTotalUnitText);

        setAmountAndUnit(data.getNewlySaveMoney(), "元", newlySaveMoneyText, newlySaveMoneyUnitText);
        setAmountAndUnit(data.getSaveMoneyTotal(), "元", saveMoneyTotalText, saveMoneyTotalUnitText);
        setAmountAndUnit(data.getNewlyConsumption(), "元", newlyConsumptionText, newlyConsumptionUnitText);
        setAmountAndUnit(data.getConsumptionTotal(), "元", consumptionTotalText, consumptionTotalUnitText);
    }

    /**
     * Below 10,000, the double prints in Java's default form, so 1234.5 shows "1234.5" and 0 shows
     * "0.0". Otherwise the value in 万 goes through CommonUitls.a with 2.
     */
    public void setAmountAndUnit(double rawAmount, String unit, TextView amountText, TextView unitText) {
        double realAmount = rawAmount / 10000.0;
        if (realAmount < 1.0) {
            amountText.setText(String.valueOf(rawAmount));
            unitText.setText(String.format(" %s", unit));
        } else {
            amountText.setText(String.valueOf(CommonUitls.a(Double.valueOf(realAmount), 2)));
            unitText.setText(String.format(" 万%s", unit));
        }
    }

    @Override
    public boolean isActive() {
        return getContext() != null;
    }

    @Override
    public void onClick(View view) {
        // bindViews gives this listener only to the date label, and the label opens the picker.
        if (view.getId() == R.id.tv_date) {
            showDatePicker();
        }
    }

    @Override
    public void setPresenter(CustomerDataContract.ICustomerDataPresenter presenter) {
        this.presenter = presenter;
    }
}
