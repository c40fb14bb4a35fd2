/*
 * Displays online-restaurant review figures for a period and a bar comparing unanswered with
 * answered bad reviews. The constructor inflates the layout into this view and gives the root a
 * fade LayoutTransition, so the collapsible group fades as it is shown or hidden. It also wires
 * the close icon to toggle that group. setAssessmentData then fills the labels through
 * BaseAuditView's cached lookups and sets the read-only seek bar.
 */
package com.pelvatix.supplychain.report.audit.view;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pelvatix.supplychain.report.R;
import com.pelvatix.supplychain.report.model.AssessmentResp;
import com.pelvatix.supplychain.util.CommonUitls;

public class AssessmentView extends BaseAuditView {

    private ImageView closeImage;

    private LinearLayout groupLayout;

    private SeekBar seekBar;

    public AssessmentView(Context context) {
        this(context, null);
    }

    public AssessmentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssessmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        ViewGroup rootView = (ViewGroup) inflate(context, R.layout.view_audit_assessment, null);
        // The layout is inflated with a null parent and added with -1, -1 (MATCH_PARENT), so it
        // fills this view.
        addView(rootView, new LayoutParams(-1, -1));
        closeImage = (ImageView) findViewById(R.id.img_close);
        groupLayout = (LinearLayout) findViewById(R.id.llayout_group);
        // LayoutTransition makes each changing child the animator's target, which is why the
        // animators are built with a null target.
        LayoutTransition lt = new LayoutTransition();
        lt.setAnimator(LayoutTransition.CHANGE_APPEARING, ObjectAnimator.ofFloat(null, "alpha", 0, 1));
        lt.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, ObjectAnimator.ofFloat(null, "alpha", 1, 0));
        rootView.setLayoutTransition(lt);

        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the group between VISIBLE and GONE and swaps the icon to the
                // matching drawable.
                if (groupLayout.getVisibility() == VISIBLE) {
                    groupLayout.setVisibility(GONE);
                    closeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_audit_open));
                } else {
                    groupLayout.setVisibility(VISIBLE);
                    closeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_audit_close));
                }
            }
        });
        // The bar is fetched through findView so later setters reuse the cached view, and any
        // padding the layout or theme gave it is removed.
        seekBar = findView(R.id.seekbar);
        seekBar.setPadding(0, 0, 0, 0);
    }

    /**
     * Returns without changes on null data. type must not be null, since switching on a null
     * String throws NullPointerException. Codes 1, 2 and 3 pick the day, week and month title; any
     * other code leaves the title as it was.
     */
    public void setAssessmentData(AssessmentResp data, String type) {
        if(data==null){
            return;
        }
        switch (type){
            case "1":
                setTextById(R.id.txt_title,"线上餐厅今日新增评价数：");
                break;
            case "2":
                setTextById(R.id.txt_title,"线上餐厅本周新增评价数：");
                break;
            case "3":
                setTextById(R.id.txt_title,"线上餐厅本月新增评价数：");
                break;
        }
        setTextById(R.id.txt_goodAssessmentRate,data.getGoodAssessmentRate());
        setTextById(R.id.txt_newAssessmentQuantity,String.valueOf(data.getNewAssessmentQuantity()));
        setTextById(R.id.txt_assessmentRate,String.valueOf(data.getAssessmentRate()));
        setTextById(R.id.txt_goodAssessmentQuantity,data.getGoodAssessmentQuantity()+"条");
        setTextById(R.id.txt_badAssessmentQuantity,data.getBadAssessmentQuantity()+"条");
        setTextById(R.id.txt_badAssessmentNotReturnQuantity,"未回复："+data.getBadAssessmentNotReturnQuantity()+"条");
        setTextById(R.id.txt_badAssessmentReturnQuantity,"已回复："+data.getBadAssessmentReturnQuantity()+"条");

        // Progress is the share of unanswered bad reviews; 50 when there are none
        double sum = CommonUitls.sum(data.getBadAssessmentNotReturnQuantity(), data.getBadAssessmentReturnQuantity()).doubleValue();
        if(sum!=0){
            double amount = CommonUitls.divideHalfUp(data.getBadAssessmentNotReturnQuantity(), sum).doubleValue();
            int progress = CommonUitls.multiplyTwoDecimals(amount, 100.0).intValue();
            // A negative result falls back to the midpoint of 50.
            seekBar.setProgress(progress>=0?progress:50);
        }else {
            seekBar.setProgress(50);
        }
        // The bar is disabled so it only displays the ratio and cannot be dragged.
        seekBar.setEnabled(false);

    }
}
