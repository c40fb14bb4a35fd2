/*
 * Shows one purchase line and, when allowed, lets the user change its quantity and remark.
 * onCreate reads the line and the editable flag from the intent, sets up the toolbar and closes at
 * once if no line was passed. The quantity field's GoodsNumTextWatcher is given the detail itself,
 * and a second watcher refreshes the standard-quantity label after each edit. The remark is copied
 * into the detail only on save. Results leave this screen only as sticky events, so the receiving
 * screen can pick them up after this one finishes.
 */
package com.pelvatix.supplychain.mendianbao.app.purchase;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.update.DeletePurchaseDetail;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdatePurchaseDetail;
import com.pelvatix.supplychain.util.CommonUitls;

import org.greenrobot.eventbus.EventBus;

/**
 * One purchase line: quantity and remark. Extras: "goods" (the PurchaseDetail) and "editable".
 * Saving posts a sticky UpdatePurchaseDetail, deleting a sticky DeletePurchaseDetail.
 */
@PageName("采购品项详情")
public class PurchaseDetailGoodsActivity extends BaseLoadActivity implements View.OnClickListener {

    /**
     * Unparcelled from the "goods" extra; save and delete build their events from this instance.
     */
    protected PurchaseDetail detail;
    /**
     * False unless the caller passes true; when false, both fields are disabled and the delete and
     * OK buttons are hidden, so the screen is read-only.
     */
    protected boolean editable;

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("品项详情");
        toolbar.showLeft(v -> finish());
    }

    protected void initViews() {
        setText(R.id.txt_goods_name, detail.getGoodsName());
        // A null or empty description shows as blank text.
        setText(R.id.txt_goods_desc, TextUtils.isEmpty(detail.getGoodsDesc()) ? "" : detail.getGoodsDesc());
        setText(R.id.txt_allot_name, detail.getAllotName());
        setText(R.id.txt_goods_price, UserConfig.getRefPrice(String.valueOf(detail.getTaxPrice())));
        // A user setting decides whether the order unit or the purchase unit is shown.
        setText(R.id.txt_goods_unit, UserConfig.isPurchaseShowOrder() ? detail.getOrderUnit() : detail.getPurchaseUnit());
        showStandardNum();

        EditText numberEdit = findView(R.id.edt_goods_number);
        numberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        // Added after setText, so filling the field does not count as an edit.
        numberEdit.addTextChangedListener(new GoodsNumTextWatcher(detail));
        // Registered after the quantity watcher, so the standard quantity is redrawn from the
        // detail after that watcher has handled the same edit.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showStandardNum();
            }
        });

        EditText remarkEdit = findView(R.id.edt_goods_remark);
        // The remark field has no watcher; its text reaches the detail only when save reads the
        // field.
        remarkEdit.setText(detail.getDetailRemark());

        numberEdit.setEnabled(editable);
        remarkEdit.setEnabled(editable);
        setVisible(R.id.btn_delete, editable);
        setVisible(R.id.btn_ok, editable);
        setOnClickListener(R.id.btn_delete, this);
        setOnClickListener(R.id.btn_ok, this);
    }

    private void showStandardNum() {
        setText(R.id.txt_standard_num, CommonUitls.formatNumber(detail.getTransNum(), 2) + detail.getStandardUnit());
    }

    private void save() {
        detail.setDetailRemark(((EditText) findView(R.id.edt_goods_remark)).getText().toString());
        // A quantity near zero clears the edit flag; PurDcAdapter draws lines whose isEdit is
        // false with its error background.
        detail.setEdit(!CommonUitls.isNearZero(detail.getGoodsNum()));
        // Sticky, so a subscriber that registers after this post still receives the update.
        EventBus.getDefault().postSticky(UpdatePurchaseDetail.createByDetail(detail));
        finish();
    }

    private void confirmDelete() {
        TipsDialog.newBuilder(this)
                .setMessage("您确定要删除" + detail.getGoodsName() + "吗？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        // Index 1 is the second button, the confirm label; the first button only
                        // dismisses the dialog.
                        if (index == 1) {
                            EventBus.getDefault().postSticky(DeletePurchaseDetail.createByDetail(detail));
                            finish();
                        }
                    }
                }, "取消", "确定")
                .create().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            save();
        } else if (v.getId() == R.id.btn_delete) {
            confirmDelete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_detail_goods);
        detail = getIntent().getParcelableExtra("goods");
        editable = getIntent().getBooleanExtra("editable", false);
        initToolbar();
        // initToolbar has already run, but initViews dereferences detail, so a missing extra
        // closes the screen instead.
        if (detail == null) {
            finish();
            return;
        }
        initViews();
    }
}
