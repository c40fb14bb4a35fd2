/*
 * Inflates a title, a value text and an arrow into itself and fills them from the itemTitle,
 * itemName, itemHint and itemEditable XML attributes. After construction, only the value and the
 * arrow can be changed, through setName and setEdit. A missing text attribute leaves that text
 * empty, and a missing itemEditable leaves the row editable.
 */
package com.pelvatix.supplychain.mendianbao.widget.food;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;

/**
 * Form row: a title on the left, the value on the right and an arrow after it that shows the row
 * can be tapped to change the value. Title, value, hint and editability may be set in XML
 * (itemTitle, itemName, itemHint, itemEditable).
 */
public class MDBFoodItemView extends RelativeLayout {

    private TextView mTxtTitle;
    private TextView mTxtName;
    private ImageView mImgArrow;

    public MDBFoodItemView(Context context) {
        this(context, null);
    }

    public MDBFoodItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MDBFoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mdb_view_food_item, this);
        mTxtTitle = findViewById(R.id.txt_item_title);
        mTxtName = findViewById(R.id.txt_item_name);
        mImgArrow = findViewById(R.id.img_item_arrow);
        // attrs is null when the view is built from code, and every attribute then reads as its
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MDBFoodItemView);
        mTxtTitle.setText(a.getString(R.styleable.MDBFoodItemView_itemTitle));
        mTxtName.setText(a.getString(R.styleable.MDBFoodItemView_itemName));
        mTxtName.setHint(a.getString(R.styleable.MDBFoodItemView_itemHint));
        // Defaults to true, so the arrow shows unless the XML sets itemEditable to false.
        boolean editable = a.getBoolean(R.styleable.MDBFoodItemView_itemEditable, true);
        // Recycled once all values are read; the TypedArray must not be used after this.
        a.recycle();
        setEdit(editable);
    }

    /**
     * Shows the arrow while the value can be changed.
     */
    public void setEdit(boolean edit) {
        // INVISIBLE rather than GONE, so the arrow keeps its space in the layout while hidden.
        mImgArrow.setVisibility(edit ? VISIBLE : INVISIBLE);
    }

    public void setName(String name) {
        mTxtName.setText(name);
    }
}
