/*
 * Loads the choices for a ship order from the TMS host and saves the order there; every request
 * carries the user's group and distribution centre. start loads the warehouses (picking the first)
 * and the package types. Choosing a warehouse calls queryShopsByHouse, whose answer is cached in
 * shops until queryShops shows it. queryLines needs a warehouse and shop, or an existing order.
 * createOrder and submitEdit send only package types with a positive count, and every answer
 * passes through ViewCallback.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.shiporder;

import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.tms.CommitShipOrderReq;
import com.pelvatix.supplychain.mendianbao.model.tms.HouseAndShopReq;
import com.pelvatix.supplychain.mendianbao.model.tms.ShipOrderDetailRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsHouse;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsLineReq;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsLineRes;
import com.pelvatix.supplychain.mendianbao.model.tms.TmsPackageRes;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the ship order editor: warehouses, shops, lines and package types of the
 * distribution centre from the TMS host, and the order saved there.
 */
public class EditShipOrderPresenter implements EditShipOrderContract.IEditShipOrderPresenter {
    /**
     * Set by register. Every other method calls into the view, so register must run before any of
     * them.
     */
    private EditShipOrderContract.IEditShipOrderView view;
    /**
     * Shops of the warehouse last given to queryShopsByHouse; null until they are loaded.
     */
    private List<TmsHouse> shops;
    /**
     * Warehouse of the newest shop request; answers to older requests are compared against it and
     * discarded.
     */
    private long shopsHouseId;

    /**
     * Instances come only from newInstance.
     */
    private EditShipOrderPresenter() {
    }

    public static EditShipOrderPresenter newInstance() {
        return new EditShipOrderPresenter();
    }

    /**
     * A service is built on each call, against the TMS host as read at that moment.
     */
    private APIService service() {
        return RetrofitServiceFactory.create(APIService.class, HttpConfig.getTmsHost());
    }

    private HouseAndShopReq newHouseReq() {
        HouseAndShopReq req = new HouseAndShopReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDistributionId(UserConfig.getOrgID());
        return req;
    }

    @Override
    public void register(IView view) {
        // The cast throws ClassCastException when the given view does not implement
        // IEditShipOrderView.
        this.view = CommonUitls.requireNonNull((EditShipOrderContract.IEditShipOrderView) view);
    }

    /**
     * A new order starts from the first warehouse and the package types with no numbers.
     */
    @Override
    public void start() {
        // The two requests are independent and run in parallel.
        queryHouses(true);
        queryPackages();
    }

    private void queryPackages() {
        view.showLoading();
        service().queryPackageTypes(newHouseReq(), UserConfig.accessToken())
                .enqueue(new ViewCallback<List<TmsPackageRes>>() {
                    @Override
                    void onData(List<TmsPackageRes> data) {
                        // A missing payload becomes an empty list, so the view never receives null
                        // packages.
                        view.showPackages(data == null ? new ArrayList<>() : data);
                    }
                });
    }

    @Override
    public void queryHouses(final boolean selectDefault) {
        view.showLoading();
        service().queryHouses(newHouseReq(), UserConfig.accessToken())
                .enqueue(new ViewCallback<HttpRecords<TmsHouse>>() {
                    @Override
                    void onData(HttpRecords<TmsHouse> data) {
                        // Unlike the packages, a missing warehouse list reaches the view as null.
                        view.showHouses(data == null ? null : data.getRecords(), selectDefault);
                    }
                });
    }

    @Override
    public void queryShopsByHouse(final long houseId) {
        HouseAndShopReq req = newHouseReq();
        // The chosen warehouse id is sent as the request's orgID, alongside the group and
        // distribution centre from newHouseReq.
        req.setOrgID(houseId);
        // Clearing the cache makes queryShops refuse until this answer arrives, so shops of the
        // previous warehouse are never offered for the new one.
        shops = null;
        shopsHouseId = houseId;
        view.showLoading();
        service().queryDemands(req, UserConfig.accessToken())
                .enqueue(new ViewCallback<HttpRecords<TmsHouse>>() {
                    @Override
                    void onData(HttpRecords<TmsHouse> data) {
                        // an answer for a warehouse chosen before the current one is dropped
                        if (shopsHouseId == houseId) {
                            // A missing answer becomes an empty list, so queryShops shows an empty
                            // picker instead of asking for a warehouse again. If the request
                            // fails, shops stays null and queryShops keeps asking for a warehouse.
                            shops = data == null || data.getRecords() == null ? new ArrayList<>() : data.getRecords();
                        }
                    }
                });
    }

    @Override
    public void queryShops() {
        if (shops == null) {
            view.showToast("请先选择仓库");
            return;
        }
        view.showShopHouses(shops);
    }

    @Override
    public void queryLines(TmsHouse outHouse, TmsHouse shop, String date, ShipOrderDetailRes detail) {
        TmsLineReq req = new TmsLineReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDistributionId(UserConfig.getOrgID());
        // The date argument is set first; an existing order overrides it below with its own send
        // time.
        req.setSendTime(date);
        // With an existing order, the warehouse and shop come from the order and the outHouse and
        // shop arguments are ignored, so neither has to be chosen.
        if (detail != null) {
            req.setOutboundOrgId(detail.getOutboundOrgId());
            req.setDemandId(detail.getDemandId());
            req.setSendTime(detail.getDeliveryOrderSendTime());
        } else if (outHouse == null) {
            view.showToast("请选择仓库");
            return;
        } else if (shop == null) {
            view.showToast("请选择门店");
            return;
        } else {
            req.setOutboundOrgId(outHouse.getOrgID());
            req.setDemandId(shop.getOrgID());
        }
        view.showLoading();
        service().queryLineByDockAndDemand(req, UserConfig.accessToken())
                .enqueue(new ViewCallback<HttpRecords<TmsLineRes>>() {
                    @Override
                    void onData(HttpRecords<TmsLineRes> data) {
                        view.showLines(data == null ? null : data.getRecords());
                    }
                });
    }

    /**
     * Only package types with a number to send go with the order.
     */
    private List<TmsPackageRes> sentPackages(List<TmsPackageRes> packages) {
        // For example, types with counts 3, 0 and -1 yield a list holding only the first; a null
        // list yields an empty one.
        List<TmsPackageRes> sent = new ArrayList<>();
        if (packages != null) {
            for (TmsPackageRes item : packages) {
                if (item.getSendNum() > 0) {
                    sent.add(item);
                }
            }
        }
        return sent;
    }

    @Override
    public void createOrder(TmsHouse outHouse, TmsHouse shop, TmsLineRes line, String date, String remark,
                            List<TmsPackageRes> packages) {
        CommitShipOrderReq req = new CommitShipOrderReq();
        req.setGroupID(UserConfig.getGroupID());
        req.setDistributionId(UserConfig.getOrgID());
        // outHouse, shop and line must be non-null; a null one throws NullPointerException before
        // any request is sent.
        req.setOutboundOrgId(outHouse.getOrgID());
        req.setOutboundOrgName(outHouse.getOrgName());
        req.setDemandId(shop.getOrgID());
        req.setDemandName(shop.getOrgName());
        req.setLineId(line.getId());
        req.setLineName(line.getLineName());
        req.setSendTime(date);
        req.setSendRemark(remark);
        req.setDetailList(sentPackages(packages));
        view.showLoading();
        service().insertShipPackage(req, UserConfig.accessToken())
                .enqueue(new ViewCallback<Object>() {
                    @Override
                    void onData(Object data) {
                        view.onAddSuccess();
                    }
                });
    }

    @Override
    public void submitEdit(ShipOrderDetailRes detail, TmsLineRes line, String remark, List<TmsPackageRes> packages) {
        CommitShipOrderReq req = new CommitShipOrderReq();
        // The existing order's id tells the host which order to update. Warehouse, shop and send
        // time are copied from the order, so only the line, remark and packages can change.
        req.setId(detail.getId());
        req.setGroupID(UserConfig.getGroupID());
        req.setDistributionId(UserConfig.getOrgID());
        req.setOutboundOrgId(detail.getOutboundOrgId());
        req.setOutboundOrgName(detail.getOutboundOrgName());
        req.setDemandId(detail.getDemandId());
        req.setDemandName(detail.getDemandName());
        // A null line keeps the order's current line id and name.
        req.setLineId(line == null ? detail.getLineId() : line.getId());
        req.setLineName(line == null ? detail.getLineName() : line.getLineName());
        req.setSendTime(detail.getDeliveryOrderSendTime());
        req.setSendRemark(remark);
        req.setDetailList(sentPackages(packages));
        view.showLoading();
        service().updateShipPackage(req, UserConfig.accessToken())
                .enqueue(new ViewCallback<Object>() {
                    @Override
                    void onData(Object data) {
                        view.onEditSuccess();
                    }
                });
    }

    /**
     * Hides the loading and skips a closed screen; errors go to the screen's dialog.
     */
    private abstract class ViewCallback<T> extends ScmCallback<T> {

        abstract void onData(T data);

        @Override
        public void onSuccess(HttpResult<T> result) {
            // The screen may close while a request is in flight; its answer is then dropped
            // without touching the view, including the loading indicator.
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            // Each onData decides for itself how to treat a null payload.
            onData(result.getData());
        }

        @Override
        public void onError(UseCaseException e) {
            if (!view.isActive()) {
                return;
            }
            view.hideLoading();
            view.showDialog(e);
        }
    }
}
