/*
 * Holds the service base URLs for the app, mostly as mutable statics. They stay null until
 * initHost stores an environment name and fills them from fixed getters. Only the main host
 * depends on the chosen environment; every other getter returns a constant. A few fields are set
 * at class load and are never touched by initHost.
 */
package com.pelvatix.supplychain.base.config;

import com.pelvatix.supplychain.base.GlobalPreference;

public class HttpConfig {
    public static String COUNTLY_HOST = "http://countly.vendor.example";
    /**
     * Null until initHost runs, so a read before that sees null.
     */
    public static String HOST = null;
    /**
     * Computed once when the class loads and never reassigned by initHost.
     */
    public static final String IMAGEHOST = getImageHost();
    public static String MALL_HOST = null;
    public static String PASSPORTHOST = null;
    public static String REPORT = null;
    public static String REPORT_BOSS = null;
    public static String SALE_CENTER_HOST = null;
    public static String SALE_CENTER__HR_HOST = null;
    public static String TMS_HOST = null;
    public static String WECHAT_HOST = "https://mp.weixin.qq.com";
    public static final String WEATHERHOST = "https://api.thinkpage.cn/v3/";
    public static String WSHOST;
    /**
     * Stays "scm" unless initHost changes it; getHost reads this value.
     */
    public static String sEnv = "scm";

    /**
     * Known environment names. Only KR, VIP and SVIP get their own host in getHost; the others
     * fall to the default.
     */
    public interface ENV {
        String DOHKO = "dohko";
        String KR = "kr";
        String MU = "mu";
        String PRE = "pre";
        String SCM = "scm";
        String SVIP = "svip";
        String VIP = "vip";
    }

    private static String getBossHost() {
        return "http://api.boss.vendor.example/";
    }

    public static String getBusinessApiShopCenterHost() {
        return "http://business-api.shopcenter.vendor.example/";
    }

    public static String getEstimateHost() {
        return "http://estimate.api.shopcenter.vendor.example/";
    }

    /**
     * Switches on the string's hashCode and then confirms with equals, since different strings can
     * share a hash. The marker c starts at 65535, a value no case uses, so an unmatched env
     * reaches the default. For example, "vip" has hashCode 116765, equals matches, c becomes 1,
     * and the vip host is returned; "pre" matches nothing and gets the default host.
     */
    public static String getHost() {
        char c = 65535;
        switch (sEnv.hashCode()) {
            case 3431:
                if (sEnv.equals(ENV.KR)) {
                    c = 0;
                    break;
                }
                break;
            case 116765:
                if (sEnv.equals(ENV.VIP)) {
                    c = 1;
                    break;
                }
                break;
            case 3542730:
                if (sEnv.equals(ENV.SVIP)) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return "http://kr.scm.vendor.example/";
            case 1:
                return "http://vip.scm.vendor.example/";
            case 2:
                return "http://svip.scm.vendor.example/";
            default:
                return "https://scm.vendor.example/";
        }
    }

    public static String getImageHost() {
        return "http://res.vendor.example/";
    }

    public static String getMallHost() {
        return "http://flea.mall.example/";
    }

    public static String getMonitorHost() {
        return "http://monitor-api.shopcenter.vendor.example/";
    }

    public static String getNewShopHost() {
        return "http://shop-api.shopcenter.vendor.example/";
    }

    public static String getParamsHost() {
        return "http://org-api.shopcenter.vendor.example";
    }

    public static String getPassportHost() {
        return "https://passport.vendor.example/";
    }

    public static String getPayHost() {
        return "http://api.chinagpay.com";
    }

    private static String getReportHost() {
        return "https://report.vendor.example/";
    }

    private static String getSaleCenterHRHost() {
        return "http://hr.api.vendor.example/";
    }

    public static String getShopAssessmentHost() {
        return "http://assessment-api.bizservice.vendor.example/";
    }

    public static String getShopBizHost() {
        return "http://biz-api.bizservice.vendor.example/";
    }

    public static String getShopCenterHost() {
        return "http://auth-api.shopcenter.vendor.example/";
    }

    public static String getShopHost() {
        return "https://dianpu.vendor.example/";
    }

    public static String getShopRedLineHost() {
        return "http://audit.api.shopcenter.vendor.example/";
    }

    public static String getTmsHost() {
        return "http://tms.supplychain.vendor.example";
    }

    public static String getTmsPortalHost() {
        return "http://tms-portal.supplychain.vendor.example";
    }

    public static String getWebSocketHost() {
        return "wss://pushv2.vendor.example:443/";
    }

    /**
     * Assigns sEnv first because getHost, called below, reads it, and also saves the name under
     * "env" through GlobalPreference. Calling this again recomputes every listed field.
     * COUNTLY_HOST, WECHAT_HOST and IMAGEHOST are not touched.
     */
    public static void initHost(String env) {
        sEnv = env;
        GlobalPreference.putParam("env", sEnv);
        WSHOST = getWebSocketHost();
        PASSPORTHOST = getPassportHost();
        REPORT = getReportHost();
        REPORT_BOSS = getBossHost();
        // The only assignment here whose result depends on env.
        HOST = getHost();
        SALE_CENTER__HR_HOST = getSaleCenterHRHost();
        SALE_CENTER_HOST = getShopCenterHost();
        TMS_HOST = getTmsHost();
        MALL_HOST = getMallHost();
    }
}
