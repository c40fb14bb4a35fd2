/*
 * Shows a list of scanned goods in a panel that slides in and out, where each quantity can be
 * edited and rows can be deleted. Every change is reported as a sticky EventBus event rather than
 * returned to the caller. The constructor inflates the layout and binds a ScanSuccessAdapter once.
 * setData then swaps the rows and the editable flag, and show/dismiss animate the panel while
 * toggling its visibility. The adapter picks a binding by each row's runtime type (ShopCheckIn,
 * AddVoucherDetail or InventoryDetail) and leaves rows of any other type unbound.
 */
package com.pelvatix.supplychain.mendianbao.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.LineItemDecoration;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.widget.ClearEditText;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.bean.event.refresh.ScanDeleteGoodEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateInventoryEvent;
import com.pelvatix.supplychain.mendianbao.bean.event.update.UpdateNumEvent;
import com.pelvatix.supplychain.mendianbao.model.AddVoucherDetail;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.model.ShopCheckIn;
import com.pelvatix.supplychain.mendianbao.widget.swipemenu.EasySwipeMenuLayout;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the row type handed to the adapter; only the three types tested in convert get their fields
 * shown.
 */
public class ScanSuccessView<T> extends FrameLayout {
  private RecyclerView      mRvScan;
  private ScanSuccessAdapter mAdapter;

  /**
   * Last list passed to setData; it is still null when initView builds the adapter in the
   * constructor, so the list starts with no rows.
   */
  private List<T> mData;

  /**
   * Holds the most recent dismiss animation; dismiss loads a new one on each call.
   */
  private Animation mDissmissAnimation;

  public ScanSuccessView(@NonNull Context context) {
    this(context, null);
  }

  public ScanSuccessView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScanSuccessView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The layout is inflated without a parent and then added with explicit params, so it fills the
    // width and its height wraps the list.
    View view = inflate(context, R.layout.window_scan_success, null);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    addView(view, params);
    initView(view);
  }

  private void initView(View view) {
    mRvScan = view.findViewById(R.id.rv_scan);
    mRvScan.setLayoutManager(new LinearLayoutManager(this.getContext()));
    mRvScan.addItemDecoration(new LineItemDecoration(LinearLayoutManager.VERTICAL));
    mAdapter = new ScanSuccessAdapter(R.layout.item_scan_success, mData);
    // Check-in quantities start editable until setData says otherwise.
    mAdapter.setStart(true);
    mAdapter.bindToRecyclerView(mRvScan);
  }

  /**
   * Plays the slide-down animation and hides the view (GONE) only when it ends, so the panel stays
   * visible while it slides out.
   */
  public void dismiss(){
    mDissmissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.base_pop_down);
    mDissmissAnimation.setInterpolator(new DecelerateInterpolator());
    mDissmissAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        ScanSuccessView.this.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    // Cancels a show or dismiss animation that is still running so the two never overlap.
    clearAnimation();
    startAnimation(mDissmissAnimation);
  }

  /**
   * Same as setData(data, true): rows stay editable.
   */
  public void setData(List<T> data) {
    setData(data,true);
  }

  /**
   * The constructor has already bound an adapter, so normally the else branch runs. The flag is
   * set before replaceData because replacing the data rebinds the rows, and the rebound rows read
   * the new flag.
   */
  public void setData(List<T> data,boolean canEdit) {
    mData = data;
    if (mAdapter == null) {
      mAdapter = new ScanSuccessAdapter(R.layout.item_scan_success, mData);
      mAdapter.setStart(canEdit);
      mAdapter.bindToRecyclerView(mRvScan);
    } else {
      mAdapter.setStart(canEdit);
      mAdapter.replaceData(mData);
    }
  }

  /**
   * Visibility switches to VISIBLE as the slide-up starts, so the panel can be seen for the whole
   * animation.
   */
  public void show() {
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_pop_up);
    animation.setInterpolator(new DecelerateInterpolator());
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        ScanSuccessView.this.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    clearAnimation();
    startAnimation(animation);
  }

  /**
   * Static, so the mData used inside is the adapter's own data list, not the enclosing view's
   * field.
   */
  public static class ScanSuccessAdapter<D> extends BaseQuickAdapter<D, BaseViewHolder> {

    /**
     * Read only by checkIn, where it enables or disables the quantity field; the other two
     * bindings ignore it.
     */
    private boolean start = true;

    public void setStart(boolean start) {
      this.start = start;
    }

    public ScanSuccessAdapter(int layoutResId, @Nullable List<D> data) {
      super(layoutResId, data);
    }

    /**
     * Dispatches on the item's runtime class; an item of any other type is bound with nothing set.
     */
    @Override
    protected void convert(BaseViewHolder helper, D item) {
      if (item instanceof ShopCheckIn) {
        checkIn(helper, (ShopCheckIn) item);
      } else if (item instanceof AddVoucherDetail) {
        inHouse(helper, (AddVoucherDetail) item);
      } else if (item instanceof InventoryDetail) {
        inventory(helper, (InventoryDetail) item);
      }
    }

    /**
     * Binds a check-in row and colours its name and units with #F41717 when the inspected and
     * checked-in amounts differ, or #333333 when they match. For example, inspected 5 and checked
     * in 4 gives #F41717.
     */
    private void checkIn(BaseViewHolder helper, ShopCheckIn item) {
      helper.setText(R.id.txt_good_name, item.getGoodsName());
      helper.setText(R.id.txt_goods_standard_unit, "(" + item.getStandardUnit() + ")");
      helper.setText(R.id.txt_goods_unit, item.getOrderUnit());
      helper.setText(R.id.edt_goodNum, "" + item.getCheckinNum());

      String colorHex = "#333333";
      if (item.getInspectionNum() != item.getCheckinNum()) {
        colorHex = "#F41717";
        helper.setTextColor(R.id.txt_good_name, Color.parseColor(colorHex));
        helper.setTextColor(R.id.txt_goods_standard_unit, Color.parseColor(colorHex));
      } else {
        helper.setTextColor(R.id.txt_good_name, Color.parseColor(colorHex));
        helper.setTextColor(R.id.txt_goods_standard_unit, Color.parseColor(colorHex));
      }
      helper.setTextColor(R.id.txt_goods_unit, Color.parseColor(colorHex));

      // The click listener is replaced on every bind and reads the holder's current position when
      // clicked, so it acts on whichever row the recycled view shows now.
      helper.getView(R.id.txt_delete).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          int position = helper.getAdapterPosition();
          // getAdapterPosition returns -1 while a row is being removed or laid out; the bounds
          // check skips the click in that case. Subscribers learn of the deletion only through
          // ScanDeleteGoodEvent.
          if (position >= 0 && position < mData.size()) {
            ShopCheckIn gd = (ShopCheckIn) mData.get(position);
            mData.remove(position);
            notifyItemRemoved(helper.getAdapterPosition());
            EventBus.getDefault().postSticky(new ScanDeleteGoodEvent(gd));
          }
        }
      });

      ClearEditText clearEditText = helper.getView(R.id.edt_goodNum);

      // Recycled holders keep the previous row's watcher in the tag. Removing it first stops the
      // next setText from posting an update for the old item.
      if (clearEditText.getTag() instanceof TextWatcher) {
        clearEditText.removeTextChangedListener((TextWatcher) clearEditText.getTag());
      }
      clearEditText.setEnabled(start);
      // The text is set before the new watcher is attached, so filling the field doesn't post an
      // UpdateNumEvent.
      helper.setText(R.id.edt_goodNum, "" + item.getCheckinNum());
      TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          clearEditText.requestFocus();
          // Non-numeric input loses its last character. That deletion re-enters this watcher, so
          // longer bad input is trimmed one character per pass until the check passes or the field
          // is empty.
          if (!CommonUitls.isNumeric(editable.toString()) && editable.length() - 1 >= 0) {
            editable.delete(editable.length() - 1, editable.length());
            ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            return;
          }

          String numStr = editable.toString();
          // A cleared field counts as 0; erasing "12" posts "0".
          if (TextUtils.isEmpty(numStr)) {
            numStr = "0";
          }
          // The item is fetched by current position rather than the captured one, so the event
          // names the row now on screen.
          int position = helper.getAdapterPosition();
          ShopCheckIn gd = (ShopCheckIn) mData.get(position);

          EventBus.getDefault().postSticky(new UpdateNumEvent(gd, numStr));

          String unitColorHex;
          // Recolours live against the inspected amount, compared as a double. With inspected 5,
          // typing "5" or "5.0" gives #333333 and "50" gives #F41717.
          if (item.getInspectionNum() != Double.valueOf(numStr).doubleValue()) {
            helper.setTextColor(R.id.txt_good_name, Color.parseColor("#F41717"));
            helper.setTextColor(R.id.txt_goods_standard_unit, Color.parseColor("#F41717"));
            unitColorHex = "#F41717";
          } else {
            helper.setTextColor(R.id.txt_good_name, Color.parseColor("#333333"));
            helper.setTextColor(R.id.txt_goods_standard_unit, Color.parseColor("#333333"));
            unitColorHex = "#333333";
          }
          helper.setTextColor(R.id.txt_goods_unit, Color.parseColor(unitColorHex));
        }
      };

      clearEditText.addTextChangedListener(textWatcher);
      clearEditText.setTag(textWatcher);
    }

    /**
     * Binds a voucher row. The standard unit fills both unit labels, and the brackets are dropped
     * when it's empty; the start flag isn't consulted here.
     */
    private void inHouse(BaseViewHolder helper, AddVoucherDetail item) {
      helper.setText(R.id.txt_good_name, item.getGoodsName());
      helper.setText(R.id.txt_goods_standard_unit,
                     TextUtils.isEmpty(item.getStandardUnit()) ? "" : ("(" + item.getStandardUnit() + ")"));
      helper.setText(R.id.txt_goods_unit, item.getStandardUnit());

      helper.getView(R.id.txt_delete).setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          int position = helper.getAdapterPosition();
          if (position >= 0 && position < mData.size()) {
            AddVoucherDetail gd = (AddVoucherDetail) mData.get(position);
            mData.remove(position);
            notifyItemRemoved(helper.getAdapterPosition());
            EventBus.getDefault().postSticky(new ScanDeleteGoodEvent(gd));
          }
        }
      });

      ClearEditText clearEditText = helper.getView(R.id.edt_goodNum);

      if (clearEditText.getTag() instanceof TextWatcher) {
        clearEditText.removeTextChangedListener((TextWatcher) clearEditText.getTag());
      }

      helper.setText(R.id.edt_goodNum, "" + item.getGoodsNum());
      TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          if (!CommonUitls.isNumeric(editable.toString()) && editable.length() - 1 >= 0) {
            editable.delete(editable.length() - 1, editable.length());
            ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            return;
          }

          // Tracks whether the field was emptied: the cursor is moved to the end only when text
          // remains, since an empty field has nothing to move past.
          boolean isNumAllDelete = false;

          String numStr = editable.toString();
          if (TextUtils.isEmpty(numStr)) {
            isNumAllDelete = true;
            numStr = "0";
          }
          int position = helper.getAdapterPosition();
          AddVoucherDetail gd = (AddVoucherDetail) mData.get(position);

          EventBus.getDefault().postSticky(new UpdateNumEvent(gd, numStr));

          clearEditText.requestFocus();
          if (!isNumAllDelete) {
            clearEditText.setSelection(numStr.length());
          }
          clearEditText.setFocusable(true);
        }
      };

      clearEditText.addTextChangedListener(textWatcher);
      clearEditText.setTag(textWatcher);
    }

    /**
     * Binds an inventory row. Swiping is switched off both ways and no delete listener is set, so
     * these rows can't be deleted from here.
     */
    private void inventory(BaseViewHolder helper, InventoryDetail item) {
      EasySwipeMenuLayout layout = helper.getView(R.id.layout);
      layout.setCanLeftSwipe(false);
      layout.setCanRightSwipe(false);

      helper.setText(R.id.txt_good_name, item.getGoodsName());
      helper.setText(R.id.txt_goods_standard_unit,
                     TextUtils.isEmpty(item.getInventoryNorm()) ? "" : ("(" + item.getInventoryNorm() + ")"));
      helper.setText(R.id.txt_goods_unit, item.getShowInventoryUnit());

      ClearEditText clearEditText = helper.getView(R.id.edt_goodNum);

      if (clearEditText.getTag() instanceof TextWatcher) {
        clearEditText.removeTextChangedListener((TextWatcher) clearEditText.getTag());
      }

      helper.setText(R.id.edt_goodNum, "" + item.getShowInventoryNum());
      TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

          if (!CommonUitls.isNumeric(editable.toString()) && editable.length() - 1 >= 0) {
            editable.delete(editable.length() - 1, editable.length());
            ToastUtils.showReusedToast(App.application, "请输入正确的数值");
            return;
          }

          int position = helper.getAdapterPosition();
          InventoryDetail gd = (InventoryDetail) mData.get(position);

          // An empty field becomes 0.0. Unlike the other two bindings, this one writes the shown
          // and converted amounts straight onto the item before posting it.
          Double showNum = TextUtils.isEmpty(editable) ? 0.0 : Double.valueOf(editable.toString());
          gd.setShowInventoryNum(showNum);
          // Convert the shown amount into the inventory unit, rounded to two decimals
          double num = showNum;
          // Conversion is skipped when either value is 0, leaving num equal to showNum. With
          // showNum 3 and unitper 2.5, a shop inventory unit of "4" gives 3 / 2.5 = 1.2, and any
          // other unit gives 3 * 2.5 = 7.5. With 10 and 3 and unit "4", 3.333… rounds to 3.33.
          if (showNum != 0.0 && gd.getUnitper() != 0.0) {
            num = BigDecimal.valueOf("4".equals(UserConfig.getShop().getInventoryUnit())
                ? showNum / gd.getUnitper() : showNum * gd.getUnitper())
                .setScale(2, RoundingMode.HALF_UP).doubleValue();
          }
          gd.setInventoryNum(num);

          // The event carries the same item just mutated, so subscribers read both numbers from
          // it.
          EventBus.getDefault().postSticky(new UpdateInventoryEvent(gd));
          clearEditText.requestFocus();
          clearEditText.setFocusable(true);
        }
      };

      clearEditText.addTextChangedListener(textWatcher);
      clearEditText.setTag(textWatcher);
    }
  }
}
