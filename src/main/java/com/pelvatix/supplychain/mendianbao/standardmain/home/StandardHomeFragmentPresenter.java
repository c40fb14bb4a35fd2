/*
 * Fetches the home tab's three sections from the shared HomeRepository instance and hands each
 * result to the attached view. Ads become banners and a rotation interval, and notices come from a
 * first-page query. The home-page records are scanned for the function and tool parameter strings,
 * which become the module grid and the tool list. Each request has its own callback, so sections
 * update in whatever order the responses arrive.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.home;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.bean.ModuleBean;
import com.pelvatix.supplychain.mendianbao.model.AccountPageInfoReq;
import com.pelvatix.supplychain.mendianbao.model.AdResp;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;
import com.pelvatix.supplychain.mendianbao.model.NoticeMsgReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.util.ActionHelper;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class StandardHomeFragmentPresenter implements StandardHomeFragmentContract.IHomePresenter {

    private StandardHomeFragmentContract.IHomeView view;
    private HomeRepository repository;

    private StandardHomeFragmentPresenter() {
        repository = HomeRepository.getInstance();
    }

    public static StandardHomeFragmentPresenter create() {
        return new StandardHomeFragmentPresenter();
    }

    /**
     * register must run before any load method, since every callback writes to this field.
     */
    public void attachView(StandardHomeFragmentContract.IHomeView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void register(IView view) {
        attachView((StandardHomeFragmentContract.IHomeView) view);
    }

    /**
     * Does nothing; the fragment triggers loads itself when its view is made, on refresh and on events.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadAds() {
        repository.getAd(new Callback() {
            public void onAdLoaded(AdResp data) {
                // Banners appear only when the response is non-null, UserConfig.isRight() holds
                // and a slot exists. Every other outcome, errors included, passes an empty list so
                // the fragment hides the banner.
                if (data != null && UserConfig.isRight()) {
                    if (data.getSlot() != null) {
                        List<AdResp.SlotBean.CreativeBean> creative = data.getSlot().getCreative();
                        view.showBanners(creative);
                        // The interval comes from the same slot and is applied after the banners.
                        view.showBannerInterval(data.getSlot().getIntervalSecond());
                    } else {
                        view.showBanners(new ArrayList<>());
                    }
                } else {
                    view.showBanners(new ArrayList<>());
                }
            }

            @Override
            public void onError(UseCaseException e) {
                view.showBanners(new ArrayList<>());
            }

            @Override
            public void onLoaded(Object o) {
                onAdLoaded((AdResp) o);
            }
        });
    }

    @Override
    public void loadNotices() {
        // Asks for the first page of up to 10 messages with read status set to 1.
        NoticeMsgReq req = new NoticeMsgReq();
        req.setPageNo("1");
        req.setPageSize("10");
        req.setReadStatus(1);
        repository.getNoticeMessages(req, new Callback() {
            public void onRecordsLoaded(HttpRecords<NoticeMessage> data) {
                // Results are dropped once the view is no longer active. A null or empty record
                // list is shown as an empty list, which hides the notice view.
                if (view.isActive()) {
                    List<NoticeMessage> messages = data.getRecords();
                    if (CommonUitls.isCollectionEmpty(data.getRecords())) {
                        messages = new ArrayList<>();
                    }
                    view.showNotices(messages);
                }
            }

            // A failed notice request leaves the notice view as it was.
            @Override
            public void onError(UseCaseException e) {

            }

            @Override
            public void onLoaded(Object o) {
                onRecordsLoaded((HttpRecords) o);
            }
        });

    }

    @Override
    public void loadHomePage() {
        AccountPageInfoReq req = new AccountPageInfoReq();
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setAccountID(UserConfig.getId());
        // The loading indicator is shown before the request and hidden only by the callback, and
        // only if the view is still active.
        view.showLoading();
        repository.getAccountPageRecords(req, new QueryHomePageInfoListCallback());
    }

    /**
     * Handles the home-page records: turns the parameter records into modules and tools, or clears
     * both on error.
     */
    private class QueryHomePageInfoListCallback implements Callback {

        /**
         * An empty or null string gives a zero-length array; "t1,t2" gives two tool IDs.
         */
        private String[] splitTools(String toolsParamValues) {
            if (!TextUtils.isEmpty(toolsParamValues)) {
                return toolsParamValues.split(",");
            }
            return new String[]{};
        }

        /**
         * Records named "function" and "smallTools" supply the two strings. If a name repeats, the
         * last record wins; if a name is absent, its string stays "" and that section comes out
         * empty.
         */
        private void applyRecords(List<AccountPageInfoReq.RecordsBean> records) {
            String functions = "";
            String tools = "";
            if (!CommonUitls.isCollectionEmpty(records)) {
                for (AccountPageInfoReq.RecordsBean record : records) {
                    if (TextUtils.equals("function", record.getParamName())) {
                        functions = record.getParamValues();
                    } else if (TextUtils.equals("smallTools", record.getParamName())) {
                        tools = record.getParamValues();
                    }
                }
            }
            view.showModules(buildModules(functions));
            view.showTools(splitTools(tools));
        }

        /**
         * Example: for a normal shop whose functions give 14 modules after the hasWeatherIcon
         * check and filterModules, the first 11 are kept and the "More" entry makes 12, filling
         * three rows of the fragment's four-column grid. Other accounts keep all their modules and
         * get no "More" entry.
         */
        private List<AllActionActivity.ModuleWrapper> buildModules(String functions) {
            List<AllActionActivity.ModuleWrapper> checkedModules = new ArrayList<>();
            if (!TextUtils.isEmpty(functions)) {
                String[] funcIDArray = functions.split(",");
                for (String funcID : funcIDArray) {
                    if (ActionHelper.hasWeatherIcon(funcID)) {
                        checkedModules.add(new AllActionActivity.ModuleWrapper(ModuleBean.createStandardBean(funcID)));
                    }
                }
                checkedModules = AllActionActivity.filterModules(checkedModules);
                if (checkedModules.size() > 11 && UserConfig.isNormalShop()) {
                    // 门店账号：模块超过11个取前11个
                    checkedModules = checkedModules.subList(0, 11);
                }
            }
            // The "More" entry is added even when functions is empty, so a normal shop's
            // successful load always shows at least that tile.
            if (UserConfig.isNormalShop()) {
                // 门店账号：加入「更多」按键
                checkedModules.add(new AllActionActivity.ModuleWrapper(new ModuleBean("AllAction", "更多",
                        R.drawable.standard_more)));
            }
            return checkedModules;
        }

        public void onRecords(List<AccountPageInfoReq.RecordsBean> records) {
            // A response that arrives after the view has gone inactive is ignored, including
            // hiding the loading indicator.
            if (view.isActive()) {
                view.hideLoading();
                applyRecords(records);
            }
        }

        @Override
        public void onError(UseCaseException e) {
            // On failure both sections are emptied, so even a normal shop's grid loses the "More"
            // tile, and the fragment shows the dialog only if it is visible.
            if (view.isActive()) {
                view.showModules(new ArrayList<>());
                view.showTools(new String[]{});
                view.hideLoading();
                view.showDialog(e);
            }
        }

        @Override
        public void onLoaded(Object o) {
            // Results arrive as Object and are cast to a raw List before being passed to
            // onRecords.
            onRecords((List) o);
        }
    }
}
