/*
 * Edits one purchase line held as a parcelled copy under the "Detail" extra, and closes at once
 * when that extra is missing. showDetail fills the views and attaches the quantity watcher, so the
 * +/- buttons only rewrite the quantity text and rely on the watcher to update the copy. Choosing
 * an allot org goes through presenter.loadOrgs, which answers with showOrgs. confirm is the only
 * step that touches the cart; closing any other way discards the edits.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.GlideApp;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.base.widget.SingleSelectWindow;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purchase.GoodsNumTextWatcher;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

/**
 * One line of the purchase flow: quantity, allot org (when the shop has stalls) and remark. The
 * screen edits a copy; OK writes it into the cart (adding the goods when it has a quantity) and
 * returns the line as "Detail".
 */
@PageName("采购品项详情")
public class VDetailActivity extends BaseLoadActivity implements VDetailContract.IVDetailView {

    /**
     * Result code of a confirmed line; callers read "Detail" only for codes above 2.
     */
    private static final int RESULT_DETAIL = 3;

    @BindView(R.id.goods_icon)
    ImageView mGoodsIcon;
    @BindView(R.id.txt_goodsName)
    TextView mTxtGoodsName;
    @BindView(R.id.txt_goodsDesc)
    TextView mTxtGoodsDesc;
    @BindView(R.id.txt_orderUnit)
    TextView mTxtOrderUnit;
    @BindView(R.id.txt_taxPrice)
    TextView mTxtTaxPrice;
    @BindView(R.id.img_sub)
    ImageView mImgSub;
    @BindView(R.id.order_num)
    EditText mOrderNum;
    @BindView(R.id.txt_allotName)
    TextView mTxtAllotName;
    @BindView(R.id.img_drop)
    ImageView mImgDrop;
    @BindView(R.id.standard_num)
    TextView mStandardNum;
    @BindView(R.id.standard_unit)
    TextView mStandardUnit;
    @BindView(R.id.goods_remark)
    ClearEditText mGoodsRemark;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private Unbinder unbinder;
    /**
     * The copy taken from the intent; the cart line stays unchanged until confirm.
     */
    private PurchaseDetail detail;
    private VDetailContract.IVDetailPresenter presenter;
    /**
     * Built on the first showOrgs call and reused afterwards, so later org lists are ignored.
     */
    private SingleSelectWindow<UserOrg> orgWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_detail);
        // Binding and the presenter come before the null check, so onDestroy always has a binder
        // to unbind.
        unbinder = ButterKnife.bind(this);
        detail = getIntent().getParcelableExtra("Detail");
        presenter = VDetailPresenter.create(this);
        mToolbar.setTitle("品项详情");
        mToolbar.showLeft(v -> finish());
        if (detail == null) {
            finish();
            return;
        }
        showDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    private void showDetail() {
        // Only the first of the comma-separated image paths is loaded; the goods icon serves as
        // both placeholder and error image.
        GlideApp.with(this)
                .load(TextUtils.isEmpty(detail.getGoodsImgPath()) ? "" : detail.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.icon_goods_img)
                .error(R.drawable.icon_goods_img)
                .into(mGoodsIcon);
        mTxtGoodsName.setText(detail.getGoodsName());
        if (TextUtils.isEmpty(detail.getGoodsDesc())) {
            mTxtGoodsDesc.setVisibility(View.GONE);
        } else {
            mTxtGoodsDesc.setText(String.format("规格：%s", detail.getGoodsDesc()));
        }
        // The unit label follows the purchase-show-order setting: order unit when it is on,
        // purchase unit otherwise.
        mTxtOrderUnit.setText(UserConfig.isPurchaseShowOrder() ? detail.getOrderUnit() : detail.getPurchaseUnit());
        mTxtTaxPrice.setText(String.format("%s/%s", UserConfig.getRefPrice(String.valueOf(detail.getTaxPrice())), detail.getStandardUnit()));
        mStandardNum.setText(CommonUitls.formatNumber(detail.getTransNum(), 8));
        mStandardUnit.setText(detail.getStandardUnit());
        mTxtAllotName.setText(detail.getAllotName());
        // The drop arrow shows exactly when the allot row can be clicked.
        mImgDrop.setVisibility(UserConfig.isExistStall() ? View.VISIBLE : View.GONE);
        mGoodsRemark.setText(detail.getDetailRemark());
        // The text is filled before the watcher is attached, so filling it does not count as an
        // edit.
        mOrderNum.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        // Edits go into the copy and show the converted (standard) quantity.
        mOrderNum.addTextChangedListener(new GoodsNumTextWatcher(detail, null, mStandardNum));
    }

    @OnClick({R.id.img_sub, R.id.img_add, R.id.ll_shopStall, R.id.txt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_sub:
                // Never below zero.
                if (detail.getGoodsNum() >= 1) {
                    // Example: a quantity of 2.5 becomes 1.5, and 0.5 falls to 0 in the else
                    // branch.
                    mOrderNum.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
                } else {
                    mOrderNum.setText(String.valueOf(0));
                }
                break;
            case R.id.img_add:
                // Reads the quantity the watcher last wrote into the copy, not the text field.
                mOrderNum.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
                break;
            case R.id.ll_shopStall:
                // Only shops with stalls allot to another org.
                if (UserConfig.isExistStall()) {
                    presenter.loadOrgs();
                }
                break;
            case R.id.txt_ok:
                confirm();
                break;
            default:
                break;
        }
    }

    private void confirm() {
        // The remark has no watcher, so it is read from the field only at confirm.
        detail.setDetailRemark(mGoodsRemark.getText().toString());
        PurchaseDetail cartDetail = PurchaseCartManager.INSTANCE.getGoods(detail.getGoodsID());
        // For goods already in the cart, the allot org, remark and quantity are written into the
        // cart line, even when the quantity is 0.
        if (cartDetail != null) {
            cartDetail.setAllotID(detail.getAllotID());
            cartDetail.setAllotName(detail.getAllotName());
            cartDetail.setOrgCode(detail.getOrgCode());
            cartDetail.setDetailRemark(detail.getDetailRemark());
            PurchaseCartManager.INSTANCE.setGoodsNum(detail.getGoodsID(), detail.getGoodsNum());
        } else if (detail.getGoodsNum() > 0) {
            PurchaseCartManager.INSTANCE.addGoods(detail);
        }
        // The line is returned whether or not the cart changed.
        Intent data = new Intent();
        data.putExtra("Detail", detail);
        setResult(RESULT_DETAIL, data);
        finish();
    }

    @Override
    public void showOrgs(List<UserOrg> orgs) {
        if (orgWindow == null) {
            orgWindow = new SingleSelectWindow<>(this, orgs, UserOrg::getOrgName);
            orgWindow.setOnSingleSelectListener(org -> {
                orgWindow.setSelected(org);
                // Only the copy changes here; the cart gets the new allot org at confirm.
                detail.setAllotID(String.valueOf(org.getOrgID()));
                detail.setAllotName(org.getOrgName());
                detail.setOrgCode(org.getOrgCode());
                mTxtAllotName.setText(org.getOrgName());
            });
        }
        orgWindow.showAsDropDown(mTxtAllotName, 0, 0, Gravity.END);
    }
}
