/*
 * Renders the voice-order exchange as a list with two row types. Type 1 rows show a styled title.
 * Type 2 rows show one VoiceResult, either as raw recognised text or as the matched goods with
 * image, name, quantity and unit. Each item must be a ResultWrap carrying the type, result and
 * title; convert casts to it, and bindItem picks the layout by getItemType.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill;

import android.text.Spannable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelvatix.supplychain.base.GlideApp;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

public class VoiceOrderAdapter extends BaseMultiItemQuickAdapter {

    public VoiceOrderAdapter(List data) {
        super(data);
        // These type numbers must match the itemType given to each ResultWrap: 1 is the title row
        // and 2 the order row.
        addItemType(1, R.layout.item_voice_goods_title);
        addItemType(2, R.layout.item_voice_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw list type accepts any object, but an item that is not a ResultWrap throws
        // ClassCastException here.
        bindItem(helper, (ResultWrap) item);
    }

    protected void bindItem(BaseViewHolder holder, ResultWrap m) {
        VoiceResult result = m.getResult();
        switch (m.getItemType()) {
            case 1:
                holder.setText(R.id.txt_voice_goods_title, m.getTitle());
                break;
            case 2:
                // A right result shows only its recognised text. The two setGone calls flip the
                // left and right areas in opposite directions, so only one side is laid out.
                if (result.isRight()) {
                    holder.setGone(R.id.llayout_voice_order_left, false);
                    holder.setGone(R.id.txt_voice_order_goods_name_right, true);
                    holder.setText(R.id.txt_voice_order_goods_name_right, result.getResult());
                } else {
                    // Results that are not right must have getGoods() set, because the image, name
                    // and unit all come from it.
                    ImageView img = ((ImageView) holder.getView(R.id.img_voice_order_goods_icon));
                    // Only the first entry of a comma-separated image path is loaded, so
                    // "a.jpg,b.jpg" loads "a.jpg". The goods icon stands in while loading and on
                    // error.
                    GlideApp.with(mContext)
                            .load(TextUtils.isEmpty(result.getGoods().getGoodsImgPath()) ? "" : result.getGoods().getGoodsImgPath().split(",")[0])
                            .error(R.drawable.icon_goods_img)
                            .placeholder(R.drawable.icon_goods_img)
                            .centerCrop()
                            .into(img);
                    holder.setGone(R.id.txt_voice_order_goods_name_right, false);
                    holder.setGone(R.id.llayout_voice_order_left, true);
                    // Name, formatted quantity and order unit are joined with no separator between
                    // them.
                    holder.setText(R.id.txt_voice_order_goods_name_left, result.getGoods().getGoodsName()
                            + CommonUitls.formatNumber(Double.valueOf(result.getNum()), 8) + result.getGoods().getOrderUnit());
                }
                break;
            default:
                break;
        }
    }

    /**
     * A list item for the adapter: the title is read only for type 1 rows, and the result is used
     * only for type 2 rows.
     */
    public static class ResultWrap implements MultiItemEntity {
        private int itemType;
        private VoiceResult result;
        private Spannable title;

        public ResultWrap(int itemType, VoiceResult result, Spannable title) {
            this.itemType = itemType;
            this.result = result;
            this.title = title;
        }

        public VoiceResult getResult() {
            return result;
        }

        public Spannable getTitle() {
            return title;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public String toString() {
            return "VoiceOrderAdapter.ResultWrap(itemType=" + this.getItemType() + ", result=" + this.getResult() + ", title=" + this.getTitle() + ")";
        }
    }
}
