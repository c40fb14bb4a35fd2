/*
 * Shows one purchase-bill line item passed in through the launching intent, lets the user edit its
 * quantities, price and remark when opened in edit mode, and posts the edited item back as a
 * sticky event. setupViews fills every field from the item before attaching the text watchers, so
 * the initial filling triggers no recalculation. The adjusted-quantity and standard-quantity
 * watchers convert into each other through the item's unit ratio, and both recompute the amount,
 * all writing into the single shared billDetail. Commit hands that same mutated object to the
 * event and closes the screen.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution.purchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.BaseActivity;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseBoardGood;
import com.pelvatix.supplychain.mendianbao.model.distribution.QueryBillDetailByBillIDRes;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class PurchaseBoardGoodDetailActivity extends BaseActivity
{
    @BindView(R.id.edt_adjustment_num)
    ClearEditText mEdtAdjustmentNum;
    @BindView(R.id.edt_assist_num)
    ClearEditText mEdtAssistNum;
    @BindView(R.id.txt_assist_unit)
    TextView mTxtAssistUnit;
    @BindView(R.id.edt_standard_num)
    ClearEditText mEdtStandardNum;
    @BindView(R.id.edt_delivery_price)
    ClearEditText mEdtDeliveryPrice;
    @BindView(R.id.edt_remark)
    ClearEditText mEdtRemark;
    @BindView(R.id.txt_standard_unit)
    TextView mTxtStandardUnit;
    @BindView(R.id.txt_purchase_unit)
    TextView mTxtPurchaseUnit;
    @BindView(R.id.txt_purchase_num)
    TextView mTxtPurchaseNum;
    @BindView(R.id.txt_goods_name)
    TextView mTxtGoodsName;
    @BindView(R.id.txt_category)
    TextView mTxtCategory;
    @BindView(R.id.txt_adjustment_unit)
    TextView mTxtAdjustmentUnit;
    @BindView(R.id.txt_date)
    TextView mTxtDate;
    @BindView(R.id.txt_type)
    TextView mTxtType;
    @BindView(R.id.txt_goods_desc)
    TextView mTxtGoodsDesc;
    @BindView(R.id.txt_delivery_amount)
    TextView mTxtDeliveryAmount;
    @BindView(R.id.txt_stock_num)
    TextView mTxtStockNum;
    /**
     * Read from the "isEdit" extra; false keeps every input disabled and the commit area hidden.
     */
    private boolean editMode = false;
    /**
     * Container of the commit button; its visibility follows editMode through setEditable.
     */
    private RelativeLayout bottomParent;

    /**
     * The line item received as a parcelable; the watchers write into it directly, so whatever
     * they computed is exactly what gets posted on commit.
     */
    private QueryBillDetailByBillIDRes billDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_purchase_detail_good);
        ButterKnife.bind(this);
        // setupViews reads billDetail without a null check, so the caller must supply this extra.
        billDetail = getIntent().getParcelableExtra("QueryBillDetailByBillIDRes");
        editMode = getIntent().getBooleanExtra("isEdit", false);
        setupViews();
    }

    private void setupViews()
    {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("修改品项");
        toolbar.showLeft(this::onBackClick);
        mTxtGoodsName.setText(billDetail.getGoodsName());
        mTxtCategory.setText(billDetail.getHouseName());
        // Quantities are shown with 8 decimals and money values with 2, matching the scales used
        // in the conversions below.
        mTxtPurchaseNum.setText(CommonUitls.formatNumber(billDetail.getGoodsNum(), 8));
        mTxtPurchaseUnit.setText(billDetail.getPurchaseUnit());
        mEdtAdjustmentNum.setText(CommonUitls.formatNumber
                (billDetail.getAdjustmentPurchaseNum(), 8));

        mTxtAdjustmentUnit.setText(billDetail.getPurchaseUnit());
        mEdtStandardNum.setText(CommonUitls.formatNumber(billDetail.getTransNum(), 8));

        mTxtStandardUnit.setText(billDetail.getStandardUnit());
        mEdtAssistNum.setText(CommonUitls.formatNumber(billDetail.getAuxiliaryNum(), 8));
        mTxtAssistUnit.setText(billDetail.getAuxiliaryUnit());
        mEdtDeliveryPrice.setText(CommonUitls.formatNumber(billDetail.getTaxPrice(), 2));
        mTxtDeliveryAmount.setText(CommonUitls.formatNumber(billDetail.getTaxAmount(), 2));
        mTxtDate.setText(formatExecuteDate(billDetail));

        mTxtStockNum.setText(CommonUitls.formatNumber(billDetail.getStockNum(), 8));
        mTxtGoodsDesc.setText(billDetail.getGoodsDesc());
        mEdtRemark.setText(billDetail.getDetailRemark());
        // The type label depends only on whether the agent rules equal "1"; any other value,
        // including null, gets the second label.
        mTxtType.setText("1".equals(billDetail.getAgentRules()) ? "直发" : "出库");
        mTxtCategory.setText(billDetail.getHouseName());
        bottomParent = findView(R.id.bottom_parent);
        // Hidden here, then setEditable below reapplies visibility from editMode.
        bottomParent.setVisibility(View.GONE);
        setOnClickListener(R.id.btn_commit, this::onCommitClick);
        setEditable(editMode);
        mEdtAdjustmentNum.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Drops the last typed character when the text is not a valid amount; the delete
                // fires this watcher again with the shortened text. The length check keeps an
                // empty field from reaching delete.
                if (!CommonUitls.isValidAmount(editable.toString()) && editable.length() - 1 >= 0)
                {
                    editable.delete(editable.length() - 1, editable.length());
                    ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                    return;
                }
                // Empty text counts as zero. Below, the standard quantity becomes this value times
                // the unit ratio at 8 decimals, e.g. 2 with a ratio of 12 gives 24; transNum
                // mirrors it and the amount is 24 times the price, 24 × 3.5 = 84.
                double d = 0;
                if (TextUtils.isEmpty(editable.toString()))
                {
                    d = 0;
                }
                else
                {
                    d = Double.valueOf(editable.toString());
                }
                //设置调整数量
                billDetail.setAdjustmentPurchaseNum(d);
                //设置标准数量
                billDetail.setAdjustmentNum(convertToStandardNum(BigDecimal.valueOf(d)).doubleValue());
                //设置换算数量
                billDetail.setTransNum(billDetail.getAdjustmentNum());
                //设置发货金额
                billDetail.setTaxAmount(billDetail.getAdjustmentNum() * billDetail.getTaxPrice());
                //格式化换算数量
                String numStr = CommonUitls.formatNumber(billDetail.getTransNum(), 8);
                // Setting the standard field fires its watcher, which converts back and would set
                // this field again; returning once the formatted value already matches breaks that
                // loop.
                if(numStr.equals(mEdtStandardNum.getText().toString())){
                    return;
                }

                // Triggers the standard-quantity watcher, which recomputes the same values from
                // the converted number.
                mEdtStandardNum.setText(CommonUitls.formatNumber(billDetail.getTransNum(), 8));
                mTxtDeliveryAmount.setText(CommonUitls.formatNumber(billDetail.getTaxAmount(), 2));
            }
        });
        mEdtStandardNum.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Same validation and empty-as-zero handling as the adjusted-quantity field.
                if (!CommonUitls.isValidAmount(editable.toString()) && editable.length() - 1 >= 0)
                {
                    editable.delete(editable.length() - 1, editable.length());
                    ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                    return;
                }
                double d = 0;
                if (TextUtils.isEmpty(editable.toString()))
                {
                    d = 0;
                }
                else
                {
                    // Reverse path: the adjusted quantity is this value divided by the unit ratio
                    // at 8 decimals, e.g. 24 with a ratio of 12 gives 2, while the amount still
                    // uses the standard quantity, 24 × 3.5 = 84.
                    d = Double.valueOf(editable.toString());
                }
                //设置标准数量
                billDetail.setAdjustmentNum(d);
                //设置调整数量
                billDetail.setAdjustmentPurchaseNum(convertToAdjustmentNum(BigDecimal.valueOf(d)).doubleValue());
                // In both quantity watchers transNum follows the standard quantity, and it is the
                // value the price watcher multiplies.
                billDetail.setTransNum(billDetail.getAdjustmentNum());
                //设置发货金额
                billDetail.setTaxAmount(billDetail.getAdjustmentNum() * billDetail.getTaxPrice());
                String numStr = CommonUitls.formatNumber(billDetail.getAdjustmentPurchaseNum(), 8);
                // Compares with the adjusted field's current text so the round trip through the
                // other watcher stops once both fields agree.
                if(numStr.equals(mEdtAdjustmentNum.getText().toString())){
                    return;
                }

                mEdtAdjustmentNum.setText(CommonUitls.formatNumber(billDetail.getAdjustmentPurchaseNum(), 8));
                mTxtDeliveryAmount.setText(CommonUitls.formatNumber(billDetail.getTaxAmount(), 2));
            }
        });
        mEdtDeliveryPrice.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // The price field only updates the amount and never touches either quantity field,
                // so it needs no loop guard.
                if (!CommonUitls.isValidAmount(editable.toString()) && editable.length() - 1 >= 0)
                {
                    editable.delete(editable.length() - 1, editable.length());
                    ToastUtils.showReusedToast(App.application, "请输入正确的数值");
                    return;
                }
                double d = 0;
                if (TextUtils.isEmpty(editable.toString()))
                {
                    d = 0;
                }
                else
                {
                    d = Double.valueOf(editable.toString());
                }
                //设置采购价
                billDetail.setAdjustmentPrice(d);
                // Both the adjustment price and the tax price take the typed value; the amount is
                // transNum times price, e.g. 24 × 3.5 shown as 84.00.
                billDetail.setTaxPrice(d);
                //设置发货金额
                billDetail.setTaxAmount(billDetail.getTransNum() * d);
                mTxtDeliveryAmount.setText(CommonUitls.formatNumber(billDetail.getTaxAmount(), 2));
            }
        });
    }

    private void onCommitClick(View view)
    {
        postUpdateEvent();
    }

    /**
     * Switches every editable input together and shows the commit area only when editable.
     */
    private void setEditable(boolean editable)
    {
        mEdtRemark.setEnabled(editable);
        mEdtStandardNum.setEnabled(editable);
        mEdtAssistNum.setEnabled(editable);
        mEdtAdjustmentNum.setEnabled(editable);
        mEdtDeliveryPrice.setEnabled(editable);
        bottomParent.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * 转化为调整数量
     */
    private BigDecimal convertToAdjustmentNum(BigDecimal standardNum)
    {
        // Goes through double and divides by the unit ratio at scale 8, so a standard quantity of
        // 24 with ratio 12 gives 2.
        BigDecimal unitPer = CommonUitls.divideWithScale(standardNum.doubleValue(), billDetail.getUnitper(), 8);
        return unitPer;
    }
    /**
     * 转化为标准数量
     */
    private BigDecimal convertToStandardNum(BigDecimal adjustmentNum)
    {
        // Inverse of convertToAdjustmentNum: multiplies by the unit ratio at scale 8, so 2 with
        // ratio 12 gives 24.
        BigDecimal num =  CommonUitls.multiplyWithScale(adjustmentNum.doubleValue(), billDetail.getUnitper(),8);
        return num;
    }

    /**
     * post event to update
     */
    private void postUpdateEvent()
    {
        // Built from the same billDetail the watchers mutated, so it carries the latest edits.
        UpdatePurchaseBoardGood updateSaleBoardGood = UpdatePurchaseBoardGood.createByPurchase(billDetail);
        // Posted sticky so a subscriber that registers after this activity finishes still receives
        // the update.
        EventBus.getDefault().postSticky(updateSaleBoardGood);
        finish();
    }

    private void onBackClick(View view)
    {
        finish();
    }

    public String formatExecuteDate(QueryBillDetailByBillIDRes billDetail)
    {

        String dateStr;
        // A missing execute date shows a dashed placeholder instead of being parsed.
        if (TextUtils.isEmpty(billDetail.getBillExecuteDate()))

        {
            dateStr = "----.--.--";
        }
        else
        {
            // Parsed from the stored yyyyMMdd form and displayed with dots as separators.
            dateStr = CalendarUtils.formatDate
                    (CalendarUtils.parseDate(billDetail.getBillExecuteDate(), "yyyyMMdd"),
                            "yyyy.MM.dd");
        }
        return dateStr;
    }
}
