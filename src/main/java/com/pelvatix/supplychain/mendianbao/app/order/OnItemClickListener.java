/*
 * Callbacks for a click and a long click on a bill at a list position.
 */
package com.pelvatix.supplychain.mendianbao.app.order;

import com.pelvatix.supplychain.mendianbao.model.Bill;

public interface OnItemClickListener {
  void onItemClick(Bill bill, int pos);

  void onItemLongClick(Bill bill, int pos);
}
