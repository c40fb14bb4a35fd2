/*
 * Holds a shop's profile as string fields and turns it into a URL-encoded form body. toFormString
 * copies the fields to send into an ordered map, skips the nulls, and joins the rest as key=value
 * pairs, with each value encoded as UTF-8 through encode. Each setter and getter touches only its
 * own field; nothing here keeps openingHours and its two halves in step.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shop's profile as shown and edited on the shop info screen; toFormString sends it back.
 */
public class ShopInfoResp {
    /**
     * Every field is a string, so IDs, codes and coordinates pass through with no numeric checks.
     */
    private String shopID;
    private String shopName;
    private String brandName;
    private String orgCode;
    private String tel;
    private String address;
    /**
     * The field, the accessors getpCCL/setpCCL and the form key all spell it pCCL, so a rename
     * must change all three together.
     */
    private String pCCL;
    private String shopNotice;
    private String imagePath;
    private String businessModel; // 1 直营 2 加盟 3 托管
    private String operationMode; // 0 正餐 1 快餐
    private String openingHours; // 开始-结束
    /**
     * Set and read only through their own accessors; setOpeningHours never fills them and
     * toFormString never reads them, so editing them alone changes nothing that is sent.
     */
    private String openingHoursStart;
    private String openingHoursEnd;
    private String cityID;
    private String cityName;
    private String areaID;
    private String areaName;
    private String cuisineID1;
    private String cuisineName1;
    private String cuisineID2;
    private String cuisineName2;
    private String keywordLst; // 店铺名|地址|菜系1|菜系2|地标
    /**
     * Coordinates go out as typed, since URLEncoder leaves digits, '.' and '-' as they are; a
     * value like -33.5 appears unchanged in the form.
     */
    private String mapLatitudeValueBaiDu;
    private String mapLongitudeValueBaiDu;

    /**
     * The shop as an urlencoded form ("shopID=1&shopName=..."); fields that are null are left out,
     * and so are openingHoursStart/End, which are only the two halves of openingHours.
     */
    public String toFormString() {
        // LinkedHashMap keeps insertion order, so keys come out exactly in the order they are put
        // below; with a HashMap the order would follow hashing instead.
        Map<String, String> form = new LinkedHashMap<>();
        // Nulls are put in too and filtered later in the loop, so this list stays the one place
        // that names the form's keys.
        form.put("shopID", shopID);
        form.put("shopName", shopName);
        form.put("brandName", brandName);
        form.put("orgCode", orgCode);
        form.put("tel", tel);
        form.put("address", address);
        form.put("pCCL", pCCL);
        form.put("shopNotice", shopNotice);
        form.put("imagePath", imagePath);
        form.put("businessModel", businessModel);
        form.put("operationMode", operationMode);
        // Only the combined value goes out; its start and end halves are never put here.
        form.put("openingHours", openingHours);
        form.put("cityID", cityID);
        form.put("cityName", cityName);
        form.put("areaID", areaID);
        form.put("areaName", areaName);
        form.put("cuisineID1", cuisineID1);
        form.put("cuisineName1", cuisineName1);
        form.put("cuisineID2", cuisineID2);
        form.put("cuisineName2", cuisineName2);
        form.put("keywordLst", keywordLst);
        form.put("mapLatitudeValueBaiDu", mapLatitudeValueBaiDu);
        form.put("mapLongitudeValueBaiDu", mapLongitudeValueBaiDu);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            // A null drops the whole pair, so an unset field is absent from the form, while an
            // empty string is still sent as key= with nothing after it.
            if (entry.getValue() == null) {
                continue;
            }
            // The & goes before every pair but the first one written, so the output has no leading
            // or trailing & even when the first fields are null; e.g. shopID null, shopName "A B"
            // and tel "1" give shopName=A+B&tel=1.
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys are appended raw because they are fixed ASCII names; only the value is encoded,
            // e.g. "A&B" becomes A%26B.
            builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        // Returns an empty string when every field is null.
        return builder.toString();
    }

    /**
     * Turns the checked exception of URLEncoder.encode into an unchecked one, so toFormString
     * needs no throws clause; value must not be null, which the loop ensures by skipping nulls
     * before the call.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported
            throw new IllegalStateException(e);
        }
    }

    public String getAddress() {
        return address;
    }

    public String getAreaID() {
        return areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBusinessModel() {
        return businessModel;
    }

    public String getCityID() {
        return cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCuisineID1() {
        return cuisineID1;
    }

    public String getCuisineID2() {
        return cuisineID2;
    }

    public String getCuisineName1() {
        return cuisineName1;
    }

    public String getCuisineName2() {
        return cuisineName2;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getKeywordLst() {
        return keywordLst;
    }

    public String getMapLatitudeValueBaiDu() {
        return mapLatitudeValueBaiDu;
    }

    public String getMapLongitudeValueBaiDu() {
        return mapLongitudeValueBaiDu;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getOpeningHoursEnd() {
        return openingHoursEnd;
    }

    public String getOpeningHoursStart() {
        return openingHoursStart;
    }

    public String getOperationMode() {
        return operationMode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getpCCL() {
        return pCCL;
    }

    public String getShopID() {
        return shopID;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNotice() {
        return shopNotice;
    }

    public String getTel() {
        return tel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBusinessModel(String businessModel) {
        this.businessModel = businessModel;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCuisineID1(String cuisineID1) {
        this.cuisineID1 = cuisineID1;
    }

    public void setCuisineID2(String cuisineID2) {
        this.cuisineID2 = cuisineID2;
    }

    public void setCuisineName1(String cuisineName1) {
        this.cuisineName1 = cuisineName1;
    }

    public void setCuisineName2(String cuisineName2) {
        this.cuisineName2 = cuisineName2;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setKeywordLst(String keywordLst) {
        this.keywordLst = keywordLst;
    }

    public void setMapLatitudeValueBaiDu(String mapLatitudeValueBaiDu) {
        this.mapLatitudeValueBaiDu = mapLatitudeValueBaiDu;
    }

    public void setMapLongitudeValueBaiDu(String mapLongitudeValueBaiDu) {
        this.mapLongitudeValueBaiDu = mapLongitudeValueBaiDu;
    }

    /**
     * Stores the combined text only; it does not split it into openingHoursStart and
     * openingHoursEnd.
     */
    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public void setOpeningHoursEnd(String openingHoursEnd) {
        this.openingHoursEnd = openingHoursEnd;
    }

    public void setOpeningHoursStart(String openingHoursStart) {
        this.openingHoursStart = openingHoursStart;
    }

    public void setOperationMode(String operationMode) {
        this.operationMode = operationMode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setpCCL(String pCCL) {
        this.pCCL = pCCL;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNotice(String shopNotice) {
        this.shopNotice = shopNotice;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
