/*
 * Keeps one process-wide logged-in user that is read lazily from a serialized file named "users"
 * and written back to it on demand. getInstance is the only path that creates the instance: it
 * tries the file first and falls back to an empty object. getLoginUser only peeks at that shared
 * field. setLoginUser copies the holder and org groups from another instance and saves them at
 * once. clear resets only memory, and the file keeps its contents until the next save.
 */
package com.pelvatix.supplychain.base.bean.user;

import android.util.Log;

import com.pelvatix.supplychain.base.model.user.UserOrg;
import com.pelvatix.supplychain.util.FileManager;
import com.pelvatix.supplychain.util.LogUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LoginUser implements Serializable {
    private static LoginUser loginUser;
    String goodIDs;
    Map<String, List<UserOrg>> orgGroup;
    String supplierIDs;
    UserHolder userHolder;

    /**
     * Checks for null again under the class lock so that only one thread reads the file. A failed
     * or empty read never leaves the field null, because a blank user is created instead.
     */
    public static LoginUser getInstance() {
        if (loginUser == null) {
            synchronized (LoginUser.class) {
                if (loginUser == null) {
                    try {
                        Log.e("LoginUser", "读取User");
                        loginUser =  ((LoginUser) FileManager.readObjectFromFile("users"));

                    } catch (Exception e) {
                        LogUtil.error("USER", "读取User", e);
                    }
                    // Covers both a thrown read error and a file that yields null.
                    if (loginUser == null) {

                        loginUser = new LoginUser();
                    }
                }
            }
        }
        return loginUser;
    }

    /**
     * Returns null until getInstance has run once; it never loads from the file.
     */
    public static LoginUser getLoginUser() {
        return loginUser;
    }

    private LoginUser() {
    }

    /**
     * Drops the holder and empties the org map in place, so anyone holding the same map sees it
     * emptied. goodIDs and supplierIDs are left as they are, and nothing is written to disk.
     */
    public void clear() {
        this.userHolder = null;
        if (this.orgGroup != null) {
            this.orgGroup.clear();
        }
    }

    public String getGoodIDs() {
        return this.goodIDs;
    }

    public Map<String, List<UserOrg>> getOrgGroup() {
        return this.orgGroup;
    }

    /**
     * Expects orgGroup to be set, since it is dereferenced without a check. It returns null when
     * the map has no "shopList" key.
     */
    public List<UserOrg> getShopList() {
        return this.orgGroup.get("shopList");
    }

    public String getSupplierIDs() {
        return this.supplierIDs;
    }

    public UserHolder getUserHolder() {
        return this.userHolder;
    }

    /**
     * Write errors are only logged, so the caller cannot tell whether the save succeeded.
     */
    public void save() {
        try {
            FileManager.saveObjectToFile(this, "users");
        } catch (IOException e) {
            LogUtil.error("USER", "保存User", e);
        }
    }

    public void setGoodIDs(String goodIDs) {
        this.goodIDs = goodIDs;
    }

    /**
     * Copies just userHolder and orgGroup, sharing the same map reference, and persists right
     * away; goodIDs and supplierIDs are not taken from the argument.
     */
    public void setLoginUser(LoginUser loginUser) {
        this.userHolder = loginUser.userHolder;
        this.orgGroup = loginUser.orgGroup;
        save();
    }

    public void setOrgGroup(Map<String, List<UserOrg>> orgGroup) {
        this.orgGroup = orgGroup;
    }

    public void setSupplierIDs(String supplierIDs) {
        this.supplierIDs = supplierIDs;
    }

    public void setUserHolder(UserHolder userHolder) {
        this.userHolder = userHolder;
    }
}
