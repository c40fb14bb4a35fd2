/*
 * Renders a monthly raw-material price analysis as eight styled sentences and forwards taps on the
 * rising and falling labels to a listener supplied by the caller. The constructor inflates the
 * layout, caches the eight TextViews and registers this view as the click handler for the two
 * labels. setData then stores the model and builds each sentence as a SpannableString: the whole
 * text gets a default appearance and the numbers get an emphasis style. The stored model is shared
 * with onClick, which hands its up or down list to the listener, so taps do nothing until setData
 * has run and a listener is set.
 */
package com.pelvatix.supplychain.report.inventory;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.base.model.inventory.InventoryOutData;
import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.MaterialsAnalysisData;

import java.util.List;

/**
 * 原材料分析
 */

public class MaterialsAnalysisView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView costText, grossProfitText, upCountText, upOver10Text, downCountText, downOver10Text, newCountText,
            amountText;
    /**
     * Kept after setData so onClick can pass the matching price list to the listener; it stays
     * null until the first setData call.
     */
    private MaterialsAnalysisData data;
    /**
     * Receives the up/down taps; while it is null, taps are ignored.
     */
    private OnClickListener clickListener;

    /**
     * Delegates to the three-argument constructor, which inflates the layout.
     */
    public MaterialsAnalysisView(Context context) {
        this(context, null);
    }

    public MaterialsAnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialsAnalysisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View contentView = View.inflate(context, R.layout.view_materials_analysis, null);
        addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        costText = (TextView) contentView.findViewById(R.id.tv_text01);
        grossProfitText = (TextView) contentView.findViewById(R.id.tv_text02);
        upCountText = (TextView) contentView.findViewById(R.id.tv_text03);
        upOver10Text = (TextView) contentView.findViewById(R.id.tv_text04);
        downCountText = (TextView) contentView.findViewById(R.id.tv_text05);
        downOver10Text = (TextView) contentView.findViewById(R.id.tv_text06);
        newCountText = (TextView) contentView.findViewById(R.id.tv_text07);
        amountText = (TextView) contentView.findViewById(R.id.tv_text08);
        contentView.findViewById(R.id.tv_rising).setOnClickListener(this);
        contentView.findViewById(R.id.tv_falling).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If either the listener or the model is missing, the tap is dropped instead of
        // dereferencing null.
        if (clickListener == null || data == null) {
            return;
        }

        // The rising label reports type "up" with the up list and the falling label reports "down"
        // with the down list; any other id is ignored.
        if (v.getId() == R.id.tv_rising) {
            clickListener.onTypeClick("up", data.getUpList());
        } else if (v.getId() == R.id.tv_falling) {
            clickListener.onTypeClick("down", data.getDownList());
        }
    }

    /**
     * Callback for taps on the rising or falling label; type is "up" or "down", and data is the
     * matching list from the current model.
     */
    public interface OnClickListener {
        void onTypeClick(String type, List<InventoryOutData> data);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Every getter used below is concatenated and then measured with length(), so data and each of
     * these strings must be non-null. Each call rebuilds all eight texts from scratch.
     */
    public void setData(MaterialsAnalysisData data) {
        this.data = data;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int default_txt_style;
        int block_txt_style;
        int red_txt_style;
        int blue_txt_style;
        // Widths above 720 pixels use the 1080 styles and anything up to 720 uses the 720 styles,
        // e.g. 1080 px picks the 1080 set and exactly 720 px picks the 720 set.
        if (screenWidth > 720) {
            default_txt_style = R.style.default_txt_style_1080;
            block_txt_style = R.style.block_txt_style_1080;
            red_txt_style = R.style.red_txt_style_1080;
            blue_txt_style = R.style.blue_txt_style_1080;
        } else {
            default_txt_style = R.style.default_txt_style_720;
            block_txt_style = R.style.block_txt_style_720;
            red_txt_style = R.style.red_txt_style_720;
            blue_txt_style = R.style.blue_txt_style_720;
        }

        // The emphasis span starts at length - cost.length() - 1, so it covers the value plus the
        // trailing percent sign; with cost "3.5" it covers the last four characters, "3.5%".
        SpannableString spannableString = new SpannableString("本月因原材料价格造成的成本变化为 " + this.data.getCost() + "%");
        spannableString.setSpan(new TextAppearanceSpan(context, default_txt_style), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, block_txt_style),
                spannableString.length() - this.data.getCost().length() - 1, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        costText.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Same layout as the cost sentence: the gross-profit value and its trailing percent sign
        // are emphasised.
        spannableString = new SpannableString("影响毛利 " + this.data.getMaoli() + "%");
        spannableString.setSpan(new TextAppearanceSpan(context, default_txt_style), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, block_txt_style),
                spannableString.length() - this.data.getMaoli().length() - 1, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        grossProfitText.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The count leads the sentence, so its span runs from 0 to the count's length, e.g. "12"
        // covers characters 0 and 1.
        spannableString = new SpannableString(this.data.getUpSize() + " 种原材料价格上升，");
        spannableString.setSpan(new TextAppearanceSpan(context, default_txt_style), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, block_txt_style),
                0, this.data.getUpSize().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        upCountText.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The text before the count is three characters long (two characters and a space), hence
        // the offset 3. The final three characters, "10%", get the blue style.
        spannableString = new SpannableString("其中 " + this.data.getUpOver10Size() + " 种原材料价格上升 10%");
        spannableString.setSpan(new TextAppearanceSpan(context, default_txt_style), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, block_txt_style),
                3, this.data.getUpOver10Size().length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, blue_txt_style),
                spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        upOver10Text.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Same pattern as the upward count: the leading number is emphasised from index 0.
        spannableString = new SpannableString(this.data.getDownSize() + " 种原材料价格下降，");
        spannableString.setSpan(new TextAppearanceSpan(context, default_txt_style), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, block_txt_style),
                0, this.data.getDownSize().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        downCountText.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Mirrors the upward sentence, including the offset 3, but colours the trailing "10%" with
        // the red style.
        spannableString = new SpannableString("其中 " + this.data.getDownOver10Size() + " 种原材料价格下降 10%");
        spannableString.setSpan(new TextAppearanceSpan(context, default_txt_style), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, block_txt_style),
                3, this.data.getDownOver10Size().length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, red_txt_style),
                spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        downOver10Text.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The span ends two characters before the end to skip the trailing space and unit
        // character; with count "4" it covers only "4".
        spannableString = new SpannableString("本月新增加原材料 " + this.data.getCount() + " 种");
        spannableString.setSpan(new TextAppearanceSpan(context, default_txt_style), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, block_txt_style),
                spannableString.length() - this.data.getCount().length() - 2, spannableString.length() - 2,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        newCountText.setText(spannableString, TextView.BufferType.SPANNABLE);

        // The amount ends the string, so the emphasis span is exactly its last amount.length()
        // characters.
        spannableString = new SpannableString("采购量为 " + this.data.getAmount());
        spannableString.setSpan(new TextAppearanceSpan(context, default_txt_style), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(context, block_txt_style),
                spannableString.length() - this.data.getAmount().length(), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        amountText.setText(spannableString, TextView.BufferType.SPANNABLE);
    }
}
