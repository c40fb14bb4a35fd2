/*
 * Base layout for the audit cards. It caches child-view lookups by id and offers small setters
 * that find a child and push one value into it.
 */
package com.pelvatix.supplychain.report.audit.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.supplychain.report.model.HrResp;

public class BaseAuditView extends LinearLayout {

    /**
     * Maps a view id to the view found for it. The cache is never cleared, so it assumes each id
     * keeps pointing at the same child after the first lookup.
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    public BaseAuditView(Context context) {
        super(context);
    }

    public BaseAuditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAuditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Checks the cache first and falls back to findViewById. A null result is stored but reads
     * back as missing, so it is searched for again on the next call. The cast is unchecked, so a
     * wrong T fails with ClassCastException at the caller.
     */
    public <T extends View> T findView(int viewId) {
        View cacheV = viewCache.get(viewId);
        if (cacheV == null) {
            cacheV = findViewById(viewId);
            viewCache.put(viewId, cacheV);
        }
        return (T) cacheV;
    }

    public void setTextColorById(int id, int color) {
        TextView view = findView(id);
        view.setTextColor(color);
    }

    /**
     * The id must name an HrItemView; the item and type are passed on to its bindItem.
     */
    public void setHrItem(int id, HrResp.HrRespItem item, String type){
        HrItemView view =findView(id);
        view.bindItem(item,type);
    }

    public void setTextById(int id, String text){
        TextView view = findView(id);
        view.setText(text);
    }

    public void setBusinessItem(int id,String resultStr,double diff,boolean isAmount,String timeType){
        BusinessItemView view = findView(id);
        view.setData(resultStr,diff,isAmount,timeType);
    }

    public void setImageResourceById(int id, int rid){
        ImageView imageView = findView(id);
        imageView.setImageResource(rid);
    }

}
