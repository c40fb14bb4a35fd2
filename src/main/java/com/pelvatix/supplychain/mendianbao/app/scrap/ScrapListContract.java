/*
 * Declares the two sides of the scrap list for one day. The view receives the records to show and
 * can be told to load them again. The presenter keeps a selected date, loads records for a given
 * date, exposes the records it holds, and sends a save or audit for one record, with the mode
 * passed as a string.
 */
package com.pelvatix.supplychain.mendianbao.app.scrap;

import com.pelvatix.supplychain.base.ILoadView;
import com.pelvatix.supplychain.base.IPresenter;
import com.pelvatix.supplychain.mendianbao.model.scrap.ScrapQueryListRes;

import java.util.Date;
import java.util.List;

/**
 * View and presenter of the scrap list (报损) of one day.
 */
public class ScrapListContract {

    interface IScrapListView extends ILoadView {

        void showScraps(List<ScrapQueryListRes.ScrapDetail> scraps);

        /**
         * After a save or audit: the list is loaded again.
         */
        void refreshList();
    }

    interface IScrapListPresenter extends IPresenter<IScrapListView> {

        void setSelectedDate(Date date);

        void loadScraps(Date date);

        List<ScrapQueryListRes.ScrapDetail> getScrapDetails();

        /**
         * With "1" every record still to audit (status 1) is audited.
         */
        void auditScrap(String saveOrAudit, ScrapQueryListRes.ScrapDetail scrap);
    }
}
