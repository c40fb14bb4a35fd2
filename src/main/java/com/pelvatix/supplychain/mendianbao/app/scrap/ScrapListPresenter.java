/*
 * Drives a scrap-record list screen. It loads the records for a date through the shared home
 * source, keeps them, and submits the selected ones back for audit. loadScraps fills scrapDetails,
 * and auditScrap later reads that list to build its request, so a successful load must come before
 * any audit. Each network callback first checks that the view is still active and drops the result
 * if it is not. A view must be registered before start, loadScraps or auditScrap, since all three
 * call it straight away.
 */
package com.pelvatix.supplychain.mendianbao.app.scrap;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.util.TraceIDUtils;
import com.pelvatix.supplychain.mendianbao.model.scrap.LoadSaveOrAuditReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.ScrapQueryListReq;
import com.pelvatix.supplychain.mendianbao.model.scrap.ScrapQueryListRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScrapListPresenter implements ScrapListContract.IScrapListPresenter {
    /**
     * Makes start load only on its first call; later calls do nothing, so later reloads must go
     * through loadScraps directly.
     */
    private boolean firstLoad = true;
    /**
     * Kept across failed submissions and replaced only after a successful one, so a retry after an
     * error carries the same trace ID.
     */
    private String traceID = TraceIDUtils.getTraceID();
    private final IHomeSource homeSource;
    private ScrapListContract.IScrapListView listView;
    /**
     * Holds whatever setSelectedDate last stored; start uses it for the first load and saveOrAudit
     * stamps it on each submission.
     */
    private Date scrapDate;

    /**
     * Records from the latest successful load, replaced as a whole each time; saveOrAudit reads it
     * to pick the rows to send.
     */
    private List<ScrapQueryListRes.ScrapDetail> scrapDetails;


    private ScrapListPresenter() {
        homeSource = HomeRepository.getInstance();
    }

    /**
     * On success a fresh trace ID is made and the view is asked to refresh its list; the presenter
     * does not reload the list itself.
     */
    private void submitRequest(LoadSaveOrAuditReq req) {
        listView.showLoading();
        req.setTraceID(traceID);
        homeSource.loadSaveOrAudit(req, new Callback<Object>() {
            @Override
            public void onLoaded(Object o) {
                if (!listView.isActive()) {
                    return;
                }
                listView.hideLoading();
                traceID = TraceIDUtils.getTraceID();
                listView.refreshList();
            }

            @Override
            public void onError(UseCaseException e) {
                if (!listView.isActive()) {
                    return;
                }
                listView.hideLoading();
                listView.showDialog(e);
            }
        });
    }

    /**
     * Builds one request from every loaded record whose status is 1, copying its fields into a
     * detail. With three records of status 1, 0 and 1, the request carries two details. If no
     * record qualifies, a toast is shown and nothing is sent.
     */
    private void saveOrAudit(String saveOrAudit) {
        LoadSaveOrAuditReq req = new LoadSaveOrAuditReq();
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setDemandName(UserConfig.getOrgName());
        req.setScrapDate(formatDate(scrapDate));
        req.setSaveOrAudit(saveOrAudit);
        req.setDetails(new ArrayList<LoadSaveOrAuditReq.LoadSaveOrAuditDetail>());
        for (ScrapQueryListRes.ScrapDetail scrap : scrapDetails) {
            if (scrap.getStatus() == 1) {
                LoadSaveOrAuditReq.LoadSaveOrAuditDetail detail = new LoadSaveOrAuditReq.LoadSaveOrAuditDetail();
                // Goods ID is always sent as an empty string.
                detail.setGoodID("");
                detail.setHouseID(scrap.getHouseID());
                detail.setHouseName(scrap.getHouseName());
                detail.setItemCode(scrap.getItemCode());
                detail.setItemName(scrap.getItemName());
                detail.setItemID(scrap.getItemID());
                detail.setItemUnit(scrap.getItemUnit());
                detail.setNum(scrap.getNum());
                detail.setRemark(scrap.getRemark());
                detail.setScrapReasonID(scrap.getScrapReasonID());
                detail.setScrapReasonName(scrap.getScrapReasonName());
                detail.setScrapTypeID(scrap.getScrapTypeID());
                detail.setScrapTypeName(scrap.getScrapTypeName());
                // Cost unit and cost quantity are copied only when the type name equals this exact
                // string; for other types they are left unset.
                if (TextUtils.equals(scrap.getScrapTypeName(), "原材料报损")) {
                    detail.setCostUnit(scrap.getCostUnit());
                    detail.setCostNum(scrap.getCostNum());
                }
                req.getDetails().add(detail);
            }
        }
        if (req.getDetails().isEmpty()) {
            listView.showToast("已经全部审核，请添加数据再操作");
            return;
        }
        submitRequest(req);
    }

    public static ScrapListPresenter newInstance() {
        return new ScrapListPresenter();
    }

    /**
     * Formats the date as year, month and day digits with no separators, eight characters in all.
     */
    private String formatDate(Date date) {
        return CalendarUtils.format(date, "yyyyMMdd");
    }

    @Override
    public List<ScrapQueryListRes.ScrapDetail> getScrapDetails() {
        return scrapDetails;
    }

    public void setListView(ScrapListContract.IScrapListView view) {
        listView = CommonUitls.requireNonNull(view);
    }

    /**
     * Only the value "1" leads to a submission, and that submission covers every loaded record
     * with status 1; any other value does nothing.
     */
    @Override
    public void auditScrap(String saveOrAudit, ScrapQueryListRes.ScrapDetail scrap) {
        if (TextUtils.equals("1", saveOrAudit)) {
            saveOrAudit("1");
        }
    }

    /**
     * Queries by the user's org and group IDs plus the given date. A null response shows a toast
     * and leaves the previous records in place, while a non-null one replaces them and passes them
     * to the view.
     */
    @Override
    public void loadScraps(Date date) {
        ScrapQueryListReq req = new ScrapQueryListReq();
        req.setDemandID(String.valueOf(UserConfig.getOrgID()));
        req.setGroupID(String.valueOf(UserConfig.getGroupID()));
        req.setScrapDate(formatDate(date));
        listView.showLoading();
        homeSource.queryScrapList(req, new Callback<ScrapQueryListRes>() {
            @Override
            public void onLoaded(ScrapQueryListRes scrapListRes) {
                if (!listView.isActive()) {
                    return;
                }
                listView.hideLoading();
                if (scrapListRes == null) {
                    listView.showToast("数据异常请重试");
                    return;
                }
                scrapDetails = scrapListRes.getRecords();
                listView.showScraps(scrapDetails);
            }

            @Override
            public void onError(UseCaseException e) {
                if (!listView.isActive()) {
                    return;
                }
                listView.hideLoading();
                listView.showDialog(e);
            }
        });
    }

    @Override
    public void setSelectedDate(Date date) {
        scrapDate = date;
    }

    @Override
    public void register(IView view) {
        // Casts to the list view type, so registering any other IView throws ClassCastException.
        setListView((ScrapListContract.IScrapListView) view);
    }

    @Override
    public void start() {
        if (firstLoad) {
            firstLoad = false;
            loadScraps(scrapDate);
        }
    }
}
