/*
 * Turns a list of purchase templates into one flat RecyclerView list. buildRows adds each template
 * as a group row, followed by its goods when the template is checked, and each row's class picks
 * its view type. Tapping a group flips its checked flag and rebuilds the rows; if the group
 * opened, the listener gets its index so the goods can be loaded. Goods rows read and write
 * BillCartManager.INSTANCE. The add and subtract buttons set the quantity text, and an
 * AddBillGoodsTextWatcher carries that text into the cart line. The keyboard's Next action moves
 * to the following goods row.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.template;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.supplychain.base.GlideApp;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.standardmain.order.cartmanager.BillCartManager;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.AddBillGoodsTextWatcher;
import com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.DOrderFragment;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Templates as groups (a checked template is open) with their goods below them. Goods rows edit
 * the cart like the goods lists of the other pages.
 */
public class DTemplateListAdapter extends RecyclerView.Adapter<DTemplateListAdapter.Holder> {

    /**
     * View types follow each row's class in rows, never its position.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    private final Context context;
    /**
     * Kept so the Next action can scroll to the following row and focus its field.
     */
    private final RecyclerView recyclerView;
    /**
     * Target of the fly-to-cart animation; when it is null, only the animation is skipped.
     */
    private final DOrderFragment orderFragment;
    /**
     * The caller's list is kept as given, so toggling a group changes the checked flag on the
     * caller's own templates.
     */
    private List<PurchaseTemplate> templates = new ArrayList<>();
    /**
     * Flattened rows: a PurchaseTemplate for a group, a BillDetail for a goods of an open group.
     */
    private final List<Object> rows = new ArrayList<>();
    private GroupClickListener groupClickListener;
    private ChildClickListener childClickListener;

    public DTemplateListAdapter(Context context, List<PurchaseTemplate> templates, RecyclerView recyclerView,
                                DOrderFragment orderFragment) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.orderFragment = orderFragment;
        setNewData(templates);
    }

    public void setNewData(List<PurchaseTemplate> templates) {
        // A null list becomes an empty one, so getItem then throws for any index.
        this.templates = templates == null ? new ArrayList<>() : templates;
        buildRows();
        notifyDataSetChanged();
    }

    /**
     * groupPos indexes templates, not rows. For example, with template 0 open and holding 3 goods,
     * template 1 is row 4 but group 1.
     */
    public PurchaseTemplate getItem(int groupPos) {
        return templates.get(groupPos);
    }

    public void setGroupClickListener(GroupClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    private void buildRows() {
        // Rows are rebuilt from scratch. This must run after any change to a checked flag or a
        // goods list, and before notifying, or positions point at stale rows.
        rows.clear();
        for (PurchaseTemplate template : templates) {
            rows.add(template);
            // A checked template with no list yet adds only its group row; its goods appear on the
            // next rebuild after the list is set.
            if (template.isChecked() && template.getList() != null) {
                rows.addAll(template.getList());
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof PurchaseTemplate ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? R.layout.item_standard_order_list_group : R.layout.item_standard_order_list_child;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof PurchaseTemplate) {
            bindGroup(holder, (PurchaseTemplate) row);
        } else {
            bindChild(holder, (BillDetail) row);
        }
    }

    private void bindGroup(Holder holder, PurchaseTemplate template) {
        String name = template.getTemplateName();
        // With delivery scheduling on, the name and a date d become "name（到货日期：d）".
        if (UserConfig.isDeliverySchedule() && !TextUtils.isEmpty(template.getArrivalDate())) {
            name = String.format("%s（到货日期：%s）", name, template.getArrivalDate());
        }
        ((TextView) holder.itemView.findViewById(R.id.txt_templateName)).setText(name);
        holder.itemView.findViewById(R.id.ll_content).setSelected(template.isChecked());
        holder.itemView.setOnClickListener(v -> {
            // The group index is looked up because the row position also counts the goods rows of
            // open groups. indexOf returns the first template equal to this one.
            int groupPos = templates.indexOf(template);
            template.setChecked(!template.isChecked());
            // Rows are rebuilt and redrawn before the listener runs, so the group opens or closes
            // at once, before its goods are loaded.
            buildRows();
            notifyDataSetChanged();
            // Opening a group loads its goods (cached after the first time).
            if (template.isChecked() && groupClickListener != null) {
                groupClickListener.onGroupClick(groupPos);
            }
        });
    }

    private void bindChild(Holder holder, BillDetail item) {
        View itemView = holder.itemView;
        // The cart's line wins, so the row shows the quantity already in the cart.
        BillDetail detail = BillCartManager.INSTANCE.isExist(item.getGoodsID()) ? BillCartManager.INSTANCE.getGoods(item.getGoodsID()) : item;
        ((TextView) itemView.findViewById(R.id.txt_goodsName)).setText(detail.getGoodsName());
        TextView descText = itemView.findViewById(R.id.txt_goodsDesc);
        descText.setText(detail.getGoodsDesc());
        descText.setVisibility(TextUtils.isEmpty(detail.getGoodsDesc()) ? View.GONE : View.VISIBLE);
        TextView unitText = itemView.findViewById(R.id.txt_orderUnit);
        unitText.setText(String.format("单位：%s", detail.getOrderUnit()));
        unitText.setVisibility(TextUtils.isEmpty(detail.getOrderUnit()) ? View.GONE : View.VISIBLE);

        ImageView image = itemView.findViewById(R.id.item_goods_icon);
        // Only the first of the comma-separated image paths is loaded.
        GlideApp.with(context).load(TextUtils.isEmpty(detail.getGoodsImgPath()) ? "" : detail.getGoodsImgPath().split(",")[0])
                .placeholder(R.drawable.icon_goods_img).error(R.drawable.icon_goods_img).into(image);
        image.setOnClickListener(v -> {
            if (childClickListener != null) {
                // The listener gets the template's own item, not the cart line.
                childClickListener.click(item);
            }
        });

        EditText etGoodsNum = itemView.findViewById(R.id.et_goodsNum);
        View subButton = itemView.findViewById(R.id.img_sub);
        // The quantity field and the subtract button appear only for goods already in the cart.
        boolean inCart = BillCartManager.INSTANCE.isExist(detail.getGoodsID());
        etGoodsNum.setVisibility(inCart ? View.VISIBLE : View.GONE);
        subButton.setVisibility(inCart ? View.VISIBLE : View.GONE);
        // The watcher of the row's previous goods is removed before the text is set.
        Object tag = etGoodsNum.getTag();
        // Rows are recycled, so without this step the old watcher would write this goods' quantity
        // into the previous goods.
        if (tag != null) {
            etGoodsNum.removeTextChangedListener((TextWatcher) tag);
        }
        // The text is set before the new watcher is attached, so binding alone never writes to the
        // cart.
        etGoodsNum.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 8));
        AddBillGoodsTextWatcher watcher = new AddBillGoodsTextWatcher(detail);
        etGoodsNum.addTextChangedListener(watcher);
        // The tag keeps the watcher so the next bind of this view can remove it.
        etGoodsNum.setTag(watcher);
        ViewUtils.moveCursorToEnd(etGoodsNum);
        etGoodsNum.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_NEXT) {
                return false;
            }
            // Next moves to the following goods row (adding it to the cart at 1); after the last
            // goods of the group the keyboard closes.
            int position = holder.getAdapterPosition();
            if (position + 1 < rows.size() && rows.get(position + 1) instanceof BillDetail) {
                BillDetail next = (BillDetail) rows.get(position + 1);
                recyclerView.smoothScrollToPosition(position + 1);
                if (!BillCartManager.INSTANCE.isExist(next.getGoodsID())) {
                    BillCartManager.INSTANCE.addGoods(next);
                    // A goods reached by Next enters the cart with a quantity of 1.
                    BillCartManager.INSTANCE.updateGoodsNum(next.getGoodsID(), 1);
                    notifyItemChanged(position + 1);
                }
                // Focus is requested 200 ms later, giving the scroll and the rebind time to lay
                // out the next row. If the row still has no holder, nothing is focused.
                recyclerView.postDelayed(() -> {
                    RecyclerView.ViewHolder nextHolder = recyclerView.findViewHolderForAdapterPosition(position + 1);
                    if (nextHolder != null) {
                        ViewUtils.requestEditTextFocus(nextHolder.itemView.findViewById(R.id.et_goodsNum));
                    }
                }, 200);
            } else {
                ViewUtils.hideSoftInput(etGoodsNum);
            }
            return true;
        });

        itemView.findViewById(R.id.img_add).setOnClickListener(v -> {
            if (!BillCartManager.INSTANCE.isExist(detail.getGoodsID())) {
                subButton.setVisibility(View.VISIBLE);
                etGoodsNum.setVisibility(View.VISIBLE);
                BillCartManager.INSTANCE.addGoods(detail);
            }
            // The watcher writes the new quantity into the cart.
            etGoodsNum.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
            int[] location = new int[2];
            // The icon's position in the window is where the fly-to-cart animation starts.
            image.getLocationInWindow(location);
            if (orderFragment != null) {
                orderFragment.flyToCart(image.getDrawable(), location);
            }
        });
        subButton.setOnClickListener(v -> {
            // The cart line is read by ID rather than from detail, which may be the template's
            // item if the row was bound before the goods entered the cart. If the goods is not in
            // the cart, nothing happens.
            BillDetail cartDetail = BillCartManager.INSTANCE.getGoods(detail.getGoodsID());
            if (cartDetail == null) {
                return;
            }
            // Below 2 the goods leaves the cart.
            if (cartDetail.getGoodsNum() < 2) {
                etGoodsNum.setText(String.valueOf(0));
                subButton.setVisibility(View.GONE);
                etGoodsNum.setVisibility(View.GONE);
                BillCartManager.INSTANCE.deleteGoods(cartDetail.getGoodsID());
            } else {
                // From 2 upward, one is taken off through the text; for example, 2.5 becomes 1.5,
                // while 1.5 leaves the cart.
                etGoodsNum.setText(CommonUitls.formatNumber(cartDetail.getGoodsNum() - 1, 8));
            }
        });
    }

    public interface GroupClickListener {
        /**
         * groupPos is the index in templates, not the row position.
         */
        void onGroupClick(int groupPos);
    }

    public interface ChildClickListener {
        void click(BillDetail detail);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
