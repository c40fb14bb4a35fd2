/*
 * Shared base for purchase-bill fragments: it binds the header views (supplier, category,
 * organisation, remark, bill date and arrival date), turns their clicks into presenter calls, and
 * implements the view callbacks the presenter uses to push the bill, pick lists and dialogs back.
 * The presenter is injected with setPresenter and holds the bill state. The fragment keeps only
 * the current supplier and category choices and the selection windows, which it builds on first
 * use. initViews must run before onResume starts the presenter, and subclasses supply reloadGoods
 * to refresh their goods list when the supplier changes.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.BaseLoadFragment;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.data.template.PurTemplateActivity;
import com.pelvatix.supplychain.mendianbao.app.orderpurchase.detail.OrderPurchaseDetailActivity;
import com.pelvatix.supplychain.mendianbao.model.purchase.PurchaseCategoryType;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.Calendar;
import java.util.List;

/**
 *
 * @Description:采购单公共fragment父类
 */
public abstract class BasePurchaseFragment extends BaseLoadFragment implements PurchaseContract.IBasePurView {
    /**
     * The header views below are looked up in initViews and stay null until then, so every show
     * callback depends on initViews having run first.
     */
    protected RelativeLayout supplierLayout;//供应商布局
    protected TextView supplierNameView;//供应商名称
    protected RelativeLayout orgLayout;//组织
    protected TextView orgNameView;//组织名称
    protected RelativeLayout typeLayout;//类型
    protected TextView typeNameView;//类型名称
    protected EditText remarkEdit;//备注
    protected RelativeLayout billDateLayout;//采购日期
    protected TextView billDateView;//采购日期
    protected RelativeLayout executeDateLayout;//执行日期
    protected TextView executeDateView;//执行日期

    /**
     * Current supplier choice, set both by setSupplier and by picks in the supplier window, and
     * used to preselect that window.
     */
    protected ShopSupply selectedSupply;
    /**
     * Each selection window is built on its first use and then reused for the rest of the
     * fragment's life.
     */
    protected SingleSelectWindow<ShopSupply> supplierWindow;
    protected SingleSelectWindow<UserOrg> orgWindow;
    protected SingleSelectWindow<PurchaseCategoryType> typeWindow;
    /**
     * Current category choice, used to preselect the category window; null until a category is set
     * or picked.
     */
    protected PurchaseCategoryType selectedType;

    /**
     * Injected through setPresenter; most methods dereference it without a null check, so it must
     * be set before onResume.
     */
    private PurchaseContract.IBasePurPresenter presenter;

    public void showBillDatePicker() {
        // The picker opens on the presenter's current bill date.
        Calendar c = Calendar.getInstance();
        c.setTime(presenter.getBillDate());
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> onBillDateSet(view, year, monthOfYear, dayOfMonth),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {
            /**
             * 在 Android 4.1~4.2 上不调用 super.onStop()
             */
            @Override
            protected void onStop() {
                // The check covers API levels 16 and 17 only; on every other level the dialog
                // stops through its normal super call.
                if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) && (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                    super.onStop();
                }
            }
        };
        // Capping the bill date at the execute date keeps the bill date from falling after the
        // arrival date; showExecuteDatePicker applies the mirror limit.
        dialog.getDatePicker().setMaxDate(presenter.getExecuteDate().getTime());
        dialog.show();
    }

    public void showExecuteDatePicker() {
        Calendar c = Calendar.getInstance();
        c.setTime(presenter.getExecuteDate());
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, monthOfYear, dayOfMonth) -> onExecuteDateSet(view, year, monthOfYear, dayOfMonth),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) {
            /**
             * 在 Android 4.1~4.2 上不调用 super.onStop()
             */
            @Override
            protected void onStop() {
                if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) && (Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                    super.onStop();
                }
            }
        };
        // The execute date cannot be picked earlier than the bill date, the counterpart of the cap
        // in showBillDatePicker.
        dialog.getDatePicker().setMinDate(presenter.getBillDate().getTime());
        dialog.show();

    }

    @Override
    public void showBill(PurchaseBill bill) {
        supplierNameView.setText(bill.getSupplierName());
        setText(R.id.bill_remark, bill.getBillRemark());
        // Both dates arrive as yyyyMMdd strings and are reparsed, so the eight digits are shown
        // with dots between year, month and day.
        billDateView.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillDate(),"yyyyMMdd"),"yyyy.MM.dd"));
        executeDateView.setText(CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillExecuteDate(),"yyyyMMdd"),"yyyy.MM.dd"));
    }

    @Override
    public void setSupplier(ShopSupply supply) {
        // The choice is stored before reloadGoods so the subclass reloads against the new
        // supplier.
        selectedSupply = supply;
        reloadGoods();
    }

    public void setPresenter(PurchaseContract.IBasePurPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setCategory(PurchaseCategoryType type) {
        selectedType = type;
        typeNameView.setText(type.getItemvalue());
    }

    @Override
    public void showAddSuccess(String billID) {
        // An empty id means nothing to report, so no dialog appears and the activity stays open.
        if (TextUtils.isEmpty(billID)) {
            return;
        }
        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage("订单添加成功，是否去审核？")
                .setCancelable(false)
                .setButton((tipsDialog, index) -> {
                    tipsDialog.dismiss();
                    // Index 1 is the second button label, the confirm button; only it opens the
                    // detail screen, passing the new bill id parsed as a long.
                    if (index == 1) {
                        Intent intent = new Intent(getActivity(), OrderPurchaseDetailActivity.class);
                        intent.putExtra("billID", Long.valueOf(billID));
                        intent.putExtra("fromTag", "PURCHASE_ADD");
                        startActivity(intent);
                    }
                    // Both buttons close the add screen, whether or not the detail screen was
                    // opened.
                    getActivity().finish();
                }, "取消", "确定")
                .create().show();
    }

    @Override
    public void showSupplierList(List<ShopSupply> list) {
        // The window is built once from the first list received; later calls reuse it, preselect
        // the current supplier and show it again under the supplier row.
        if (supplierWindow == null) {
            supplierWindow = new SingleSelectWindow<>(getActivity(), list, new SingleSelectWindow.ContentWarpper<ShopSupply>() {
                public String toSupplierName(ShopSupply supply) {
                    return supply.getSupplierName();
                }

                @Override
                public String getName(ShopSupply supply) {
                    return toSupplierName(supply);
                }
            });
            supplierWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<ShopSupply>() {
                public void supplierLabel(ShopSupply supply) {
                    // The pick is stored locally first, then reported to the presenter.
                    selectedSupply = supply;
                    presenter.selectSupplier(supply);
                }

                @Override
                public void onSelected(ShopSupply supply) {
                    supplierLabel(supply);
                }
            });
        }
        supplierWindow.setSelected(selectedSupply);
        supplierWindow.showAsDropDownFix(supplierLayout, Gravity.END);
    }

    @Override
    public void showInvalidDetails(List<PurchaseDetail> list, String msg) {
        StringBuilder builder = new StringBuilder();
        // Each invalid line adds a new row holding the goods name, two spaces and the goods code
        // after msg; an empty list shows msg alone.
        for (PurchaseDetail purDetail : list) {
            builder.append("\n");
            builder.append(purDetail.getGoodsName());
            builder.append("  ");
            builder.append(purDetail.getGoodsCode());
        }

        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage(msg + builder.toString())
                .setButton((tipsDialog, index) -> {
                    tipsDialog.dismiss();
                }, "确定")
                .create().show();
    }

    @Override
    public void showCategoryPicker(List<PurchaseCategoryType> list) {
        // Like the supplier window, this one is built on the first call and reused after that.
        if (typeWindow == null) {
            typeWindow = new SingleSelectWindow<>(getActivity(), list, new SingleSelectWindow.ContentWarpper<PurchaseCategoryType>() {
                public String toTypeName(PurchaseCategoryType type) {
                    return type.getItemvalue();
                }

                @Override
                public String getName(PurchaseCategoryType purchaseCategoryType) {
                    return toTypeName(purchaseCategoryType);
                }
            });
            typeWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<PurchaseCategoryType>() {
                public void onTypePicked(PurchaseCategoryType type) {
                    selectedType = type;
                    presenter.selectCategory(selectedType);
                }

                @Override
                public void onSelected(PurchaseCategoryType purchaseCategoryType) {
                    onTypePicked(purchaseCategoryType);
                }
            });
        }
        // Preselects the last chosen category, or none while selectedType is still null.
        typeWindow.setSelected(selectedType);
        typeWindow.showAsDropDownFix(typeLayout, Gravity.END);
    }


    protected boolean isDeliveryScheduleLimited() {
        // Date editing is locked only when the delivery schedule setting is on and the bill's
        // supplier type is the string "1"; either condition alone leaves the dates editable.
        return UserConfig.isDeliverySchedule() && TextUtils.equals("1", presenter.getBill().getPurchaseSupplierType());
    }

    /**
     * Called from setSupplier after the new supply is stored; subclasses refresh their goods for
     * it.
     */
    public abstract void reloadGoods();

    private void onExecuteDateClick(View view) {
        // A locked bill shows a short toast instead of the picker.
        if (isDeliveryScheduleLimited()) {
            ToastUtils.showShortToast(Utils.getContext(), "已启用配送班表，不可修改到货日期");
            return;
        }

        showExecuteDatePicker();
    }

    private void onExecuteDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Only year, month and day are set, so the resulting time of day is that of the moment of
        // the pick; monthOfYear is zero-based, matching Calendar.
        c.set(year, monthOfYear, dayOfMonth);
        presenter.setExecuteDate(c.getTime());
    }


    private void onBillDateClick(View view) {
        if (isDeliveryScheduleLimited()) {
            ToastUtils.showShortToast(Utils.getContext(), "已启用配送班表，不可修改采购日期");
            return;
        }

        showBillDatePicker();
    }

    private void onBillDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // As in onExecuteDateSet, the resulting Date carries the current time of day.
        c.set(year, monthOfYear, dayOfMonth);
        presenter.setBillDate(c.getTime());
    }


    @Override
    public void showOrgs(List<UserOrg> list) {
        // An empty list returns before any window is built or shown.
        if(CommonUitls.isEmpty(list)){
            return;
        }
        if (orgWindow == null) {
            orgWindow = new SingleSelectWindow<>(getActivity(), list, new SingleSelectWindow.ContentWarpper<UserOrg>() {
                public String toOrgName(UserOrg userOrg) {
                    return userOrg.getOrgName();
                }

                @Override
                public String getName(UserOrg userOrg) {
                    return toOrgName(userOrg);
                }
            });

            orgWindow.setOnSingleSelectListener(new SingleSelectWindow.OnSingleSelectListener<UserOrg>() {
                public void onOrgPicked(UserOrg userOrg) {
                    // The label is updated here directly, before presenter.applyOrgToDetails runs.
                    orgNameView.setText(userOrg.getOrgName());
                    presenter.applyOrgToDetails(userOrg);

                }

                @Override
                public void onSelected(UserOrg userOrg) {
                    onOrgPicked(userOrg);
                }
            });
        }
        // No organisation is preselected, because the pick is applied to the details rather than
        // stored in a field.
        orgWindow.setSelected(null);
        orgWindow.showAsDropDownFix(orgLayout, Gravity.END);

    }

    public class RemarkTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable textView) {
            // The null check lets text changes made before setPresenter pass without reaching the
            // presenter.
            if (presenter != null) {
                presenter.setBillRemark(textView.toString());
            }
        }
    }


    public void openTemplate() {
        Intent intent = new Intent(getContext(), PurTemplateActivity.class);
        // The template screen receives the supplier name, id and type from the presenter's bill,
        // not from selectedSupply.
        intent.putExtra("SUPPLIER_NAME", presenter.getBill().getSupplierName());
        intent.putExtra("SUPPLIER_ID", presenter.getBill().getSupplierID());
        intent.putExtra("SUPPLIER_TYPE", presenter.getBill().getPurchaseSupplierType());
        startActivity(intent);
    }

    public boolean isEditable() {
        // The header counts as editable only while the bill has no detail lines.
        return presenter.isDetailsEmpty();
    }

    public ShopSupply getSelectedSupply() {
        return selectedSupply;
    }

    @Override
    public void showUnsavedGoodsTips() {
        TipsDialog.newBuilder(getActivity())
                .setTitle("提示")
                .setMessage("您有品项未填写订货数量，是否保存？")
                .setButton((tipsDialog, index) -> {
                    tipsDialog.dismiss();
                    // Only the second button, save, acts: empty lines are removed before submit
                    // runs; cancel just closes the dialog.
                    if (index == 1) {
                        presenter.removeEmptyDetails();
                        presenter.submit();
                    }
                }, "取消", "保存")
                .create().show();
    }

    public void initViews() {

        supplierLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_supplier_view);
        supplierLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark field's soft keyboard is hidden before the supplier list is
                // requested.
                ViewUtils.hideSoftInput(remarkEdit);
                presenter.loadSupplies(true);
            }
        });
        supplierNameView = (TextView) rootView.findViewById(R.id.txt_supplier_name);

        typeLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_type_view);
        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.hideSoftInput(remarkEdit);
                presenter.loadCategories(true);
            }
        });
        typeNameView = (TextView) rootView.findViewById(R.id.txt_type_name);

        // Every remark edit reaches the presenter through RemarkTextWatcher.
        remarkEdit = (EditText) findView(R.id.bill_remark);
        remarkEdit.addTextChangedListener(new RemarkTextWatcher());

        billDateLayout = (RelativeLayout) findView(R.id.rlayout_bill_date);
        billDateView = (TextView) findView(R.id.txt_bill_date);

        executeDateLayout = (RelativeLayout) findView(R.id.rlayout_execute_date);
        executeDateView = (TextView) findView(R.id.txt_execute_date);

        // Date rows go through the click handlers so the delivery-schedule lock is checked before
        // a picker opens.
        billDateLayout.setOnClickListener((view) -> onBillDateClick(view));
        executeDateLayout.setOnClickListener((view) -> onExecuteDateClick(view));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter starts on every resume, so initViews and setPresenter must already have
        // run.
        presenter.start();
    }
}
