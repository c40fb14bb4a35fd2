/*
 * Decides what ContentFragment shows for one SceneModel: start, run once, turns the function IDs
 * into module entries, asks for today's order templates, shows the uncompleted to-dos and requests
 * one card per known tool ID before the footer. It also owns the to-do state, keeping the list
 * sorted and tracking whether completed items are shown, and saves each check change through the
 * repository.
 */
package com.pelvatix.supplychain.mendianbao.shop;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.base.greendao.TodoBean;
import com.pelvatix.supplychain.mendianbao.model.ActionBean;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.mendianbao.util.ActionHelper;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ContentPresenter implements ContentContract.IContentPresenter {


    private IHomeSource repository;
    private boolean showingCompleted;
    private ContentContract.IContentView view;
    private SceneModel sceneModel;
    private List<TodoBean> todoItems;
    private boolean sorted;

    /**
     * Lets start do its work once per presenter, although the fragment calls it on every
     * onCreateView.
     */
    private boolean firstStart = true;

    private ContentPresenter(ContentContract.IContentView view) {
        this.view = view;
        view.setPresenter(this);
        repository = HomeRepository.getInstance();
    }

    static ContentPresenter create(ContentContract.IContentView view) {
        return new ContentPresenter(view);
    }

    /**
     * A null model is ignored and the previous one kept.
     */
    public void setSceneModel(SceneModel model) {
        if (model == null) return;
        sceneModel = model;
        todoItems = model.getTaskItems();
    }

    private List<TodoBean> getSortedTodos() {
        if (CommonUitls.isCollectionEmpty(todoItems)) {
            return new ArrayList<>();
        }
        if (!sorted) {
            sorted = true;
            // Sorts the list in place by status ascending, then task date ascending; for example
            // status/date pairs 1/200, 2/100, 1/50 become 1/50, 1/200, 2/100.
            Collections.sort(todoItems, new Comparator<TodoBean>() {
                @Override
                public int compare(TodoBean o1, TodoBean o2) {
                    if (o1.getTaskStatus() > o2.getTaskStatus()) {
                        return 1;
                    } else if (o1.getTaskStatus() < o2.getTaskStatus()) {
                        return -1;
                    } else {
                        return Long.valueOf(o1.getTaskDate()).compareTo(Long.valueOf(o2.getTaskDate()));
                    }

                }
            });
        }
        return todoItems;
    }

    private List<TodoBean> getUncompletedTodos() {
        List<TodoBean> todos = new ArrayList<>();
        List<TodoBean> allTodos = getSortedTodos();
        for (TodoBean todoBean : allTodos) {
            if (todoBean.getTaskStatus() != 2) {
                todos.add(todoBean);
            }
        }
        return todos;
    }

    private boolean hasCompletedTodos() {
        List<TodoBean> allTodos = getSortedTodos();
        for (TodoBean todoBean : allTodos) {
            if (todoBean.getTaskStatus() == 2) {
                return true;
            }
        }
        return false;
    }


    public void onTodoChecked(TodoBean todoBean, boolean checked) {
        // The status is set before re-rendering so the list and toggle reflect it: 2 when checked,
        // 1 when unchecked. The item is saved after the list is redrawn.
        todoBean.setTaskStatus(checked ? 2 : 1);
        showTodos(showingCompleted);
        repository.saveTodo(todoBean);
    }

    public void showTodos(boolean showComplete) {
        showingCompleted = showComplete;
        // Only a switch to the uncompleted view re-sorts; while completed items are shown, a newly
        // checked row keeps its place in the list.
        if (!showComplete) {
            sorted = false;
        }
        view.showTodoList(showComplete ? getSortedTodos() : getUncompletedTodos(), hasCompletedTodos(), showComplete);
    }

    @Override
    public void start() {
        if (sceneModel == null || !firstStart) return;
        firstStart = false;
        List<String> funs;
        if (TextUtils.isEmpty(sceneModel.getFuncIDs())) {
            funs = new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // the remove and add calls below.
            funs = Arrays.asList(sceneModel.getFuncIDs().split(","));
        }
        List<String> actions = new ArrayList<>(funs);

        // With both receiving IDs present, a gray-group chain shop keeps only yanhuo under voucher
        // flow and only shopsupply without it; any other shop keeps both.
        if (actions.contains("shopsupply") && actions.contains("yanhuo")) {
            boolean removeShopSupply = UserConfig.isGrayGroup() && UserConfig.isChainShop() && UserConfig.isVoucherFlow();
            boolean removeYanhuo = UserConfig.isGrayGroup() && UserConfig.isChainShop() && !UserConfig.isVoucherFlow();
            if (removeShopSupply) {
                actions.remove("shopsupply");
            } else if (removeYanhuo) {
                actions.remove("yanhuo");
            }
        }
        // For example, purchase,yanhuo becomes purchase, yanhuo, fastPurchase; only IDs for which
        // hasAction returns true become module entries.
        if (actions.contains("purchase") || actions.contains("shopPurchase")) {
            actions.add("fastPurchase");
        }

        List<ActionBean> actionBeans = new ArrayList<>();
        for (String action : actions) {
            if (ActionHelper.hasAction(action)) {
                actionBeans.add(ActionBean.newInstance(action));
            }
        }
        view.showActions(actionBeans);

        loadDeliveryTemplates();
        showTodos(false);

        // Cards are requested in the order of the IDs and unknown IDs are skipped; an empty tool
        // string splits into one empty element, which matches no case, so the footer is still
        // shown.
        String[] tools = sceneModel.getToolIDs().split(",");
        if (tools.length == 0) return;
        for (String tool : tools) {
            switch (tool) {
                case "customer":
                    view.showCustomerData();
                    break;
                case "customer_consum":
                    view.showConsumeTrend();
                    break;
                case "customer_increa":
                    view.showIncreaseTrend();
                    break;
                case "sale_amount":
                    view.showSalesAmount();
                    break;
                case "food_top":
                    view.showFoodEstimate();
                    break;
                case "topN":
                    // 库存预警 (TopN), then on to the turnover card as before
                    view.showTopN();
                case "kucun_zhouzhuan":
                    view.showTurnOver();
                    break;
                case "yingkuiFenXi":
                    // 盈亏分析
                    view.showGainLoss();
                    break;
            }
        }
        view.showFooter();
    }

    /**
     * Without delivery scheduling the warning section is hidden; otherwise today's templates for
     * the org are requested and shown once loaded, and an error leaves the section as it was.
     */
    private void loadDeliveryTemplates() {
        if (!UserConfig.isDeliverySchedule()) {
            view.showOrderWarn(false, null);
        } else {
            PurchaseTemplate req = new PurchaseTemplate();
            req.setDemandID(UserConfig.getOrgID());
            req.setOrderDate(CalendarUtils.formatDate(new Date()));
            repository.getPurchaseTemplates(req, new Callback<List<PurchaseTemplate>>() {
                @Override
                public void onLoaded(List<PurchaseTemplate> templates) {
                    view.showOrderWarn(true, templates);
                }

                @Override
                public void onError(UseCaseException e) {

                }
            });

        }
    }
}
