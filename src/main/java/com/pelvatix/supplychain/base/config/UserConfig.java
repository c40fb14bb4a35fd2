/*
 * Exposes the logged-in user's and shop's settings as static helpers, all read through a user
 * service injected into a lazily created singleton. Nearly every getter goes through getUser or
 * getShop, which reach the service via getInstance, and maps a missing user or shop to a fallback:
 * an empty string, -1, false, or a fixed default. Flag checks compare string or int fields against
 * fixed codes, and several build on one another; for example, isControlOrder depends on
 * isVoucherFlow, which depends on isChainShop. The price formatters combine the price-visibility
 * checks with the user's decimal setting. logoff notifies a static listener, requests the login
 * route, clears the service and then calls App.finishAll, in that order.
 */
package com.pelvatix.supplychain.base.config;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.model.event.LogOffEvent;
import com.pelvatix.supplychain.base.provider.IUserService;
import com.pelvatix.supplychain.base.util.RightUtils;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserConfig {
    /**
     * Single shared instance, built on the first getInstance call; every static accessor that
     * needs the service reaches it through this field.
     */
    private static UserConfig sUserConfig;

    /**
     * Filled by ARouter injection in the constructor; getUser, isGrayGroup, isLogin, accessToken,
     * logoff and getGroupLabel all call it, so each of them throws NullPointerException if
     * injection left it null.
     */
    @Autowired(name = "/auth/user")
    IUserService sUserService;

    private static String TAG = "UserConfig";

    public static boolean isLogOpen = true;
    public static boolean isShowLogOpen = true;

    /**
     * inject must run before any service call; getInstance guarantees this because it is the only
     * place that constructs the instance.
     */
    public UserConfig() {
        ARouter.getInstance().inject(this);

    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static UserConfig getInstance() {
        if (sUserConfig == null) {
            synchronized (UserConfig.class) {
                if (sUserConfig == null) {
                    sUserConfig = new UserConfig();
                }
            }
        }
        return sUserConfig;
    }

    /**
     * -1 stands for no shop, whether the user or the user's shop is missing, so callers can tell
     * it apart from a real ID.
     */
    public static long getShopID() {
        ShopBean shop = getShop();
        return shop == null ? -1L : shop.getShopID();
    }

    /**
     * Returns "beijing" both when the key is absent, through the default argument, and when an
     * empty string is stored; getCity follows the same rule.
     */
    public static String getProvince() {
        String province = GlobalPreference.getParam("weather_province", "beijing");
        if (TextUtils.isEmpty(province)) return "beijing";
        return province;
    }

    public static String getCity() {
        String city = GlobalPreference.getParam("weather_city", "beijing");
        if (TextUtils.isEmpty(city)) return "beijing";
        return city;
    }

    public static String getGoodsIDs() {
        UserBean user = getUser();
        return user == null ? "" : user.getGoodIDs();
    }

    public static String getId() {
        UserBean user = getUser();
        return user == null ? "" : String.valueOf(user.getID());
    }

    public static String getUserId() {
        UserBean user = getUser();
        return user == null ? "" : user.getUserID();
    }

    public static String getUserIdInternal() {
        UserBean user = getUser();
        return user == null ? "" : user.getUserIdInternal();
    }


    public static String getUserName() {
        UserBean user = getUser();
        return user == null ? "" : user.getUserName();
    }

    public static String getShopCustom() {
        UserBean user = getUser();
        return user == null ? "" : user.getShopCustom();
    }

    public static String getRoleType() {
        UserBean user = getUser();
        return user == null ? "" : user.getRoleType();
    }

    /**
     * Nothing is cached: each call asks the service again, so results follow login and logoff at
     * once, and helpers that call getUser several times, such as isOrgCorporation, query the
     * service each time.
     */
    public static UserBean getUser() {
        return getInstance().sUserService.getUser();
    }

    public static String getOrgName() {
        ShopBean shop = getShop();
        return shop == null ? "" : shop.getOrgName();
    }

    public static long getOrgID() {
        ShopBean shop = getShop();
        return shop == null ? -1L : shop.getOrgID();
    }

    public static long getGroupID() {
        UserBean user = getUser();
        return user == null ? -1L : user.getGroupID();

    }

    public static String getGroupName() {
        UserBean user = getUser();
        return user == null ? "" : user.getGroupShortName();

    }

    public static String getOrgCode() {
        ShopBean shop = getShop();
        return shop == null ? "" : shop.getOrgCode();
    }

    public static long getDemandOrgID() {
        ShopBean shop = getShop();
        return shop == null ? -1L : shop.getDemandOrgID();
    }

    public static String getDemandOrgName() {
        ShopBean shop = getShop();
        return shop == null ? "" : shop.getDemandOrgName();
    }

    /**
     * -1 when there is no shop, so isDistribution, isNormalShop and isThirdGroup all return false
     * without a shop.
     */
    public static int getOrgTypeID() {
        ShopBean shop = getShop();
        return shop == null ? -1 : shop.getOrgTypeID();
    }


    public static boolean isDistribution() {
        return getOrgTypeID() == 4;
    }

    public static boolean isNormalShop() {
        return getOrgTypeID() == 1;
    }

    public static boolean isThirdGroup() {
        return getOrgTypeID() == 14;
    }

    public static boolean isExistStall() {
        ShopBean shop = getShop();
        return shop != null && shop.getIsExistStall() == 1;
    }

    public static boolean isRegister() {
        return GlobalPreference.getParam("REGISTER_SHOP", false);
    }

    /**
     * An admin always sees prices. Anyone else needs a shop whose show-price field is null or "1"
     * and also the query right from RightUtils; a field of "0" gives false whatever the right
     * says.
     */
    public static boolean isShowPrice() {
        if (isAdmin()) return true;
        ShopBean shop = getShop();
        return (shop != null && (shop.getShowPrice() == null || "1".equals(shop.getShowPrice()))) &&
                RightUtils.checkRight("mendianbao.jiage.query");
    }

    /**
     * Unlike isShowPrice, no shop is consulted: only admin status or this separate right decides.
     */
    public static boolean isDistShowPrice() {
        if (isAdmin())
            return true;
        return RightUtils.checkRight("mendianbao.zongbujiage.query");

    }

    public static boolean isOrgCorporation() {
        return getUser() != null &&
                getUser().getOrgCorporation() != null &&
                "1".equals(getUser().getOrgCorporation());
    }

    public static boolean isCounterExamination() {
        UserBean user = getUser();
        return user != null && "2".equals(user.getCounterExamination());
    }

    /**
     * True only when the field is exactly "0" and the business model is not 1 (see isOnlyShop); a
     * null field gives false.
     */
    public static boolean isSendPriceZero() {
        UserBean user = getUser();
        return user != null && !isOnlyShop() && TextUtils.equals("0", user.getIsSendPriceZero());
    }

    public static boolean isInStorePriceZero() {
        UserBean user = getUser();
        return user != null && !isOnlyShop() && TextUtils.equals("0", user.getIsInStorePriceZero());
    }

    /**
     * Gives 2 when there is no user, but returns a user's stored value unchanged, including 0; the
     * price formatters below turn 0 into 2 themselves.
     */
    public static int getDecimalDefined() {
        return getUser() == null ? 2 : getUser().getDecimalDefined();
    }

    @Nullable
    public static ShopBean getShop() {
        UserBean user = getUser();
        return user == null ? null : user.getShop();
    }

    /**
     * Check order matters: an empty input gives "0.00" even when prices are hidden, hidden prices
     * then give "*", and a missing user leaves the "0.00" default. With decimalDefined 0 the price
     * is formatted with scale 2.
     */
    public static String getPriceWithOutSymbol(String price) {
        if (TextUtils.isEmpty(price)) return "0.00";
        if (!isShowPrice()) return "*";
        String dealPrice = "0.00";
        UserBean user = getUser();
        if (user != null) {
            int decimalDefined = user.getDecimalDefined();
            //小数设置位数
            if (decimalDefined == 0)
                decimalDefined = 2;
            dealPrice = CommonUitls.formatNumberStringWithScale(price, decimalDefined);
        }
        return dealPrice;
    }

    /**
     * Same steps as getPriceWithOutSymbol, with the currency sign added to both the default and
     * the formatted value; hidden prices still give a bare "*".
     */
    public static String getRefPrice(String price) {
        if (TextUtils.isEmpty(price)) return "￥0.00";
        if (!isShowPrice()) return "*";
        String dealPrice = "￥0.00";
        UserBean user = getUser();
        if (user != null) {
            int decimalDefined = user.getDecimalDefined();
            //小数设置位数
            if (decimalDefined == 0)
                decimalDefined = 2;
            dealPrice = "￥" + CommonUitls.formatNumberStringWithScale(price, decimalDefined);
        }
        return dealPrice;
    }

    /**
     * Same steps as getPriceWithOutSymbol but gated by isDistShowPrice, so the shop's show-price
     * field plays no part.
     */
    public static String getDistRefPrice(String price) {
        if (TextUtils.isEmpty(price)) return "0.00";
        if (!isDistShowPrice()) return "*";
        String dealPrice = "0.00";
        UserBean user = getUser();
        if (user != null) {
            int decimalDefined = user.getDecimalDefined();
            //小数设置位数
            if (decimalDefined == 0)
                decimalDefined = 2;
            dealPrice = CommonUitls.formatNumberStringWithScale(price, decimalDefined);
        }
        return dealPrice;
    }

    /**
     * True whenever the group is not gray, even with no user; only for a gray group does the
     * user's flag need to be "1".
     */
    public static boolean isAllowStallWareHous() {
        UserBean user = getUser();
        return (user != null && TextUtils.equals("1", user.getAllowStallWarehous())) || !isGrayGroup();
    }

    public static boolean isChangeShopSubmitOrder() {
        UserBean user = getUser();
        return user != null && TextUtils.equals("1", user.getChangeShopSubmitOrder());
    }

    public static boolean isOpenStalls() {
        UserBean user = getUser();
        return user != null && TextUtils.equals("1", user.getIsOpenStalls());
    }

    public static boolean isHouseAuthority() {
        UserBean user = getUser();
        return user != null && "1".equals(user.getHouseAuthority());
    }

    public static boolean isInitedParams() {
        UserBean user = getUser();
        return user != null && TextUtils.equals("1", user.getInitedParams());
    }

    public static boolean isUseSupGoodsRelation() {
        UserBean user = getUser();
        return user != null && TextUtils.equals("1", user.getUseSupGoodsRelation());
    }

    public static boolean isCreatAuditNotSame() {
        UserBean user = getUser();
        return user != null && TextUtils.equals("1", user.getCreatAuditNotSame());
    }

    /**
     * Declared as a boxed Boolean, yet it never returns null. Gives false with no user, otherwise
     * true when the flag is "1" or the user is not a chain shop.
     */
    public static Boolean isVoucherFlow() {
        UserBean user = getUser();
        return user != null && ("1".equals(user.getIsVoucherFlow()) || !isChainShop());
    }

    /**
     * Business model 1 is the case that isSendPriceZero and isInStorePriceZero exclude.
     */
    public static boolean isOnlyShop() {
        UserBean user = getUser();
        return user != null && user.getBusinessModel() == 1;
    }

    public static boolean isChainShop() {
        UserBean user = getUser();
        return user != null && GROUP_TYPE_CHAIN.equals(user.getAppOrModuleCode());
    }

    public static boolean isWeakChainShop() {
        UserBean user = getUser();
        return user != null && GROUP_TYPE_WEAK_CHAIN.equals(user.getAppOrModuleCode());
    }

    public static boolean isGroupAccount() {
        UserBean user = getUser();
        return user != null && "1".equals(user.getGroupAccount());
    }

    /**
     * Unlike most checks here, a missing user gives true.
     */
    public static boolean isOnlyOrder() {
        return getUser() == null || "mdb_dinghuoyuan".equals(getUser().getRoleType());
    }


    public static boolean isNeedTrans() {
        UserBean user = getUser();
        return user != null && TextUtils.equals("1", user.getNeedTrans());
    }

    public static boolean isUnitsInventory() {
        ShopBean shop = getShop();
        return shop != null && shop.getUnitsInventory() == 1;
    }

    public static boolean isGrayGroup() {
        return getInstance().sUserService.isGrayGroup();
    }

    /**
     * A null field counts the same as "0", so any user with the field unset gives true; only some
     * other value gives false. isShopEditAllotPrice follows the same rule.
     */
    public static boolean isStoreDeliveryModifyNum() {
        return getUser() != null &&
                (getUser().getStoreDeliveryModifyNum() == null || "0".equals(getUser().getStoreDeliveryModifyNum()));
    }

    public static boolean isShopEditAllotPrice() {
        return getUser() != null &&
                (getUser().getShopEditAllotPrice() == null || "0".equals(getUser().getShopEditAllotPrice()));
    }

    /**
     * Does nothing when not logged in. The listener runs first, while the service still holds the
     * user, and clear runs only after the login route has been requested.
     */
    public static void logoff() {
        if (!isLogin()) return;
        if (sLogoffListener != null)
            sLogoffListener.onLogoff();
        ARouter.getInstance().build("/main/login").navigation();
        getInstance().sUserService.clear();
        App.finishAll();
    }

    public static int getPaymenMethod() {
        ShopBean shop = getShop();
        return shop == null ? -1 : shop.getPaymentMethod();
    }

    public static boolean isPaymentMethod() {
        return 1 == getPaymenMethod();
    }

    public static HashMap<String, String> getClientInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("集团名称", getGroupName());
        map.put("集团ID", String.valueOf(getGroupID()));
        // The version label depends only on the gray-group flag.
        map.put("商户中心版本", isGrayGroup() ? "2.0" : "1.0");
        map.put("商户授权", getAuthModule());
        return map;
    }

    public static boolean isMultiDistribution() {
        UserBean user = getUser();
        return user != null && ("1".equals(user.getIsMultipeDistribution()));
    }

    public static boolean isOrderDatePrice() {
        return getUser() != null && getUser().getOrderPriceMethod() != null && "1".equals(getUser().getOrderPriceMethod());
    }

    /**
     * An admin is recognised only by the literal user ID "admin".
     */
    public static boolean isAdmin() {
        return getUser() != null && "admin".equals(getUser().getUserID());
    }

    /**
     * Needs the shop's flag to be 1 and order control to be off; because isControlOrder requires
     * voucher flow, a user without voucher flow never has order control.
     */
    public static boolean isDeliverySchedule() {
        ShopBean shop = getShop();
        return shop != null && shop.getDeliverySchedule() == 1 && !isControlOrder();
    }

    public static boolean isBrandFood() {
        UserBean user = getUser();
        return user != null && TextUtils.equals("1", user.getIsBrandFood());
    }

    /**
     * Also requires voucher flow, so a chain shop without the voucher flag gets false whatever the
     * template flag says.
     */
    public static boolean isPurchaseTemplateOnly() {
        UserBean user = getUser();
        return user != null && isVoucherFlow() && TextUtils.equals("1", user.getIsPurchaseTemplateOnly());
    }

    /**
     * There is no null check of its own: isVoucherFlow is false without a user, so the && stops
     * before getUser() is dereferenced.
     */
    public static boolean isControlOrder() {
        return isVoucherFlow() && "1".equals(getUser().getIsControlOrder());
    }

    /**
     * A user whose shop is null gives false, whatever the shop-custom flag says. The && order
     * checks the flag before the shop is read.
     */
    public static boolean isShopCustom() {
        return getUser() != null
                && "1".equals(getShopCustom())
                && getShop() != null
                && "1".equals(getShop().getShopCustomOrg());
    }

    public static boolean isUseAuditByCenter() {
        ShopBean shop = getShop();
        return shop != null && shop.getAuditReserveOrder() == 1;
    }

    public static boolean isShopAuditReserveOrder() {
        ShopBean shop = getShop();
        return shop != null && "1".equals(shop.getShopAuditReserveOrder());
    }

    public static boolean isPurchaseShowOrder() {
        UserBean user = getUser();
        return user != null && "1".equals(user.getPurchaseIsShowOrder());
    }

    /**
     * A zero org ID counts as no right, just as a missing shop does.
     */
    public static boolean isRight() {
        return getShop() != null && getShop().getOrgID() != 0;
    }

    public static boolean isLogin() {
        return getInstance().sUserService.isLogin();
    }

    public static String accessToken() {
        return getInstance().sUserService.getToken();
    }

    /**
     * Posted as sticky, so a LogOffEvent subscriber that registers later still receives it.
     */
    public static void checkUser() {
        if (getUser() == null)
            EventBus.getDefault().postSticky(new LogOffEvent());
    }

    /**
     * A single static slot: assigning a new listener replaces the old one, and null makes logoff
     * skip the notification.
     */
    public static OnLogoffListener sLogoffListener;

    /**
     * The three known codes map to fixed labels, any other non-empty code gives "Unknown", and a
     * missing user or an empty code gives the no-authorisation label.
     */
    public static String getAuthModule() {
        UserBean user = getUser();
        if (user != null && !TextUtils.isEmpty(user.getAppOrModuleCode())) {
            String toStringCode = user.getAppOrModuleCode();
            switch (toStringCode) {
                case GROUP_TYPE_BASIC:
                    return "标准版";
                case GROUP_TYPE_CHAIN:
                    return "企业版";

                case GROUP_TYPE_WEAK_CHAIN:
                    return "单店版";
                default:
                    return "Unknown";
            }
        }
        return "无授权";
    }

    public static GroupLabel getGroupLabel() {
        return getGroupLabel(getInstance().sUserService.getGroupLabel());
    }

    /**
     * Scans the comma-separated labels left to right and returns the first one that equals one of
     * four enum values, so position in the string decides: if SVIP's value comes before VIP's,
     * SVIP wins. Matching is exact and labels are not trimmed. A null or empty string, or no match
     * at all, gives SCM.
     */
    public static GroupLabel getGroupLabel(String stringLabel) {
        if (!TextUtils.isEmpty(stringLabel)) {
            String[] split = stringLabel.split(",");
            for (String label : split) {
                if (label.equals(GroupLabel.VIP.getValue())) {
                    return GroupLabel.VIP;
                } else if (label.equals(GroupLabel.SVIP.getValue())) {
                    return GroupLabel.SVIP;
                } else if (label.equals(GroupLabel.QINGFENG.getValue())) {
                    return GroupLabel.QINGFENG;
                } else if (label.equals(GroupLabel.CAMRY.getValue())) {
                    return GroupLabel.CAMRY;
                }
            }
        }
        return GroupLabel.SCM;
    }


    /**
     * Compared with getAppOrModuleCode by isChainShop, isWeakChainShop and getAuthModule; the
     * switch in getAuthModule needs them to be compile-time constants.
     */
    public static final String GROUP_TYPE_BASIC = "HLL_SCM_BASIC";//标准版
    public static final String GROUP_TYPE_CHAIN = "LIANSUO_GONGYINGLIAN";//企业版
    public static final String GROUP_TYPE_WEAK_CHAIN = "MENDIAN_KUCUN";//单店版

    /**
     * Assigned through sLogoffListener; logoff calls it once per effective logoff, before the
     * session is cleared.
     */
    public interface OnLogoffListener {
        void onLogoff();
    }


}
