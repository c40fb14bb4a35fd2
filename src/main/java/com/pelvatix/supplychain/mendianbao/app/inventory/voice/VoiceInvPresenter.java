/*
 * Drives a voice stocktake screen: it loads the goods to count for a chosen house, turns
 * recognized Chinese speech into counted quantities on those goods, filters the rows by keyword
 * and submits the bill. The field `details` holds every loaded row and `checkedDetails` holds the
 * subset whose isValidChecked is 0. getDetails picks one of the two by the view's edit mode, so
 * reads, writes and submission all follow that mode. setView or register must come first, then
 * start to build the Inventory header that most methods use without a null check, then selectOrg
 * or deleteAt to load rows.
 */
package com.pelvatix.supplychain.mendianbao.app.inventory.voice;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.inventory.Inventory;
import com.pelvatix.supplychain.base.bean.inventory.InventoryGoods;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.user.UserInfo;
import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.mendianbao.MDBApp;
import com.pelvatix.supplychain.mendianbao.MDBApplication;
import com.pelvatix.supplychain.mendianbao.http.APIService;
import com.pelvatix.supplychain.mendianbao.http.HttpCallBack;
import com.pelvatix.supplychain.mendianbao.http.ScmCallback;
import com.pelvatix.supplychain.mendianbao.model.HttpRecords;
import com.pelvatix.supplychain.mendianbao.model.InventoryBill;
import com.pelvatix.supplychain.mendianbao.model.InventoryDetail;
import com.pelvatix.supplychain.mendianbao.model.InventoryReq;
import com.pelvatix.supplychain.mendianbao.source.HomeRepository;
import com.pelvatix.supplychain.mendianbao.util.GoodsUtils;
import com.pelvatix.supplychain.mendianbao.util.HttpUtils;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.FileManager;
import com.pelvatix.supplychain.util.HanziToNumUtils;
import com.pelvatix.supplychain.util.LogUtil;
import com.pelvatix.supplychain.util.StringJoiner;
import com.pelvatix.supplychain.util.ToastUtils;
import com.pelvatix.supplychain.util.Utils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VoiceInvPresenter implements VoiceInvContract.IVoiceInvPresenter {
    /**
     * House chosen in selectOrg; deleteAt only queries the server when this is set.
     */
    private UserOrg house;
    /**
     * Last checkedWay given to deleteAt; the value 4 suppresses the empty-data toast and makes
     * selectPosition set useWinlostAmount to "1".
     */
    private int inventoryType;
    /**
     * Bill header, created lazily by getInventory, which start calls.
     */
    private Inventory inventory;
    private VoiceInvContract.IVoiceInvView view;
    /**
     * All rows from the last load or merge, in server order.
     */
    private ArrayList<InventoryDetail> details;
    /**
     * Rows with isValidChecked 0, rebuilt after each load or merge; cleared and refilled rather
     * than replaced, so a list already returned by getDetails in edit mode sees the new contents.
     */
    private ArrayList<InventoryDetail> checkedDetails;
    /**
     * Subscription of the latest search, disposed when the next search starts so only the newest
     * result reaches the view.
     */
    private Disposable disposable;
    /**
     * Lets start's setup run once; it stays true when the shop is missing, so the next start tries
     * again.
     */
    private boolean needsInit = true;
    private HomeRepository homeRepository = HomeRepository.getInstance();
    /**
     * Cached org list with the current shop first, reused by submit instead of refetching.
     */
    private List<UserOrg> orgs;

    private VoiceInvPresenter() {
    }

    /**
     * Turns server goods into detail rows in order and returns a new list; the goods list must not
     * be null, since the for-each would throw.
     */
    private ArrayList<InventoryDetail> buildDetails(List<InventoryGoods> goods) {
        ArrayList<InventoryDetail> details = new ArrayList<>();
        for (InventoryGoods src : goods) {
            // 跳过组合标记为 "0" 的品项
            if ("0".equals(src.getIsCombination())) continue;
            InventoryDetail dest = InventoryDetail.createDetail(src);
            details.add(dest);
        }

        return details;
    }

    /**
     * Keeps the subscription handed over by doOnSubscribe so the next searchGoods can cancel it;
     * the throws clause fits the RxJava consumer lambda.
     */
    private void setDisposable(Disposable disposable) throws Exception {
        this.disposable = disposable;
    }

    /**
     * Emits exactly one list, then completes: an empty list when no rows are loaded, every row
     * when the key is empty, otherwise the rows accepted by GoodsUtils.matchesInventoryKeyword. It
     * scans `details` rather than getDetails, so results ignore edit mode.
     */
    private void emitMatchingDetails(String key, ObservableEmitter o) throws Exception {
        List<InventoryDetail> result = new ArrayList<>();

        if (!CommonUitls.isCollectionEmpty(this.details)) {
            if (!TextUtils.isEmpty(key)) {
                for (InventoryDetail detail : this.details) {
                    if (o.isDisposed()) // 如果已经被取消了，不要再发射数据了
                        break;

                    boolean isMatched = GoodsUtils.matchesInventoryKeyword(detail, key);
                    if (isMatched) {
                        result.add(detail);
                    }
                }
            } else {
                result.addAll(this.details);
            }
        }

        o.onNext(result);
        o.onComplete();
    }

    /**
     * Fetched orgs [A, B] become [shop, A, B], which is cached and shown.
     */
    private void updateOrgs(List<UserOrg> list) {
        orgs = new ArrayList<>();
        orgs.add(UserOrg.createByShop(UserConfig.getShop()));
        orgs.addAll(list);
        view.showOrgList(orgs);
    }

    /**
     * The constructor is private, so each instance comes from here with needsInit true and no
     * rows.
     */
    public static VoiceInvPresenter create4() {
        return new VoiceInvPresenter();
    }

    /**
     * Flags rows that have an assist unit, a nonzero count and an auxiliary count of exactly 0:
     * they are disabled and their names joined with commas, and every other row is re-enabled. For
     * example, X (assist unit set, count 3, aux 0) and Y (no assist unit) give "X". It walks
     * getDetails, so only rows of the current mode are checked.
     */
    private String getUnfilledAuxNames() {
        StringJoiner joiner = new StringJoiner(",");

        for (InventoryDetail detail : getDetails()) {
            if (!TextUtils.isEmpty(detail.getAssistUnit()) && detail.getInventoryAuxiliaryNum() == 0.0 && detail.getInventoryNum() != 0) {
                detail.setEnable(false);
                joiner.add(detail.getGoodsName());
            } else {
                detail.setEnable(true);
            }
        }

        return joiner.toString();
    }

    /**
     * Parses an utterance of a goods name followed by a spoken number. The first row whose name is
     * a prefix of the key wins and every occurrence of that name is removed from the key. For
     * example "鸡蛋三十五" with a row "鸡蛋" leaves "三十五" to parse. The matched row is changed in place.
     * It returns null when the key has no numeral, when no row matches, or when a zero rate blocks
     * unit "4"; in that last case showInventoryNum has already been overwritten.
     */
    @Override
    public InventoryDetail findInventoryDetail(String key) {
        // 先识别商品名称
        InventoryDetail detail = null;
        for (InventoryDetail i : getDetails()) {
            String goodsName = i.getGoodsName();
            if (key.startsWith(goodsName)) {
                key = key.replace(goodsName, "");
                detail = i;
                break;
            }
        }

        // A run must start with a digit character (零 to 十 or 两) and may go on with 百, 千, 万 or 点,
        // so "一百二十点五" matches whole while a lone "百" does not.
        Pattern pattern = Pattern.compile("[零一二三四五六七八九两十]+[零一二三四五六七八九两十百千万点]*");
        Matcher matcher = pattern.matcher(key);

        if (matcher.find()) {
            String group = matcher.group();
            // Splitting on the same pattern leaves the text before the first number in goods[0];
            // when the key starts with a numeral, goods[0] is an empty string.
            String[] goods = key.split("[零一二三四五六七八九两十]+[零一二三四五六七八九两十百千万点]*");

            // Fallback when no name was a prefix: the text before the number is searched with
            // findDetailByName.
            if (detail == null && goods.length > 0) {
                detail = findDetailByName(goods[0]);
            }

            if (detail == null) {
                LogUtil.error("Voice", "没有匹配数据 ：" + key);
                return null;
            }

            // The spoken value is stored as the shown count before the unit conversion below.
            detail.setShowInventoryNum(HanziToNumUtils.parseChineseNumber(group));

            double inventoryNum;
            if ("4".equals(UserConfig.getShop().getInventoryUnit())) {  // 按照成本单位盘点
                if (detail.getUnitper() == 0) {
                    ToastUtils.showShortToast(Utils.getContext(), detail.getGoodsName() + " 成本单位转换率为0");
                    return null;
                }
                // A spoken 6 with unitper 12 gives 0.5 here; the zero check above keeps this
                // division from yielding Infinity.
                inventoryNum = detail.getShowInventoryNum() / detail.getUnitper();
            } else {
                // With unitper 12, a spoken 6 becomes 72.
                inventoryNum = detail.getShowInventoryNum() * detail.getUnitper();
            }
            // Rounds to two decimals, half up, so 10 divided by 3 stores 3.33.
            inventoryNum = BigDecimal.valueOf(inventoryNum).setScale(2, RoundingMode.HALF_UP).doubleValue();
            detail.setInventoryNum(inventoryNum);

            return detail;
        }

        return null;
    }

    @Override
    public void reset() {
        // Downloads asr-common.jet into the app files directory. setPassIfAlreadyCompleted(false)
        // fetches it again even when a finished copy exists, and progress callbacks come at most
        // every 30 ms.
        DownloadTask task = new DownloadTask
                .Builder(HttpConfig.IMAGEHOST + "group2/M00/77/CE/wKgVSlkdFynbNZ8XAJVCEvJYIBI171.jet", new File(FileManager.getFilesDirPath(), "asr-common.jet").getAbsolutePath(), "asr-common.jet")
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .build();
        task.enqueue(new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                // Entering edit mode switches getDetails to the checked subset.
                VoiceInvPresenter.this.view.setEditMode(true);
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                view.notifyItemChanged((int) currentOffset, (int) totalLength);
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                // Only ERROR and COMPLETED are handled; any other end cause leaves the view
                // unchanged.
                if (cause == EndCause.ERROR) {
                    LogUtil.error("HYC", "loadCommon ：" + task.getUrl(), realCause);
                    view.showToast("下载出错，请返回重试");
                } else if (cause == EndCause.COMPLETED) {
                    view.showConfirmDialog();
                }
            }
        });
    }

    @Override
    public void deleteAt(final int checkedWay) {
        // The type is recorded even when no house is set, and in that case nothing else happens.
        inventoryType = checkedWay;
        inventory.setInventoryType(checkedWay);
        if (house != null) {
            UserInfo req = new UserInfo();
            req.setInventoryDate(CalendarUtils.format(getInventoryDate(), "yyyyMMdd"));
            req.setCheckedWay(checkedWay);
            if (UserConfig.isExistStall()) {
                req.setIsExistStall(1);
                req.setShopID(UserConfig.getOrgID());
            }
            req.setHouseID(house.getOrgID());
            // The shop ID is set here whatever the stall branch did, so both paths send the same
            // value.
            req.setShopID(UserConfig.getOrgID());
            req.setUnitType(UserConfig.getShop().getInventoryUnit());

            view.showLoading();
            RetrofitServiceFactory.create(APIService.class)
                    .queryInventoryGoods(req, UserConfig.accessToken())
                    .enqueue(new ScmCallback<HttpRecords<InventoryGoods>>() {
                        @Override
                        public void onSuccess(HttpResult<HttpRecords<InventoryGoods>> result) {
                            // Skips every view call, including hideLoading, once the view is no
                            // longer active.
                            if (!view.isActive()) return;
                            view.hideLoading();

                            if (checkedDetails == null) {
                                checkedDetails = new ArrayList<>();
                            } else {
                                checkedDetails.clear();
                            }
                            details = buildDetails(result.getData().getRecords());
                            // An empty result still replaces the rows with an empty list, so the
                            // old rows disappear from the screen.
                            if (CommonUitls.isCollectionEmpty(details)) {
                                if (inventoryType != 4) {
                                    view.showToast("没有需要盘点的数据");
                                }
                                details = new ArrayList<>();
                                view.showDetails(details);
                            } else {
                                for (InventoryDetail detail : details) {
                                    if (detail.getIsValidChecked() == 0) {
                                        checkedDetails.add(detail);
                                    }
                                }
                                // A nonzero inventoryID means the server already holds a bill for
                                // this query, so its ID and date are shown with the rows.
                                if (result.getInventoryID() == null || result.getInventoryID() == 0L) {
                                    view.showDetails(getDetails());
                                } else {
                                    view.showInventoryResult(result.getInventoryID(), result.getInventoryDate(), getDetails());
                                }
                            }

                        }

                        @Override
                        public void onError(UseCaseException e) {
                            if (!view.isActive()) return;
                            view.hideLoading();
                            view.showDialog(e);
                        }
                    });
        }
    }

    @Override
    public void selectOrg(UserOrg house, int checkedWay) {
        // The house must not be null, since its getters are called at once; the header is updated
        // before the rows are reloaded.
        this.house = house;
        inventory.setHouseID(house.getOrgID());
        inventory.setHouseName(house.getOrgName());
        deleteAt(checkedWay);
    }

    public void setView(VoiceInvContract.IVoiceInvView view) {
        // Every other method calls view without a check, so this must run before them.
        this.view = CommonUitls.requireNonNull(view);
    }

    @Override
    public void addDetail(InventoryDetail detail) {
        // Relies on InventoryDetail.equals: an equal row is replaced in place and scrolled to, and
        // a new row is put at the top of the current mode's list.
        int index = getDetails().indexOf(detail);
        if (index >= 0) {
            getDetails().set(index, detail);
            view.scrollToPosition(index);
        } else {
            getDetails().add(0, detail);
        }
        view.showEmptyView();
    }

    @Override
    public void updateDetail(InventoryDetail detail, int position) {
        // The position must index the current mode's list, or set throws
        // IndexOutOfBoundsException.
        getDetails().set(position, detail);
        view.showEmptyView();
    }

    @Override
    public void loadInventory(Long ID) {
        // Stores the ID on the header only, so the next submission carries it.
        inventory.setInventoryID(ID);
    }

    @Override
    public void loadInventoryPage(Long ID, final int checkedWay) {
        // Deletes the bill with this ID on the server and, only on success, reloads rows through
        // deleteAt; on failure the current rows stay.
        InventoryReq req = new InventoryReq();
        req.setInventoryID(ID);
        view.showLoading();
        RetrofitServiceFactory.create(APIService.class)
                .deleteInventory(req, UserConfig.accessToken())
                .enqueue(new ScmCallback<Object>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        deleteAt(checkedWay);
                    }

                    @Override
                    public void onError(UseCaseException e) {
                        if (!view.isActive()) return;
                        view.hideLoading();
                        view.showDialog(e);
                    }
                });
    }

    @Override
    public void setDetails(ArrayList<InventoryDetail> details) {
        // Merges rows: incoming rows equal to loaded ones are removed from the caller's list
        // itself and the rest are appended. For example, loaded [A, B] and incoming [B, C] give
        // [A, B, C]. With nothing loaded, a new list takes all of them.
        if (!CommonUitls.isCollectionEmpty(this.details)) {
            details.removeAll(this.details);
        } else {
            this.details = new ArrayList<>();
        }

        this.details.addAll(details);

        if (checkedDetails == null) {
            checkedDetails = new ArrayList<>();
        } else {
            checkedDetails.clear();
        }
        // The checked subset is rebuilt from all rows, not only the new ones.
        for (InventoryDetail detail : this.details) {
            if (detail.getIsValidChecked() == 0) {
                checkedDetails.add(detail);
            }
        }

        view.showDetails(getDetails());
    }

    @Override
    public void setInventoryDate(Date date) {
        inventory.setInventoryDate(CalendarUtils.format(date, "yyyyMMdd"));
        view.closeView();
    }

    @Override
    public Date getInventoryDate() {
        // Falls back to today when the header is missing or has no date; getInventory relies on
        // this while the header is still null.
        if (inventory != null
                && inventory.getInventoryDate() != null && !TextUtils.isEmpty(inventory.getInventoryDate())) {
            return CalendarUtils.parse(inventory.getInventoryDate(), "yyyyMMdd");
        } else {
            return new Date();
        }
    }

    @Override
    public void selectPosition(final int position) {
        // Submission is blocked while any row lacks an auxiliary count, and the names are listed
        // in a dialog.
        String unfilledAuxNames = getUnfilledAuxNames();
        if (!TextUtils.isEmpty(unfilledAuxNames)) {
            view.showEmptyView();
            view.showDialog(UseCaseException.newBuilder().setCode("提示").setMsg("以下品项未填写辅助数量：\n" + unfilledAuxNames).create());
            return;
        }
        if (inventoryType == 4) {
            inventory.setUseWinlostAmount("1");
        }
        // The position becomes the bill status. After success, position 0 keeps the returned ID
        // through loadInventory so later saves refer to the same bill, and any other position
        // clears the search.
        inventory.setInventoryStatus(position);
        InventoryBill bill = new InventoryBill();
        bill.setInvetory(inventory);
        // Sends getDetails, so in edit mode only the checked subset is submitted.
        bill.setInvetoryDetails(getDetails());

        APIService service = RetrofitServiceFactory.create(APIService.class);
        HttpUtils.requestHttpResult(service.addInventory(bill, UserConfig.accessToken()), new HttpCallBack<HttpResult<HttpRecords<Object>>>() {
            @Override
            public void onSuccess(HttpResult<HttpRecords<Object>> result) {
                if (!view.isActive()) return;
                view.showToast("提交成功");
                view.hideKeyboard();
                if (position == 0) {
                    loadInventory(result.getInventoryID());
                } else {
                    view.clearSearch();
                }
            }

            @Override
            public void onFailed(HttpResult<HttpRecords<Object>> result) {
                if (!view.isActive()) return;
                view.showToast(result.getMsg());
            }

            @Override
            public void onError(int code, String message) {
                if (!view.isActive()) return;
                view.showToast(message);
            }

            @Override
            public void onStart() {
                if (!view.isActive()) return;
                view.showLoading();
            }

            @Override
            public void onFinish() {
                if (!view.isActive()) return;
                view.hideLoading();
            }
        });
    }


    @Override
    public void searchGoods(String key) {
        // Cancelling the previous search means a slow earlier scan can never overwrite a newer
        // result.
        if (disposable != null) {
            disposable.dispose();
        }

        Observable.create(e -> emitMatchingDetails(key, e))
                .doOnSubscribe(disposable -> setDisposable(disposable))
                .compose(ApiScheduler.getObservableScheduler())
                .subscribe(new DefaultObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        onDetailsMatched((List<InventoryDetail>) o);
                    }

                    protected void onDetailsMatched(List<InventoryDetail> o) {
                        view.showSearchResult(o);
                    }

                    // Search failures are ignored, so the last shown result stays on screen.
                    @Override
                    protected void onFailure(UseCaseException e) {

                    }
                });
    }

    /**
     * Returns the first row whose name appears anywhere in the text, so list order decides ties:
     * rows "鱼" then "鱼丸" with text "鱼丸" return "鱼". Returns null when none matches.
     */
    public InventoryDetail findDetailByName(String name) {
        for (InventoryDetail detail : getDetails()) {
            if (name.contains(detail.getGoodsName())) {
                return detail;
            }
        }
        return null;
    }

    @Override
    public Long getShopId() {
        // Returns the header's inventory ID, which is 0 from getInventory unless loadInventory
        // stored another.
        return inventory.getInventoryID();
    }

    @Override
    public String getInventoryNo() {
        // Joins with "|" the distinct goods names of all loaded rows that are shorter than 15
        // characters; `details` must already be loaded.
        List<String> gnames = new ArrayList<>();
        for (InventoryDetail detail : details) {
            if (!TextUtils.isEmpty(detail.getGoodsName())) {
                if (gnames.indexOf(detail.getGoodsName()) == -1) {
                    if (detail.getGoodsName().toCharArray().length < 15) {
                        gnames.add(detail.getGoodsName());
                    }
                }
            }

        }
        return CommonUitls.joinWithSeparator(gnames, "|");
    }

    @Override
    public String getSearchKeyword() {
        // Joins with "|" the distinct shown units of all loaded rows, so units 斤, 箱, 斤 give "斤|箱";
        // `details` must already be loaded.
        List<String> gnames = new ArrayList<>();
        for (InventoryDetail detail : details) {
            if (!TextUtils.isEmpty(detail.getShowInventoryUnit())) {
                if (gnames.indexOf(detail.getShowInventoryUnit()) == -1) {
                    gnames.add(detail.getShowInventoryUnit());
                }
            }

        }
        return CommonUitls.joinWithSeparator(gnames, "|");
    }

    @Override
    public void submit() {
        // A cached non-empty list is shown without a request; a null or empty cache triggers a
        // fresh fetch.
        if (!CommonUitls.isCollectionEmpty(orgs)) {
            view.showOrgList(orgs);
            return;
        }
        UserInfo req = new UserInfo();
        req.setIsActive(1);
        req.setOrgDuty("store");
        req.setParentID(UserConfig.getOrgID());
        req.setOrgTypeIDs("7,8,9,10,11,12");
        // The page size of -1 is sent as given with the other filters for active store orgs under
        // the current org.
        req.setPageSize(-1);

        view.showLoading();
        homeRepository.getUserOrgs(req, new Callback<List<UserOrg>>() {
            @Override
            public void onError(UseCaseException e) {
                if (!view.isActive()) return;
                view.hideLoading();
                view.showDialog(e);
            }

            @Override
            public void onLoaded(List<UserOrg> list) {
                if (!view.isActive()) return;
                view.hideLoading();
                updateOrgs(CommonUitls.toArrayList(list));
            }
        });
    }

    @Override
    public UserOrg getCurrentOrg() {
        return house;
    }

    @Override
    public ArrayList<InventoryDetail> getDetails() {
        // Never returns null; when the backing field is null a new detached list is returned, so
        // anything added to it is not kept.
        if (view.isEditMode()) {
            return checkedDetails == null ? new ArrayList<InventoryDetail>() : checkedDetails;
        } else {
            return details == null ? new ArrayList<InventoryDetail>() : details;
        }
    }

    public Inventory getInventory() {
        if (inventory == null) {
            // Builds the header once, with ID 0, type 3, the current org as demand, the shop's
            // inventory unit and today's date, because getInventoryDate still sees a null header
            // at this point.
            inventory = new Inventory();
            inventory.setDemandType(0);
            inventory.setInventoryID(0L);
            inventory.setInventoryType(3);
            inventory.setDemandID(UserConfig.getOrgID());
            inventory.setDemandName(UserConfig.getOrgName());
            inventory.setUnitType(UserConfig.getShop().getInventoryUnit());
            inventory.setInventoryDate(CalendarUtils.format(getInventoryDate(), "yyyyMMdd"));
        }
        return inventory;
    }

    @Override
    public void register(IView view) {
        setView((VoiceInvContract.IVoiceInvView) view);
    }

    @Override
    public void start() {
        if (needsInit) {
            // Without a shop the user is logged off and needsInit stays true, so no header is
            // built.
            if (UserConfig.getShop() == null) {
                ToastUtils.showShortToast(MDBApplication.getContext(), "登录过期，请重新登录");
                MDBApp.logoff();
                return;
            }

            needsInit = false;
            // Creates the header that deleteAt, selectOrg and selectPosition use without a null
            // check.
            getInventory();
            view.closeView();
        }
    }
}
