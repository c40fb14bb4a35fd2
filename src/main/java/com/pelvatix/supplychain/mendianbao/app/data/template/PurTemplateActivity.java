/*
 * Shows the purchase templates for the supplier passed in the intent extras, lets the user tick
 * some, and passes the ticked ones to the presenter. onCreate reads the extras, builds the toolbar
 * and list, then creates, registers and configures the presenter. onResume calls start(), which
 * sends templates back through showTemplates. The checked state is stored on each PurchaseTemplate
 * object. The adapter and the select-all box keep each other in step through listeners. When
 * UserConfig.isPurchaseTemplateOnly() holds and the supplier type is "1", the list allows only one
 * ticked template at a time and select-all is disabled.
 */
package com.pelvatix.supplychain.mendianbao.app.data.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.PageName;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@PageName("采购单模板")
public class PurTemplateActivity extends BaseLoadActivity implements View.OnClickListener, PurTemplateContract.IPurchaseTemplateView {
    /**
     * Created in onCreate and used in onResume and confirmSelection, so it exists before either of
     * those runs.
     */
    private PurTemplateContract.IPurchaseTemplatePresenter presenter;
    private TemplateAdapter adapter;
    private ListView listView;
    private CheckBox allCheck;
    /**
     * Read from the SUPPLIER_TYPE extra before initViews, because initViews copies it into the
     * adapter once.
     */
    private String supplierType;

    private void initToolbar() {
        Toolbar toolbar = findView(R.id.toolbar);
        toolbar.setTitle("采购单模板");
        toolbar.showLeft(this);
    }

    private void confirmSelection() {
        // getCheckedTemplates returns an empty list rather than null when there is no data, so the
        // empty check covers both "nothing loaded" and "nothing ticked".
        if (adapter == null || CommonUitls.isCollectionEmpty(adapter.getCheckedTemplates())) {
            showToast("您还没有选择任何模板");
            return;
        }

        presenter.onTemplatesSelected(adapter.getCheckedTemplates());
    }

    private void initViews() {
        setOnClickListener(R.id.btn_ok, this);

        listView = findView(R.id.list_view);
        listView.setEmptyView(findViewById(R.id.empty));
        // The adapter starts with null data, so getCount returns 0 and the empty view shows until
        // showTemplates supplies a list.
        adapter = new TemplateAdapter(this, R.layout.item_check, null);
        adapter.setSupplierType(supplierType);
        adapter.setOnItemChangeListener(new OnItemChangeListener() {
            @Override
            public void onItemChecked(PurchaseTemplate template, boolean isChecked) {
                adapter.setTemplateChecked(template, isChecked);
                // Unticking a row sets the box to false, and its listener then finds isAllChecked
                // false and leaves the other rows alone. Ticking the last row sets it to true,
                // which re-applies true to rows that are already ticked.
                allCheck.setChecked(adapter.isAllChecked());
            }
        });
        listView.setAdapter(adapter);

        // allCheck is assigned after the row listener that uses it is created; that listener only
        // runs on a later user tap, so it never sees null.
        allCheck = findView(R.id.all_check);
        //只能选一个模板且类型为"1"时，禁用全选
        allCheck.setEnabled(!(UserConfig.isPurchaseTemplateOnly() && TextUtils.equals("1", supplierType)));

        allCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears every item only while all are still checked. When one row was
                // unchecked, the box is just following that row.
                if (isChecked || adapter.isAllChecked()) adapter.setAllChecked(isChecked);
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showTemplates(List<PurchaseTemplate> templates) {
        // Replaces the whole data list and redraws; the select-all box is not recomputed here.
        adapter.setTemplates(templates);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            confirmSelection();
        } else if (v.getId() == R.id.btn_left) {
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_template);

        String supplierName = getIntent().getStringExtra("SUPPLIER_NAME");
        supplierType = getIntent().getStringExtra("SUPPLIER_TYPE");
        // A missing SUPPLIER_ID extra gives 0.
        long supplierId = getIntent().getLongExtra("SUPPLIER_ID", 0L);
        // TYPE chooses the goods query in the presenter; a null or empty value selects the shop
        // goods search.
        String type = getIntent().getStringExtra("TYPE");

        if (TextUtils.isEmpty(supplierName)) {
            showToast("数据传递错误");
            close();
        }

        initToolbar();
        initViews();
        presenter = PurTemplatePresenter.newInstance(type);
        // The view is registered before setParams, and both happen before onResume calls start(),
        // which reads those params.
        presenter.register(this);
        presenter.setParams(supplierId, supplierName, supplierType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the presenter loads templates only on the first call.
        presenter.start();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    /**
     * Lets the adapter report a user tick on a row to the activity without holding a reference to
     * it.
     */
    interface OnItemChangeListener {
        void onItemChecked(PurchaseTemplate template, boolean isChecked);
    }

    /**
     * Raw CommonAdapter whose data is cast to List<PurchaseTemplate> wherever it is read.
     */
    private static class TemplateAdapter extends CommonAdapter {
        private OnItemChangeListener listener;
        /**
         * The most recently ticked template, used in single-select mode to untick it when another
         * one is ticked.
         */
        private PurchaseTemplate lastChecked;
        private String supplierType;

        TemplateAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        /**
         * Collects ticked templates in list order; null data gives an empty list.
         */
        public List<PurchaseTemplate> getCheckedTemplates() {
            List<PurchaseTemplate> templates = new ArrayList<>();

            if (mDatas != null) {
                for (PurchaseTemplate template : (List<PurchaseTemplate>) mDatas) {
                    if (template.isChecked()) templates.add(template);
                }
            }

            return templates;
        }

        public void setOnItemChangeListener(OnItemChangeListener listener) {
            this.listener = listener;
        }

        /**
         * In single-select mode: ticking A with nothing ticked stores A; ticking B then unticks A,
         * redraws, and stores B; unticking B clears the store. In multi-select mode the stored
         * template is tracked but not used.
         */
        public void setTemplateChecked(PurchaseTemplate template, boolean isChecked) {
            template.setChecked(isChecked);

            if (UserConfig.isPurchaseTemplateOnly() && TextUtils.equals("1", supplierType)) {
                if (isChecked && lastChecked != null) {
                    lastChecked.setChecked(false);
                    // The redraw rebinds A's row to show it unticked; bindTemplate detaches the
                    // listener first, so this does not call back into the activity.
                    notifyDataSetChanged();
                }
            }

            lastChecked = isChecked ? template : null;
        }

        protected void bindTemplate(ViewHolder holder, final PurchaseTemplate template, int position) {
            CheckBox checkBox = holder.getView(R.id.check_box);
            checkBox.setText(template.getTemplateName());
            // Rows are recycled, so the old listener is removed before setChecked; otherwise
            // setting the state would fire the previous row's listener with a stale template.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(template.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (listener != null) listener.onItemChecked(template, isChecked);
                }
            });
        }

        public void setSupplierType(String supplierType) {
            this.supplierType = supplierType;
        }

        void setTemplates(List<PurchaseTemplate> templates) {
            mDatas = templates;
            notifyDataSetChanged();
        }

        void setAllChecked(boolean isChecked) {
            // An empty or null list leaves everything untouched and skips the redraw.
            if (CommonUitls.isCollectionEmpty(mDatas)) return;
            for (PurchaseTemplate template : (List<PurchaseTemplate>) mDatas) {
                template.setChecked(isChecked);
            }
            notifyDataSetChanged();
        }

        public boolean isAllChecked() {
            // An empty list counts as not all checked, so the select-all box cannot stay ticked
            // over an empty list.
            if (CommonUitls.isCollectionEmpty(mDatas)) return false;

            boolean isAllChecked = true;
            for (PurchaseTemplate template : (List<PurchaseTemplate>) mDatas) {
                if (!template.isChecked()) isAllChecked = false;
            }

            return isAllChecked;
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
        }

        @Override
        protected void convert(ViewHolder holder, Object item, int position) {
            bindTemplate(holder, (PurchaseTemplate) item, position);
        }

        @Override
        public int getCount() {
            // Overridden to return 0 while the data list is still null.
            return mDatas == null ? 0 : mDatas.size();
        }
    }

}
