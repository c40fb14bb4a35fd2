/*
 * Answers right checks by counting matching rows in the greenDAO RightBean table. One check
 * matches a list of right codes for the current user, and the other matches a shop's user and org
 * type against the viewpoint column. Both return false on null or empty input rather than
 * querying.
 */
package com.pelvatix.supplychain.base.util;

import android.text.TextUtils;

import com.pelvatix.supplychain.base.DaoSessionManager;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.RightBeanDao;
import com.pelvatix.supplychain.base.greendao.ShopBean;
import com.pelvatix.supplychain.base.greendao.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Right checks against the rights stored for the logged-in user (RIGHT_BEAN rows written by
 * UserService at login).
 */
public class RightUtils {

    private RightUtils() {
    }

    /**
     * True when the logged-in user holds at least one of the comma-separated right codes, e.g.
     * "mendianbao.caigou.add,mendianbao.dandiancaigou.add". No user means no right.
     */
    public static boolean checkRight(String rightCodes) {
        UserBean user = UserConfig.getUser();
        if (user == null || TextUtils.isEmpty(rightCodes)) {
            return false;
        }
        // Codes are trimmed and blanks dropped, so " a, ,b" yields [a, b]. A string of only commas
        // or spaces ends up empty and is refused below.
        List<String> codes = new ArrayList<>();
        for (String code : rightCodes.split(",")) {
            if (!TextUtils.isEmpty(code.trim())) {
                codes.add(code.trim());
            }
        }
        if (codes.isEmpty()) {
            return false;
        }
        // Any one code is enough, because the IN clause matches rows for this user with any listed
        // code. count() avoids loading the rows.
        return DaoSessionManager.getDaoSession().getRightBeanDao().queryBuilder()
                .where(RightBeanDao.Properties.UserID.eq(user.getID()),
                        RightBeanDao.Properties.RightCode.in(codes))
                .count() > 0;
    }

    /**
     * True when the shop's user holds a right whose viewpoint (视角) is the shop's org type, i.e.
     * may log in from that shop (orgTypeID 1) or distribution centre (orgTypeID 4).
     */
    public static boolean checkRight(ShopBean shop) {
        if (shop == null) {
            return false;
        }
        // The user comes from the shop itself, not from UserConfig, so no logged-in user is needed
        // here.
        return DaoSessionManager.getDaoSession().getRightBeanDao().queryBuilder()
                .where(RightBeanDao.Properties.UserID.eq(shop.getUserID()),
                        RightBeanDao.Properties.ViewpointID.eq(shop.getOrgTypeID()))
                .count() > 0;
    }
}
