/*
 * Binds FoodCategoryResp items to rows showing a name and a checkbox, and toggles an item's
 * checked flag when its row is tapped. It changes the objects in the list it was given, so the
 * owner of that list sees every change directly. After each toggle it tells the optional listener
 * and then redraws all rows. checkAll and uncheckAll set every flag the same way, but they do not
 * notify the listener.
 */
package com.pelvatix.supplychain.mendianbao.app.estimate.food.categoryselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.FoodCategoryResp;

import java.util.List;

public class CategorySelectAdapter extends RecyclerView.Adapter {
  private Context context;
  private List<FoodCategoryResp> categories;

  private OnItemClickListener itemClickListener;

  public CategorySelectAdapter(Context context, List<FoodCategoryResp> categories) {
    this.context = context;
    this.categories = categories;
  }

  @Override
  public int getItemCount() {
    // A null list shows zero rows.
    return categories == null ? 0 : categories.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Every holder comes from inflateViewHolder, so the cast always sees a
    // CategorySelectViewHolder.
    bindItem((CategorySelectViewHolder) holder, position);
  }

  public void bindItem(CategorySelectViewHolder viewHolder, final int position) {
    final FoodCategoryResp category = categories.get(position);
    viewHolder.nameView.setText(category.getFoodCategoryName());
    // The checkbox only mirrors the model flag. It has no listener of its own, and a tap anywhere
    // on the row does the toggling.
    viewHolder.checkBox.setChecked(category.isChecked() ? true : false);

    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The flag is flipped before the listener runs, so the owner reads the new state.
        // notifyDataSetChanged then rebinds every checkbox from the flags.
        category.setChecked(category.isChecked() ? false : true);
        if (itemClickListener != null) {
          itemClickListener.onSelectionChanged();
        }
        notifyDataSetChanged();
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  public CategorySelectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context)
        .inflate(R.layout.item_category_select, parent, false);
    CategorySelectViewHolder viewHolder = new CategorySelectViewHolder(itemView);
    return viewHolder;
  }

  public void setOnItemClickListener(OnItemClickListener clickListener) {
    itemClickListener = clickListener;
  }

  /**
   * Sets every flag and redraws, without calling itemClickListener; the caller updates any
   * select-all UI itself.
   */
  public void  checkAll(){
    for (FoodCategoryResp category:
         categories) {
      category.setChecked(true);
    }
    notifyDataSetChanged();
  }
  public void uncheckAll(){
    for (FoodCategoryResp category:
         categories) {
      category.setChecked(false);
    }
    notifyDataSetChanged();
  }
  public interface OnItemClickListener {
    void onSelectionChanged();
  }

  class CategorySelectViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public CheckBox checkBox;
    public CategorySelectViewHolder(View itemView) {
      super(itemView);
      nameView = (TextView) itemView.findViewById(R.id.category_name);
      checkBox = (CheckBox) itemView.findViewById(R.id.cate_checkbox);
    }
  }
}
