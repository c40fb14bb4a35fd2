/*
 * Shows the picked bill details in a full-screen popup with a vertical list where each row's
 * quantity can be typed or stepped with plus and minus buttons. The adapter edits the list it is
 * given in place, and reports a row removed by the minus button through the action listener.
 * Tapping the backdrop dismisses the popup, and the clean button notifies its listener before
 * dismissing.
 */
package com.pelvatix.supplychain.mendianbao.app.bill;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ImgBillSelectedWindow extends PopupWindow {

  private View contentView;
  private List<BillDetail> details;
  private ImgBillAdapter adapter;
  private Activity activity;
  private OnCleanListener cleanListener;

  public ImgBillSelectedWindow(Activity context, List<BillDetail> details) {
    this.details = details;
    activity = context;
    contentView = View.inflate(context, R.layout.window_img_bill_selected, null);
    // Clicks on the content view's backdrop close the popup.
    contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    setContentView(contentView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setAnimationStyle(R.style.BasePopupAnimation);
    setFocusable(true);
    setOutsideTouchable(true);
    // A background drawable, here fully transparent, lets touches outside the popup dismiss it.
    setBackgroundDrawable(new ColorDrawable(0x0000));
    initViews();
  }

  private void initViews() {
    View btnClean = contentView.findViewById(R.id.btn_selected_clean);
    btnClean.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (cleanListener != null) {
          cleanListener.onClean();
        }
        dismiss();
      }
    });
    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.list_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new ImgBillAdapter(activity, R.layout.item_img_selected, details);
    recyclerView.setAdapter(adapter);
  }

  public void setActionListener(ImgBillGoodsAdapter.OnActionListener listener) {
    adapter.setActionListener(listener);
  }

  public void setCleanListener(OnCleanListener listener) {
    this.cleanListener = listener;
  }

  interface OnCleanListener {
    void onClean();
  }

  static class ImgBillAdapter extends CommonAdapter<BillDetail> {

    private ImgBillGoodsAdapter.OnActionListener actionListener;

    public ImgBillAdapter(Context context, int layoutId, List<BillDetail> datas) {
      super(context, layoutId, datas);
    }

    public void setActionListener(ImgBillGoodsAdapter.OnActionListener actionListener) {
      this.actionListener = actionListener;
    }

    @Override
    protected void convert(ViewHolder holder, BillDetail detail, int position) {
      bindItem(holder, detail, position);
    }

    /**
     * Binds one row. Rows are recycled, so the watcher left on the EditText by an earlier item is
     * removed before setText; otherwise setting this item's number would write into the previous
     * item's detail.
     */
    protected void bindItem(ViewHolder holder, final BillDetail detail, int position) {
      holder.setText(R.id.txt_goods_name, detail.getGoodsName());
      TextView tvDesc = holder.getView(R.id.txt_goods_desc);
      if (TextUtils.isEmpty(detail.getGoodsDesc())) {
        tvDesc.setVisibility(View.GONE);
      } else {
        tvDesc.setVisibility(View.VISIBLE);
        // The description row is hidden when empty and otherwise shown with a spec label.
        tvDesc.setText("规格：" + detail.getGoodsDesc());
      }
      ((TextView) holder.getView(R.id.txt_goods_unit)).setText(String.format("/%s", detail.getOrderUnit()));
      final EditText numberEdit = (EditText) holder.getView(R.id.edt_goods_number);
      Object listener = numberEdit.getTag(R.id.purchase_edit_watcher);
      if (listener != null) {
        numberEdit.removeTextChangedListener((TextWatcher) listener);
      }
      // The field shows two decimals, while the plus and minus buttons format with eight so
      // fractional quantities keep their precision.
      numberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum(), 2));
      GoodsTextWatcher textWatcher = new GoodsTextWatcher(detail);
      numberEdit.addTextChangedListener(textWatcher);
      numberEdit.setTag(R.id.purchase_edit_watcher, textWatcher);
      holder.setOnClickListener(R.id.img_add, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The new value goes through the EditText so the attached GoodsTextWatcher receives it.
          numberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum() + 1, 8));
        }
      });
      holder.setOnClickListener(R.id.img_sub, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Below 2, one step would reach zero or a fraction. For example, 1.5 is not turned into
          // 0.5: the row is zeroed, taken out of the list, and reported through onRemove.
          if (detail.getGoodsNum() < 2) {
            detail.setEdit(false);
            GoodsTextWatcher.updateGoodsNum(detail, 0.0);
            mDatas.remove(detail);
            actionListener.onRemove(detail);
            notifyDataSetChanged();
          } else {
            numberEdit.setText(CommonUitls.formatNumber(detail.getGoodsNum() - 1, 8));
          }
        }
      });
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }
  }
}
