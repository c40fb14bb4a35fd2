/*
 * Binds purchase bills to list rows: supplier name, a marker when the bill has a supply key, a
 * status label, bill number, arrival and creation dates, and the total including delivery cost.
 * Status labels depend on supplier type and user configuration. Some bills get a payment-state
 * prefix, and two fixed labels override status 2. The fragment feeds data in through replaceData
 * and addData and receives row taps through its OnItemClickListener.
 */
package com.pelvatix.supplychain.mendianbao.app.orderpurchase;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

class OrderPurchaseAdapter extends CommonAdapter {
  private OrderFragment.OnItemClickListener itemClickListener;

  OrderPurchaseAdapter(Context context, int layoutId, List datas) {
    super(context, layoutId, datas);
  }

  /**
   * Returns a masked "*" when the user may not see prices; otherwise it returns the number
   * formatted by formatStripZeros at the given scale, behind a yuan sign.
   */
  private String formatPrice(double price, int scale) {
    return UserConfig.isShowPrice() ? String.format("￥%s", CommonUitls.formatStripZeros(price, scale)) : "*";
  }

  /**
   * Server times come as yyyyMMddHHmmss and are shown as yyyy.MM.dd HH:mm:ss; an empty value shows
   * a dashed placeholder.
   */
  private String formatCreateTime(PurchaseBill bill) {
    if (TextUtils.isEmpty(bill.getBillCreateTime())) return "----.--.--";
    return
        CalendarUtils.formatDate(
            CalendarUtils.parseDate(bill.getBillCreateTime(), "yyyyMMddHHmmss"),
            "yyyy.MM.dd HH:mm:ss"
        );
  }

  public void setOnItemClickListener(OrderFragment.OnItemClickListener onItemClickListener) {
    this.itemClickListener = onItemClickListener;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void convert(final ViewHolder holder, final Object item, final int position) {
    // Items are untyped in the base adapter, so each one is cast to PurchaseBill here.
    bindView(holder, (PurchaseBill) item, position);
  }

  @Override
  public void onViewHolderCreated(final ViewHolder holder, View itemView) {
    super.onViewHolderCreated(holder, itemView);
  }

  protected void bindView(ViewHolder holder, final PurchaseBill bill, final int position) {
    holder.setText(R.id.tv_order_supply, bill.getSupplierName());
    holder.setVisible(R.id.iv_platform_supply, !TextUtils.isEmpty(bill.getSupplyKey()));
    // payAfter covers supplier type "1" under the payment-method setting, and wayPlan covers type
    // "0" when the user's parameter value is "1". Either one switches to the payment-aware label.
    boolean payAfter = TextUtils.equals(bill.getPurchaseSupplierType(),"1") && UserConfig.isPaymentMethod();
    boolean wayPlan = TextUtils.equals(bill.getPurchaseSupplierType(),"0") && UserConfig.getUser() != null && TextUtils.equals("1", UserConfig.getUser().getParamValues());
    String orderStatus;
    if (!payAfter && !wayPlan){
      orderStatus = CommonUitls.getOrderStatusText(bill.getBillStatus());
    } else {
      int paymentState = bill.getPaymentState();//1 未支付 2 已支付
      // Only status 1 gets a payment prefix, and only for payment states 1 or 2; any other case
      // shows the plain status text.
      orderStatus = "";
      if (bill.getBillStatus() == 1){
        if (paymentState == 1){
          orderStatus = "未支付";
        } else if (paymentState == 2){
          orderStatus = "已支付";
        }
      }
      orderStatus += CommonUitls.getOrderStatusText(bill.getBillStatus());
    }
    holder.setText(R.id.tv_create_by, orderStatus);
    //自采单、状态 2 且 action 为 2 时显示已拆单
    if (TextUtils.equals("1", bill.getPurchaseSupplierType()) && bill.getBillStatus() == 2
        &&TextUtils.equals("2", bill.getAction())){
      holder.setText(R.id.tv_create_by, "已拆单");
    }

    //自采单、状态 2 且 isChecked 为 2 时显示已发货
    if (TextUtils.equals("1", bill.getPurchaseSupplierType()) && bill.getBillStatus() == 2
        &&TextUtils.equals("2", bill.getIsChecked())){
      // Checked after the split-order case, so when both action and isChecked are "2", this label
      // is the one shown.
      holder.setText(R.id.tv_create_by, "已发货");
    }

    holder.setText(R.id.tv_order_no, bill.getBillNo());

    String arriveDate = CalendarUtils.formatDateOrEmpty(
        CalendarUtils.parseDate(bill.getBillExecuteDate(), "yyyyMMdd"), "yyyy.MM.dd"
    );
    // An empty result stays empty; only a formatted date gets the arrival suffix.
    arriveDate = TextUtils.isEmpty(arriveDate) ? arriveDate : arriveDate + "到货";
    holder.setText(R.id.tv_order_arrive, arriveDate);
    holder.setText(R.id.create_time, String.format("%s 提交", formatCreateTime(bill)));
    // Decimal strings avoid binary float error when summing, and the sum is rounded up to two
    // places. Example: 10.1 plus 0.005 gives 10.105, which CEILING turns into 10.11.
    holder.setText(R.id.total_price, formatPrice(new BigDecimal(Double.toString(bill.getTotalPrice()))
        .add(new BigDecimal(Double.toString(bill.getDeliveryCostAmount()))).setScale(2,BigDecimal.ROUND_CEILING).doubleValue(), 2));
    holder.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicks before a listener is set are ignored.
        if (itemClickListener != null) {
          itemClickListener.onItemClick(bill, position);
        }
      }
    });
  }

  /**
   * When no list is held yet, the passed list is adopted as is. Otherwise rows are appended into
   * the held list, which may be the list last given to replaceData.
   */
  public void addData(List<PurchaseBill> bills) {
    if (mDatas == null) {
      mDatas = bills;
    } else {
      mDatas.addAll(bills);
    }
    notifyDataSetChanged();
  }

  /**
   * Holds the caller's list by reference, so later addData calls append into that same list.
   */
  public void replaceData(List<PurchaseBill> mDatas) {
    this.mDatas = mDatas;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // Guards against the null list the adapter is constructed with.
    return mDatas == null ? 0 : mDatas.size();
  }
}
