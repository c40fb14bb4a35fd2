/*
 * Full-screen popup that sums up a just-created purchase bill: its date, supplier, remark, total
 * and the goods list, shown read-only through ProcurementSelectGoodsAdapter. Every way of closing
 * goes through dismiss, which opens ProcurementActivity unless a click chose otherwise. The
 * returnToProcurement flag is the only state linking onClick to dismiss. The check and home
 * buttons launch their own screens and clear it first, so only one screen is started.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.widget.BaseShadowPopupWindow;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.procurement.ProcurementActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivity;
import com.pelvatix.supplychain.mendianbao.model.procurement.ChooseGoodsOutData;
import com.pelvatix.supplychain.mendianbao.shop.HomeActivity;
import com.pelvatix.supplychain.util.CalendarUtils;

import java.util.List;

/**
 * 采购单详情弹框
 */
public class BillDetailWindow extends BaseShadowPopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private PurchaseBill bill;
    private String total;
    private List<ChooseGoodsOutData> goods;

    private RecyclerView goodsList;
    /**
     * Defaults to true, so closing by an outside touch, or any dismiss not routed through onClick,
     * also opens ProcurementActivity.
     */
    private boolean returnToProcurement = true;

    public BillDetailWindow(Activity activity, PurchaseBill bill, String total, List<ChooseGoodsOutData> goods) {
        super(activity);
        this.activity = activity;
        this.bill = bill;
        this.total = total;
        this.goods = goods;

        // fillContent and bindClicks find their views in this contentView, so they run last.
        contentView = View.inflate(this.activity, R.layout.window_bill_detail, null);
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.BaseRightAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fillContent();
        bindClicks();
    }

    private void fillContent() {
        goodsList = (RecyclerView) contentView.findViewById(R.id.list_view);
        goodsList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        ProcurementSelectGoodsAdapter adapter = new ProcurementSelectGoodsAdapter(activity, goods);
        goodsList.setAdapter(adapter);

        ((TextView) contentView.findViewById(R.id.purchase_date)).setText(
                CalendarUtils.formatDate(CalendarUtils.parseDate(bill.getBillDate(), "yyyyMMdd"), "yyyy.MM.dd"));
        ((TextView) contentView.findViewById(R.id.txt_supplier_name)).setText(bill.getSupplierName());
        ((TextView) contentView.findViewById(R.id.txt_remark)).setText(bill.getBillRemark());
        ((TextView) contentView.findViewById(R.id.bill_price)).setText("合计： " + total);
    }

    private void bindClicks() {
        contentView.findViewById(R.id.window_foot_view).setOnClickListener(this);
        contentView.findViewById(R.id.btn_continue).setOnClickListener(this);
        contentView.findViewById(R.id.btn_check).setOnClickListener(this);
        contentView.findViewById(R.id.home_back).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // The flag is read here rather than in onClick, so outside taps, which never reach
        // onClick, also follow the default.
        if (returnToProcurement) {
            activity.startActivity(new Intent(activity, ProcurementActivity.class));
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The foot area and the continue button keep the default and only close the window, which
        // then returns to procurement.
        if (view.getId() == R.id.window_foot_view || view.getId() == R.id.btn_continue) {
            returnToProcurement = true;
        } else if (view.getId() == R.id.btn_check) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("jump", true);
            // Goes through LoginActivity with a HomeActivity intent carrying jump=true. The flag
            // is cleared so dismiss does not also open ProcurementActivity.
            LoginActivity.launch(activity, intent);
            returnToProcurement = false;
        } else if (view.getId() == R.id.home_back) {
            LoginActivity.launchHome(activity);
            returnToProcurement = false;
        } else {
            // Any other id leaves the window open.
            return;
        }
        dismiss();
    }

}
