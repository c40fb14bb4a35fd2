/*
 * Shows the purchase templates of the current shop for the two dates handed in by the caller, and
 * forwards the tapped template together with those same dates. onCreate reads the dates before it
 * builds the toolbar and the list and then starts the request, because the request uses them. The
 * adapter starts with an empty list and is given a whole new list when the response arrives. Both
 * callbacks check isActive before touching any view, so a response that arrives after the page has
 * closed is dropped.
 */
package com.pelvatix.supplychain.mendianbao.app.bill.wizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.TemplateReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Second step of smart ordering: the order templates of the shop for the chosen dates. Extras
 * "orderDate" and "nextDate" ("yyyyMMdd") from SmartOrderActivity; tapping a template opens
 * TemplateDetailActivity with them.
 */
@PageName("选择订货模板")
public class TemplateListActivity extends BaseLoadActivity {

    /**
     * Read once in onCreate, sent in the request and forwarded unchanged to the detail page; null
     * when the caller left the extra out.
     */
    private String orderDate;
    private String nextDate;
    private TemplateAdapter adapter;

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("选择订货模板");
        toolbar.showLeft(v -> finish());
    }

    private void initListView() {
        ListView listView = findView(R.id.list_view);
        listView.setEmptyView(findView(R.id.empty_tips));
        // With the empty view attached and an empty starting list, the empty tips are also visible
        // while the first load is still running.
        adapter = new TemplateAdapter(this, R.layout.item_smart_template, new ArrayList<PurchaseTemplate>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes into whatever list setTemplates installed last.
                openTemplate(adapter.getItem(position));
            }
        });
    }

    private void loadTemplates() {
        TemplateReq req = new TemplateReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setShopID(UserConfig.getShopID());
        // The demand ID is the shop's org ID, the same value GoodsPresenter sends as its demand.
        req.setDemandID(UserConfig.getOrgID());
        req.setBillDate(orderDate);
        req.setNextbillDate(nextDate);
        showLoading();
        HomeRepository.getInstance().getTemplatePurchases(req, new Callback<List<PurchaseTemplate>>() {
            @Override
            public void onLoaded(List<PurchaseTemplate> templates) {
                if (!isActive()) return;
                hideLoading();
                // A null response counts as no templates, so the list is still replaced and the
                // empty view shows.
                adapter.setTemplates(templates == null ? new ArrayList<PurchaseTemplate>() : templates);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!isActive()) return;
                hideLoading();
                showDialog(e);
            }
        });
    }

    private void openTemplate(PurchaseTemplate template) {
        // A template without an ID ignores the tap, and no page opens.
        if (template.getTemplateID() == null) {
            return;
        }
        Intent intent = new Intent(this, TemplateDetailActivity.class);
        intent.putExtra("orderDate", orderDate);
        intent.putExtra("nextDate", nextDate);
        // The ID is passed as text, so a numeric ID of 1024 arrives as "1024".
        intent.putExtra("templateID", String.valueOf(template.getTemplateID()));
        intent.putExtra("templateName", template.getTemplateName());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_list);
        // Must run before loadTemplates below, which copies both fields into the request.
        orderDate = getIntent().getStringExtra("orderDate");
        nextDate = getIntent().getStringExtra("nextDate");
        initToolbar();
        initListView();
        loadTemplates();
    }

    private static class TemplateAdapter extends CommonAdapter<PurchaseTemplate> {

        TemplateAdapter(Context context, int layoutId, List<PurchaseTemplate> datas) {
            super(context, layoutId, datas);
        }

        void setTemplates(List<PurchaseTemplate> templates) {
            // Takes the caller's list reference itself, not a copy, and redraws from it.
            mDatas = templates;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, PurchaseTemplate template, int position) {
            holder.setText(R.id.txt_template_name, template.getTemplateName());
            // With no code the line is blank rather than showing the label alone.
            holder.setText(R.id.txt_template_code, template.getTemplateCode() == null ? "" : "编码：" + template.getTemplateCode());
        }
    }
}
