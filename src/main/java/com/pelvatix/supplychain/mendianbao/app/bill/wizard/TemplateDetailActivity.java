/*
 * Shows the goods of one order template with editable quantities and submits them as an order
 * bill. onCreate reads the two dates and the template from intent extras and registers itself with
 * a TemplateDetailPresenter. It then asks the presenter to load the template and binds the
 * presenter's adapter to the list. The presenter answers through the ITemplateDetailView methods,
 * to show the template name, item dialogs, toasts or the success dialog. Commit turns on the
 * loading state and hands over to the presenter, which turns it off again.
 */
package com.pelvatix.supplychain.mendianbao.app.bill.wizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.order.OrderDetailActivity;
import com.pelvatix.supplychain.mendianbao.login.LoginActivity;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.widget.OrderSuccessDialog;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.List;

public class TemplateDetailActivity extends BaseLoadActivity implements View.OnClickListener,
        TemplateDetailContract.ITemplateDetailView {

    private TemplateDetailContract.ITemplateDetailPresenter presenter;

    private RecyclerView recyclerView;

    private String orderDate;
    private String nextDate;
    private String templateId;
    private String templateName;

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setTitle("填写订货明细");
        toolbar.showLeft(this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findView(R.id.list_view);
        recyclerView.addItemDecoration(new LineItemDecoration(0));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // getAdapter builds the adapter with the view's context, so this must run after
        // presenter.register.
        recyclerView.setAdapter(presenter.getAdapter());
        setOnClickListener(R.id.btn_commit, this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTemplateName(String templateName) {
        setText(R.id.template_name, templateName + "（安全库存自动订货）");
    }

    @Override
    public void showOrderSuccess(String billId, String templateName) {
        // With no bill id there is no bill to open, so no dialog appears.
        if (TextUtils.isEmpty(billId)) {
            return;
        }
        OrderSuccessDialog dialog = new OrderSuccessDialog(this);
        dialog.setOnButtonClick(new OrderSuccessDialog.OnButtonClick() {
            @Override
            public void commitButtonClick() {
                // SmartOrderActivity is started first and OrderDetailActivity on top of it, so
                // leaving the detail lands on the wizard's first step. billId must be a decimal
                // number string, because Long.valueOf rejects anything else.
                startActivity(new Intent(TemplateDetailActivity.this, SmartOrderActivity.class));
                Intent intent = new Intent(TemplateDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("bill_from", "add_stall_bill");
                intent.putExtra("bill_id", Long.valueOf(billId));
                intent.putExtra("bill_template", templateName);
                startActivity(intent);
                finish();
            }

            @Override
            public void mainButtonClick() {
                // Goes through LoginActivity's start route and closes this screen.
                LoginActivity.start(TemplateDetailActivity.this);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void showUnqualifiedDialog(List<BillDetail> records, String prefix) {
        StringBuilder builder = new StringBuilder();
        // Each goods name goes on its own line after the prefix, so two records give prefix +
        // "\nA\nB".
        for (BillDetail record : records) {
            builder.append("\n");
            builder.append(record.getGoodsName());
        }
        TipsDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage(prefix + builder.toString())
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int i) {
                        dialog.dismiss();
                    }
                }, "确定")
                .create().show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        } else if (v.getId() == R.id.btn_commit) {
            // While the view is active, the presenter hides the loading state on every outcome:
            // nothing to order, an error, or success.
            showLoading();
            presenter.submitBill(orderDate, templateName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_detail);

        Intent intent = getIntent();
        // Without an intent there are no dates or template to load, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }

        orderDate = intent.getStringExtra("orderDate");
        nextDate = intent.getStringExtra("nextDate");
        // The value must be a decimal long string, because loadTemplate parses it with
        // Long.parseLong.
        templateId = intent.getStringExtra("templateID");
        templateName = intent.getStringExtra("templateName");

        // register must come before loadTemplate and initRecyclerView, since both reach the view
        // through the presenter.
        presenter = TemplateDetailPresenter.create();
        presenter.register(this);

        presenter.loadTemplate(orderDate, nextDate, templateId);
        initToolbar();
        initRecyclerView();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortToast(getContext(), message);
    }


}
