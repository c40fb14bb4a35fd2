/*
 * Renders a shop home screen as the passive view of ContentPresenter: onCreate reads the
 * SceneModel from the arguments and creates the presenter, and onCreateView hands the model over
 * and starts it. The presenter then calls back into the show methods to fill the module grid, the
 * order-warning block, the to-do list and a run of data cards appended to the scroll content. Each
 * card method pairs a new card view with its own presenter, and none of those presenters runs
 * until showFooter, which the presenter calls last, adds a spacer and starts them all. To-do check
 * changes travel from the list adapter through NoteItemCheckedListener back to the presenter,
 * which saves the item and re-renders the list.
 */
package com.pelvatix.supplychain.mendianbao.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Debug;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.jobs.MoveViewJob;
import com.pelvatix.supplychain.base.BaseContract;
import com.pelvatix.supplychain.base.BaseFragment;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.base.greendao.TodoBean;
import com.pelvatix.supplychain.mendianbao.app.analyze.GainLossPresenter;
import com.pelvatix.supplychain.mendianbao.app.analyze.GainLossView;
import com.pelvatix.supplychain.mendianbao.app.bill.BillActivity;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.bean.ModuleBean;
import com.pelvatix.supplychain.mendianbao.home.warn.WarnGroupView;
import com.pelvatix.supplychain.mendianbao.home.warn.WarnPresenter;
import com.pelvatix.supplychain.mendianbao.model.ActionBean;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.shop.customer.consume.ConsumeTrendPresenter;
import com.pelvatix.supplychain.mendianbao.shop.customer.consume.ConsumeTrendView;
import com.pelvatix.supplychain.mendianbao.shop.customer.data.CustomerDataPresenter;
import com.pelvatix.supplychain.mendianbao.shop.customer.data.CustomerDataView;
import com.pelvatix.supplychain.mendianbao.shop.customer.foodestimate.FoodEstimateTopFivePresenter;
import com.pelvatix.supplychain.mendianbao.shop.customer.foodestimate.FoodEstimateTopFiveView;
import com.pelvatix.supplychain.mendianbao.shop.customer.increase.IncreaseTrendPresenter;
import com.pelvatix.supplychain.mendianbao.shop.customer.increase.IncreaseTrendView;
import com.pelvatix.supplychain.mendianbao.shop.sales.SalesAmountPresenter;
import com.pelvatix.supplychain.mendianbao.shop.sales.SalesAmountView;
import com.pelvatix.supplychain.mendianbao.shop.turnover.TurnOverPresenter;
import com.pelvatix.supplychain.mendianbao.shop.turnover.TurnOverView;
import com.pelvatix.supplychain.mendianbao.util.AppViewUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.Utils;
import com.pelvatix.supplychain.util.ViewUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class ContentFragment extends BaseFragment implements ContentContract.IContentView {


    /**
     * Created once in onCreate and kept across view recreations; its start ignores every call
     * after the first, so rebuilding the view does not request the cards again.
     */
    private ContentPresenter contentPresenter;

    /**
     * Read from the arguments under SCENE_MODEL_DATA; its function IDs and tool IDs decide which
     * modules and cards the presenter asks for.
     */
    private SceneModel sceneModel;
    private ListView orderWarnListView;
    private ListView warnListView;
    private LinearLayout contentLayout;
    private TextView noteCompleteText;
    private GridView moduleGrid;
    private TextView orderWarnText;

    /**
     * Each card presenter below stays null unless the scene's tool IDs asked for its card, which
     * is why startPresenters checks every one for null.
     */
    private CustomerDataPresenter customerDataPresenter;

    private IncreaseTrendPresenter increaseTrendPresenter;

    private ConsumeTrendPresenter consumeTrendPresenter;

    private SalesAmountPresenter salesAmountPresenter;
    private ActionBeanCommonAdapter moduleAdapter;
    private LinearLayout todoLayout;
    private ToDoListAdapter todoAdapter;
    private CustomerDataView customerDataView;
    private IncreaseTrendView increaseTrendView;
    private ConsumeTrendView consumeTrendView;
    private SalesAmountView salesAmountView;

    private FoodEstimateTopFiveView foodEstimateView;
    private FoodEstimateTopFivePresenter foodEstimatePresenter;

    private TurnOverView turnOverView;
    private TurnOverPresenter turnOverPresenter;

    private GainLossView gainLossView;
    private GainLossPresenter gainLossPresenter;

    private WarnGroupView warnGroupView;
    private WarnPresenter warnPresenter;

    /**
     * Callers should pass a bundle holding a SceneModel under SCENE_MODEL_DATA, which onCreate
     * reads from getArguments; a null bundle would make that read throw.
     */
    public static ContentFragment newInstance(Bundle args) {
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs once per inflated rootView. The module grid starts with a null-data adapter, which its
     * getCount reports as empty until showActions supplies a list.
     */
    private void initViews() {
        todoLayout = (LinearLayout) findView(R.id.llayout_todo);
        contentLayout = rootView.findViewById(R.id.scroll_content);
        moduleGrid = rootView.findViewById(R.id.module_layout);
        moduleGrid.setNumColumns(4);
        moduleAdapter = new ActionBeanCommonAdapter(null);
        moduleGrid.setAdapter(moduleAdapter);
        moduleGrid.setOnItemClickListener(new ModuleTopItemClickListener());
        warnListView = rootView.findViewById(R.id.warn_listview);
        orderWarnListView = rootView.findViewById(R.id.order_warn_list);
        noteCompleteText = rootView.findViewById(R.id.tv_note_display_complete);
        orderWarnText = rootView.findViewById(R.id.order_warn_text);
    }


    /**
     * Starts the card presenters built by the show methods; it is reached only through showFooter,
     * so a card created after that call would never have its presenter started.
     */
    private void startPresenters() {
        if (customerDataPresenter != null) {
            customerDataPresenter.start();
        }
        if (increaseTrendPresenter != null) {
            increaseTrendPresenter.start();
        }
        if (consumeTrendPresenter != null) {
            consumeTrendPresenter.start();
        }
        if (salesAmountPresenter != null) {
            salesAmountPresenter.start();
        }

        if (foodEstimatePresenter != null) {
            foodEstimatePresenter.start();
        }

        if (turnOverPresenter != null) {
            turnOverPresenter.start();
        }

        if (gainLossPresenter != null) {
            gainLossPresenter.start();
        }

        if (warnPresenter != null) {
            warnPresenter.start();
        }

        Debug.stopMethodTracing();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated rootView is kept in the field and reused when the view is created again, so
        // inflation and initViews run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.shop_content_scrolling, container, false);
            initViews();
        } else {
            // A reused rootView may still be attached to its old container, and Android refuses to
            // add a view that already has a parent, so it is detached first.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }

        // setSceneModel ignores a null model and start returns early without one; start also does
        // its work only on its first call.
        contentPresenter.setSceneModel(sceneModel);
        contentPresenter.start();
        return rootView;
    }

    public void bindPresenter(ContentContract.IContentPresenter presenter) {

    }

    @Override
    public void setPresenter(BaseContract.IPresenter presenter) {
        bindPresenter((ContentContract.IContentPresenter) presenter);
    }


    @Override
    public void showActions(List<ActionBean> actionBeans) {
        // A null or empty list leaves the grid showing whatever it had.
        if (CommonUitls.isCollectionEmpty(actionBeans)) return;
        Iterator<ActionBean> it = actionBeans.iterator();
        boolean isVoucherFlow = UserConfig.isVoucherFlow();
        // Swaps the two receiving filters to match the voucher-flow setting: with voucher flow
        // off, yanhuo becomes shopsupply; with it on, shopsupply becomes yanhuo, so the
        // hidden-module check below sees the rewritten value.
        for (ActionBean bean : actionBeans) {
            if (TextUtils.equals(bean.getFilter(), "yanhuo")) {
                if (!isVoucherFlow) {
                    bean.setFilter("shopsupply");
                }
            } else if (TextUtils.equals(bean.getFilter(), "shopsupply")) {
                if (isVoucherFlow) {
                    bean.setFilter("yanhuo");
                }
            }
        }
        // The iterator taken before the for loop is only consumed here; passing it itself lets
        // removeHiddenModule drop the current entry mid-walk without a
        // ConcurrentModificationException. The list is changed in place and then given to the
        // grid.
        while (it.hasNext()) {
            ActionBean action = it.next();
            AllActionActivity.removeHiddenModule(it, isVoucherFlow, action.getFilter());
        }
        moduleAdapter.updateData(actionBeans);
    }


    @Override
    public void showTodoList(List<TodoBean> todoBeans, boolean showComplete, boolean showingCompleted) {
        // showingCompleted tells which list the presenter passed: all sorted to-dos when true,
        // only the uncompleted ones when false. An empty list hides the whole block.
        if (CommonUitls.isCollectionEmpty(todoBeans)) {
            todoLayout.setVisibility(View.GONE);
        } else {
            todoLayout.setVisibility(View.VISIBLE);
            updateCompleteToggle(showComplete, showingCompleted);

            // The adapter is created once and reused; the listener and checkable flag are
            // refreshed on every call, and checkable mirrors showingCompleted.
            if (todoAdapter == null) {
                todoAdapter = new ToDoListAdapter(getContext(), R.layout.shop_item_note, null);
                warnListView.setAdapter(todoAdapter);
            }
            todoAdapter.setOnItemCheckedListener(new NoteItemCheckedListener());
            todoAdapter.setCheckable(showingCompleted);
            todoAdapter.updateData(todoBeans);
            // Called after updateData so the height is worked out from the new rows.
            ViewUtils.setListViewHeightBasedOnChildren(warnListView);
        }
    }

    @Override
    public void showOrderWarn(boolean show, List<PurchaseTemplate> templates) {
        // Hides both the whole section and the list. The "show" branch below makes the parent
        // visible again.
        if (!show) {
            findView(R.id.order_warn_parent).setVisibility(View.GONE);
            orderWarnListView.setVisibility(View.GONE);
        } else {
            // When the fragment is not visible, a result with show set is dropped and the section
            // keeps its previous visibility.
            if (!isVisible()) return;
            findView(R.id.order_warn_parent).setVisibility(View.VISIBLE);
            // A null or empty template list shows the no-order message and hides the list;
            // otherwise the list gets one row per template.
            if (CommonUitls.isCollectionEmpty(templates)) {
                orderWarnText.setText("今日无需订货");
                orderWarnListView.setVisibility(View.GONE);
            } else {
                orderWarnText.setText("今日需要订货，请及时提交订货单！");
                orderWarnListView.setVisibility(View.VISIBLE);

                orderWarnListView.setAdapter(new OrderWarnAdapter(getActivity(), R.layout.item_order_warn, templates));
                // Every row opens BillActivity; the clicked position is not used.
                orderWarnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startActivity(new Intent(getContext(), BillActivity.class));
                    }
                });
                ViewUtils.setListViewHeightBasedOnChildren(orderWarnListView);
            }
        }
    }

    /**
     * showComplete comes from the presenter's check for any completed to-do, so the toggle only
     * appears when at least one exists. A click asks the presenter for the opposite mode; it
     * answers through showTodoList, which calls back here with the flipped flag, so the label
     * switches to its other text.
     */
    public void updateCompleteToggle(boolean showComplete, boolean showingCompleted) {
        if (showComplete) {
            noteCompleteText.setVisibility(View.VISIBLE);
            noteCompleteText.setText(showingCompleted ? "隐藏已完成任务" : "显示已完成任务");
            noteCompleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentPresenter.showTodos(!showingCompleted);
                }
            });
        } else {
            noteCompleteText.setVisibility(View.GONE);
        }
    }


    /**
     * Appends the card at the end of the scroll content, so cards appear in the order the tool IDs
     * list them; its presenter is only created here and waits for startPresenters.
     */
    @Override
    public void showCustomerData() {
        if (customerDataView != null) {
            customerDataView.removeView(customerDataView);
        }
        customerDataView = new CustomerDataView(getContext(), getActivity());
        customerDataPresenter = new CustomerDataPresenter(customerDataView);
        contentLayout.addView(customerDataView);
    }

    /**
     * Same pattern as showCustomerData: the new card goes last and its presenter starts in
     * showFooter.
     */
    @Override
    public void showIncreaseTrend() {
        if (increaseTrendView != null) {
            increaseTrendView.removeView(increaseTrendView);
        }
        increaseTrendView = new IncreaseTrendView(getActivity());
        increaseTrendPresenter = new IncreaseTrendPresenter(increaseTrendView);
        contentLayout.addView(increaseTrendView);
    }

    @Override
    public void showConsumeTrend() {
        if (consumeTrendView != null) {
            consumeTrendView.removeView(consumeTrendView);
        }
        consumeTrendView = new ConsumeTrendView(getActivity());
        consumeTrendPresenter = new ConsumeTrendPresenter(consumeTrendView);
        contentLayout.addView(consumeTrendView);
    }

    @Override
    public void showSalesAmount() {
        if (salesAmountView != null) {
            salesAmountView.removeView(salesAmountView);
        }
        salesAmountView = new SalesAmountView(getActivity());
        salesAmountPresenter = new SalesAmountPresenter(salesAmountView);
        contentLayout.addView(salesAmountView);
    }

    /**
     * Adds a 10 dp spacer in the activity background color, converted to pixels through
     * AutoSizeUtils, then starts every card presenter created so far. The presenter calls this
     * after its tool loop, so it has to stay the last show call.
     */
    @Override
    public void showFooter() {
        View view = new View(getActivity());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoSizeUtils.dp2px(Utils.getContext(), 10)));
        view.setBackgroundResource(R.color.base_color_activity);
        contentLayout.addView(view);
        startPresenters();
    }


    @Override
    public void showFoodEstimate() {
        if (foodEstimateView != null) {
            foodEstimateView.removeView(foodEstimateView);
        }
        foodEstimateView = new FoodEstimateTopFiveView(getActivity());
        foodEstimatePresenter = new FoodEstimateTopFivePresenter(foodEstimateView);
        contentLayout.addView(foodEstimateView);
    }

    @Override
    public void showTurnOver() {
        // Removes the earlier turnover card from contentLayout before adding a fresh one, so a
        // repeated call leaves a single card.
        if (turnOverView != null) {
            contentLayout.removeView(turnOverView);
        }
        turnOverView = new TurnOverView(getActivity());
        turnOverPresenter = new TurnOverPresenter(turnOverView);
        contentLayout.addView(turnOverView);
    }

    @Override
    public void showTopN() {
        // Replaces any earlier warning-group card the same way and pairs the new one with a new
        // WarnPresenter.
        if (warnGroupView != null) {
            contentLayout.removeView(warnGroupView);
        }
        warnGroupView = new WarnGroupView(getActivity());
        warnPresenter = new WarnPresenter(warnGroupView);
        contentLayout.addView(warnGroupView);
    }

    @Override
    public void showGainLoss() {
        if (gainLossView != null) {
            gainLossView.removeView(gainLossView);
        }
        gainLossView = new GainLossView(getActivity());
        gainLossPresenter = new GainLossPresenter(gainLossView);
        contentLayout.addView(gainLossView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model always comes from the fragment arguments, not from savedInstanceState.
        sceneModel = getArguments().getParcelable("SCENE_MODEL_DATA");
        // Only created when the field is null; the presenter's constructor registers it back with
        // this view through setPresenter.
        if (contentPresenter == null) {
            contentPresenter = ContentPresenter.create(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        MoveViewJob.getInstance(null, 0.0f, 0.0f, null, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads from the arguments.
        outState.putParcelable("SCENE_MODEL_DATA", sceneModel);
    }


    /**
     * Static, so it holds no fragment reference; check results leave it only through the
     * OnItemCheckedListener the fragment sets.
     */
    private static class ToDoListAdapter extends CommonAdapter {

        /**
         * Mirrors the presenter's showingCompleted: when true a checked row is reported at once,
         * when false the row first plays its removal animation.
         */
        private boolean checkable;

        private OnItemCheckedListener itemCheckedListener;

        ToDoListAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        /**
         * Status 2 is the value onTodoChecked stores for a checked item, so those rows are drawn
         * checked, grey and struck through.
         */
        protected void bindTodo(final ViewHolder holder, final TodoBean todoBean, final int position) {
            final CheckBox checkBox = (CheckBox) holder.a(R.id.note_check);
            checkBox.setText(todoBean.getTaskName());
            // Detaching the listener before setChecked keeps a recycled row from firing the
            // previous item's listener, which would report a status change for the wrong to-do.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(todoBean.getTaskStatus() == 2);
            if (todoBean.getTaskStatus() == 2) {
                checkBox.setTextColor(Color.parseColor("#6B6B6B"));
                checkBox.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                checkBox.setTextColor(Color.parseColor("#333333"));
                checkBox.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setTextColor(Color.parseColor("#6B6B6B"));
                        buttonView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        if (checkable) {
                            if (itemCheckedListener == null) return;
                            itemCheckedListener.onItemChecked(todoBean, true);
                        } else {
                            // completed items are hidden: notify once the removal animation ends
                            AppViewUtils.playRemoveAnimation(holder.a(), new RemoveAnimationListener(todoBean));
                        }
                    } else {
                        // An unchecked row is reported at once in both modes.
                        buttonView.setTextColor(Color.parseColor("#333333"));
                        buttonView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                        if (itemCheckedListener == null) return;
                        itemCheckedListener.onItemChecked(todoBean, false);
                    }
                }
            });
        }

        void setOnItemCheckedListener(OnItemCheckedListener listener) {
            itemCheckedListener = listener;
        }

        /**
         * Keeps the list reference as given; the presenter passes either its own sorted list or a
         * fresh filtered one.
         */
        void updateData(List<TodoBean> todoBeans) {
            mDatas = todoBeans;
            notifyDataSetChanged();
        }

        void setCheckable(boolean checkable) {
            this.checkable = checkable;
        }

        /**
         * An inner class, so onAnimationEnd reads the adapter's current listener at the moment the
         * animation finishes.
         */
        class RemoveAnimationListener implements Animation.AnimationListener {

            private final TodoBean todoBean;

            RemoveAnimationListener(TodoBean todoBean) {
                this.todoBean = todoBean;
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (itemCheckedListener == null) return;
                itemCheckedListener.onItemChecked(todoBean, true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindTodo(viewHolder, (TodoBean) item, position);
        }

        @Override
        public int getCount() {
            // The adapter is constructed with null data, so the count is guarded against it.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onViewHolderCreated(ViewHolder viewHolder, View convertView) {
            super.onViewHolderCreated(viewHolder, convertView);
        }
    }

    /**
     * Binds one purchase template per row: its name, and its arrival date followed by a fixed
     * suffix.
     */
    private class OrderWarnAdapter extends CommonAdapter {

        OrderWarnAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
        }

        protected void bindOrderWarn(ViewHolder holder, PurchaseTemplate template, int position) {
            holder.a(R.id.order_warn_name, template.getTemplateName());
            holder.a(R.id.order_warn_date, template.getArrivalDate() + " 到货");
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindOrderWarn(viewHolder, (PurchaseTemplate) item, position);
        }

        @Override
        public void onViewHolderCreated(ViewHolder viewHolder, View convertView) {

        }
    }

    /**
     * Forwards to the presenter, which updates the status, re-renders the list through
     * showTodoList and then saves the item.
     */
    private class NoteItemCheckedListener implements OnItemCheckedListener {

        @Override
        public void onItemChecked(TodoBean todoBean, boolean checked) {
            contentPresenter.onTodoChecked(todoBean, checked);
        }
    }

    interface OnItemCheckedListener {
        void onItemChecked(TodoBean todoBean, boolean checked);
    }

    /**
     * Built in initViews, once the view exists, since the constructor takes the fragment's
     * context.
     */
    private class ActionBeanCommonAdapter extends CommonAdapter {

        ActionBeanCommonAdapter(List<ActionBean> datas) {
            super(ContentFragment.this.getContext(), R.layout.shop_item_module_tool, datas);
        }

        protected void bindModule(ViewHolder holder, ActionBean actionBean, int position) {
            // Reads the item by position from the adapter rather than using the bean passed in.
            ActionBean actionBeanItem = (ActionBean) getItem(position);
            holder.a(R.id.module_name, actionBeanItem.getName());
            // The image is set only when getImgSvg is non-null.
            if (actionBeanItem.getImgSvg() != null) {
                holder.a(R.id.module_img, actionBeanItem.getImgSvg().intValue());
            }
        }

        /**
         * Stores the list showActions rewrote in place; no copy is made.
         */
        public void updateData(List<ActionBean> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindModule(viewHolder, (ActionBean) item, position);
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onViewHolderCreated(ViewHolder viewHolder, View convertView) {

        }
    }


    /**
     * Opens the module named by the clicked ActionBean's filter, which showActions may have
     * swapped between yanhuo and shopsupply.
     */
    private class ModuleTopItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ActionBean action = (ActionBean) parent.getAdapter().getItem(position);
            AllActionActivity.onModuleClicked(new AllActionActivity.ModuleWrapper(ModuleBean.newInstance(action.getFilter())), getActivity());
        }
    }

}
