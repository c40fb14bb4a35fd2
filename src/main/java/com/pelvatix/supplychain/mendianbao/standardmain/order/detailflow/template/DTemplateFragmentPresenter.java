/*
 * Loads purchase templates and the goods inside each, turning goods into non-editable bill details
 * attached to their template. Without delivery scheduling it queries templates over the API, reads
 * the first template's goods from that same response, and fetches the others by template ID. With
 * delivery scheduling it asks the home repository for today's templates, then for a template's
 * goods at its arrival date. Converted details are stored on the template and in detailCache,
 * which lets repeat expansions skip the network; both list loaders clear the cache first. Each
 * result is pushed as the whole template list through showTemplates.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.template;

import android.annotation.SuppressLint;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillDetail;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.ImgTemplateDetailRes;
import com.pelvatix.supplychain.mendianbao.model.PurchaseTemplate;
import com.pelvatix.supplychain.mendianbao.model.TemplateDeliveryReq;
import com.pelvatix.supplychain.mendianbao.model.TemplateInfo;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class DTemplateFragmentPresenter implements DTemplateFragmentContract.ITemplatePresenter {
    private DTemplateFragmentContract.ITemplateView view;
    private boolean firstLoad = true;
    /**
     * Maps a template ID to its converted details; a key here means that template's goods are
     * already attached and need no request.
     */
    private Map<Long, List<BillDetail>> detailCache = new HashMap<>();
    /**
     * The list last handed to the view; each successful list load replaces it with the server's
     * list, and the goods loaders re-show this same list after filling one template.
     */
    private List<PurchaseTemplate> templates = new ArrayList<>();

    /**
     * Backs the delivery-schedule path; the other path calls the API service directly.
     */
    private IHomeSource repository = HomeRepository.getInstance();

    /**
     * Private, so instances come only from create().
     */
    @SuppressLint("UseSparseArrays")
    private DTemplateFragmentPresenter() {

    }

    private void convertGoods(PurchaseTemplate template, List<Goods> goods) {
        List<BillDetail> details = new ArrayList<>();
        for (Goods good : goods) {
            BillDetail detail = BillDetail.createBillDetail(good);
            detail.setEdit(false);
            detail.setGoodsImgPath(good.getGoodsImgPath());
            // The execute date is the goods' own arrival date under delivery scheduling, otherwise
            // one day after the current time.
            detail.setBillExecuteDate(UserConfig.isDeliverySchedule() ? good.getArrivalDate() : CalendarUtils.formatDate(CalendarUtils.addDays(new Date(), 1)));
            details.add(detail);
        }
        // Attaching and caching together keep the view's data and the skip check in step.
        template.setList(details);
        detailCache.put(template.getTemplateID(), details);
    }

    private void convertImgDetails(PurchaseTemplate template, List<ImgTemplateDetailRes> details) {
        List<BillDetail> temps = new ArrayList<>();
        for (ImgTemplateDetailRes res : details) {
            BillDetail detail = BillDetail.createBillDetail(res);
            detail.setEdit(false);
            detail.setGoodsImgPath(res.getGoodsImgPath());
            // Under delivery scheduling the execute date is left as createBillDetail set it;
            // otherwise it is tomorrow, with Calendar.add carrying over month ends.
            if (!UserConfig.isDeliverySchedule()) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                detail.setBillExecuteDate(CalendarUtils.formatDate(calendar.getTime()));
            }
            temps.add(detail);
        }
        template.setList(temps);
        detailCache.put(template.getTemplateID(), temps);
    }

    public static DTemplateFragmentPresenter create() {
        return new DTemplateFragmentPresenter();
    }

    @Override
    public void loadTemplates() {
        // Clearing both first means goods cached from an earlier load can't suppress fetches for
        // templates in the new list.
        templates.clear();
        detailCache.clear();
        PurchaseTemplate req = new PurchaseTemplate();
        req.setDemandID(UserConfig.getOrgID());
        req.setTemplateType(1);
        Call<HttpResult<HttpRecords<PurchaseTemplate>>> call = RetrofitServiceFactory.create(APIService.class).queryPurchaseTemplateByDemand(req, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<HttpRecords<PurchaseTemplate>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<PurchaseTemplate>> o) {
                if (view.isActive()) {
                    view.hideLoading();
                    templates = o.getData().getRecords();
                    // An empty result shows a dialog and an empty list, which makes the fragment
                    // show its empty image.
                    if (CommonUitls.isCollectionEmpty(templates)) {
                        view.showDialog(new UseCaseException("提示", "没有获取到品项模板，请检查是否添加"));
                        view.showTemplates(new ArrayList<>());
                    } else {
                        // The first template is marked checked and filled from the goods carried
                        // in this same response, so it shows its items without a second request.
                        PurchaseTemplate selected = templates.get(0);
                        selected.setChecked(true);
                        //默认加载第一个模板的品项
                        convertImgDetails(selected, selected.getRecords());
                        view.showTemplates(templates);
                    }
                }
            }
        });
    }

    @Override
    public void loadImgTemplate(PurchaseTemplate template) {
        // A cache hit returns before showLoading, so no loading indicator is opened.
        if (detailCache.containsKey(template.getTemplateID())) {
            //展开不需要重新加载数据
            return;
        }
        PurchaseTemplate req = new PurchaseTemplate();
        req.setDemandID(UserConfig.getOrgID());
        req.setTemplateID(template.getTemplateID());
        Call<HttpResult<HttpRecords<ImgTemplateDetailRes>>> call = RetrofitServiceFactory.create(APIService.class).queryTemplateDetailAndImages(req, UserConfig.accessToken());
        view.showLoading();
        call.enqueue(new ScmCallback<HttpRecords<ImgTemplateDetailRes>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpRecords<ImgTemplateDetailRes>> o) {
                if (view.isActive()) {
                    view.hideLoading();
                    // An empty answer shows a dialog and caches nothing, so tapping the group
                    // again repeats the request.
                    if (CommonUitls.isCollectionEmpty(o.getData().getRecords())) {
                        view.showDialog(new UseCaseException("提示", "所选模板没有此门店可用品项"));
                    } else {
                        convertImgDetails(template, o.getData().getRecords());
                        // The whole list is sent again so the adapter redraws with the newly
                        // attached children.
                        view.showTemplates(templates);
                    }
                }
            }
        });
    }

    public void setView(DTemplateFragmentContract.ITemplateView view) {
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void loadDeliveryTemplates() {
        templates.clear();
        detailCache.clear();
        PurchaseTemplate req = new PurchaseTemplate();
        req.setDemandID(UserConfig.getOrgID());
        // Templates are requested for the current date, formatted by CalendarUtils.
        req.setOrderDate(CalendarUtils.formatDate(new Date()));
        view.showLoading();
        repository.getPurchaseTemplates(req, new Callback<List<PurchaseTemplate>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onLoaded(List<PurchaseTemplate> templates) {
                if (view.isActive()) {
                    view.hideLoading();
                    // The callback parameter hides the field, so the field is assigned explicitly;
                    // afterwards both refer to the same list.
                    DTemplateFragmentPresenter.this.templates = templates;
                    if (CommonUitls.isCollectionEmpty(DTemplateFragmentPresenter.this.templates)) {
                        // Unlike loadTemplates, an empty result only shows a dialog; the view
                        // keeps what it last showed, which after setLoading is an empty list.
                        view.showDialog(new UseCaseException("提示", "没有获取到品项模板，请检查是否添加"));
                    } else {
                        // The first template's goods load asynchronously: the list is shown now
                        // and shown again with that template's children when loadDeliveryGoods
                        // answers. This path doesn't mark the first template checked.
                        loadDeliveryGoods(DTemplateFragmentPresenter.this.templates.get(0));
                        view.showTemplates(templates);
                    }
                }
            }
        });
    }

    @Override
    public void loadDeliveryGoods(PurchaseTemplate template) {
        // A cached template returns before any request or loading indicator.
        if (detailCache.containsKey(template.getTemplateID())) {
            return;
        }
        TemplateDeliveryReq req = new TemplateDeliveryReq();
        req.setDemandID(UserConfig.getOrgID());
        // The request carries one TemplateInfo holding the template's ID and its arrival date.
        TemplateInfo info = new TemplateInfo();
        info.setTemplateID(template.getTemplateID());
        info.setArrivalDate(template.getArrivalDate());
        req.addTemplateInfo(info);
        view.showLoading();
        repository.getDeliveryTemplateGoods(req, new Callback<List<Goods>>() {
            @Override
            public void onError(UseCaseException e) {
                if (view.isActive()) {
                    view.hideLoading();
                    view.showDialog(e);
                }
            }

            @Override
            public void onLoaded(List<Goods> goods) {
                if (view.isActive()) {
                    view.hideLoading();
                    // Empty goods show a dialog and leave the template uncached, so the next group
                    // tap tries again.
                    if (CommonUitls.isCollectionEmpty(goods)) {
                        view.showDialog(new UseCaseException("提示", "所选模板没有此门店可用品项"));
                    } else {
                        convertGoods(template, goods);
                        view.showTemplates(templates);
                    }
                }
            }
        });
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException for a view that doesn't implement the template-view
        // contract.
        setView((DTemplateFragmentContract.ITemplateView) view);
    }

    @Override
    public void start() {
        // firstLoad is cleared only when UserConfig.isRight() holds, so start keeps trying until
        // then and loads just once afterwards; later reloads come from the fragment's setLoading.
        if (firstLoad) {
            if (UserConfig.isRight()) {
                firstLoad = false;
                if (UserConfig.isDeliverySchedule()) {
                    loadDeliveryTemplates();
                } else {
                    loadTemplates();
                }
            }
        }
    }
}
