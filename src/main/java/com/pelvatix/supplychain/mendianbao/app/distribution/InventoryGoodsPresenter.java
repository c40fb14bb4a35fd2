/*
 * Presenter for the goods picker. It fetches the goods for a distribution ID and keeps the full
 * list for searching, plus a separate list of the goods the user has ticked. Searches run on a
 * background AsyncTask over the full list, and each new query cancels the previous one so only the
 * latest result reaches the view. Confirming posts the ticked goods as a sticky AddGoodsEvent and
 * closes the view. register and setDistributionId must be called before start(), which triggers
 * the fetch.
 */
package com.pelvatix.supplychain.mendianbao.app.distribution;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.model.event.AddGoodsEvent;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.goods.GoodsCategory;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.mendianbao.model.distribution.InventoryGoods;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InventoryGoodsPresenter implements InventoryGoodsContract.IGoodsPresenter {

    private InventoryGoodsContract.IGoodsView view;

    /**
     * Full result of the last fetch. It stays null until loaded, and every search filters this
     * list rather than the previous result.
     */
    private List<Goods> goods;
    private List<GoodsCategory> categories = new ArrayList<>();
    /**
     * Selected goods, matched with equals through contains and remove; selectGoods keeps it free
     * of duplicates.
     */
    private List<Goods> selectedGoods = new ArrayList<>();

    private HomeRepository repository = HomeRepository.getInstance();
    private SearchGoodsTask searchTask;
    private Long distributionId;

    private InventoryGoodsPresenter() {
    }

    public static InventoryGoodsPresenter newInstance() {
        return new InventoryGoodsPresenter();
    }

    private void loadInventoryGoods() {
        UserInfo userInfo = new UserInfo();
        // The demand ID carries the screen's distribution ID, while the distribution ID field is
        // filled from the current user's organisation ID.
        userInfo.setDemandID(distributionId);
        userInfo.setDistributionID(UserConfig.getOrgID());
        userInfo.setGroupID(UserConfig.getGroupID());
        userInfo.setIsCombination("1");
        userInfo.setIsProcesed("0");
        userInfo.setIsSuppositionalGoods("1");
        userInfo.setIsActive(1);

        view.showLoading();
        repository.getInventoryGoods(userInfo, new Callback<InventoryGoods>() {
            @Override
            public void onLoaded(InventoryGoods inventoryGoods) {
                handleInventoryGoods(inventoryGoods);
            }

            @Override
            public void onError(UseCaseException e) {
                // Errors are shown only while the view is still active, so a failure arriving
                // after the screen closed does nothing.
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }
        });
    }

    private void handleInventoryGoods(final InventoryGoods inventoryGoods) {
        // Same guard as the error path: a response arriving after the screen is gone is dropped
        // without touching the view.
        if (!view.isActive()) {
            return;
        }
        view.hideLoading();
        goods = inventoryGoods.getRecords();
        view.showGoods(goods);
    }

    @Override
    public void updateGoodsCount() {
        view.showGoodsCount(getSelectedGoods().size());
    }

    public void attachView(InventoryGoodsContract.IGoodsView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void setDistributionId(Long id) {
        distributionId = id;
    }

    @Override
    public void searchGoods(String text) {
        if (searchTask != null) {
            // cancel(true) marks the old task cancelled, so its deliverResult discards its output
            // even if its search already finished.
            searchTask.cancel(true);
        }
        // Each search starts again from the full loaded list. For example, typing "ab" after "a"
        // searches all goods, not just the "a" results.
        searchTask = new SearchGoodsTask(view, goods);
        searchTask.execute(text);
    }

    @Override
    public boolean isGoodsSelected(Goods goods) {
        return selectedGoods.contains(goods);
    }

    @Override
    public void confirmSelection() {
        AddGoodsEvent event = new AddGoodsEvent();
        event.setGoodsList(getSelectedGoods());
        // postSticky keeps the event in EventBus, so a subscriber registered afterwards still
        // receives it.
        EventBus.getDefault().postSticky(event);
        view.close();
    }

    @Override
    public void selectGoods(Goods goods) {
        if (!isGoodsSelected(goods)) {
            selectedGoods.add(goods);
        }
    }

    @Override
    public void deselectGoods(Goods goods) {
        selectedGoods.remove(goods);
    }

    public List<Goods> getSelectedGoods() {
        return selectedGoods;
    }

    @Override
    public void register(IView view) {
        attachView((InventoryGoodsContract.IGoodsView) view);
    }

    @Override
    public void start() {
        // Loads only when nothing is loaded yet, so returning to the screen keeps the list and its
        // selections. An empty fetch result means the next resume fetches again.
        if (CommonUitls.isCollectionEmpty(goods)) {
            loadInventoryGoods();
        }
    }

    /**
     * Static and holding only weak references, so a running search keeps neither the view nor the
     * goods list alive.
     */
    static class SearchGoodsTask extends AsyncTask<String,Void,List<Goods>> {

        private WeakReference<InventoryGoodsContract.IGoodsView> viewRef;

        private WeakReference<List<Goods>> goodsRef;

        SearchGoodsTask(InventoryGoodsContract.IGoodsView view, List<Goods> goods) {
            viewRef = new WeakReference<>(view);
            goodsRef = new WeakReference<>(goods);
        }

        @Override
        protected List<Goods> doInBackground(String... strings) {
            return doSearch(strings);
        }

        protected List<Goods> doSearch(String... strings){
            List<Goods> resultGoods = new ArrayList<>();
            // An unloaded or empty list gives an empty result.
            if (CommonUitls.isCollectionEmpty(goodsRef.get())) {
                return resultGoods;
            }
            if (!TextUtils.isEmpty(strings[0])) {
                for (Goods goods : goodsRef.get()) {
                    // Checked for each item, so a superseded search stops early.
                    if (isCancelled()) {
                        break;
                    }
                    if (GoodsUtils.matchesGoodsKeyword(goods, strings[0])) {
                        resultGoods.add(goods);
                    }
                }
            } else {
                // An empty query returns a new list holding every loaded goods item.
                resultGoods.addAll(goodsRef.get());
            }

            return resultGoods;
        }


        @Override
        protected void onPostExecute(List<Goods> goodsList) {
            deliverResult(goodsList);
        }

        protected void deliverResult(List<Goods> goodsList) {
            InventoryGoodsContract.IGoodsView view = viewRef.get();
            // Runs on the main thread and skips delivery when the task was cancelled or the view
            // is gone or inactive.
            if (isCancelled() || view == null || !view.isActive()) {
                return;
            }
            view.showGoods(goodsList);
        }
    }
}
