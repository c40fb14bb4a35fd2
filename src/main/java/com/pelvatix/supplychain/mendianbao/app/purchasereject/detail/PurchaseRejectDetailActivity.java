/*
 * Shows one purchase return request. onCreate reads the bill id from the launching Intent, sets up
 * the goods list, and starts a presenter that fetches the detail and hands it back through
 * showDetail. showDetail fills the header from the bill record: supplier, number, time, status,
 * remark and two totals lines. It then puts the goods rows into the list adapter. Both the header
 * totals and each row use spans that recolor and enlarge the numeric values, with offsets worked
 * out from fixed label lengths.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasereject.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectBean;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectDetail;
import com.pelvatix.supplychain.base.model.purchasereject.PurchaseRejectGoods;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.purchasereject.PurchaseRejectListActivity;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;

@PageName("查看退货申请单")
public class PurchaseRejectDetailActivity extends BaseLoadActivity
		implements PurchaseRejectDetailContract.IRejectDetailView {

	/**
	 * Binds PurchaseRejectGoods rows. convert casts each item, so the list given to setNewData
	 * must hold only that type.
	 */
	private static class RejectDetailListAdapter extends BaseQuickAdapter {

		RejectDetailListAdapter() {super(R.layout.item_purchase_reject_detail_list);}

		protected void bindGoods(BaseViewHolder vh, PurchaseRejectGoods it) {
			TextView txtNum = (TextView)vh.getView(R.id.txt_num);

			vh.setText(R.id.txt_goodsName, it.getGoodsName())
					.setText(R.id.txt_goodsDesc,
							TextUtils.isEmpty(it.getGoodsDesc()) ? "" : "（" + it.getGoodsDesc() + "）");

			txtNum.setText(buildNumSpannable(it));
		}

		/**
		 * Builds one line with inspection quantity, return quantity and return amount. Only the
		 * numbers and the ¥ amount are drawn in dark gray at 1.2x size; the unit after each
		 * quantity stays unstyled.
		 */
		private SpannableString buildNumSpannable(PurchaseRejectGoods it) {
			final String strInspectionNum = CommonUitls.formatNumber(it.getInspectionPurchaseNum());
			final String strPurchaseUnit = it.getPurchaseUnit();

			final String strInspection = "验货数量：" + strInspectionNum + strPurchaseUnit;

			final String strAdjustmentNum = CommonUitls.formatNumber(it.getAdjustmentPurchaseNum());
			final String strAdjustment = "退货数量：" + strAdjustmentNum + strPurchaseUnit;

			final String strAdjustmentAmount = "¥" + CommonUitls.formatNumber(it.getAdjustmentAmount());
			final String strAmount = "退货金额：" + strAdjustmentAmount;

			SpannableString spannable = new SpannableString(strInspection + "    " + strAdjustment + "    " + strAmount);

			// each value follows a 5-character label; parts are separated by 4 spaces
			final int startInspectionNum = 5;
			// Example: inspection "10" with unit "箱" gives "验货数量：10箱" (8 chars), so the span is
			// 5..7 and covers just "10".
			final int endInspectionNum = startInspectionNum + strInspectionNum.length();

			spannable.setSpan(new ForegroundColorSpan(0xFF333333), startInspectionNum, endInspectionNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new RelativeSizeSpan(1.2f), startInspectionNum, endInspectionNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Skips the whole inspection part, the 4-space gap and the next 5-character label;
			// with the example above this is 8 + 4 + 5 = 17.
			final int startAdjustmentNum = strInspection.length() + 4 + 5;
			final int endAdjustmentNum = startAdjustmentNum + strAdjustmentNum.length();

			spannable.setSpan(new ForegroundColorSpan(0xFF333333), startAdjustmentNum, endAdjustmentNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new RelativeSizeSpan(1.2f), startAdjustmentNum, endAdjustmentNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// Starts at the ¥ sign and runs to the end, so the currency symbol is styled with the
			// amount. Changing any label or gap width means changing these offsets too.
			final int startAmount = strInspection.length() + 4 + strAdjustment.length() + 4 + 5;
			final int endAmount = spannable.length();

			spannable.setSpan(new ForegroundColorSpan(0xFF333333), startAmount, endAmount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new RelativeSizeSpan(1.2f), startAmount, endAmount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			return spannable;
		}

		@Override
		protected void convert(BaseViewHolder vh, Object o) {
			bindGoods(vh, (PurchaseRejectGoods)o);
		}

	}

	/**
	 * Filled by ButterKnife.bind in onCreate and set back to null by the binding's unbind.
	 */
	@BindView(R.id.txt_supplierName)
	TextView mTxtSupplierName;
	@BindView(R.id.txt_billNo)
	TextView mTxtBillNo;
	@BindView(R.id.txt_billCreateTime)
	TextView mTxtBillCreateTime;
	@BindView(R.id.txt_billStatus)
	TextView mTxtBillStatus;
	@BindView(R.id.txt_billRemark)
	TextView mTxtBillRemark;
	@BindView(R.id.txt_inspection)
	TextView mTxtInspection;
	@BindView(R.id.txt_reject)
	TextView mTxtReject;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;

	/**
	 * Read once from the "BILL_ID" extra in onCreate; the presenter reads it through getBillId
	 * when it builds the request.
	 */
	private String billId;

	private RejectDetailListAdapter adapter;

	/**
	 * Inflated in initView but handed to the adapter only in showDetail, so no empty placeholder
	 * appears before the first response.
	 */
	private View emptyView;

	/**
	 * The "BILL_ID" key must match the one onCreate reads.
	 */
	public static void start(Context from, String billID) {
		Intent to = new Intent(from, PurchaseRejectDetailActivity.class);
		to.putExtra("BILL_ID", billID);

		from.startActivity(to);
	}

	private void fillHeader(PurchaseRejectBean it) {
		// A null record leaves the header as it was; showDetail still fills the goods list
		// afterwards.
		if (it == null) {
			return;
		}

		mTxtSupplierName.setText(it.getSupplierName());
		mTxtBillNo.setText(it.getBillNo());
		mTxtBillCreateTime.setText(PurchaseRejectListActivity.getCreateTimeText(it));
		mTxtBillStatus.setText(PurchaseRejectListActivity.getBillStatusName(it.getBillStatus()));
		mTxtBillRemark.setText(String.format("备注：%s", it.getBillRemark()));
		// The remark text is always set, but the view is hidden when the remark is null or empty,
		// so the "备注：" label never shows on its own.
		mTxtBillRemark.setVisibility(TextUtils.isEmpty(it.getBillRemark()) ? View.GONE : View.VISIBLE);

		mTxtInspection.setText(buildSpannable("验货",
				CommonUitls.formatNumber(it.getAllInspectionNum()),
				CommonUitls.formatNumber(it.getAllInspectionAmount())));

		mTxtReject.setText(buildSpannable("退货",
				CommonUitls.formatNumber(it.getAllAdjustmentRejectNum()),
				CommonUitls.formatNumber(it.getAllAdjustmentRejectAmount())));
	}

	/**
	 * Produces "<status>数量：<num>     <status>金额：¥<amount>" and highlights the values. The fixed
	 * offset 5 assumes a two-character status, as with "验货" and "退货".
	 */
	private SpannableString buildSpannable(String status, String num, String amount) {
		final String strNum = status + "数量：" + CommonUitls.formatNumber(num);
		final String strAmount = status + "金额：¥" + CommonUitls.formatNumber(amount);
		SpannableString spannable = new SpannableString(strNum + "     " + strAmount);

		// highlight the values after the labels; the two parts are separated by 5 spaces
		final int startNum = 5;
		// Works out to strNum.length(), so the span runs from after the label to the end of the
		// quantity; "验货数量：3" gives 5..6.
		final int endNum = startNum + strNum.length() - 5;

		spannable.setSpan(new ForegroundColorSpan(0xFF333333), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(1.2f), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Skips the quantity part, the 5-space gap and the 5-character amount label, landing on ¥;
		// with "验货数量：3" this is 6 + 5 + 5 = 16.
		final int startAmount = strNum.length() + 5 + 5;

		spannable.setSpan(new ForegroundColorSpan(0xFF333333), startAmount, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new RelativeSizeSpan(1.2f), startAmount, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannable;
	}

	private void initView() {
		// The RecyclerView is passed as parent only for layout params; the view is not attached
		// here.
		emptyView = LayoutInflater.from(this).inflate(R.layout.view_list_empty, mRecyclerView, false);
		mRecyclerView.addItemDecoration(new LineItemDecoration(ViewUtils.dp2px(PurchaseRejectDetailActivity.this, 1.0f)));
		adapter = new RejectDetailListAdapter();
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public String getBillId() {
		return this.billId;
	}

	@Override
	public void showDetail(PurchaseRejectDetail detail) {
		fillHeader(detail.getRecord());
		adapter.setNewData(detail.getRecords());
		adapter.setEmptyView(emptyView);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters. Views must be bound before initView uses mRecyclerView. billId and the
		// adapter must exist before presenter.start, which reads getBillId and leads to
		// showDetail.
		setContentView(R.layout.activity_purchase_reject_detail);
		ButterKnife.bind(this);

		billId = getIntent().getStringExtra("BILL_ID");

		initView();

		// The presenter is only a local here; the request's lifetime is tied inside the presenter
		// to view.getOwner() through AutoDispose.
		PurchaseRejectDetailPresenter presenter = PurchaseRejectDetailPresenter.newInstance();
		presenter.attachView(this);
		presenter.start();
	}

	@OnClick({ R.id.img_back })
	public void onViewClicked(View view) {
		// Only the back button is wired to this handler; any other id falls through and does
		// nothing.
		switch (view.getId()) {
			case R.id.img_back:
				finish();
				break;
		}
	}

}
