/*
 * Image-based ordering screen: the left list shows goods categories or purchase templates, and the
 * right list shows the chosen goods as image cards. All bill state lives in the presenter, which
 * is created in onCreate. onCreateView inflates the layout, wires the buttons through initViews,
 * resolves the shop and org, then calls refresh2, which picks template mode or category mode from
 * UserConfig.isDeliverySchedule. The presenter calls back into showGoodsCategories, showTemplates
 * and showImgDetails. Every add or remove is sent back to the presenter, and the badge is then
 * reread from presenter2.getDetails(). The popups call showEmpty when dismissed so the cards and
 * the badge match the presenter again.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 图片订货界面
 */
public class ImgBillFragment extends BaseBillFragment implements View.OnClickListener, BillContract.IImgBillView {

    /**
     * Created in onCreate, which runs before onCreateView, so initViews and refresh2 can already
     * use it. It is also handed to the base class through setPresenter.
     */
    private BillContract.IImgBillPresenter presenter2;

    /**
     * Badge holding the number of detail rows the presenter holds, not the summed quantity.
     */
    private TextView tipsSum;

    /**
     * Hosts both lists. Their heights are set from this view's measured height once layout has
     * run.
     */
    private NestedScrollView scrollParent;
    private RecyclerView groupRecyclerView;
    private RecyclerView itemRecyclerView;
    /**
     * Built on the first showImgDetails call and reused afterwards. Later calls only swap its
     * data.
     */
    private ImgBillGoodsAdapter goodsAdapter;

    public static ImgBillFragment newInstance() {
        return new ImgBillFragment();
    }

    @Override
    public boolean isStallBill() {
        // True when the presenter reports no details, as answered by presenter2.isDetailsEmpty().
        return presenter2.isDetailsEmpty();
    }

    private void initViews() {
        // Must run before the findView lookups below.
        bindViews();

        setOnClickListener(R.id.btn_commit, this);

        tipsSum = findView(R.id.tips_sum);
        tipsSum.setText("0");

        scrollParent = findView(R.id.scroll_parent);
        groupRecyclerView = findView(R.id.recycler_view_group);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        itemRecyclerView = findView(R.id.recycler_view_item);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Inside a NestedScrollView the lists would not get a bounded height. Here each one gets
        // the scroll parent's height once the first layout pass has measured it; before that pass
        // the measured height is 0.
        scrollParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16. On older devices the listener
                // stays attached and reapplies the heights on every layout.
                if (Build.VERSION.SDK_INT > 15) {
                    scrollParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                ViewGroup.LayoutParams lp = groupRecyclerView.getLayoutParams();
                lp.height = scrollParent.getMeasuredHeight();
                groupRecyclerView.setLayoutParams(lp);

                ViewGroup.LayoutParams lp2 = itemRecyclerView.getLayoutParams();
                lp2.height = scrollParent.getMeasuredHeight();
                itemRecyclerView.setLayoutParams(lp2);
            }
        });

        findView(R.id.btn_init_read_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under a delivery schedule the full templates are loaded; otherwise picture
                // templates are loaded.
                if (UserConfig.isDeliverySchedule()) {
                    presenter2.loadTemplates();
                } else {
                    presenter2.loadPictureTemplates();
                }
            }
        });
        // The category path is hidden under a delivery schedule. refresh2 sets this visibility
        // again.
        setVisible(R.id.btn_init_read_category, !UserConfig.isDeliverySchedule());
        findView(R.id.btn_init_read_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter2.loadGoodsCategories();
            }
        });

        findView(R.id.btn_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty bill the popup is not opened; a toast asks the user to add items
                // with +.
                if (presenter2.getDetails().size() == 0) {
                    ToastUtils.showToast(getContext(), "请点击+号添加品项");
                    return;
                }
                ImgBillSelectedWindow window = new ImgBillSelectedWindow(getActivity(), presenter2.getDetails());
                window.setActionListener(new ImgBillGoodsAdapter.OnActionListener() {
                    // Adds made inside the selected-items popup are not sent to the presenter.
                    // Only removals update it and the badge.
                    @Override
                    public void onAdd(BillDetail goods) {

                    }

                    @Override
                    public void onRemove(BillDetail goods) {
                        presenter2.removeDetail(goods);
                        tipsSum.setText(String.valueOf(presenter2.getDetails().size()));
                    }
                });
                window.setCleanListener(new ImgBillSelectedWindow.OnCleanListener() {
                    @Override
                    public void onClean() {
                        // The badge is not updated here. showEmpty refreshes it when the popup is
                        // dismissed.
                        presenter2.clearBill();
                    }
                });
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        showEmpty();
                    }
                });
                // The popup is positioned using the bottom bar, with a y offset equal to minus the
                // bar's current height.
                window.showAtLocation((View) findView(R.id.bottom_parent),
                        Gravity.NO_GRAVITY, 0, -findView(R.id.bottom_parent).getHeight());
            }
        });
    }

    @Override
    public void refresh2() {
        if (UserConfig.isDeliverySchedule()) {
            setOnClickListener(R.id.txt_purchase_date, null);
            orderDateText.setText("订货日期");
            presenter2.setTodayDate();
            setVisible(R.id.btn_init_read_category, false);
            // Reads the preference with false as its default, so when the key is missing the tips
            // dialog is shown before templates load.
            Boolean b = GlobalPreference.getParam("templateNotCheckTip", false);
            if (b) {
                presenter2.loadTemplates();
            } else {
                showDeliveryTipsDialog();
            }
        } else {
            orderDateText.setText("到货日期");
            presenter2.loadTomorrowDate();
            setVisible(R.id.btn_init_read_category, true);
        }
    }

    @Override
    public void showGoodsCategories(List<GoodsCategory> categories) {
        // When the list is null or empty, the read buttons panel is shown again and the method
        // returns. Otherwise the data panel replaces it.
        setVisible(R.id.read_parent, CommonUitls.isEmpty(categories));
        setVisible(R.id.data_parent, !CommonUitls.isEmpty(categories));
        if (CommonUitls.isEmpty(categories)) {
            return;
        }
        // A new adapter is built on every call, so the highlight starts at row 0.
        final CategoryAdapter categoryAdapter = new CategoryAdapter(
                getActivity(), R.layout.item_order_category_select, categories
        );
        categoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                categoryAdapter.setSelectedPosition(position);
                // getCategory returns null for an out-of-range position, and that null is passed
                // straight to the presenter.
                presenter2.selectGoodsCategory(categoryAdapter.getCategory(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        groupRecyclerView.setAdapter(categoryAdapter);
    }

    @Override
    public void showImgDetails(List<BillDetail> details) {
        if (goodsAdapter == null) {
            // replaceData calls clear and addAll on the adapter's list, so it starts from a new
            // mutable ArrayList.
            goodsAdapter = new ImgBillGoodsAdapter(getContext(), R.layout.item_purchase_img_goods_add, new ArrayList<BillDetail>());
            goodsAdapter.setRecyclerView(itemRecyclerView);
            goodsAdapter.setActionListener(new ImgBillGoodsAdapter.OnActionListener() {
                @Override
                public void onAdd(BillDetail goods) {
                    presenter2.addDetail(goods);
                    tipsSum.setText(String.valueOf(presenter2.getDetails().size()));
                }

                @Override
                public void onRemove(BillDetail goods) {
                    presenter2.removeDetail(goods);
                    tipsSum.setText(String.valueOf(presenter2.getDetails().size()));
                }
            });
            goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Tapping a card opens a detail popup at the bottom of rootView. Its add and
                    // remove are handled like the card buttons: update the presenter, then the
                    // badge.
                    ImgBillDetailWindow window = new ImgBillDetailWindow(getActivity(), goodsAdapter.getItem(position), new ImgBillGoodsAdapter.OnActionListener() {
                        @Override
                        public void onAdd(BillDetail goods) {
                            presenter2.addDetail(goods);
                            tipsSum.setText(String.valueOf(presenter2.getDetails().size()));
                        }

                        @Override
                        public void onRemove(BillDetail goods) {
                            presenter2.removeDetail(goods);
                            tipsSum.setText(String.valueOf(presenter2.getDetails().size()));
                        }
                    });
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            showEmpty();
                        }
                    });
                    window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            itemRecyclerView.setAdapter(goodsAdapter);
        }
        // A new category or template replaces every card, and the list jumps back to the top.
        goodsAdapter.replaceData(details);
        itemRecyclerView.scrollToPosition(0);
    }

    @Override
    public void refresh() {
        // Resyncs the cards and the badge before asking whether to save rows that have no
        // quantity.
        showEmpty();
        TipsDialog.newBuilder(getActivity()).setTitle("提示")
                .setMessage("您有品项未填写订货数量，是否保存？")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        // second button: save
                        if (index == 1) {
                            // The draft is saved before submitBill, so the org check and the
                            // submit act on the saved state.
                            presenter2.saveDraft();
                            submitBill();
                        }
                    }
                }, "取消", "保存").create().show();
    }

    /**
     * Follows the same pattern as showGoodsCategories, but builds a TemplateAdapter. An empty
     * result shows the read panel again.
     */
    @Override
    public void showTemplates(List<PurchaseTemplate> templates) {
        setVisible(R.id.read_parent, CommonUitls.isEmpty(templates));
        setVisible(R.id.data_parent, !CommonUitls.isEmpty(templates));
        if (CommonUitls.isEmpty(templates)) {
            return;
        }
        final TemplateAdapter templateAdapter = new TemplateAdapter(
                getContext(), R.layout.item_order_category_select, templates
        );
        templateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                templateAdapter.setSelectedPosition(position);
                // Under a delivery schedule a tapped template is applied; otherwise its picture
                // details are loaded.
                if (UserConfig.isDeliverySchedule())
                    presenter2.applyTemplate(templateAdapter.getTemplate(position));
                else
                    presenter2.loadPictureTemplate(templateAdapter.getTemplate(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        groupRecyclerView.setAdapter(templateAdapter);
    }

    @Override
    public void showEmpty() {
        // Redraws every card from its BillDetail, for example after a popup changed quantities.
        // Before the first showImgDetails there is no adapter and only the badge is updated.
        RecyclerView.Adapter adapter = itemRecyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        tipsSum.setText(String.valueOf(presenter2.getDetails().size()));
    }

    private void submitBill() {
        // With stalls enabled and no org chosen yet, a dialog asks for an org and nothing is
        // submitted.
        if (UserConfig.isExistStall() && (selectedOrg == null)) {
            showDialog(UseCaseException.newBuilder().setCode("提示")
                    .setMsg("请选择订货组织").create());
        } else {
            // Reached when there are no stalls or an org is already chosen; when stalls are off,
            // onCreateView fills selectedOrg from the shop before refresh2 runs. Picking the
            // user's own org submits the details, any other org goes to the presenter.
            if (selectedOrg.getOrgID().longValue() == UserConfig.getOrgID()) {
                presenter2.submitDetails();
            } else {
                presenter2.selectOrg(selectedOrg);
            }
        }
    }

    private void showDeliveryTipsDialog() {
        // Single-button dialog: the tap dismisses it and loads templates, the only ordering path
        // under a delivery schedule.
        TipsDialog.newBuilder(getActivity()).setMessage("配送中心启用了配送班表，您仅能通过模板订货")
                .setButton(new TipsDialog.OnClickListener() {
                    @Override
                    public void onItem(TipsDialog dialog, int index) {
                        dialog.dismiss();
                        presenter2.loadTemplates();
                    }
                }, "确定").create().show();
    }

    /**
     * Single-choice list that highlights the row at selectedPosition with the medium gray color.
     */
    static class CategoryAdapter extends CommonAdapter<GoodsCategory> {
        private int selectedPosition = 0;

        public CategoryAdapter(Context context, int layoutId, List<GoodsCategory> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Only the old row and the new row are rebound. For example, moving from 2 to 5 refreshes
         * rows 2 and 5; choosing the same row rebinds it twice.
         */
        public void setSelectedPosition(int position) {
            int lastPosition = selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(lastPosition);
            notifyItemChanged(selectedPosition);
        }

        protected void bindCategory(ViewHolder holder, GoodsCategory category, int position) {
            holder.setText(R.id.txt_select_name, category.getCategoryName());
            holder.itemView.setBackgroundResource(selectedPosition == position
                    ? R.color.base_gray_medium
                    : R.drawable.bg_item_add);
        }

        public GoodsCategory getCategory(int position) {
            // Valid range is 0 to size−1. With 3 categories, position 3 or −1 returns null.
            return (position < 0 || position > getItemCount() - 1)
                    ? null : mDatas.get(position);
        }

        @Override
        protected void convert(ViewHolder holder, GoodsCategory goodsCategory, int i) {
            bindCategory(holder, goodsCategory, i);
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
        }

        @Override
        public int getItemCount() {
            // Guards against a null data list, so the count is 0 then.
            return mDatas == null ? 0 : mDatas.size();
        }
    }

    /**
     * Same single-choice behaviour as CategoryAdapter, but over purchase templates.
     */
    static class TemplateAdapter extends CommonAdapter<PurchaseTemplate> {
        private int selectedPosition = 0;

        public TemplateAdapter(Context context, int layoutId, List<PurchaseTemplate> datas) {
            super(context, layoutId, datas);
        }

        public void setSelectedPosition(int position) {
            int lastPosition = selectedPosition;
            this.selectedPosition = position;
            notifyItemChanged(lastPosition);
            notifyItemChanged(selectedPosition);
        }

        protected void bindTemplate(ViewHolder holder, PurchaseTemplate template, int position) {
            holder.setText(R.id.txt_select_name, template.getTemplateName());
            holder.itemView.setBackgroundResource(selectedPosition == position
                    ? R.color.base_gray_medium
                    : R.drawable.bg_item_add);
        }

        public PurchaseTemplate getTemplate(int position) {
            return (position < 0 || position > getItemCount() - 1)
                    ? null : mDatas.get(position);
        }

        @Override
        protected void convert(ViewHolder holder, PurchaseTemplate goodsCategory, int i) {
            bindTemplate(holder, goodsCategory, i);
        }

        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
            super.onViewHolderCreated(holder, itemView);
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btn_commit is registered with this listener, in initViews.
        switch (v.getId()) {
            case R.id.btn_commit:
                submitBill();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter2 = ImgBillPresenter.create(this);
        setPresenter(presenter2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_img_bill, null);
        initViews();

        ShopBean shop = UserConfig.getShop();
        // Without a shop the session is treated as expired: a toast is shown, the user is logged
        // off, and the bare view is returned without calling refresh2.
        if (shop == null) {
            ToastUtils.showToast(MDBApplication.getContext(), "登录过期，请重新登录");
            MDBApp.logoff();
            return rootView;
        }

        String stallName = "";
        // Without stalls the order goes to the shop's own org, and its name is shown. With stalls,
        // selectedOrg is left unchanged and an empty name is shown.
        if (!UserConfig.isExistStall()) {
            selectedOrg = UserOrg.createByShop(shop);
            stallName = selectedOrg.getOrgName();
        }
        showStallName(stallName);
        // Runs last, once the views and selectedOrg are ready.
        refresh2();

        return rootView;
    }
}
