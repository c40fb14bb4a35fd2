/*
 * Declares the home tab's view and presenter pair: the presenter loads banners, notices and
 * home-page data separately, and the view has one show method per section plus the banner
 * interval.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.home;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.app.personal.AllActionActivity;
import com.pelvatix.supplychain.mendianbao.model.AdResp;
import com.pelvatix.supplychain.mendianbao.model.NoticeMessage;

import java.util.List;

interface StandardHomeFragmentContract {
    interface IHomeView extends ILoadView {
        void showNotices(List<NoticeMessage> noticeMessages);

        /**
         * In the fragment's implementation, zero leaves the banner's current interval unchanged.
         */
        void showBannerInterval(int intervalSecond);

        void showBanners(List<AdResp.SlotBean.CreativeBean> banners);

        void showModules(List<AllActionActivity.ModuleWrapper> modules);

        void showTools(String[] tools);
    }

    interface IHomePresenter extends IPresenter<IHomeView> {
        void loadAds();

        void loadNotices();

        void loadHomePage();
    }
}
