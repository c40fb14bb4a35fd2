/*
 * Shows a titled list of items of any type, with each row labelled through a Wrapper, and reports
 * the user's choice. The Builder gathers the activity, data, wrapper, mode and listener, and
 * build() copies them into the dialog. A row tap toggles the item in a shared selection list that
 * the adapter reads to mark rows. In single mode each tap reports at once; in multi mode the OK
 * button reports, and refuses an empty selection. A search bar appears when there are at least 12
 * items. Typing runs a background search that cancels the previous one, and clearing the query
 * restores the full list.
 */
package com.pelvatix.supplychain.base.widget;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvatix.supplychain.base.R;
import com.pelvatix.supplychain.base.dialog.BaseDialog;
import com.pelvatix.supplychain.base.util.PinyinUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectDialog<T> extends BaseDialog {

  private String mTitle;
  private List<T> mData;
  private boolean mSingle = true;
  /**
   * Membership uses contains and remove, so it relies on the items' equals. The listener receives
   * this list itself, not a copy.
   */
  private List<T> mSelected = new ArrayList<>();
  private Wrapper<T> mWrapper;
  private OnSelectListener<T> mOnSelectListener;
  private DataAdapter mAdapter;
  private SearchTask<T> mSearchTask;

  public SelectDialog(@NonNull Activity context) {
    super(context);
  }

  private SelectDialog(Builder<T> builder){
    this(builder.mActivity);
    mTitle = builder.mTitle;
    mData = builder.mData;
    mWrapper = builder.mWrapper;
    mSingle = builder.mSingle;
    mOnSelectListener = builder.mOnSelectListener;
  }

  /**
   * The class argument only fixes T for the caller; the returned Builder is empty.
   */
  public static <T> Builder<T> builder(Class<T> clazz){
    return new Builder<>();
  }

  @Override
  public View onCreateView(LayoutInflater inflater) {
    View view = inflater.inflate(R.layout.base_dialog_select, null);
    initView(view);
    return view;
  }

  private void initView(View view){
    ((TextView)view.findViewById(R.id.txt_title)).setText(mTitle);
    RecyclerView recyclerData = view.findViewById(R.id.recycler_data);
    recyclerData.setLayoutManager(new LinearLayoutManager(getContext()));
    // Gives the adapter its own copy, so replacing the adapter's data during searches leaves the
    // caller's list untouched.
    mAdapter = new DataAdapter(mData == null ? null : new ArrayList<>(mData));
    mAdapter.bindToRecyclerView(recyclerData);
    mAdapter.setOnItemClickListener((adapter, view1, position) -> {
      // In single mode, with A selected, tapping B clears A and selects B. Tapping B again removes
      // it, and the listener is then called with an empty list.
      T item = mAdapter.getItem(position);
      if(mSelected.contains(item)){
        mSelected.remove(item);
      }else{
        if (mSingle) {
          mSelected.clear();
        }
        mSelected.add(item);
      }
      // Refreshes every row because a single-mode tap can unselect a different row from the one
      // tapped.
      mAdapter.notifyDataSetChanged();
      if(mSingle && mOnSelectListener != null){
        mOnSelectListener.onSelected(this,mSelected);
      }
    });

    TextView txtOk = view.findViewById(R.id.txt_ok);
    // Hidden in single mode because each tap already reports the selection.
    txtOk.setVisibility(mSingle?View.GONE:View.VISIBLE);
    txtOk.setOnClickListener(view1 -> {
      if(mOnSelectListener != null){
        // With nothing selected, a short toast is shown and the listener is not called; with no
        // listener, the button does nothing.
        if(CommonUitls.isCollectionEmpty(mSelected)){
          ToastUtils.showShortToast(getContext(), "当前没有选择任何一项");
          return;
        }
        mOnSelectListener.onSelected(this, mSelected);
      }
    });

    (view.findViewById(R.id.llayout_search_parent)).setVisibility(mAdapter.getItemCount() >= 12?View.VISIBLE:View.GONE);
    ((SearchView)view.findViewById(R.id.search_bar)).getEditText().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Ignores edits made while the dialog is not on screen.
        if(!isShowing()) return;

        // An empty query cancels any pending search and restores the full original list.
        if(TextUtils.isEmpty(s)){
          if(mSearchTask != null){
            mSearchTask.cancel(true);
          }
          update(mData);
          return;
        }
        // Cancels the older search so its results cannot replace the newer ones, because
        // onPostExecute drops the results of cancelled tasks.
        if(mSearchTask != null){
          mSearchTask.cancel(true);
        }
        mSearchTask = new SearchTask<>(SelectDialog.this,mData,mWrapper);
        mSearchTask.execute(s.toString());
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * The adapter exists only after initView, so calls made before the view is built are ignored.
   */
  private void update(List<T> data){
    if (mAdapter != null) {
      mAdapter.replaceData(data);
    }
  }

  /**
   * Holds the dialog, list and wrapper weakly, so a running search does not keep them in memory.
   */
  private static class SearchTask<E> extends AsyncTask<String,Integer,List<E>>{
    private WeakReference<SelectDialog> mWeakView;
    private WeakReference<List<E>> mWeakList;
    private WeakReference<Wrapper<E>> mWrapper;

    public SearchTask(SelectDialog selectDialog,List<E> list,Wrapper<E> wrapper) {
      mWeakView = new WeakReference(selectDialog);
      mWeakList = new WeakReference<>(list);
      mWrapper = new WeakReference<>(wrapper);
    }

    @Override
    protected List<E> doInBackground(String... strings) {
      List<E> tmp = new ArrayList<>();
      // A missing or empty source list yields an empty result.
      if(CommonUitls.isCollectionEmpty(mWeakList.get())) return tmp;

      for (E data:mWeakList.get()) {
        // Checks for cancellation on each item, so a superseded search stops early.
        if(isCancelled()) break;

        // An item is kept when PinyinUtils.find returns true for the item's display name and the
        // query.
        if(PinyinUtils.find(mWrapper.get().getName(data),strings[0])){
          tmp.add(data);
        }
      }
      return tmp;
    }

    @Override
    protected void onPostExecute(List<E> list) {
      // Results are dropped when the task was cancelled or the dialog is gone or no longer
      // showing.
      if(isCancelled() || mWeakView.get() == null || !mWeakView.get().isShowing()) return;
      mWeakView.get().update(list);
    }
  }

  /**
   * An inner class, so it can read the dialog's wrapper and selection list when drawing rows.
   */
  private class DataAdapter extends BaseQuickAdapter<T,BaseViewHolder> {

    public DataAdapter(@Nullable List<T> data) {
      super(R.layout.base_item_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
      TextView txtSelectName = helper.getView(R.id.txt_select_name);
      txtSelectName.setText(mWrapper.getName(item));
      // The selected state lets the row layout draw chosen items differently.
      txtSelectName.setSelected(mSelected.contains(item));
    }
  }

  public interface Wrapper<T>{
    String getName(T data);
  }

  public interface OnSelectListener<T>{
    void onSelected(SelectDialog<T> dialog, List<T> data);
  }

  /**
   * The activity must be set before build(), because it becomes the dialog's context. setData
   * takes the wrapper along with the list because both the row labels and the search need names.
   * The mode defaults to single selection.
   */
  public static class Builder<T>{
    private String mTitle;
    private List<T> mData;
    private boolean mSingle = true;
    private OnSelectListener<T> mOnSelectListener;
    private Wrapper<T> mWrapper;
    private Activity mActivity;

    public SelectDialog<T> build(){
      return new SelectDialog<>(this);
    }

    public Builder<T> setActivity(Activity activity) {
      mActivity = activity;
      return this;
    }

    public Builder<T> setData(List<T> data,Wrapper<T> wrapper) {
      mData = data;
      mWrapper = wrapper;
      return this;
    }

    public Builder<T> setOnSelectListener(OnSelectListener<T> onSelectListener) {
      mOnSelectListener = onSelectListener;
      return this;
    }

    public Builder<T> setSingle(boolean single) {
      mSingle = single;
      return this;
    }

    public Builder<T> setTitle(String title) {
      mTitle = title;
      return this;
    }
  }
}
