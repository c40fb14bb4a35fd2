/*
 * Drives a purchase bill editor: it builds a bill header from the logged-in user's organization,
 * keeps the list of purchase detail rows, and talks to the view through PurDcContract. register
 * must run before start, because nearly every method uses the view; start runs once and loads
 * ordering organizations, suppliers and salesmen. Adding goods needs the organizations loaded,
 * then fetches prices by supplier or by distribution depending on the chosen supplier's type, and
 * merges the priced rows. commit checks the rows and sends the bill; on certain server error codes
 * it locks the rejected rows and shows them grouped by reason.
 */
package com.pelvatix.supplychain.mendianbao.app.purchasedc;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.PurchaseDetail;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.PurchaseBill;
import com.pelvatix.supplychain.base.model.ShopReq;
import com.pelvatix.supplychain.base.model.goods.Goods;
import com.pelvatix.supplychain.base.model.supply.ShopSupply;
import com.pelvatix.supplychain.base.model.supply.SupplyReq;
import com.pelvatix.supplychain.base.provider.IGoodsService;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.BillReq;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.SalesmanReq;
import com.pelvatix.supplychain.mendianbao.model.SalesmanRes;
import com.pelvatix.supplychain.mendianbao.model.ShopHouse;
import com.pelvatix.supplychain.mendianbao.model.ShopHouseRes;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.JsonUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class PurDcPresenter implements PurDcContract.IPurDcPresenter {

	/**
	 * Filled by ARouter.getInstance().inject in the constructor, so it is set before any price
	 * query runs.
	 */
	@Autowired(name = "/basic/goods")
	IGoodsService mGoodsService;
	private PurDcContract.IPurDcView view;
	private IHomeSource homeSource;
	private List<ShopSupply> supplierList;//供应商列表
	private List<SalesmanRes.SalesManBean> salesmen;//业务员列表
	private ArrayList<ShopHouse> shopHouses;//订货组织列表
	/**
	 * Guards start so the initial loads happen only on the first call.
	 */
	private boolean notStarted = true;

	/**
	 * Header of the bill being edited; replaced by a fresh one after a successful submit or
	 * resetBill.
	 */
	private PurchaseBill bill;

	/**
	 * Rows shown in the view; shared by adding, updating, removing and the submit error handling.
	 */
	private List<PurchaseDetail> purchaseDetails = new ArrayList<>();

	/**
	 * Private, so instances come from create; the bill is built first and inject then fills
	 * mGoodsService.
	 */
	private PurDcPresenter() {
		homeSource = HomeRepository.getInstance();
		bill = buildBill();
		ARouter.getInstance().inject(this);
	}

	/**
	 * The creator and allot organization are the current user's; the bill date is today and the
	 * execute date is tomorrow, both yyyyMMdd, and Calendar.add rolls over month and year ends.
	 */
	private PurchaseBill buildBill() {
		PurchaseBill bill = new PurchaseBill();
		bill.setAllotID(UserConfig.getOrgID());
		bill.setAllotName(UserConfig.getOrgName());
		bill.setBillCreateBy(UserConfig.getUserId());

		Calendar calendar = Calendar.getInstance();
		bill.setBillDate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
		calendar.add(Calendar.DATE, 1);
		bill.setBillExecuteDate(CalendarUtils.format(calendar.getTime(), "yyyyMMdd"));
		bill.setDemandType(1);
		bill.setBillType(2);
		String distributionName;
		// Chain shops take their demand organization as the distribution side; other shops use
		// their own organization.
		if (UserConfig.isChainShop()) {
			bill.setDistributionID(UserConfig.getDemandOrgID());
			distributionName = UserConfig.getDemandOrgName();
		} else {
			bill.setDistributionID(UserConfig.getOrgID());
			distributionName = UserConfig.getOrgName();
		}
		bill.setDistributionName(distributionName);
		return bill;
	}

	public static PurDcPresenter create() {
		return new PurDcPresenter();
	}

	@Override
	public void loadData() {
		// Drops rows whose quantity is near zero before showing, removing through the iterator so
		// the loop stays valid.
		for (Iterator<PurchaseDetail> iterator = purchaseDetails.iterator(); iterator.hasNext(); ) {
			double goodsNum = iterator.next().getGoodsNum();
			if (CommonUitls.isNearZero(goodsNum)) {
				iterator.remove();
			}
		}
		view.showItems(purchaseDetails);
	}

	@Override
	public void addGoods(String sourceTemplate, Collection<Goods> goods) {
		// Each row needs a store from the ordering organizations, so adding is refused until
		// loadShopHouses has filled at least one.
		if (CommonUitls.isCollectionEmpty(shopHouses)) {
			view.showDialog(new UseCaseException("提示", "未获取到订货组织"));
			return;
		}
		if (CommonUitls.isCollectionEmpty(goods)) {
			return;
		}
		// An empty template keeps whatever template the bill already has.
		if (!TextUtils.isEmpty(sourceTemplate)) {
			bill.setSourceTemplate(sourceTemplate);
		}
		List<PurchaseDetail> details = new ArrayList<>();
		// Resolved once so every new row gets the same store: the view's current row, or else the
		// first organization.
		ShopHouse shopHouse = resolveShopHouse();
		for (Goods good : goods) {
			PurchaseDetail purchaseDetail = PurchaseDetail.createByGoods(good);
			// Each row copies the bill's current supplier, so a supplier chosen later does not
			// change rows already built here.
			purchaseDetail.setSupplierID(String.valueOf(bill.getSupplierID()));
			purchaseDetail.setSupplierName(bill.getSupplierName());
			purchaseDetail.setAllotName(shopHouse.getDemandName());//门店名称
			purchaseDetail.setAllotID(String.valueOf(shopHouse.getDemandID()));//门店ID
			purchaseDetail.setOrgCode(shopHouse.getOrgCode());//门店编码
			details.add(purchaseDetail);
		}
		// addSupply sets purchase type "1" for every supplier whose type is not 24; those rows are
		// priced by distribution, all others by supplier.
		if (TextUtils.equals(bill.getPurchaseSupplierType(), "1")) {
			queryPriceByDistribution(details);
		}
		else {
			queryPriceBySupply(details);
		}
	}

	private void queryPriceBySupply(List<PurchaseDetail> details){
		ShopHouse shopHouse = resolveShopHouse();
		// The price date is the bill date when order-date pricing is on, otherwise the execute
		// date.
		String billDate = UserConfig.isOrderDatePrice() ? bill.getBillDate() : bill.getBillExecuteDate();
		mGoodsService.queryPurchasePriceBySupply(details
				, bill.getDemandID()//采购组织id
				, shopHouse.getDemandID()//门店组织id
				, billDate//单据日期
				, bill.getSupplierID())//供应商ID
				.compose(ApiScheduler.getObservableScheduler()).doOnSubscribe(this::showLoadingForPrice)
				.doFinally(view::hideLoading)
				.subscribe(new DefaultObserver() {
					@Override
					protected void onSuccess(Object o) {
						onPriceLoaded((List<PurchaseDetail>) o);
					}

					// Skips merging when the view is no longer active; doFinally still hides the
					// loading indicator.
					protected void onPriceLoaded(List<PurchaseDetail> details) {
						if (!view.isActive()) {
							return;
						}
						mergePurchaseDetails(details);
					}

					@Override
					protected void onFailure(UseCaseException e) {
						if (!view.isActive()) {
							return;
						}
						view.showDialog(e);
					}
				});
	}

	private void queryPriceByDistribution(List<PurchaseDetail> details){
		// An empty list returns before any request or loading indicator.
		if(CommonUitls.isCollectionEmpty(details)){return;}
		ShopHouse shopHouse = resolveShopHouse();
		String billDate = UserConfig.isOrderDatePrice() ? bill.getBillDate() : bill.getBillExecuteDate();
		// Same flow as queryPriceBySupply, but the distribution query also takes the supplier name
		// and a fixed "1" argument.
		mGoodsService.queryPurchasePriceByDistribution(details
				, bill.getDemandID()//采购组织id
				, bill.getSupplierID()//供应商ID
				, bill.getSupplierName()//供应商名称
				, shopHouse.getDemandID()//门店组织id
				, "1"
				, billDate)//单据日期
				.compose(ApiScheduler.getObservableScheduler()).doOnSubscribe(this::showLoadingForDistribution)
				.doFinally(view::hideLoading)
				.subscribe(new DefaultObserver() {
					@Override
					protected void onSuccess(Object o) {
						onPriceLoaded((List<PurchaseDetail>) o);
					}

					protected void onPriceLoaded(List<PurchaseDetail> details) {
						if (!view.isActive()) {
							return;
						}
						mergePurchaseDetails(details);
					}

					@Override
					protected void onFailure(UseCaseException e) {
						if (!view.isActive()) {
							return;
						}
						view.showDialog(e);
					}
				});
	}

	/**
	 * Passed to doOnSubscribe so the loading indicator appears when the price request subscribes.
	 */
	private void showLoadingForDistribution(Disposable disposable) throws Exception {
		view.showLoading();
	}

	private void showLoadingForPrice(Disposable disposable) throws Exception {
		view.showLoading();
	}

	/**
	 * Incoming rows equal (by equals) to listed rows are dropped, so existing rows keep their
	 * quantities and only new goods are appended. Example: list holds A, result holds A and B, so
	 * only B is appended.
	 */
	private void mergePurchaseDetails(List<PurchaseDetail> details) {
		details.removeAll(purchaseDetails);
		purchaseDetails.addAll(details);
		refreshView();
	}

	/**
	 * The current row's allot ID must parse as a long, or Long.valueOf throws
	 * NumberFormatException; with no current row the first organization is used, which addGoods
	 * has checked exists.
	 */
	private ShopHouse resolveShopHouse() {
		PurchaseDetail currentDetail = view.getCurrentDetail();
		ShopHouse shopHouse;
		if (currentDetail == null) {
			// 取不到默认订货组织,使用默认的第一个订货组织
			shopHouse = shopHouses.get(0);
		}
		else {
			shopHouse = new ShopHouse();
			shopHouse.setDemandID(Long.valueOf(currentDetail.getAllotID()));//门店ID
			shopHouse.setDemandName(currentDetail.getAllotName());//门店名称
			shopHouse.setOrgCode(currentDetail.getOrgCode());//门店编码
		}
		return shopHouse;
	}

	@Override
	public void addSupply(ShopSupply shopSupply) {
		bill.setSupplierID(shopSupply.getSupplierID());
		bill.setSupplierName(shopSupply.getSupplierName());
		bill.setSupplierLinkMan(shopSupply.getLinkMan());
		bill.setSupplierLinkTel(shopSupply.getLinkManTel());
		bill.setSupplyKey(shopSupply.getPlateSupplierKey());
		// Supplier type 24 gives purchase type "0"; every other type gives "1".
		bill.setPurchaseSupplierType(shopSupply.getSupplierType() == 24 ? "0" : "1");

		// For type "1" the supplier itself becomes the demand organization; for type "0" the
		// user's own organization does.
		if (TextUtils.equals("1", bill.getPurchaseSupplierType())) {
			bill.setDemandID(shopSupply.getSupplierID());
			bill.setDemandName(shopSupply.getSupplierName());
		}
		else {
			bill.setDemandID(UserConfig.getOrgID());
			bill.setDemandName(UserConfig.getOrgName());
		}
		view.showBill(bill);
	}

	@Override
	public void updateDetail(PurchaseDetail purchaseDetail) {
		// The row must already be listed (matched by equals); an index of -1 makes get throw
		// IndexOutOfBoundsException.
		int index = purchaseDetails.indexOf(purchaseDetail);
		PurchaseDetail detail = purchaseDetails.get(index);
		detail.setAllotID(purchaseDetail.getAllotID());
		detail.setAllotName(purchaseDetail.getAllotName());
		detail.setOrgCode(purchaseDetail.getOrgCode());
		detail.setGoodsNum(purchaseDetail.getGoodsNum());
		detail.setTransNum(purchaseDetail.getTransNum());
		detail.setDetailRemark(purchaseDetail.getDetailRemark());
		detail.setAdjustmentNum(purchaseDetail.getAdjustmentNum());
		detail.setTaxPrice(purchaseDetail.getTaxPrice());
		detail.setTaxAmount(purchaseDetail.getTaxAmount());
		detail.setEdit(purchaseDetail.isEdit());
		// The edited row's store is copied to it and to every row after it, while earlier rows
		// keep theirs. Example: editing the second of four rows changes rows two to four.
		for (int i = index; i < purchaseDetails.size(); i++) {
			detail = purchaseDetails.get(i);
			detail.setAllotID(purchaseDetail.getAllotID());
			detail.setAllotName(purchaseDetail.getAllotName());
			detail.setOrgCode(purchaseDetail.getOrgCode());
		}
		refreshView();
	}

	@Override
	public void removeDetail(PurchaseDetail detail) {
		// A row not in the list is ignored, but the view is still refreshed.
		int index = purchaseDetails.indexOf(detail);
		if(index>=0){
			purchaseDetails.remove(index);
		}
		refreshView();
	}

	@Override
	public void setEditable(boolean showList) {
		// 获取供应商列表
		if (CommonUitls.isCollectionEmpty(supplierList)) {
			SupplyReq req = new SupplyReq();
			req.setIsActive(1);
			req.setAuthority("1");
			view.showLoading();
			homeSource.getSupplyShops(req, new SupplyCallback(showList));
		} else {
			dispatchSuppliers(showList);
		}
	}

	@Override
	public void setSaveEnabled(boolean showList) {
		// Same cache-or-fetch pattern for salesmen; with showList false the fetch only fills the
		// cache.
		if (CommonUitls.isCollectionEmpty(salesmen)) {
			Call<HttpResult<SalesmanRes>> call = RetrofitServiceFactory.create(APIService.class)
					.querySalesmen(new SalesmanReq(), UserConfig.accessToken());
			view.showLoading();
			call.enqueue(new ScmCallback<SalesmanRes>() {
				@Override
				public void onError(UseCaseException e) {
					if (!view.isActive()) {
						return;
					}

					view.hideLoading();
					view.showDialog(e);
				}

				@Override
				public void onSuccess(HttpResult<SalesmanRes> SalesmanResHttpResult) {
					if (!view.isActive()) {
						return;
					}

					view.hideLoading();
					// A null result or null data leaves salesmen unset, so the next call fetches
					// again.
					if (SalesmanResHttpResult != null && SalesmanResHttpResult.getData() != null) {
						salesmen = SalesmanResHttpResult.getData().getSalesMan();
						if (showList) {
							view.showSalesmen(salesmen);
						}
					}
				}
			});
		}
		else {
			if (showList) {
				view.showSalesmen(salesmen);
			}
		}
	}

	public void refreshView() {
		view.showItems(purchaseDetails);
	}

	@Override
	public boolean isValid() {
		return CommonUitls.isCollectionEmpty(purchaseDetails);
	}

	@Override
	public void commit() {
		if (isValid()) {
			view.showDialog(new UseCaseException(UseCaseException.Level.ERROR
					, "001", "请添加品项"));
			return;
		}
		// Any near-zero row stops the submit; the view is redrawn so the updated edit flags show.
		if (!markEditableDetails()) {
			view.refreshView();
			return;
		}

		BillReq req = new BillReq();
		// The inspection price sent is the tax price formatted to two decimals.
		for (PurchaseDetail detail : purchaseDetails) {
			detail.setInspectionPrice(CommonUitls.formatNumber(detail.getTaxPrice(), 2));
		}
		req.setPurchaseDetail(purchaseDetails);
		bill.setBillRemark(view.getSupplierId());
		bill.setBillExecuteDate(view.getDemandId());
		bill.setBillDate(view.getBillDate());
		bill.setSalesmanID(view.getSupplierName());
		bill.setSalesmanName(view.getBillNo());
		req.setPurchase(bill);
		view.showLoading();
		// The request carries the bill's trace ID; SubmitPurchaseCallback handles both outcomes.
		RetrofitServiceFactory.create(APIService.class)
				.insertPurchaseBill(req, UserConfig.accessToken(), getBill().getTraceID())
				.enqueue(new SubmitPurchaseCallback());
	}

	@Override
	public PurchaseBill getBill() {
		return bill;
	}

	@Override
	public ArrayList<ShopHouse> getHouses() {
		// Returns an empty list when organizations have not loaded, without storing it.
		return shopHouses == null ? new ArrayList<>() : shopHouses;
	}

	/**
	 * Visits every row, setting edit false for near-zero quantities and true otherwise; returns
	 * false if any row was near zero.
	 */
	private boolean markEditableDetails() {
		boolean isVaildated = true;
		for (PurchaseDetail detail : purchaseDetails) {
			if (CommonUitls.isNearZero(detail.getGoodsNum())) {
				detail.setEdit(false);
				isVaildated = false;
			} else {
				detail.setEdit(true);
			}
		}
		return isVaildated;
	}

	/**
	 * Keeps type-24 entries whose code is not "-1", and type-4 entries when multi-distribution is
	 * on or when their ID equals the user's demand org ID, since && binds before ||. Appends to
	 * supplierList, which the caller resets first.
	 */
	private void filterSuppliers(List<ShopSupply> shopSupplies) {
		for (ShopSupply shopSupply : shopSupplies) {
			if (shopSupply.getSupplierType() == 24 && !TextUtils.equals(shopSupply.getSupplierCode(), "-1")) {//供应商
				supplierList.add(shopSupply);
			}

			if ((UserConfig.isMultiDistribution() && shopSupply.getSupplierType() == 4)
					 || shopSupply.getSupplierType() == 4 //配送中心
					&& shopSupply.getSupplierID() == UserConfig.getDemandOrgID()) {
				supplierList.add(shopSupply);
			}
		}

	}

	/**
	 * With showList the view lists the suppliers; otherwise the first one, if any, is selected
	 * through addSupply.
	 */
	private void dispatchSuppliers(boolean showList) {
		if (showList) {
			view.showSupplies(supplierList);
		}
		else {
			if(!CommonUitls.isCollectionEmpty(supplierList)){
				addSupply(supplierList.get(0));
			}
		}
	}

	public void loadShopHouses() {
		ShopReq req = new ShopReq();
		req.setIsActive("1");
		req.setOrgDuty("store");
		// The demand type filter is wider when voucher flow is on.
		req.setDemandType(UserConfig.isVoucherFlow() ? "0,1,9,14" : "0,9");
		req.setDistributionID(String.valueOf(UserConfig.getOrgID()));
		Call<HttpResult<HttpRecords<ShopHouseRes>>> call = RetrofitServiceFactory.create(APIService.class)
				.queryShopAndHouse(req, UserConfig.accessToken());

		view.showLoading();
		call.enqueue(new ScmCallback<HttpRecords<ShopHouseRes>>() {
			@Override
			public void onError(UseCaseException e) {
				if (!view.isActive()) {
					return;
				}
				view.hideLoading();
				view.showDialog(e);
			}

			@Override
			public void onSuccess(HttpResult<HttpRecords<ShopHouseRes>> HttpRecordsHttpResult) {
				if (!view.isActive()) {
					return;
				}
				view.hideLoading();
				// A fresh list is set even when the response has no data, so addGoods then reports
				// that no ordering organization was found.
				shopHouses = new ArrayList<>();
				if (HttpRecordsHttpResult != null && HttpRecordsHttpResult.getData() != null) {
					List<ShopHouseRes> shopHouseRes = HttpRecordsHttpResult.getData().getRecords();
					if (!CommonUitls.isCollectionEmpty(shopHouseRes)) {
						// Each record holds its own list of houses; all are flattened into one
						// list in record order.
						for (ShopHouseRes shopHouse : shopHouseRes) {
							shopHouses.addAll(shopHouse.getList());
						}
					}
				}

			}
		});
	}

	@Override
	public void register(IView view) {
		setView((PurDcContract.IPurDcView) view);
	}

	@Override
	public void start() {
		// Later calls do nothing; the three loads run concurrently and each shows its own loading
		// indicator.
		if (notStarted) {
			notStarted = false;
			loadShopHouses();
			// false means auto-select the first supplier instead of listing them.
			setEditable(false);
			setSaveEnabled(false);
		}
	}

	/**
	 * Starts a new bill with the same user defaults and clears all rows; also run after a
	 * successful submit.
	 */
	public void resetBill() {
		bill = buildBill();
		purchaseDetails.clear();
		view.showBill(bill);
		refreshView();
	}

	public void setView(PurDcContract.IPurDcView view) {
		this.view = CommonUitls.requireNonNull(view);
	}

	/**
	 * On success resets the bill and shows the new bill ID; on error unpacks the server result
	 * stored as the exception tag.
	 */
	private class SubmitPurchaseCallback extends ScmCallback<HttpRecords<PurchaseDetail>> {
		@Override
		public void onError(UseCaseException e) {
			if (!view.isActive()) {
				return;
			}
			view.hideLoading();
			handleError(e);
		}

		private void handleError(UseCaseException e) {
			// Without a tag there is no server result to inspect, so only the dialog is shown.
			if (e.getTag() == null) {
				view.showDialog(e);
				return;
			}

			HttpResult result = (HttpResult) e.getTag();
			// For this code, rows in the returned records lose their edit flag and all others get
			// it; a null record list leaves every row editable.
			if ("0011611100040001".equals(result.getCode())
					&& result.getData() != null) {
				HttpRecords<PurchaseDetail> data = (HttpRecords<PurchaseDetail>) result.getData();
				List<PurchaseDetail> purchaseDetailList = data.getRecords();
				for (PurchaseDetail purchaseDetail : purchaseDetails) {
					purchaseDetail.setEdit(purchaseDetailList == null || !purchaseDetailList.contains(purchaseDetail));
				}
				refreshView();
			} else if ("0011611100020008".equals(result.getCode())) {
				List<PurchaseDetail> details = null;
				try {
					// The message text is parsed as a JSON list of rows; a parse failure leaves
					// details null, so the raw message is shown as the title over an empty list.
					details = JsonUtils.parseList(result.getMsg(), PurchaseDetail.class);
				} catch (Exception e1) {
					//ignored
				}

				if (CommonUitls.isCollectionEmpty(details)) {
					view.showDetailsAndTitle(new ArrayList<>(), result.getMsg());
					return;
				}
				markUnsubmittedDetails(details);
				view.showDetailsAndTitle(details, "不符合要求");
				return;
			} else if ("0011611100050011".equals(result.getCode())
					&& result.getData() != null) {
				HttpRecords<PurchaseDetail> data = (HttpRecords<PurchaseDetail>) result.getData();
				List<PurchaseDetail> purchaseDetailList = data.getRecords();
				showRuleViolations(purchaseDetailList, true);
				markUnsubmittedDetails(purchaseDetailList);
				return;
			}
			else if ("0011611100050008".equals(result.getCode())
					&& result.getData() != null) {
				HttpRecords<PurchaseDetail> data = (HttpRecords<PurchaseDetail>) result.getData();
				List<PurchaseDetail> purchaseDetailList = data.getRecords();
				showRuleViolations(purchaseDetailList, false);
				markUnsubmittedDetails(purchaseDetailList);
				return;
			}

			// Reached for other codes, for matched codes without data, and after the first code's
			// branch, so that case also shows the dialog.
			view.showDialog(e);
		}

		/**
		 * Rows found in details (by equals) become non-editable and all others editable; null
		 * leaves every flag as it was.
		 */
		private void markUnsubmittedDetails(List<PurchaseDetail> details) {
			if (details == null) {
				return;
			}
			for (PurchaseDetail purchaseDetail : purchaseDetails) {
				//不符合规则的采购订单不能被编辑
				purchaseDetail.setEdit(details.indexOf(purchaseDetail) == -1);
			}
			view.showItems(purchaseDetails);
		}

		private void showRuleViolations(List<PurchaseDetail> purchaseDetailList, boolean isPurchase) {
			if (CommonUitls.isCollectionEmpty(purchaseDetailList)) {
				return;
			}
			List<PurchaseDetail> noRuleList = new ArrayList<>();
			List<PurchaseDetail> directRuleList = new ArrayList<>();
			List<PurchaseDetail> inLibraryList = new ArrayList<>();
			List<PurchaseDetail> unContractedList = new ArrayList<>();
			List<PurchaseDetail> notConfiguredList = new ArrayList<>();
			List<String> deliveryRules = new ArrayList<>(3);
			deliveryRules.add("1");
			deliveryRules.add("2");
			deliveryRules.add("3");
			// A row can land in one group of each chain: the first checks the rule flag and agent
			// rules "2" or "3", the second checks agent rules against the price flags.
			for (PurchaseDetail purchaseDetail : purchaseDetailList) {
				if (!purchaseDetail.getExistRules()) {
					noRuleList.add(purchaseDetail);
				} else if (purchaseDetail.getExistRules() && TextUtils.equals(purchaseDetail.getAgentRules(), "2")) {
					directRuleList.add(purchaseDetail);
				} else if (purchaseDetail.getExistRules() && TextUtils.equals(purchaseDetail.getAgentRules(), "3")) {
					inLibraryList.add(purchaseDetail);
				}
				// Agent rules "1" to "3" with a refer price other than 1 go to the first price
				// group; otherwise agent rules "0" or "1" with refer premium price "1" go to the
				// second.
				if (deliveryRules.contains(purchaseDetail.getAgentRules())&&purchaseDetail.getReferPrice()!=1) {
					unContractedList.add(purchaseDetail);
				}else if(((TextUtils.equals("0",purchaseDetail.getAgentRules())||TextUtils.equals("1",purchaseDetail.getAgentRules()))&&TextUtils.equals("1",purchaseDetail.getReferPremiumPrice()))){
					notConfiguredList.add(purchaseDetail);
				}
			}

			// Each non-empty group gets its own showDetailsAndTitle call, so the view may receive
			// two or three lists in a row.
			if(isPurchase){
				if (!CommonUitls.isCollectionEmpty(unContractedList)) {
					view.showDetailsAndTitle(unContractedList, "不符合要求\n以下品项没有设置供应商协议价\n");
				}
				if(!CommonUitls.isCollectionEmpty(notConfiguredList)){
					view.showDetailsAndTitle(notConfiguredList,"不符合要求\n以下品项没有设置配送协议价\n");
				}
			}else{
				if (!CommonUitls.isCollectionEmpty(noRuleList)) {
					view.showDetailsAndTitle(noRuleList, "不符合要求\n以下品项没有设置配送规则\n");
				}
				if (!CommonUitls.isCollectionEmpty(directRuleList)) {
					view.showDetailsAndTitle(directRuleList, "不符合要求\n请检查您的品相是否在配送中心设置了相关出库、直发的配送规则\n");
				}
				if (!CommonUitls.isCollectionEmpty(inLibraryList)) {
					view.showDetailsAndTitle(inLibraryList, "不符合要求\n以下品项配送方式为入库，不能被采购\n");
				}
			}

		}

		@Override
		public void onSuccess(HttpResult<HttpRecords<PurchaseDetail>> r) {
			if (!view.isActive()) {
				return;
			}
			view.hideLoading();
			// The bill is reset before the bill ID is shown, so the view shows an empty bill
			// together with the message.
			resetBill();
			view.showMessage(r.getBillID());
		}
	}

	/**
	 * Receives the supplier list from homeSource; showList chooses between listing and
	 * auto-selecting.
	 */
	private class SupplyCallback implements Callback {

		private boolean showList;

		SupplyCallback(boolean showList) {
			this.showList = showList;
		}

		@Override
		public void onLoaded(Object t) {
			handleSuppliers((List<ShopSupply>) t);
		}

		public void handleSuppliers(List<ShopSupply> shopSupplies) {
			if (!view.isActive()) {
				return;
			}
			view.hideLoading();
			// An empty result keeps the previous supplierList, so an empty cache makes the next
			// setEditable fetch again.
			if (CommonUitls.isCollectionEmpty(shopSupplies)) {
				view.showDialog(new UseCaseException(UseCaseException.Level.ERROR, "提示", "没有获取到供应商，请检查当前配送中心是否添加了供货商"));
			} else {
				supplierList = new ArrayList<>();
				UserConfig.isVoucherFlow();
				filterSuppliers(shopSupplies);
				dispatchSuppliers(showList);
			}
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
