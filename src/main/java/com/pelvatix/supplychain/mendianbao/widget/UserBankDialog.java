/*
 * Lists the user's cards in a dialog that BaseDialog builds through onCreateView. Each row shows
 * the bank name with credit or debit, and the card number formatted by Utils.formatCardNumber.
 * setData may be called before or after onCreateView. Before, the list waits in cards until the
 * adapter is made; after, it is pushed into the existing adapter. A row tap closes the dialog and
 * passes the tapped card to the listener; cancel only closes it.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvatix.supplychain.base.dialog.BaseDialog;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.pay.CardInfo;
import com.pelvatix.supplychain.mendianbao.util.encryption.Utils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved bank cards; tapping one closes the dialog and hands the card to the listener.
 */
public class UserBankDialog extends BaseDialog {

    private OnSelectListener onSelectListener;
    /**
     * Starts empty, and setData turns null into a new empty list, so the adapter is never given
     * null.
     */
    private List<CardInfo> cards = new ArrayList<>();
    /**
     * Null until onCreateView runs, which is why setData checks it.
     */
    private CardAdapter adapter;

    public UserBankDialog(@NonNull Activity activity) {
        super(activity);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setData(List<CardInfo> cards) {
        this.cards = cards == null ? new ArrayList<CardInfo>() : cards;
        if (adapter != null) {
            // Hands over the same list reference rather than a copy, so the caller's list is what
            // the rows show.
            adapter.setCards(this.cards);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_user_bank, null);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        // Uses whatever cards holds at this moment; a later setData reaches the adapter through
        // setCards.
        adapter = new CardAdapter(getContext(), R.layout.item_user_bank, cards);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dismiss();
                if (onSelectListener != null) {
                    // The card is read from the adapter's current list, the same list the tapped
                    // row was drawn from.
                    onSelectListener.onSelected(adapter.getItem(position));
                }
            }
        });
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public interface OnSelectListener {
        void onSelected(CardInfo cardInfo);
    }

    private static class CardAdapter extends CommonAdapter<CardInfo> {

        CardAdapter(Context context, int layoutId, List<CardInfo> datas) {
            super(context, layoutId, datas);
        }

        void setCards(List<CardInfo> cards) {
            // mDatas is the list field inherited from CommonAdapter. Replacing it and notifying
            // redraws the rows with the new cards.
            mDatas = cards;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder holder, CardInfo card, int position) {
            String bankName = card.getBankName() == null ? "" : card.getBankName();
            // A DcType of "1" shows 信用卡; any other value, null included, shows 借记卡. A null bank
            // name becomes empty, so the text can be just " 借记卡".
            holder.setText(R.id.txt_bank_name, bankName + ("1".equals(card.getDcType()) ? " 信用卡" : " 借记卡"));
            holder.setText(R.id.txt_card_number, Utils.formatCardNumber(card.getAccNo()));
        }
    }
}
