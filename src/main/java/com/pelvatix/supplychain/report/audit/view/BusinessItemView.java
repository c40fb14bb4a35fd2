/*
 * Shows one business metric card: a title, the current value and a comparison with the previous
 * period. The constructor inflates the layout and applies an optional title attribute. setData
 * then picks the comparison label from the period code, colors the rate and chooses the icon by
 * the sign of diff, and sizes the value text.
 */
package com.pelvatix.supplychain.report.audit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BusinessItemView extends BaseAuditView {

    private TextView resultView;

    public BusinessItemView(Context context) {
        this(context, null);
    }

    public BusinessItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewGroup rootView = (ViewGroup) inflate(context, R.layout.view_audit_business_item, null);
        addView(rootView, new LayoutParams(-1, -1));
        // obtainStyledAttributes is paired with recycle below. The title is applied only when the
        // attribute is present and non-empty; otherwise the layout's own title stays.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BusinessItemView, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.BusinessItemView_item_view_title);
        if(!TextUtils.isEmpty(title)){
            setTextById(R.id.txt_title,title);
        }
        typedArray.recycle();
        // Kept as a field because setData resizes it and sets its text on every call.
        resultView = (TextView) findViewById(R.id.txt_result);
    }

    public void setData(String resultStr,double diff,boolean isAmount,String timeType){
        // timeType must not be null, and any code other than 1, 2 or 3 leaves the comparison label
        // unchanged.
        switch (timeType){
            case "1":
                setTextById(R.id.txt_compare_title,"同比昨日");
                break;
            case "2":
                setTextById(R.id.txt_compare_title,"同比上周");
                break;
            case "3":
                setTextById(R.id.txt_compare_title,"同比上月");
                break;
        }
        // Only the color depends on the sign. The text shows the absolute value, so diff -3.5 and
        // 3.5 both format 3.5 followed by a percent sign, and zero takes the non-negative branch.
        if(diff<0){
            setTextColorById(R.id.txt_compare_rate, Color.parseColor("#EB6060"));
            setTextById(R.id.txt_compare_rate,CommonUitls.formatStripZeros(Double.valueOf(Math.abs(diff)),2)+"%");
        }else {
            setTextColorById(R.id.txt_compare_rate,Color.parseColor("#409FB0"));
            setTextById(R.id.txt_compare_rate,CommonUitls.formatStripZeros(Double.valueOf(Math.abs(diff)),2)+"%");
        }
        // isAmount true gives a 16 dp value size and one up/down icon pair; false gives 14 dp and
        // the other pair. The dp value is converted to pixels first because the size is set with
        // COMPLEX_UNIT_PX.
        if(isAmount){
            resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(Utils.getContext(),16));
            if(diff<0){
                setImageResourceById(R.id.img_compare,R.drawable.ic_audit_down);
            }else {
                setImageResourceById(R.id.img_compare,R.drawable.ic_audit_up);
            }
        }else {
            resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(Utils.getContext(),14));
            if(diff<0){
                setImageResourceById(R.id.img_compare,R.drawable.ic_audit_down2);
            }else {
                setImageResourceById(R.id.img_compare,R.drawable.ic_audit_up2);
            }
        }
        resultView.setText(resultStr);
    }

}
