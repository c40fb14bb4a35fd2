/*
 * Shows one row per TurnOverData with its date, its forecast turnover and an editable adjusted
 * turnover, and writes what the user types straight back into that item. Binding attaches a
 * NumTextWatcher to the row's EditText and stores it as a view tag, so the next bind of a recycled
 * row can detach it first. getItems then returns the same list, now carrying the edits.
 */
package com.pelvatix.supplychain.mendianbao.app.procurement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.procurement.TurnOverData;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.NumberUtils;
import com.pelvatix.supplychain.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业额预估与调整列表的Adapter
 */
public class TurnOverAdapter extends RecyclerView.Adapter<TurnOverAdapter.TurnOverViewHolder> {
    /**
     * Held by reference, not copied; NumTextWatcher edits these objects in place, so the caller's
     * list sees the adjusted values.
     */
    private List<TurnOverData> items;
    private Context context;

    public TurnOverAdapter(Context context, List<TurnOverData> items) {
        this.context = context;
        // A null list becomes empty so getItemCount returns 0 instead of throwing.
        this.items = (items == null) ? new ArrayList<TurnOverData>() : items;
    }

    @Override
    public TurnOverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_turn_over, null);
        return new TurnOverViewHolder(view);
    }

    public List<TurnOverData> getItems() {
        return items;
    }

    class TurnOverViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView forecastText;
        public EditText actualText;

        public TurnOverViewHolder(View view) {
            super(view);
            this.dateText = ((TextView) view.findViewById(R.id.turn_over_date));
            this.forecastText = ((TextView) view.findViewById(R.id.turn_over_forecast));
            this.actualText = ((EditText) view.findViewById(R.id.turn_over_actual));
        }
    }

    @Override
    public void onBindViewHolder(TurnOverViewHolder holder, int position) {
        TurnOverData item = items.get(position);
        // estimateDate is expected as yyyyMMdd and is shown as yyyy.MM.dd, so the eight digits
        // gain two dots.
        String date = CalendarUtils.formatDate(CalendarUtils.parseDate(item.getEstimateDate(), "yyyyMMdd"), "yyyy.MM.dd");
        holder.dateText.setText(date);
        holder.forecastText.setText(NumberUtils.formatNumber(item.getTurnoverEstimate()));

        // 复用的输入框先移除旧的监听，避免改动写到别的数据上
        Object tag = holder.actualText.getTag(R.id.standard_num);
        if (tag != null) holder.actualText.removeTextChangedListener((NumTextWatcher) tag);

        // setText runs after the old watcher is removed and before the new one is added, so
        // loading the value fires no watcher and writes nothing back into any item.
        holder.actualText.setText(NumberUtils.formatNumber(item.getTurnoverDdjust()));
        NumTextWatcher watcher = new NumTextWatcher(item);
        holder.actualText.addTextChangedListener(watcher);
        // The watcher is kept under the R.id.standard_num tag key; this key only has to match the
        // one read above.
        holder.actualText.setTag(R.id.standard_num, watcher);
    }

    public void setItems(List<TurnOverData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class NumTextWatcher implements TextWatcher {

        /**
         * The row item this watcher writes to, fixed at bind time.
         */
        private TurnOverData data;

        public NumTextWatcher(TurnOverData data){
            this.data = data;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the field stores an empty string as the adjustment.
            if (editable.length() <= 0) {
                data.setTurnoverDdjust("");
            }
            // On invalid text the last character is removed. Deleting from the Editable here runs
            // afterTextChanged again, so trimming continues until the text passes or is empty,
            // with a toast for each removed character.
            if (!CommonUitls.isValidNumber(editable.toString())) {
                if (editable.length() - 1 >= 0) {
                    editable.delete(editable.length() - 1, editable.length());
                    ToastUtils.showShortToast(context, "请输入正确的数值");
                }
                return;
            }
            // Only text that passes isValidNumber reaches the item, kept as the typed string.
            data.setTurnoverDdjust(editable.toString());

        }
    }
}
