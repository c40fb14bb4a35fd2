/*
 * List header that inflates a layout holding a category label and passes taps on that content to a
 * listener; the goods screen uses it to open its category drop-down.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;

public class MyGoodsListHeaderView extends LinearLayout {

    public MyGoodsListHeaderView(Context context) {
        super(context);
        initView();
    }

    private TextView categoryText;
    private View contentView;

    private void initView() {
        contentView = View.inflate(getContext(), R.layout.item_header_my_goods, null);
        categoryText = (TextView) contentView.findViewById(R.id.header_category);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setOnClick has been called, taps are ignored.
                if (clickListener != null) {
                    clickListener.onHeaderClick(v);
                }
            }
        });
    }

    public void setHeaderCategory(String category) {
        // The activity calls this both on a drop-down pick and whenever the header's visibility is
        // set.
        categoryText.setText(category);
    }

    public interface onClick {

        void onHeaderClick(View anchor);

    }

    private onClick clickListener;

    public void setOnClick(onClick listener) {
        clickListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Hides only the inflated content, not this LinearLayout. With GONE the header stays
        // attached to the ListView as an empty row.
        contentView.setVisibility(visibility);
    }

}
