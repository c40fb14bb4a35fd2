/*
 * Shows purchase templates as expandable group rows (type 0, TemplateTitle) whose children are
 * goods rows (type 1, TemplateDetail). setTemplates builds the groups and re-opens the one at
 * expandedPosition. Tapping a group toggles it, and expanding also reports the template through
 * OnExpandListener. A goods row shows the PurchaseCartManager entry when its goods are in the
 * cart. The plus, minus and keyboard Next actions add, change or remove those cart entries, and
 * canSelect gates every plus and minus tap.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.template;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.supplychain.base.GlideApp;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.PurchaseCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.voucherflow.AddPurchaseGoodsTextWatcher;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VTemplateAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Position of the group last opened by a tap; setTemplates expands it again, and it falls back
     * to 0 when an empty template list arrives.
     */
    private int expandedPosition;

    private OnExpandListener expandListener;

    /**
     * Data may be null, as the fragment passes; the type keys 0 and 1 must match the values
     * TemplateTitle and TemplateDetail return from getItemType.
     */
    public VTemplateAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_standard_order_list_group);
        addItemType(1, R.layout.item_standard_order_list_v_child);
        expandedPosition = 0;
    }

    // Moves the input focus to the goods number of the item after the given position
    private void hideInputAt(int position) {
        // Null when the following row isn't laid out, in which case focus stays where it is.
        BaseViewHolder viewHolderAt = (BaseViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position + 1);
        if (viewHolderAt != null) {
            ViewUtils.requestEditTextFocus((EditText) viewHolderAt.getView(R.id.et_goodsNum));
        }
    }

    /**
     * Values come from the cart's entry when the goods are in the cart, otherwise from the
     * template's own detail, so a rebind shows quantities changed elsewhere.
     */
    private void bindDetail(final BaseViewHolder helper, TemplateDetail item) {
        PurchaseDetail detail = PurchaseCartManager.INSTANCE.contains(item.getDetail().getGoodsID()) ? PurchaseCartManager.INSTANCE.get(item.getDetail().getGoodsID()) : item.getDetail();
        helper.setText(R.id.txt_goodsName, detail.getGoodsName());
        // setGone shows the view only when the flag is true, so price, description and unit appear
        // only with non-empty text.
        helper.setGone(R.id.txt_price, !TextUtils.isEmpty(detail.getStandardUnit()));
        if (!TextUtils.isEmpty(detail.getStandardUnit())) {
            helper.setText(R.id.txt_price, String.format("%s/%s", UserConfig.getRefPrice(String.valueOf(detail.getTaxPrice())), detail.getStandardUnit()));
        }
        helper.setGone(R.id.txt_goodsDesc, !TextUtils.isEmpty(detail.getGoodsDesc()));
        if (!TextUtils.isEmpty(detail.getGoodsDesc())) {
            helper.setText(R.id.txt_goodsDesc, detail.getGoodsDesc());
        }
        // A user setting picks the order unit; otherwise the purchase unit is shown.
        if (UserConfig.isPurchaseShowOrder()) {
            helper.setGone(R.id.txt_orderUnit, !TextUtils.isEmpty(detail.getOrderUnit()));
            if (!TextUtils.isEmpty(detail.getOrderUnit())) {
                helper.setText(R.id.txt_orderUnit, String.format("单位：%s", detail.getOrderUnit()));
            }
        } else {
            helper.setGone(R.id.txt_orderUnit, !TextUtils.isEmpty(detail.getPurchaseUnit()));
            if (!TextUtils.isEmpty(detail.getPurchaseUnit())) {
                helper.setText(R.id.txt_orderUnit, String.format("单位：%s", detail.getPurchaseUnit()));
            }
        }
        ImageView iv = helper.getView(R.id.item_goods_icon);
        // Only the first of the comma-separated image paths is loaded.
        GlideApp.with(mContext).load(TextUtils.isEmpty(detail.getGoodsImgPath()) ? "" : detail.getGoodsImgPath().split(",")[0]).placeholder(R.drawable.icon_goods_img).error(R.drawable.icon_goods_img).into(iv);

        // Minus button and quantity field show only for goods that have a source template and are
        // already in the cart; other rows show just the plus button.
        helper.setGone(R.id.img_sub, detail.getSourceTemplate() != null && PurchaseCartManager.INSTANCE.contains(detail.getGoodsID()));
        helper.setGone(R.id.et_goodsNum, detail.getSourceTemplate() != null && PurchaseCartManager.INSTANCE.contains(detail.getGoodsID()));
        final EditText goodsNum = helper.getView(R.id.et_goodsNum);
        // Rows are recycled, so the watcher from an earlier bind is removed before setText;
        // otherwise this row's value would reach another row's detail.
        TextWatcher tempWatcher = (TextWatcher) goodsNum.getTag(R.id.et_goodsNum);
        if (tempWatcher != null) {
            goodsNum.removeTextChangedListener(tempWatcher);
        }
        goodsNum.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        // Attached after setText so the bound value isn't delivered to it, and kept in the tag for
        // the next rebind to remove.
        AddPurchaseGoodsTextWatcher watcher = new AddPurchaseGoodsTextWatcher(detail);
        goodsNum.addTextChangedListener(watcher);
        goodsNum.setTag(R.id.et_goodsNum, watcher);
        if (!TextUtils.isEmpty(goodsNum.getText())) {
            ViewUtils.moveCursorToEnd(goodsNum);
        }

        goodsNum.setOnEditorActionListener((v, actionId, event) -> onEditorAction(helper, goodsNum, v, actionId, event));
        PurchaseDetail finalDetail = detail;
        helper.getView(R.id.img_add).setOnClickListener(v -> onPlusClick(finalDetail, helper, goodsNum, v));
        helper.getView(R.id.img_sub).setOnClickListener(v -> onMinusClick(finalDetail, goodsNum, helper, v));
    }

    private void bindTitle(BaseViewHolder helper, TemplateTitle item) {
        helper.setText(R.id.txt_templateName, item.template.getTemplateName());
        helper.getView(R.id.ll_content).setSelected(item.isExpanded());
        helper.itemView.setOnClickListener(view -> onTitleClick(helper, item, view));
    }

    private void onTitleClick(BaseViewHolder helper, TemplateTitle item, View view) {
        // Position is read at tap time, since rows may have shifted after the bind.
        int pos = helper.getAdapterPosition();
        if (item.isExpanded()) {
            collapse(pos);
        } else {
            // Only an expand updates expandedPosition and calls the listener; collapsing leaves
            // both unchanged.
            expand(pos);
            expandedPosition = pos;
            if (expandListener != null) {
                expandListener.onExpand(item.template, pos);
            }
        }
    }

    private void onMinusClick(PurchaseDetail item, EditText goodsNum, BaseViewHolder helper, View v) {
        PurchaseDetail purchaseDetail = PurchaseCartManager.INSTANCE.get(item.getGoodsID());
        if (canSelect(purchaseDetail)) {
            // Under 2 the goods are dropped: 1 becomes 0, the controls hide and the cart entry is
            // removed; 3 simply becomes 2 through the field text.
            if (purchaseDetail.getGoodsNum() < 2) {
                goodsNum.setText(String.valueOf(0));
                helper.getView(R.id.img_sub).setVisibility(View.GONE);
                goodsNum.setVisibility(View.GONE);
                PurchaseCartManager.INSTANCE.remove(purchaseDetail.getGoodsID());
            } else {
                goodsNum.setText(CommonUitls.formatNumber(purchaseDetail.getGoodsNum() - 1, 8));
            }
        } else {
            ToastUtils.showShortToast(mContext, "您已启用'根据采购模板分单保存'参数不能跨模板选择品项");
        }
    }

    private void onPlusClick(PurchaseDetail item, BaseViewHolder helper, EditText goodsNum, View v) {
        // Prefers the cart's entry so the template checks compare against goods already picked.
        PurchaseDetail originDetail = PurchaseCartManager.INSTANCE.contains(item.getGoodsID()) ? PurchaseCartManager.INSTANCE.get(item.getGoodsID()) : item;
        if (canSelect(originDetail)) {
            // Goods already in the cart whose entry has no source template are refused with a
            // toast.
            if (PurchaseCartManager.INSTANCE.contains(item.getGoodsID()) && originDetail.getSourceTemplate() == null) {
                ToastUtils.showShortToast(mContext, item.getGoodsName() + " 品项已在购物车中");
                return;
            }

            // For goods not yet in the cart originDetail is item itself, so only goods picked
            // under a different template are refused here.
            if (!originDetail.getSourceTemplate().equals(item.getSourceTemplate())) {
                ToastUtils.showShortToast(mContext, item.getGoodsName() + " 品项已在其他模版中添加");
                return;
            }

            // First tap puts the goods in the cart and shows the controls the bind had hidden.
            if (!PurchaseCartManager.INSTANCE.contains(item.getGoodsID())) {
                PurchaseCartManager.INSTANCE.add(item);
                helper.getView(R.id.img_sub).setVisibility(View.VISIBLE);
                goodsNum.setVisibility(View.VISIBLE);
            }

            // One above item's current quantity, for example 2 becomes 3.
            goodsNum.setText(CommonUitls.formatNumber(item.getGoodsNum() + 1, 8));
        } else {
            ToastUtils.showShortToast(mContext, "您已启用'根据采购模板分单保存'参数不能跨模板选择品项");
        }
    }

    /**
     * Any action other than Next returns false so the default handling runs.
     */
    private boolean onEditorAction(BaseViewHolder helper, EditText goodsNum, TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            int pos = helper.getAdapterPosition();
            // On the last row the keyboard is hidden instead of moving on.
            if (pos < getItemCount() - 1) {
                getRecyclerView().smoothScrollToPosition(pos + 1);
                PurchaseDetail item = null;
                switch (((MultiItemEntity) getItem((pos + 1))).getItemType()) {
                    case 0:
                        // A group header comes next: the key is consumed but focus doesn't move.
                        return true;
                    case 1:
                        item = ((TemplateDetail) getItem((pos + 1))).getDetail();
                        break;
                }
                // A goods row not in the cart is added with quantity 1 and rebound so its field
                // appears; Next on row 3 thus puts row 4's goods in the cart before focusing row
                // 4.
                if (item != null) {
                    if (!PurchaseCartManager.INSTANCE.contains(item.getGoodsID())) {
                        PurchaseCartManager.INSTANCE.add(item);
                        PurchaseCartManager.INSTANCE.setGoodsNum(item.getGoodsID(), 1d);
                        notifyItemChanged((pos + 1));
                    }
                }
                // The 200 ms delay lets the scroll and the rebind finish before the next row's
                // holder is looked up.
                getRecyclerView().postDelayed(() -> {
                    hideInputAt(pos);
                }, 200);
            } else {
                ViewUtils.hideSoftInput(goodsNum);
            }
            return true;
        } else {
            return false;
        }
    }

    // With orders split by template, goods may only come from the template already in the cart
    private boolean canSelect(PurchaseDetail item) {
        // The check compares only with the first goods in the cart: a cart started from template A
        // refuses goods of template B.
        boolean canSelect = true;
        if (PurchaseCartManager.INSTANCE.hasGoods() && UserConfig.isPurchaseTemplateOnly()) {
            List<PurchaseDetail> temp = PurchaseCartManager.INSTANCE.getGoodsList();
            if (!CommonUitls.isCollectionEmpty(temp) && !TextUtils.equals(item.getTemplateID(), temp.get(0).getTemplateID())) {
                canSelect = false;
            }
        }
        return canSelect;
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        // A type other than 0 or 1 leaves the holder unbound.
        switch (item.getItemType()) {
            case 0:
                bindTitle(helper, ((TemplateTitle) item));
                break;
            case 1:
                bindDetail(helper, ((TemplateDetail) item));
                break;
        }
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setTemplates(List<PurchaseTemplate> templates) {
        if (CommonUitls.isCollectionEmpty(templates)) {
            expandedPosition = 0;
        }
        List<TemplateTitle> temp = new ArrayList<>();
        for (PurchaseTemplate template : templates) {
            TemplateTitle title = new TemplateTitle(template);
            // A template without goods still gets a group, just with no children.
            if (!CommonUitls.isCollectionEmpty(template.getListPurchase()))
                for (PurchaseDetail detail : template.getListPurchase()) {
                    title.addSubItem(new TemplateDetail(detail));
                }
            temp.add(title);
        }
        replaceData(temp);

        // Re-opens the previous group, or the first after an empty list; this path doesn't call
        // the expand listener.
        expand(expandedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }

    public interface OnExpandListener {
        /**
         * Called each time a tap expands a group, with its template and adapter position.
         */
        void onExpand(PurchaseTemplate item, int position);
    }

    /**
     * Group row for one template; the base class keeps its goods rows and expanded state for
     * expand and collapse.
     */
    public static class TemplateTitle extends AbstractExpandableItem<TemplateDetail> implements MultiItemEntity {

        private PurchaseTemplate template;

        public TemplateTitle(PurchaseTemplate template) {
            this.template = template;
        }

        @Override
        public int getItemType() {
            return 0;
        }


        @Override
        public int getLevel() {
            return 0;
        }
    }

    /**
     * Goods row wrapping one template detail, with no children.
     */
    public static class TemplateDetail implements MultiItemEntity {

        private PurchaseDetail detail;

        public TemplateDetail(PurchaseDetail detail) {
            this.detail = detail;
        }

        public PurchaseDetail getDetail() {
            return detail;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
