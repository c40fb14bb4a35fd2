/*
 * Shared base for bill-entry screens. It wires the order-date, order-type and stall controls to a
 * presenter and renders what the presenter sends back through dropdown windows, dialogs and text
 * fields. setPresenter must be called before the fragment resumes, because onResume calls start
 * and each click handler calls the presenter. The selected organisation and category are kept here
 * between picks; when the user has no stalls, the organisation is taken from the shop at creation.
 * Subclasses say whether the bill is a stall bill and decide what refresh2 reloads after a stall
 * is chosen.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.OrderDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivity;
import com.pelvatix.supplychain.mendianbao.model.Bill;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.scrap.QueryDictionaryRes;
import com.pelvatix.supplychain.mendianbao.widget.OrderSuccessDialog;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseBillFragment extends BaseLoadFragment implements BillContract.IBillView {

    protected TextView orderDateText, orderTypeText, stallNameText;
    protected RelativeLayout stallLayout;
    private BillContract.IBaseBillPresenter presenter;
    protected UserOrg selectedOrg;
    protected SingleSelectWindow<UserOrg> orgSelectWindow;

    protected SingleSelectWindow<QueryDictionaryRes.Dictionary> dictionarySelectWindow;
    protected QueryDictionaryRes.Dictionary selectedDictionary;


    /**
     * Must run after the root view exists, since it looks up views and attaches listeners. Each
     * picker click hides the soft keyboard before asking the presenter for data or opening the
     * date dialog.
     */
    public void bindViews() {

        orderDateText = (TextView) findView(R.id.txt_order_date);
        orderTypeText = (TextView) findView(R.id.txt_order_type);
        orderTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideSoftInput(orderDateText);
                presenter.loadCategories(true);
            }
        });
        stallNameText = (TextView) rootView.findViewById(R.id.txt_stall_name);
        stallLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_stall_view);
        stallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideSoftInput(orderDateText);
                presenter.loadOrgs();
            }
        });
        // The stall row is shown only when the user has stalls, matching onCreate, which otherwise
        // fixes the selected organisation to the shop.
        stallLayout.setVisibility(UserConfig.isExistStall() ? View.VISIBLE : View.GONE);

        setOnClickListener(R.id.txt_purchase_date, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.hideSoftInput(orderDateText);
                showDatePicker();
            }
        });
    }

    public void setPresenter(BillContract.IBaseBillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBill(Bill data, String orderDate) {
        // The presenter's date arrives as yyyyMMdd text and is shown as yyyy.MM.dd.
        Date date = CalendarUtils.parseDate(orderDate, "yyyyMMdd");
        String dateStr = CalendarUtils.formatDate(date, "yyyy.MM.dd");
        setText(R.id.txt_purchase_date, dateStr);
        setText(R.id.edt_bill_remark, data.getBillRemark());
    }

    public void showStallName(String stallName) {
        stallNameText.setText(stallName);
    }

    @Override
    public void showMessage(final String billId, final String template) {

        // Without a bill id no success dialog is shown; the id must be numeric text, since the
        // detail button converts it with Long.valueOf.
        if (TextUtils.isEmpty(billId)) return;

        OrderSuccessDialog successDialog = new OrderSuccessDialog(getActivity());
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setOnButtonClick(new OrderSuccessDialog.OnButtonClick() {
            @Override
            public void commitButtonClick() {

                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                String billFrom = "add_bill";
                // The stall-bill source tag is sent only when an organisation is selected whose
                // type is 7 or above but not 14. Types 7 and 9 give the stall tag, while 14, 5 or
                // no selection give the plain one.
                if (selectedOrg != null && selectedOrg.getOrgTypeID() >= 7 && selectedOrg.getOrgTypeID() != 14) {
                    billFrom = "add_stall_bill";
                }
                intent.putExtra("bill_from", billFrom);
                intent.putExtra("bill_id", Long.valueOf(billId));
                intent.putExtra("bill_template", template);

                getActivity().startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void mainButtonClick() {
                // The other button returns to the login screen and closes this one.
                LoginActivity.launch(getActivity());
                getActivity().finish();
            }
        });
        successDialog.show();
    }

    @Override
    public void showOrgs(List<UserOrg> orgs) {

        // The window is built once, from the first list it receives; later calls only mark the
        // current selection and reopen it under the stall row.
        if (orgSelectWindow == null) {
            orgSelectWindow = new SingleSelectWindow<UserOrg>(getActivity(), orgs,
                    new SingleSelectWindow.ContentWarpper<UserOrg>() {
                        @Override
                        public String getName(UserOrg data) {
                            return data.getOrgName();
                        }
                    });
            orgSelectWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                @Override
                public void onSelected(UserOrg selected) {
                    // Picking a stall stores it, shows its name, and lets the subclass reload
                    // through refresh2.
                    selectedOrg = selected;
                    showStallName(selected.getOrgName());
                    refresh2();
                }
            });
        }

        orgSelectWindow.setSelected(selectedOrg);
        orgSelectWindow.showAsDropDownFix(stallLayout, Gravity.END);
    }

    @Override
    public void showDetails(List<BillDetail> details, String shopName) {
        StringBuilder builder = new StringBuilder();
        // Each goods name goes on its own line under the shop name; an empty list shows the shop
        // name alone.
        for (BillDetail detail : details) {
            builder.append("\n").append(detail.getGoodsName());
        }

        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage(shopName + builder.toString())
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定")
                .create()
                .show();
    }

    @Override
    public void showRemark(String remark) {
        orderTypeText.setText(remark);
    }

    @Override
    public void showCategories(List<QueryDictionaryRes.Dictionary> categories) {
        // Built once, like the stall window; choosing a category records it here and forwards it
        // to the presenter.
        if (dictionarySelectWindow == null) {
            dictionarySelectWindow = new SingleSelectWindow<QueryDictionaryRes.Dictionary>(getActivity(), categories,
                    new SingleSelectWindow.ContentWarpper<QueryDictionaryRes.Dictionary>() {
                        @Override
                        public String getName(QueryDictionaryRes.Dictionary data) {
                            return data.getItemValue();
                        }
                    });
            dictionarySelectWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<QueryDictionaryRes.Dictionary>() {
                @Override
                public void onSelected(QueryDictionaryRes.Dictionary selected) {
                    selectedDictionary = selected;
                    presenter.selectCategory(selectedDictionary);
                }
            });
        }

        dictionarySelectWindow.setSelected(selectedDictionary);
        dictionarySelectWindow.showAsDropDownFix(orderTypeText, Gravity.END);
    }

    public abstract boolean isStallBill();

    public void showDatePicker() {
        Calendar calendar = Calendar.getInstance();

        // The picker opens on the bill's current date when the presenter can parse one, and on
        // today otherwise.
        if (presenter.parseBillDate() != null) {
            calendar.setTime(presenter.parseBillDate());
        }

        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar newDate = Calendar.getInstance();
                // The month from the picker is zero-based, the same as Calendar, so it is passed
                // to set unchanged.
                newDate.set(year, month, day);
                presenter.setExecuteDate(CalendarUtils.formatDate(newDate.getTime(), "yyyMMdd"));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
            @Override
            protected void onStop() {
                // Skip the default onStop on API 16 and 17
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN
                        && Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1)
                    super.onStop();
            }
        };
        dialog.show();
    }

    public abstract void refresh2();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserConfig.isExistStall()) {
            selectedOrg = UserOrg.createByShop(UserConfig.getShop());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume calls start again; whether that reloads anything is up to the presenter.
        presenter.start();
    }
}
