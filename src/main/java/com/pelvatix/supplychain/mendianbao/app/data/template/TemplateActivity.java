/*
 * Lists the store's purchase templates so the user can pick some for an order, in a mode read once
 * from UserConfig.isDeliverySchedule in onCreate. In delivery-schedule mode a flat ListView of
 * checkable templates with a select-all box is used, and OK sends the checked templates to the
 * presenter. Otherwise an ExpandableListView shows each template as a group with its goods as
 * children and keeps one group open at a time, and OK sends the merged details of the checked
 * templates. The presenter reloads on every onResume and answers through showTemplates,
 * showMessage, showToast and close. Check state is stored on the PurchaseTemplate objects, which
 * both adapters read and write.
 */
package com.pelvatix.supplychain.mendianbao.app.data.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.pelvatix.supplychain.base.BaseLoadActivity;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.dialog.TipsDialog;
import com.pelvatix.supplychain.base.widget.Toolbar;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.TemplateDetail;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.ToastUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TemplateActivity extends BaseLoadActivity implements View.OnClickListener, TemplateContract.ITemplateView {
  private ListView listView;
  private TemplateAdapter adapter;
  private CheckBox allCheck;
  private TemplateExpandAdapter expandAdapter;
  private ExpandableListView expandList;
  private Context context;
  private TemplateContract.ITemplatePresenter presenter;
  /**
   * Set once in onCreate. It picks which list is built in showTemplates and which presenter call
   * the OK button makes.
   */
  private boolean deliverySchedule;
  /**
   * Position of the one expanded group, or -1 when none is open. Only the expandable list uses it.
   */
  private int expandedGroup = -1;

  /**
   * Must run after deliverySchedule is read: the goods counter is shown only in expandable mode
   * and the select-all box only in delivery mode.
   */
  private void initViews() {
    setOnClickListener(R.id.btn_ok, this);
    setVisible(R.id.goods_num, !deliverySchedule);
    setVisible(R.id.all_check, deliverySchedule);
    expandList = findView(R.id.expand_list_view);
    listView = findView(R.id.list_view);
    allCheck = findView(R.id.all_check);
    allCheck.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The adapter exists only after showTemplates has built the checkable list, so taps before
        // the first load do nothing.
        if (adapter == null) return;
        // A CheckBox toggles itself before its click listener runs, so this is already the state
        // the user asked for.
        boolean isAllChecked = allCheck.isChecked();
        if (isAllChecked) {
          adapter.checkAll();
        } else {
          adapter.uncheckAll();
        }
        // Re-read from the adapter because rebinding rows clears their listeners before
        // setChecked, so no row callback updates the box. With an empty list, isAllChecked is
        // false and the box drops back to unchecked.
        updateAllCheck();
      }
    });
  }

  private void initToolbar() {
    Toolbar toolbar = findView(R.id.toolbar);
    toolbar.setTitle("模板");
    toolbar.showLeft(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close();
      }
    });
  }

  /**
   * Only call this after the checkable adapter is created; it reads adapter without a null check.
   */
  private void updateAllCheck() {
    allCheck.setChecked(adapter.isAllChecked());
  }

  @Override
  public void close() {
    finish();
  }

  /**
   * The count passed in is the size of the merged detail list, so goods shared by two checked
   * templates count once.
   */
  public void updateGoodsCount(int count) {
    setText(R.id.goods_num, "共 " + count + " 种物品");
  }

  @Override
  public void showMessage(String message) {
    TipsDialog.newBuilder(this)
      .setTitle("提示")
      .setMessage(message)
      .setButton(new TipsDialog.OnClickListener() {
        @Override
        public void onItem(TipsDialog dialog, int position) {
          dialog.dismiss();
        }
      }, "确定")
      .create().show();
  }

  @Override
  public void showTemplates(List<PurchaseTemplate> templates) {
    // In delivery mode an empty result shows the dialog and still builds the list, so the
    // empty_tips view appears behind it.
    if (deliverySchedule) {
      if(CommonUitls.isCollectionEmpty(templates)){
        TipsDialog.newBuilder(this)
          .setMessage("客官~根据配送班表今天没有可用订货模板，如需紧急订货请联系配送中心业务人员")
          .setButton(new TipsDialog.OnClickListener() {
            @Override
            public void onItem(TipsDialog dialog, int position) {
              dialog.dismiss();
            }
          }, "确定")
          .create().show();
      }
      showCheckableList(templates);
    } else {
      showExpandableList(templates);
    }
  }

  /**
   * The empty view is moved from the expandable list to this one so only the visible list shows
   * empty_tips. Every template starts checked.
   */
  private void showCheckableList(List<PurchaseTemplate> templates) {
    expandList.setEmptyView(null);
    expandList.setVisibility(View.GONE);
    listView.setVisibility(View.VISIBLE);
    listView.setEmptyView(findView(R.id.empty_tips));
    listView.setAdapter(adapter = new TemplateAdapter(this, R.layout.item_check, templates));
    adapter.setItemCheckListener(new ItemCheckListener() {
      @Override
      public void onItemChecked(int position, boolean isChecked) {
        updateAllCheck();
      }
    });
    adapter.checkAll();
    // Needed because checkAll only rebinds rows, which fires no row listener, so the select-all
    // box would otherwise keep its old state.
    updateAllCheck();
  }

  private void showExpandableList(List<PurchaseTemplate> templates) {
    // Starts at 0, so the first expand request collapses group 0 before opening the chosen group.
    expandedGroup = 0;
    listView.setEmptyView(null);
    listView.setVisibility(View.GONE);
    expandList.setVisibility(View.VISIBLE);
    expandList.setEmptyView(findView(R.id.empty_tips));
    expandList.setAdapter(expandAdapter = new TemplateExpandAdapter(context, templates));
    expandAdapter.setItemCheckListener(new ItemCheckListener() {
      @Override
      public void onItemChecked(int position, boolean isChecked) {
        // Group checkbox clicks arrive here. The template's flag is written first, so the count
        // below already includes the change.
        expandAdapter.setTemplateChecked(position, isChecked);
        updateGoodsCount(expandAdapter.getCheckedDetails().size());
      }
    });
    expandAdapter.setExpandedListener(new OnExpandedListener() {
      @Override
      public void onExpanded(int groupPosition, boolean isExpanded) {
        // Accordion behaviour. Example: group 2 is open and group 4 is tapped, so group 2 is
        // collapsed, expandedGroup becomes 4, and group 4 is expanded.
        if (isExpanded) {
          if (expandedGroup != -1) {
            expandList.collapseGroup(expandedGroup);
          }
          expandedGroup = groupPosition;
          expandList.expandGroup(expandedGroup);
        } else {
          // Closing the open group leaves nothing expanded, so the next expand has nothing to
          // collapse.
          expandedGroup = -1;
          expandList.collapseGroup(groupPosition);
        }
      }
    });
  }

  @Override
  public String getPageID() {
    return "TempActivity";
  }

  @Override
  public String getPageName() {
    return "订货模板";
  }

  @Override
  public void onClick(View v) {
    // Each mode submits and returns when something is checked. If nothing is checked, control
    // falls through to the toast. A missing adapter returns silently.
    if (v.getId() == R.id.btn_ok) {
      if (deliverySchedule) {
        if (adapter == null) return;
        List<PurchaseTemplate> tempList = adapter.getCheckedTemplates();
        if (!tempList.isEmpty()) {
          List<String> namesList = new ArrayList<>();
          // The names are joined with "," and passed to the presenter with the templates.
          for(PurchaseTemplate temp : tempList){
            if(temp.isChecked()) {
              namesList.add(temp.getTemplateName());
            }
          }
          presenter.submitDeliveryTemplates(tempList,
            CommonUitls.joinWithSeparator(namesList, ","));
          return;
        }
      } else {
        if (expandAdapter == null) return;
        // getCheckedDetails builds a new merged list on each call, so the list passed on the next
        // line is built again rather than reused.
        int chosenCount = expandAdapter.getCheckedDetails().size();
        if (chosenCount != 0) {
          presenter.addDetailsToOrder(expandAdapter.getCheckedDetails(), expandAdapter.getCheckedNames());
          return;
        }
      }
      ToastUtils.showShortToast(context, "请选择模板");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Assigned before super.onCreate so the field is set before any later use.
    context = this;
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_template);
    // Read before initToolbar and initViews because initViews uses it to choose which header views
    // are visible.
    deliverySchedule = UserConfig.isDeliverySchedule();
    initToolbar();
    initViews();
    presenter = TemplatePresenter.create();
    // The presenter gets this view before onResume calls start, which needs the view to show
    // loading.
    presenter.register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so templates are fetched again and the adapters and check states are
    // replaced.
    presenter.start();
  }

  @Override
  public void showToast(String message) {
    ToastUtils.showShortToast(context, message);
  }

  /**
   * Adapter for expandable mode. Groups are templates and children are each template's detail
   * lines. It only reports clicks to its listeners; the activity changes check state and
   * expansion.
   */
  public static class TemplateExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<PurchaseTemplate> templates;
    private LayoutInflater inflater;
    private ItemCheckListener checkListener;
    private OnExpandedListener expandListener;

    public TemplateExpandAdapter(Context context, List<PurchaseTemplate> templates) {
      this.context = context;
      this.templates = templates;
      this.inflater = LayoutInflater.from(context);

    }

    public PurchaseTemplate getTemplate(int groupPosition) {
      return templates.get(groupPosition);
    }

    public TemplateDetail getDetail(int groupPosition, int childPosition) {
      return templates.get(groupPosition).getDetailList().get(childPosition);
    }

    /**
     * Template names in list order, for example "A,C" when the first and third of three templates
     * are checked.
     */
    public String getCheckedNames() {
      List<String> names = new ArrayList<>();
      for (PurchaseTemplate template : templates) {
        if (template.isChecked()) {
          names.add(template.getTemplateName());
        }
      }
      return CommonUitls.joinWithSeparator(names, ",");
    }

    public void setTemplateChecked(int groupPosition, boolean isChecked) {
      // Notifies only on a real change, so a repeated click with the same state causes no redraw.
      if (templates.get(groupPosition).isChecked() != isChecked) {
        templates.get(groupPosition).setChecked(isChecked);
        notifyDataSetChanged();
      }
    }

    public void setItemCheckListener(ItemCheckListener listener) {
      checkListener = listener;
    }

    public void setExpandedListener(OnExpandedListener listener) {
      this.expandListener = listener;
    }

    /**
     * Union of the details of the checked templates, in template order. Duplicates are judged by
     * TemplateDetail.equals. Example: A{x,y} and B{y,z} both checked give [x,y,z]. A null template
     * list gives an empty list.
     */
    public List<TemplateDetail> getCheckedDetails() {
      List<TemplateDetail> details = new ArrayList<>();
      if (templates == null) return details;
      for (PurchaseTemplate template : templates) {
        if (template.isChecked() && template.getDetailList() != null) {
          // drop details already collected from earlier templates so each one is added once
          template.getDetailList().removeAll(details);
          details.addAll(template.getDetailList());
        }
      }
      return details;
    }

    @Override
    public int getGroupCount() {
      return templates == null ? 0 : templates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
      // A template with no detail list shows as a group with zero children.
      return templates.get(groupPosition).getDetailList() == null ? 0 : templates.get(groupPosition).getDetailList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
      return getTemplate(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
      return getDetail(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
      return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
      return 0;
    }

    @Override
    public boolean hasStableIds() {
      return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
      ViewHolder holder;
      if (convertView == null) {
        View view = inflater.inflate(R.layout.item_template_group, parent, false);
        holder = new ViewHolder(context, view, parent, groupPosition);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      // The divider is hidden above the first group only.
      holder.setVisible(R.id.item_divider, groupPosition != 0);
      final CheckBox checkBox = (CheckBox) holder.getView(R.id.box_template_name);
      checkBox.setChecked(getTemplate(groupPosition).isChecked());
      checkBox.setText(getTemplate(groupPosition).getTemplateName());
      // A click listener, not a check-change listener, so the setChecked call during binding does
      // not report a change.
      checkBox.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (checkListener != null) {
            checkListener.onItemChecked(groupPosition, checkBox.isChecked());
          }
        }
      });
      holder.setOnClickListener(R.id.parent_group, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (expandListener != null) {
            // Sends the opposite of the current state as a request. The activity does the actual
            // collapse or expand.
            expandListener.onExpanded(groupPosition, !isExpanded);
          }
        }
      });
      return holder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      // Child rows only show text; the labels are prefixed to the spec and unit values.
      TemplateDetail detail = getDetail(groupPosition, childPosition);
      ViewHolder holder;
      if (convertView == null) {
        View view = inflater.inflate(R.layout.item_template_child, parent, false);
        holder = new ViewHolder(context, view, parent, childPosition);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.setText(R.id.goods_name, detail.getGoodsName());
      holder.setText(R.id.goods_desc, "规格：" + detail.getGoodsDesc());
      holder.setText(R.id.goods_unit, "单位：" + detail.getOrderUnit());
      return holder.getConvertView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
      // Children cannot be selected, so only the group header and checkbox react to taps.
      return false;
    }
  }

  /**
   * Adapter for delivery-schedule mode: one checkable row per template. Checking a row writes the
   * flag onto the template and tells checkListener its position.
   */
  static class TemplateAdapter extends CommonAdapter<PurchaseTemplate> {
    private ItemCheckListener checkListener;

    public TemplateAdapter(Context context, int layoutId, List<PurchaseTemplate> datas) {
      super(context, layoutId, datas);
    }

    public void setItemCheckListener(ItemCheckListener listener) {
      checkListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final PurchaseTemplate template, final int position) {
      bindTemplate(holder, template, position);
    }

    protected void bindTemplate(ViewHolder holder, final PurchaseTemplate template, final int position) {
      CheckBox checkBox = holder.getView(R.id.check_box);
      checkBox.setText(template.getTemplateName());
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(template.isChecked());
      // The old listener is cleared before setChecked and this one is attached after it, so
      // binding a recycled row does not fire the row's old listener.
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          template.setChecked(isChecked);
          if (checkListener != null) {
            checkListener.onItemChecked(position, isChecked);
          }
        }
      });
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

    /**
     * An empty or null list reports false, which keeps the select-all box unchecked when there are
     * no templates.
     */
    public boolean isAllChecked() {
      if (mDatas == null || mDatas.size() == 0) {
        return false;
      }
      for (PurchaseTemplate template : mDatas) {
        if (!template.isChecked()) {
          return false;
        }
      }
      return true;
    }

    public List<PurchaseTemplate> getCheckedTemplates() {
      List<PurchaseTemplate> checkedTemplates = new ArrayList<>();
      if (mDatas == null) return checkedTemplates;
      for (PurchaseTemplate template : mDatas) {
        if (template.isChecked()) {
          checkedTemplates.add(template);
        }
      }
      return checkedTemplates;
    }

    /**
     * Returns false only when there is no data list. An empty list still returns true.
     */
    public boolean checkAll() {
      if (mDatas != null) {
        for (PurchaseTemplate template : mDatas) {
          template.setChecked(true);
        }
        notifyDataSetChanged();
        return true;
      }
      return false;
    }

    public boolean uncheckAll() {
      if (mDatas != null) {
        for (PurchaseTemplate template : mDatas) {
          template.setChecked(false);
        }
        notifyDataSetChanged();
        return true;
      }
      return false;
    }

    @Override
    public int getCount() {
      return mDatas == null ? 0 : mDatas.size();
    }
  }

  /**
   * position is a list position in the flat adapter and a group position in the expandable one.
   */
  interface ItemCheckListener {
    void onItemChecked(int position, boolean isChecked);
  }

  public interface OnExpandedListener {
    /**
     * isExpand is the requested new state: true asks for the group to be opened.
     */
    void onExpanded(int groupPosition, boolean isExpand);
  }

}
