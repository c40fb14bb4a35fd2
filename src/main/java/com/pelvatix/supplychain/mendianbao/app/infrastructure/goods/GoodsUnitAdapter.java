/*
 * ListView adapter for the goods unit rows; each row shows a role label, a unit name and a rate
 * field. It reads and writes the list given to setUnits directly, so edits typed into the rate
 * fields land in the presenter's list. A row's TextWatcher is re-aimed at the current position
 * each time the row is bound. Name clicks go to OnItemClickListener, and the editable flag decides
 * whether fields are enabled and whether the last row is shown.
 */
package com.pelvatix.supplychain.mendianbao.app.infrastructure.goods;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvatix.supplychain.base.model.goods.GoodsUnit;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.util.NumberUtils;

import java.util.List;

public class GoodsUnitAdapter extends BaseAdapter {

  private List<GoodsUnit> units;
  private LayoutInflater inflater;
  private int layoutId;
  private boolean editable = false;
  /**
   * Holder of the row most recently bound in getView.
   */
  private ViewHolder holder;
  private OnItemClickListener listener;
  /**
   * Row whose rate field was last touched, or -1 for none; getView gives it focus again after each
   * refresh.
   */
  private int focusedPosition = -1;

  public GoodsUnitAdapter(Context context, int viewId, List<GoodsUnit> list) {
    units = list;
    inflater = LayoutInflater.from(context);
    layoutId = viewId;
  }

  public GoodsUnit getUnit(int index) {
    return units.get(index);
  }

  public List<GoodsUnit> getUnits() {
    return units;
  }

  public void setUnit(int index, GoodsUnit unit) {
    units.set(index, unit);
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener _listener) {
    this.listener = _listener;
  }

  public void setUnits(List<GoodsUnit> units) {
    this.units = units;
    notifyDataSetChanged();
  }

  public void setEditable(boolean enabled) {
    editable = enabled;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // Read-only mode hides the last (assist) row unless its assist flag is "1". For example, five
    // rows with assist "0" show four, and a list of zero or one rows shows nothing.
    if (!editable) {
        if (units != null && units.size()-1 > 0) {
            if ("1".equals(units.get(units.size()-1).getAssistUnit())){
                return units.size();
            }
            return units.size() - 1;
        }
        return 0;
    }
    return (units != null) ? units.size() : 0;

  }

  @Override
  public Object getItem(int position) {
    return getUnit(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(layoutId, null);
      holder.typeView = convertView.findViewById(R.id.unit_type);
      holder.nameView = convertView.findViewById(R.id.unit_name);
      holder.rateView = convertView.findViewById(R.id.unit_rate);
      holder.rateView.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          focusedPosition = (Integer) v.getTag();
          return false;
        }
      });
      holder.watcher = new MyTextWatcher();
      holder.rateView.addTextChangedListener(holder.watcher);
      // Each recycled row keeps its watcher, and bindPosition points it at the position now shown.
      holder.bindPosition(position);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
      holder.bindPosition(position);
    }

    final GoodsUnit unit = getUnit(position);
    // The label follows the position, and the name is blanked when that role's flag is "0".
    String unitType = "标准单位";
    String unitName = unit.getTransUnit();
    switch (position) {
      case 1:
        unitType = "订货单位";
        if ("0".equals(unit.getOrderUnit())) {
          unitName = "";
        }

        break;
      case 2:
        unitType = "成本单位";
        if ("0".equals(unit.getCostUnit())) {
          unitName = "";
        }
        break;
      case 3:
          unitType = "采购单位";
          if ("0".equals(unit.getPurchaseUnit())) {
              unitName = "";
          }
          break;
      case 4:
        unitType = "辅助单位";
        if ("0".equals(unit.getAssistUnit())) {
          unitName = "";
        }
        break;
    }
    holder.typeView.setText(unitType);
    holder.nameView.setText(unitName);
    if (position == 0) {
      // Each setText fires the watcher, so the shown text is written back as the unit's rate. Row
      // 0 stores "1.00", and a rate that is not numeric is stored as empty.
      holder.rateView.setText("1.00");
      holder.rateView.setEnabled(false);
    } else {
      String rate = "";
      // Numeric rates are shown through NumberUtils.formatNumber.
      if (!TextUtils.isEmpty(unit.getUnitper()) && NumberUtils.isNumber(unit.getUnitper())) {
        rate = NumberUtils.formatNumber(unit.getUnitper());
      }
      holder.rateView.setText(rate);
      holder.rateView.setEnabled(editable);
    }
    holder.nameView.setEnabled(editable);
    // The tag carries the position read by the touch listener to set focusedPosition.
    holder.rateView.setTag(position);
    if (focusedPosition == position) {
      holder.rateView.requestFocus();
      holder.rateView.setSelection(holder.rateView.getText().length());
    } else {
      holder.rateView.clearFocus();
    }
    holder.nameView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              holder.rateView.clearFocus();
              // Passes the unit and its position so the presenter can record the selected row.
              listener.onItemClick(unit, position);
            }
          }
        });

    return convertView;
  }

  /**
   * Writes every change in a rate field into the rate of the unit at the bound position.
   */
  class MyTextWatcher implements TextWatcher {
    private int position;

    public void setPosition(int position) {
      this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public void afterTextChanged(Editable editable) {
      units.get(position).setUnitper(editable.toString());
    }
  }

  static final class ViewHolder {
    TextView typeView;
    TextView nameView;
    EditText rateView;
    MyTextWatcher watcher;

    public void bindPosition(int position) {
      watcher.setPosition(position);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(GoodsUnit goodsUnit, int position);
  }
}
