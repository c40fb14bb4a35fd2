/*
 * Shows one attendance category as a standalone row. The title and icon come from XML attributes
 * at construction, and bindItem later fills in the count, the mostOrg text and the signed
 * comparison rate.
 */
package com.pelvatix.supplychain.report.audit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.HrResp;
import com.pelvatix.supplychain.util.CommonUitls;

public class HrItemView extends BaseAuditView {
    public HrItemView(Context context) {
        this(context, null);
    }

    public HrItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HrItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup contentview = (ViewGroup) View.inflate(context, R.layout.view_audit_hr_item, null);
        addView(contentview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The title is applied only when it is non-empty, so otherwise the layout's own text
        // stays. The drawable is set even when absent, which leaves the icon empty. Both reads
        // must happen before the TypedArray is recycled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HrItemView, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.HrItemView_hr_item_view_title);
        if (!TextUtils.isEmpty(title)) {
            setTextById(R.id.txt_type_title, title);
        }
        ImageView img_type = findViewById(R.id.img_type);
        Drawable img = typedArray.getDrawable(R.styleable.HrItemView_hr_item_img_type);
        img_type.setImageDrawable(img);
        typedArray.recycle();
    }

    /**
     * Both item and compareType must be non-null, since compareType feeds a String switch and item
     * is read directly. An unrecognised compareType keeps the current caption. The rate follows
     * the HrChartView rows: negative gives the down icon and first color, zero or above gives the
     * up icon, and the magnitude is shown either way, so -2 displays 2 followed by %.
     */
    public void bindItem(HrResp.HrRespItem item, String compareType) {
        switch (compareType) {
            case "1":
                setTextById(R.id.txt_type, "同比昨日");
                break;
            case "2":
                setTextById(R.id.txt_type, "同比上周");
                break;
            case "3":
                setTextById(R.id.txt_type, "同比上月");
                break;
        }
        setTextById(R.id.txt_type_value, item.getCount());
        setTextById(R.id.txt_mostOrg, item.getMostOrg());
        double rate = CommonUitls.parseYuanAmount(item.getRate());
        if (rate < 0) {
            setTextColorById(R.id.txt_rate, Color.parseColor("#EB6060"));
            setTextById(R.id.txt_rate, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_compare, R.drawable.ic_audit_down2);
        } else {
            setTextColorById(R.id.txt_rate, Color.parseColor("#409FB0"));
            setTextById(R.id.txt_rate, CommonUitls.formatStripZeros(Math.abs(rate), 2) + "%");
            setImageResourceById(R.id.img_compare, R.drawable.ic_audit_up2);
        }
    }
}
