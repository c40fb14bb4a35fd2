/*
 * Handles the user's session: phone, password, verification-code, WeChat-code and binding logins
 * over Retrofit, the stored token, and the user, shop and right records kept in greenDAO. Each
 * remote call builds an AuthAPIService on the passport host or the main host, then unwraps the
 * response with Precondition, which turns a failed response into an error on the stream. A
 * successful login passes its LoginToken to saveToken, which writes the access token, gray flag
 * and group labels to GlobalPreference; isLogin and getUser read them back from there. initUser
 * then loads rights, group parameters and org parameters, checks them, and stores the resulting
 * UserBean and its shops and rights, keeping that user in the currentUser cache. init must run
 * first, because every database step uses the daoSession it sets.
 */
package com.pelvatix.supplychain.auth.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.supplychain.auth.bean.LoginResp;
import com.pelvatix.supplychain.auth.http.AuthAPIService;
import com.pelvatix.supplychain.base.DaoSessionManager;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.user.LoginToken;
import com.pelvatix.supplychain.base.bean.user.ModulesBean;
import com.pelvatix.supplychain.base.bean.user.OrgParams;
import com.pelvatix.supplychain.base.bean.user.ParamsResp;
import com.pelvatix.supplychain.base.bean.user.UserRight;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.greendao.DaoSession;
import com.pelvatix.supplychain.base.greendao.RightBean;
import com.pelvatix.supplychain.base.greendao.RightBeanDao;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.greendao.UserBeanDao;
import com.pelvatix.supplychain.base.http.BaseData;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.model.RightRes;
import com.pelvatix.supplychain.base.provider.IUserService;
import com.pelvatix.supplychain.base.util.CountlyUtils;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

@Route(path = "/auth/user")
public class UserService implements IUserService {
    /**
     * Set only by init; until then any method that reads or writes the database fails.
     */
    private DaoSession daoSession;
    /**
     * GlobalPreference keys for the three values saveToken writes, and which clear removes.
     */
    private final String accessTokenKey = "new_access_token";
    private final String grayGroupKey = "new_isGrayGroup";
    private final String groupLabelsKey = "new_groupLabels";
    /**
     * In-memory copy of the stored user: saveUserData sets it, getUser fills it from the database
     * when it is null, and clearUserData resets it.
     */
    private UserBean currentUser;

    // 动态码登录注册
    @Override
    public Observable<String> sendDynamicCode(String phone, String scene) {
        // Sent to the passport host; the result is the data field of a response that
        // Precondition.checkSuccess has accepted.
        return RetrofitFactory.newInstance(HttpConfig.PASSPORTHOST)
                .create(AuthAPIService.class).sendDynamicCode(phone, scene)
                .map(Precondition::checkSuccess).map(Precondition::getData);
    }

    /**
     * Login responses are checked here rather than by Precondition.checkSuccess. A null response
     * throws an ERROR-level exception with code "001". A response fails only when its code is not
     * "000" and isSuccess is also false, so code "000" with isSuccess false still passes. A
     * failure throws at FAIL level, with the sub-error code and message if they are set and the
     * top-level ones otherwise, and it attaches the response data as the tag.
     */
    private static LoginResp checkLoginResp(LoginResp loginResp) {
        if (loginResp == null) {
            throw UseCaseException.newBuilder().setLevel(UseCaseException.Level.ERROR).setCode("001")
                    .setMsg("没有返回任何数据")
                    .create();
        }
        if (!"000".equals(loginResp.getCode()) && !loginResp.isSuccess()) {
            throw UseCaseException.newBuilder().setLevel(UseCaseException.Level.FAIL)
                    .setCode(loginResp.getSubErrorCode() != null ? loginResp.getSubErrorCode() : loginResp.getCode())
                    .setMsg(loginResp.getSubErrorMsg() != null ? loginResp.getSubErrorMsg() : loginResp.getMsg())
                    .setTag(loginResp.getData())
                    .create();
        }
        return loginResp;
    }

    // 密码登录
    @Override
    public Observable<LoginToken> login(String phone, String password, String validateCode) {
        // initHostForGroup runs before saveToken, so the host is switched by the group labels in
        // this token before the token is stored; the verification-code, WeChat and binding logins
        // leave the host as it is.
        return RetrofitFactory.newInstance(HttpConfig.PASSPORTHOST)
                .create(AuthAPIService.class).loginMobile(phone, password, validateCode)
                .map(UserService::checkLoginResp)
                .map(Precondition::getData)
                .map(this::initHostForGroup)
                .map(this::saveToken);
    }

    // 添加设备组织
    @Override
    public Observable<Object> insertDevice(Long groupID, Long userId, String deviceIdentity) {
        // The device is registered under the group and user with appClient fixed to "android", on
        // the main host; the stream emits the checked response.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("groupID", groupID).put("userID", userId)
                .put("deviceID", deviceIdentity).put("appClient", "android").create();
        return RetrofitFactory.newInstance(HttpConfig.HOST)
                .create(AuthAPIService.class).insertDeviceUser(baseReq)
                .map(Precondition::checkSuccess);
    }

    // 门店管家绑定组织账号
    @Override
    public Observable<LoginToken> bindMDB(String groupName, String password, String token, String userName) {
        // Binds a group account to the given token; when the response is accepted, the LoginToken
        // it carries replaces the stored token.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("groupName", groupName).put("password", password)
                .put("userName", userName).put("token", token).create();
        return RetrofitFactory.newInstance(HttpConfig.HOST)
                .create(AuthAPIService.class).bindMdbUser(baseReq)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .map(this::saveToken);
    }

    // 微信登录
    @Override
    public Observable<LoginToken> loginByWX(String token) {
        // The caller's value is sent under the key "code", and the returned LoginToken is stored
        // just as after the other logins.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder()
                .put("code", token).create();
        return RetrofitFactory.newInstance(HttpConfig.HOST)
                .create(AuthAPIService.class).mdbLogin(baseReq)
                .map(Precondition::checkSuccess)
                .map(Precondition::getData)
                .map(this::saveToken);
    }

    @Override
    public Observable<Object> registerUserInfo() {
        return RetrofitFactory.newInstance(HttpConfig.HOST)
                .create(AuthAPIService.class).registerUserInfo()
                .map(Precondition::checkSuccess);
    }

    @Override
    public Observable<Object> checkPassword(String password) {
        return RetrofitFactory.newInstance(HttpConfig.PASSPORTHOST)
                .create(AuthAPIService.class).checkPassword(password)
                .map(Precondition::checkSuccess).map(Precondition::getData);
    }

    @Override
    public Observable<Object> changePassword(String password) {
        return RetrofitFactory.newInstance(HttpConfig.PASSPORTHOST)
                .create(AuthAPIService.class).changePassword(password)
                .map(Precondition::checkSuccess).map(Precondition::getData);
    }

    /**
     * When a user with a shop is already cached or stored, its org and shop IDs are sent so the
     * rights come back for that shop; otherwise both are sent as null.
     */
    @Override
    public Observable<UserBean> initUser() {
        Long orgID = null, shopID = null;
        if (getUser() != null && getUser().getShop() != null) {
            orgID = getUser().getShop().getOrgID();
            shopID = getUser().getShop().getShopID();
        }
        // The steps must stay in this order. buildUserBean checks the rights and still sees the
        // old user through getUser. saveUserData must insert the new rows before
        // chooseShopAndLoadParams, which only updates existing rows, and it also replaces the
        // cache so that later getUser calls return the new bean.
        return fetchUserRight(orgID, shopID)
                .map(this::buildUserBean)
                .flatMap(this::loadParamsInto)
                .map(this::saveUserData)
                .flatMap(this::chooseShopAndLoadParams);
    }

    @Override
    public Observable<BaseData<ParamsResp>> queryParams(String paramName) {
        // The group ID comes from UserConfig, so it refers to the group that is stored at call
        // time.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder().put("groupID", UserConfig.getGroupID())
                .put("paramName", paramName).create();
        return RetrofitFactory.newInstance(HttpConfig.HOST).create(AuthAPIService.class)
                .queryParams(baseReq).map(Precondition::checkSuccess).map(Precondition::getData);
    }

    @Override
    public Observable<OrgParams> getOrgParamsV3(Long OrgId, Long shopId) {
        // Both IDs go into the request body as given, including null.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder().put("orgID", OrgId).put("shopID", shopId).create();
        return RetrofitFactory.newInstance(HttpConfig.HOST)
                .create(AuthAPIService.class).getOrgParams(baseReq)
                .map(Precondition::checkSuccess).map(Precondition::getData);
    }

    @Override
    public Observable<Object> initSingleParams() {
        // After the server accepts the call, the stored user's initedParams is set to "1"; a
        // logged-in user with a stored row is required, because markParamsInited dereferences
        // getUser().
        return RetrofitFactory.newInstance(HttpConfig.HOST)
                .create(AuthAPIService.class).initSingleParams()
                .map(Precondition::checkSuccess)
                .map(this::markParamsInited);
    }

    @Override
    public Observable<LoginToken> loginByPhone(String phone, String dynamicCode, String scene) {
        // Verification-code login on the passport host; the accepted token is stored, but the host
        // is not switched.
        return RetrofitFactory.newInstance(HttpConfig.PASSPORTHOST)
                .create(AuthAPIService.class).logOnDynamicCodeMobile(phone, dynamicCode, scene)
                .map(Precondition::checkSuccess).map(Precondition::getData)
                .map(this::saveToken);
    }

    @Override
    public Observable<UserBean> switchOrg(ShopBean org) {
        // The target shop's parameters are fetched first, and the current shop changes only after
        // they arrive, so a failed request leaves the current shop as it was.
        return getOrgParamsV3(org.getOrgID(), org.getShopID())
                .map(orgParams -> switchShopParams(org, orgParams));
    }

    @Override
    public Observable<Object> deleteDevice(Long groupId, Long userId) {
        // Uses the same group, user and client keys as insertDevice, so it removes that
        // registration; it carries the session's token, which logoff clears before the request goes out.
        BaseReq<String, Object> baseReq = BaseReq.newBuilder().put("groupID", groupId)
                .put("userID", userId).put("appClient", "android").create();
        // The token is passed as a separate argument here, while the other calls send only the
        // body.
        return RetrofitFactory.newInstance(HttpConfig.HOST)
                .create(AuthAPIService.class).deleteDeviceUser(baseReq, UserConfig.accessToken())
                .map(Precondition::checkSuccess);
    }

    private ObservableSource<UserBean> loadParamsInto(UserBean userBean) throws Exception {
        // Wraps the parameter query so that its records are written onto the bean that was built
        // from the rights response.
        return queryParams("").map(baseData -> applyParams(userBean, baseData));
    }

    /**
     * Copies the org parameters onto the given shop, makes it the user's current shop and saves
     * both. It uses update, so the user and shop rows must already exist.
     */
    private UserBean switchShopParams(ShopBean org, OrgParams orgParams) throws Exception {
        UserBean userBean = getUser();
        copyOrgParams(org, orgParams);
        userBean.setShop(org);
        daoSession.getUserBeanDao().update(userBean);
        daoSession.getShopBeanDao().update(org);
        return userBean;
    }

    /**
     * Maps the token's group label to a host name: SCM to "scm", VIP to "vip", SVIP and QINGFENG
     * both to "svip", and CAMRY to "kr". Any other label returns before HttpConfig.initHost, so
     * the current host stays in use. A null token is passed through unchanged.
     */
    private LoginToken initHostForGroup(LoginToken token) {
        if (token != null) {
            String host;
            switch (UserConfig.getGroupLabel(token.getGroupLabels())) {
                case SCM:
                    host = "scm";
                    break;
                case VIP:
                    host = "vip";
                    break;
                case SVIP:
                case QINGFENG:
                    host = "svip";
                    break;
                case CAMRY:
                    host = "kr";
                    break;
                default:
                    return token;
            }
            HttpConfig.initHost(host);
        }
        return token;
    }

    /**
     * Returns the original response so that the stream's value is the same as the server's reply.
     */
    private Object markParamsInited(BaseResp baseResp) throws Exception {
        UserBean userBean = getUser();
        userBean.setInitedParams("1");
        daoSession.getUserBeanDao().update(userBean);
        return baseResp;
    }

    private static UserBean applyParams(UserBean userBean, BaseData<ParamsResp> baseData) throws Exception {
        applyParamValues(userBean, baseData.getRecords());
        return userBean;
    }

    /**
     * The current shop is kept if RightUtils.checkRight accepts it. Otherwise the first accepted
     * shop in getShops() order is chosen, and that order is store shops followed by distribution
     * centers, as built in buildUserBean.
     */
    private ObservableSource<UserBean> chooseShopAndLoadParams(UserBean userBean) throws Exception {
        if (userBean.getShop() == null || !RightUtils.checkRight(userBean.getShop())) {
            for (ShopBean shop : userBean.getShops()) {
                if (RightUtils.checkRight(shop)) {
                    userBean.setShop(shop);
                    break;
                }
            }
        }
        // When no shop could be chosen, this throws with UserConfig::logoff as the exception's
        // action, so the caller can end the session.
        if (userBean.getShop() == null) {
            throw UseCaseException.newBuilder().setCode("001")
                    .setMsg("此账号没有门店或总部登录权限，请使用其他账号登录")
                    .setAction(UserConfig::logoff)
                    .create();
        }
        daoSession.getUserBeanDao().update(userBean);
        // The analytics event labels the view by UserConfig.isDistribution() and sends the group
        // ID as a string.
        CountlyUtils.recordEvent("/user/userRight", BaseReq.newBuilder()
                .put("groupID", String.valueOf(UserConfig.getGroupID()))
                .put("viewType", UserConfig.isDistribution() ? "配送中心视角" : "门店视角")
                .put("groupType", UserConfig.getAuthModule())
                .create());
        // Org parameters are fetched for whichever shop was chosen above, and updateShopParams
        // stores them on that shop.
        return getOrgParamsV3(userBean.getShop().getOrgID(), userBean.getShop().getShopID())
                .map(orgParams -> updateShopParams(userBean, orgParams));
    }

    /**
     * Writes the parameters onto the current shop object, which is also the instance in the user's
     * shop list, and updates its row.
     */
    private UserBean updateShopParams(UserBean userBean, OrgParams orgParams) throws Exception {
        copyOrgParams(userBean.getShop(), orgParams);
        daoSession.getShopBeanDao().update(userBean.getShop());
        return userBean;
    }

    /**
     * Copies the parameter fields onto the shop in place and writes nothing to the database; each
     * caller saves the shop itself.
     */
    private static void copyOrgParams(ShopBean shop, OrgParams orgParams) {
        shop.setServiceFeatures(orgParams.getServiceFeatures());
        shop.setDeliverySchedule(orgParams.getDeliverySchedule());
        shop.setInventoryunit(orgParams.getInventoryunit());
        shop.setInventoryUnit(orgParams.getInventoryUnit());
        shop.setUnitsInventory(orgParams.getUnitsInventory());
        shop.setIsExistStall(orgParams.getIsExistStall());
        shop.setPurchaseAudit(orgParams.getPurchaseAudit());
        shop.setPaymentMethod(orgParams.getPaymentMethod());
        shop.setShowPrice(orgParams.getShowPrice());
        shop.setShopAuditReserveOrder(orgParams.getShopAuditReserveOrder());
        shop.setShopCustomOrg(orgParams.getShopCustomOrg());
        shop.setUseSupGoodsRelation(orgParams.getUseSupGoodsRelation());
    }

    /**
     * Each record's value is stored on the bean setter chosen by its name. Names not listed here
     * are ignored, and a later record with the same name overwrites an earlier one. A null or
     * empty list leaves the bean unchanged, while a null parameter name makes the string switch
     * throw a NullPointerException.
     */
    private static void applyParamValues(UserBean userBean, List<ParamsResp> paramsRespList) {
        if (CommonUitls.isCollectionEmpty(paramsRespList)) return;
        for (ParamsResp resp : paramsRespList) {
            switch (resp.getParamName()) {
                case "purchasePayType": {
                    userBean.setParamValues(resp.getParamValues());
                }
                break;
                case "isPurchaseTemplateOnly": {
                    userBean.setIsPurchaseTemplateOnly(resp.getParamValues());
                }
                break;
                case "isInStorePriceZero": {
                    userBean.setIsInStorePriceZero(resp.getParamValues());
                }
                break;
                case "isSendPriceZero": {
                    userBean.setIsSendPriceZero(resp.getParamValues());
                }
                break;
                case "isMultipeDistribution": {
                    userBean.setIsMultipeDistribution(resp.getParamValues());
                }
                break;
                case "isVoucherFlow": {
                    userBean.setIsVoucherFlow(resp.getParamValues());
                }
                break;
                case "counterExamination": {
                    userBean.setCounterExamination(resp.getParamValues());
                }
                break;
                case "isOpenStalls": {
                    userBean.setIsOpenStalls(resp.getParamValues());
                }
                break;
                case "changeShopSubmitOrder": {
                    userBean.setChangeShopSubmitOrder(resp.getParamValues());
                }
                break;
                case "allowStallWarehous": {
                    userBean.setAllowStallWarehous(resp.getParamValues());
                    LogUtil.debug("ZYS", "门店是否允许档口入库 = " + resp.getParamValues());
                }
                break;
                case "groupAccount": {
                    userBean.setGroupAccount(resp.getParamValues());
                    LogUtil.debug("ZYS", "门店是否开启单账户 = " + resp.getParamValues());
                }
                break;
                case "decimalDefined": {
                    // An empty or null value keeps the default of 2 decimal places, so "3" gives 3
                    // and "" gives 2. A non-numeric value makes Integer.valueOf throw a
                    // NumberFormatException, which fails the initUser stream.
                    int decimal = 2;
                    String paramValue = resp.getParamValues();
                    if (!TextUtils.isEmpty(paramValue)) decimal = Integer.valueOf(paramValue);
                    userBean.setDecimalDefined(decimal);
                    LogUtil.debug("ZYS", "门店单价小数位配置 = " + resp.getParamValues());
                }
                break;
                case "purchaseIsShowOrder": {
                    userBean.setPurchaseIsShowOrder(resp.getParamValues());
                    LogUtil.debug("ZYS", "采购使用订货单位 = " + resp.getParamValues());
                }
                break;
                case "initedParams": {
                    userBean.setInitedParams(resp.getParamValues());
                    LogUtil.debug("ZYS", "集团是否初始化过系统参数 = " + resp.getParamValues());
                }
                break;
                case "shopCustom": {
                    userBean.setShopCustom(resp.getParamValues());
                    LogUtil.debug("ZYS", "集团是否启用门店自建品项 = " + resp.getParamValues());
                }
                break;
                case "isBrandFood": {
                    userBean.setIsBrandFood(resp.getParamValues());
                    LogUtil.debug("ZYS", "集团是否是品牌成本卡 = " + resp.getParamValues());
                }
                break;
                case "houseAuthority": {
                    userBean.setHouseAuthority(resp.getParamValues());
                    LogUtil.debug("ZYS", "集团是否是品牌成本卡 = " + resp.getParamValues());
                }
                break;
                case "needTrans": {
                    userBean.setNeedTrans(resp.getParamValues());
                    LogUtil.debug("ZYS", "集团是否扣减虚拟品项或对应的真实品项 = " + resp.getParamValues());
                }
                break;
                case "useSupGoodsRelation": {
                    userBean.setUseSupGoodsRelation(resp.getParamValues());
                    LogUtil.debug("ZYS", "获取 该供应商 关联的品项列表 = " + resp.getParamValues());
                }
                break;
                case "orderPriceMethod": {
                    userBean.setOrderPriceMethod(resp.getParamValues());
                }
                break;
                case "creatAuditNotSame": {
                    userBean.setCreatAuditNotSame(resp.getParamValues());
                }
                break;
                case "shopEditAllotPrice": {
                    userBean.setShopEditAllotPrice(resp.getParamValues());
                }
                break;
                case "orgCorporation": {
                    userBean.setOrgCorporation(resp.getParamValues());
                }
                break;
                case "storeDeliveryModifyNum": {
                    userBean.setStoreDeliveryModifyNum(resp.getParamValues());
                }
                break;
                case "isControlOrder": {
                    userBean.setIsControlOrder(resp.getParamValues());
                }
                default:
            }
        }
    }

    /**
     * Clears the user, shop and right tables before inserting, so only the newly built user, its
     * shops and its rights remain in them.
     */
    private UserBean saveUserData(UserBean userBean) throws Exception {
        daoSession.getUserBeanDao().deleteAll();
        daoSession.getShopBeanDao().deleteAll();
        daoSession.getRightBeanDao().deleteAll();
        daoSession.getUserBeanDao().insertOrReplace(userBean);
        daoSession.getShopBeanDao().insertOrReplaceInTx(userBean.getShops());
        daoSession.getRightBeanDao().insertOrReplaceInTx(userBean.getRights());
        currentUser = userBean;
        return userBean;
    }

    /**
     * Fetches the user's rights, shop lists, module status and ID lists for the given org and
     * shop, on the main host.
     */
    private Observable<UserRight> fetchUserRight(Long orgID, Long shopID) {
        BaseReq<String, Object> baseReq = BaseReq.newBuilder().put("orgID", orgID).put("shopID", shopID).create();
        return RetrofitFactory.newInstance(HttpConfig.HOST)
                .create(AuthAPIService.class).getUserRight(baseReq)
                .map(Precondition::checkSuccess).map(Precondition::getData);
    }

    /**
     * Turns the rights response into a UserBean, throwing with a logoff action in three cases: an
     * account with neither store shops nor distribution centers, the "admin" login when the group
     * is a gray group, and an account with no account rights.
     */
    private UserBean buildUserBean(UserRight userRight) {
        if (CommonUitls.isCollectionEmpty(userRight.getShopList()) && CommonUitls.isCollectionEmpty(userRight.getDistributionList())) {
            throw UseCaseException.newBuilder().setCode("001")
                    .setMsg("此账号没有组织权限或为空集团账号，请使用其他账号登录")
                    .setAction(UserConfig::logoff)
                    .create();
        }
        if (UserConfig.isGrayGroup() && "admin".equals(userRight.getUserHolder().getGroupLoginName())) {
            throw UseCaseException.newBuilder().setCode("001")
                    .setMsg("系统管理员账号不能登录门店宝，请使用子账号登录")
                    .setAction(UserConfig::logoff)
                    .create();
        }
        UserBean userBean = userRight.getUserHolder().toUserBean();
        // The first module in list order whose code is one of the three codes below and whose
        // appAuthStatus is 1 sets the bean's module code. If none matches, the module code from
        // the user holder is kept.
        if (userRight.getAuthModule() != null && !CommonUitls.isCollectionEmpty(userRight.getAuthModule().getModules())) {
            for (ModulesBean modulesBean : userRight.getAuthModule().getModules()) {
                if (android.text.TextUtils.equals(modulesBean.getAppOrModuleCode(), "LIANSUO_GONGYINGLIAN") && modulesBean.getAppAuthStatus() == 1) {
                    userBean.setAppOrModuleCode("LIANSUO_GONGYINGLIAN");
                    break;
                } else if (android.text.TextUtils.equals(modulesBean.getAppOrModuleCode(), "HLL_SCM_BASIC") && modulesBean.getAppAuthStatus() == 1) {
                    userBean.setAppOrModuleCode("HLL_SCM_BASIC");
                    break;
                } else if (android.text.TextUtils.equals(modulesBean.getAppOrModuleCode(), "MENDIAN_KUCUN") && modulesBean.getAppAuthStatus() == 1) {
                    userBean.setAppOrModuleCode("MENDIAN_KUCUN");
                    break;
                }
            }
        }
        // getUser later finds this user by matching its Token column against the stored access
        // token.
        userBean.setToken(UserConfig.accessToken());
        userBean.setGoodIDs(userRight.getGoodIDs());
        userBean.setSupplierIDs(userRight.getSupplierIDs());
        userBean.setCheckLevels(userRight.getCheckLevels());
        List<RightBean> rightBeans = new ArrayList<>();
        for (RightRes rightRes : userRight.getAccountRight()) {
            rightBeans.add(new RightBean(rightRes.getRightID(), userBean.getID(),
                    rightRes.getViewpointID(), rightRes.getSystemID(), rightRes.getModuleID(),
                    rightRes.getEntryID(), rightRes.getRightCode(), rightRes.getViewpoint()));
        }
        userBean.setRights(rightBeans);
        if (CommonUitls.isCollectionEmpty(rightBeans)) {
            throw UseCaseException.newBuilder().setCode("001")
                    .setMsg("此账号没有登录权限，请使用其他账号登录")
                    .setAction(UserConfig::logoff)
                    .create();
        }
        // The map is keyed by org ID, so a distribution center with the same org ID as a store
        // replaces that store but keeps its position. For example, store orgs 5 and 7 followed by
        // a distribution center with org 5 give the order 5 (the distribution center), then 7.
        Map<Long, ShopBean> shops = new LinkedHashMap<>();
        if (!CommonUitls.isCollectionEmpty(userRight.getShopList())) {
            for (ShopBean shop : userRight.getShopList()) {
                shop.setUserID(userBean.getID());
                shops.put(shop.getOrgID(), shop);
            }
        }
        if (!CommonUitls.isCollectionEmpty(userRight.getDistributionList())) {
            for (ShopBean shop : userRight.getDistributionList()) {
                shop.setUserID(userBean.getID());
                shops.put(shop.getOrgID(), shop);
            }
        }
        // getUser still returns the previous user here, so that user's shop carries over when its
        // org ID is still in the new list. Otherwise the shop is left unset, and
        // chooseShopAndLoadParams picks one later.
        if (getUser() != null
                && getUser().getShop() != null
                && shops.containsKey(getUser().getShop().getOrgID())
                && shops.containsKey(getUser().getShop().getOrgID())) {
            userBean.setShop(shops.get(getUser().getShop().getOrgID()));
        }
        userBean.setShops(CommonUitls.toArrayList(shops.values()));
        return userBean;
    }

    /**
     * A null token writes nothing.
     */
    private LoginToken saveToken(LoginToken token) {
        if (token != null) {
            GlobalPreference.putParam(accessTokenKey, token.getAccess_token());
            GlobalPreference.putParam(grayGroupKey, token.isGrayGroup());
            GlobalPreference.putParam(groupLabelsKey, token.getGroupLabels());
        }
        return token;
    }

    @Override
    public boolean isGrayGroup() {
        // Returns true when no value has been stored yet, for example before any login.
        return GlobalPreference.getParam(grayGroupKey, true);
    }

    @Override
    public String getGroupLabel() {
        // Returns an empty label when nothing has been stored.
        return GlobalPreference.getParam(groupLabelsKey, "");
    }

    @Override
    public void init(Context context) {
        // Must be called before any method that uses the database.
        daoSession = DaoSessionManager.getDaoSession();
    }

    @Override
    public String getToken() {
        return GlobalPreference.getParam(accessTokenKey, "");
    }

    @Override
    public boolean isLogin() {
        // Logged in means only that a non-empty access token is stored; it says nothing about
        // whether a user row exists.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public void clear() {
        GlobalPreference.removeKey(accessTokenKey);
        GlobalPreference.removeKey(grayGroupKey);
        GlobalPreference.removeKey(groupLabelsKey);
        clearUserData();
    }


    /**
     * Without a stored token this calls UserConfig.logoff and returns null. Otherwise it returns
     * the cached user, or loads the row whose Token matches the stored token, which gives null
     * when no row matches.
     */
    @Override
    public UserBean getUser() {
        if (!isLogin()) {
            UserConfig.logoff();
            return null;
        }
        if (currentUser == null)
            currentUser = daoSession.getUserBeanDao().queryBuilder().where(UserBeanDao.Properties.Token.eq(getToken())).unique();
        return currentUser;
    }

    private void clearUserData() {
        currentUser = null;
        for (AbstractDao<?, ?> dao : daoSession.getAllDaos()) {
            dao.deleteAll();
        }
    }

    /**
     * Checks the right table in the database, not the bean's in-memory list, matching both the
     * user's ID and the right code; it returns false when no user is found.
     */
    @Override
    public boolean checkRight(String right) {
        UserBean user = getUser();
        if (user == null) return false;
        List<RightBean> list = daoSession.getRightBeanDao().queryBuilder()
                .where(RightBeanDao.Properties.UserID.eq(user.getID()),
                        RightBeanDao.Properties.RightCode.eq(right)).list();
        return !CommonUitls.isCollectionEmpty(list);
    }

}
