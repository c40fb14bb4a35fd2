/*
 * Holds the parsed body of a backend call: a success flag and several code and message fields for
 * the outcome, a payload of the caller's type T, and many optional endpoint-specific values such
 * as bill, voucher, inventory and amount fields. Most members are plain get and set pairs; two
 * fields carry Jackson annotations that bind them to specific JSON keys. Primitive fields fall
 * back to false or zero when a response leaves them out, while boxed fields stay null.
 */
package com.pelvatix.supplychain.base.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HttpResult<T> {

    public String getBillID() {
        return billID;
    }

    public void setBillID(String billID) {
        this.billID = billID;
    }

    String billID;
    String inventoryDate;
    Long inventoryID;  //盘点id
    String code;
    /**
     * Primitive, so a body with no success key reads as false, the same as an explicit failure.
     */
    boolean success;
    /**
     * Jackson takes T from the generic type a Retrofit method declares; with HttpResult<Object>,
     * as in the log uploads, a JSON object arrives as a Map and an array as a List.
     */
    T data;

    /**
     * Binds the capitalised key MaxUserMoney, which default naming would not match to this field.
     */
    @JsonProperty("MaxUserMoney")
    protected String maxUserMoney;
    private String resultCode;//业务处理状态
    private String subErrorCode;//错误信息码
    private String subErrorMsg;//错误信息描述
    private String msg;//当业务处理失败时，msg表示失败原因
    private String message;
    /**
     * A missing totalPrice reads as 0.0, so absence and a real zero look the same;
     * deliveryCostAmount and billNum behave the same way.
     */
    private double totalPrice;
    private String totalTurnoverDdjustAmount;

    public String getTotalTurnoverDdjustAmount() {
        return totalTurnoverDdjustAmount;
    }

    public void setTotalTurnoverDdjustAmount(String totalTurnoverDdjustAmount) {
        this.totalTurnoverDdjustAmount = totalTurnoverDdjustAmount;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;

    private double deliveryCostAmount;

    public double getDeliveryCostAmount() {
        return deliveryCostAmount;
    }

    public void setDeliveryCostAmount(double deliveryCostAmount) {
        this.deliveryCostAmount = deliveryCostAmount;
    }

    public void setBillNum(int billNum) {
        this.billNum = billNum;
    }

    public int getBillNum() {
        return billNum;
    }

    private int billNum;

    public void setBillSum(Integer billSum) {
        this.billSum = billSum;
    }

    /**
     * Boxed, unlike billNum, so null tells a missing billSum apart from zero.
     */
    public Integer getBillSum() {
        return billSum;
    }

    Integer billSum;


    boolean result;
    /**
     * A boolean kept separate from the String field dates; each is read and written through its
     * own accessors.
     */
    private boolean date;

    /**
     * The annotation binds the JSON key isHas to this private field.
     */
    @JsonProperty(value = "isHas")
    private boolean ishas;

    public boolean isHas() {
        return ishas;
    }

    /**
     * The argument is discarded, so calling this leaves isHas() unchanged.
     */
    public void setHas(boolean has) {
        // 不保存传入值
    }

    String dates;
    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    public String getVoucherID() {
        return voucherID;
    }

    public void setVoucherID(String voucherID) {
        this.voucherID = voucherID;
    }

    public Integer getVoucherCount() {
        return voucherCount;
    }

    public void setVoucherCount(Integer voucherCount) {
        this.voucherCount = voucherCount;
    }

    String voucherID;
    Integer voucherCount;
    String traceID;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    private String billNos;

    public String getBillNos() {
        return billNos;
    }

    public void setBillNos(String billNos) {
        this.billNos = billNos;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    public boolean isDate() {
        return date;
    }

    public void setDate(boolean date) {
        this.date = date;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }


    public void setSubErrorCode(String subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public String getSubErrorCode() {
        return subErrorCode;
    }

    public void setSubErrorMsg(String subErrorMsg) {
        this.subErrorMsg = subErrorMsg;
    }

    public String getSubErrorMsg() {
        return subErrorMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }


    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    String orgIDs;

    public String getOrgIDs() {
        return orgIDs;
    }

    public void setOrgIDs(String orgIDs) {
        this.orgIDs = orgIDs;
    }

    /**
     * Boxed, so it stays null when the response carries no inventory ID.
     */
    public Long getInventoryID() {
        return inventoryID;
    }

    public void setInventoryID(Long inventoryID) {
        this.inventoryID = inventoryID;
    }

    public String getInventoryDate() {
        return inventoryDate;
    }

    public void setInventoryDate(String inventoryDate) {
        this.inventoryDate = inventoryDate;
    }

    public String getMaxUserMoney() {
        return maxUserMoney;
    }

    public void setMaxUserMoney(String maxUserMoney) {
        this.maxUserMoney = maxUserMoney;
    }
}
