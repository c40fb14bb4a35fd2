/*
 * ListView adapter over the income presenter's ChangeModel entries. Each row shows categoryName;
 * selected rows get blue text on white, and the rest get dark text on grey. The list is held by
 * reference, so a replacement list has to go through setChangeModels to be redrawn.
 */
package com.pelvatix.supplychain.mendianbao.app.accountdetail.addaccount;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;

import java.util.List;

/**
 * The income categories on the left; the selected one is highlighted.
 */
public class AccountPayIncomeListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * May be null, in which case getCount treats the list as empty.
     */
    private List<AccountPayIncomeFragPresenter.ChangeModel> changeModels;

    public AccountPayIncomeListAdapter(Context context, List<AccountPayIncomeFragPresenter.ChangeModel> changeModels) {
        this.context = context;
        this.changeModels = changeModels;
    }

    public void setChangeModels(List<AccountPayIncomeFragPresenter.ChangeModel> changeModels) {
        this.changeModels = changeModels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return changeModels == null ? 0 : changeModels.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here, but a null list reports a count of zero, so no position is
        // asked for.
        return changeModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is given. Text, colour and background
            // are set on every call, because a reused row may still look like another category.
            convertView = View.inflate(context, R.layout.item_account_category, null);
        }
        AccountPayIncomeFragPresenter.ChangeModel model = changeModels.get(position);
        TextView nameView = convertView.findViewById(R.id.tv_category_name);
        nameView.setText(model.categoryName);
        nameView.setTextColor(model.selected ? Color.parseColor("#2D8CF0") : Color.parseColor("#333333"));
        convertView.setBackgroundColor(model.selected ? Color.WHITE : Color.parseColor("#F2F2F2"));
        return convertView;
    }
}
