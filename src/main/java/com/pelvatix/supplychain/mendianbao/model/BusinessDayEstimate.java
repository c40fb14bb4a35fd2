/*
 * Holds a shop's business estimate as a list of per-day rows and one totals row, both inner
 * classes with an accessor for every field so JSON can fill them. Every figure (turnover, guest
 * count, order count and average order cost, each in estimate, last-year and Ddjust forms) is a
 * String, so callers must parse it before doing arithmetic and must handle null or non-numeric
 * text. Every type implements Serializable, so the whole tree can be deep-copied by serialization;
 * a field of a non-serializable type would make that copy fail. The day rows also carry two flags
 * used only on the client.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.List;

/**
 * Daily business estimate (营业预估) of a shop: one row per day plus the totals row.
 * Serializable because the screen edits a deep copy of it; values come as numeric strings.
 */
public class BusinessDayEstimate implements Serializable {
    /**
     * Holds one row per estimate date; the serialization copy needs this list's own class to be
     * serializable, which ArrayList is.
     */
    private List<BusinessDayEstimateListBean> businessDayEstimateList;
    /**
     * Holds the totals row, which has the same figure fields as a day row but no date, holiday,
     * weather, sevent or flags.
     */
    private BusinessDayEstimateSumBean businessDayEstimateSum;

    public List<BusinessDayEstimateListBean> getBusinessDayEstimateList() {
        return businessDayEstimateList;
    }

    public BusinessDayEstimateSumBean getBusinessDayEstimateSum() {
        return businessDayEstimateSum;
    }

    public void setBusinessDayEstimateList(List<BusinessDayEstimateListBean> businessDayEstimateList) {
        this.businessDayEstimateList = businessDayEstimateList;
    }

    public void setBusinessDayEstimateSum(BusinessDayEstimateSumBean businessDayEstimateSum) {
        this.businessDayEstimateSum = businessDayEstimateSum;
    }

    /**
     * One day's row: the date, the holiday code, weather and sevent, then each figure in estimate,
     * last-year and Ddjust forms.
     */
    public static class BusinessDayEstimateListBean implements Serializable {
        private String estimateDate; // yyyyMMdd
        private String holiday; // 2 周末 3 双休日 4 法定假日 5 特殊假日
        private String weather;
        private String sevent; // 当天事件
        private String dayIndex; // 预算营业额
        /**
         * Turnover figures stay text. For example, Double.parseDouble("1200.5") gives 1200.5,
         * while "" throws NumberFormatException and null throws NullPointerException.
         */
        private String turnoverEstimate;
        private String turnoverLastYear;
        private String turnoverDdjust; // 调整营业额
        /**
         * Guest counts are text as well, so a value like "35" must be parsed before it is compared
         * or summed.
         */
        private String guestNumEstimate;
        private String guestNumLastYear;
        private String guestNumDdjust;
        /**
         * Order counts follow the same three-form pattern as turnover and guests.
         */
        private String orderNumEstimate;
        private String orderNumLastYear;
        private String orderNumDdjust;
        /**
         * The average order cost figures are likewise kept as the strings received, with no
         * computation from the turnover or order counts.
         */
        private String orderCostAvgEstimate;
        private String orderCostAvgLastYear;
        private String orderCostAvgDdjust;
        /**
         * JsonIgnore on the field and on its accessors keeps this flag out of requests and
         * responses. Serialization still copies it, so a deep copy keeps each row's flag.
         */
        @JsonIgnore
        private boolean edit; // 可调整
        /**
         * Also used only on the client; every row parsed from JSON starts with this false, and
         * serialization preserves it in copies.
         */
        @JsonIgnore
        private boolean add; // 已计入修改列表

        public String getDayIndex() {
            return dayIndex;
        }

        public String getEstimateDate() {
            return estimateDate;
        }

        public String getGuestNumDdjust() {
            return guestNumDdjust;
        }

        public String getGuestNumEstimate() {
            return guestNumEstimate;
        }

        public String getGuestNumLastYear() {
            return guestNumLastYear;
        }

        public String getHoliday() {
            return holiday;
        }

        public String getOrderCostAvgDdjust() {
            return orderCostAvgDdjust;
        }

        public String getOrderCostAvgEstimate() {
            return orderCostAvgEstimate;
        }

        public String getOrderCostAvgLastYear() {
            return orderCostAvgLastYear;
        }

        public String getOrderNumDdjust() {
            return orderNumDdjust;
        }

        public String getOrderNumEstimate() {
            return orderNumEstimate;
        }

        public String getOrderNumLastYear() {
            return orderNumLastYear;
        }

        public String getSevent() {
            return sevent;
        }

        public String getTurnoverDdjust() {
            return turnoverDdjust;
        }

        public String getTurnoverEstimate() {
            return turnoverEstimate;
        }

        public String getTurnoverLastYear() {
            return turnoverLastYear;
        }

        public String getWeather() {
            return weather;
        }

        /**
         * The accessors repeat JsonIgnore, so Jackson neither writes nor reads add or edit through
         * them.
         */
        @JsonIgnore
        public boolean isAdd() {
            return add;
        }

        @JsonIgnore
        public boolean isEdit() {
            return edit;
        }

        @JsonIgnore
        public void setAdd(boolean add) {
            this.add = add;
        }

        public void setDayIndex(String dayIndex) {
            this.dayIndex = dayIndex;
        }

        @JsonIgnore
        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public void setEstimateDate(String estimateDate) {
            this.estimateDate = estimateDate;
        }

        public void setGuestNumDdjust(String guestNumDdjust) {
            this.guestNumDdjust = guestNumDdjust;
        }

        public void setGuestNumEstimate(String guestNumEstimate) {
            this.guestNumEstimate = guestNumEstimate;
        }

        public void setGuestNumLastYear(String guestNumLastYear) {
            this.guestNumLastYear = guestNumLastYear;
        }

        public void setHoliday(String holiday) {
            this.holiday = holiday;
        }

        public void setOrderCostAvgDdjust(String orderCostAvgDdjust) {
            this.orderCostAvgDdjust = orderCostAvgDdjust;
        }

        public void setOrderCostAvgEstimate(String orderCostAvgEstimate) {
            this.orderCostAvgEstimate = orderCostAvgEstimate;
        }

        public void setOrderCostAvgLastYear(String orderCostAvgLastYear) {
            this.orderCostAvgLastYear = orderCostAvgLastYear;
        }

        public void setOrderNumDdjust(String orderNumDdjust) {
            this.orderNumDdjust = orderNumDdjust;
        }

        public void setOrderNumEstimate(String orderNumEstimate) {
            this.orderNumEstimate = orderNumEstimate;
        }

        public void setSevent(String sevent) {
            this.sevent = sevent;
        }

        public void setTurnoverDdjust(String turnoverDdjust) {
            this.turnoverDdjust = turnoverDdjust;
        }

        public void setTurnoverEstimate(String turnoverEstimate) {
            this.turnoverEstimate = turnoverEstimate;
        }

        public void setTurnoverLastYear(String turnoverLastYear) {
            this.turnoverLastYear = turnoverLastYear;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }

    /**
     * Holds the totals as strings. Nothing here computes them from the rows, so after a day is
     * edited they keep whatever value was last set until the caller updates them.
     */
    public static class BusinessDayEstimateSumBean implements Serializable {
        /**
         * The field names match the day row's figure fields, so the same JSON keys fill both
         * classes.
         */
        private String dayIndex;
        private String turnoverEstimate;
        private String turnoverLastYear;
        private String turnoverDdjust;
        private String guestNumEstimate;
        private String guestNumLastYear;
        private String guestNumDdjust;
        private String orderNumEstimate;
        private String orderNumLastYear;
        private String orderNumDdjust;
        private String orderCostAvgEstimate;
        private String orderCostAvgLastYear;
        private String orderCostAvgDdjust;

        public String getDayIndex() {
            return dayIndex;
        }

        public String getGuestNumDdjust() {
            return guestNumDdjust;
        }

        public String getGuestNumEstimate() {
            return guestNumEstimate;
        }

        public String getGuestNumLastYear() {
            return guestNumLastYear;
        }

        public String getOrderCostAvgDdjust() {
            return orderCostAvgDdjust;
        }

        public String getOrderCostAvgEstimate() {
            return orderCostAvgEstimate;
        }

        public String getOrderCostAvgLastYear() {
            return orderCostAvgLastYear;
        }

        public String getOrderNumDdjust() {
            return orderNumDdjust;
        }

        public String getOrderNumEstimate() {
            return orderNumEstimate;
        }

        public String getOrderNumLastYear() {
            return orderNumLastYear;
        }

        public String getTurnoverDdjust() {
            return turnoverDdjust;
        }

        public String getTurnoverEstimate() {
            return turnoverEstimate;
        }

        public String getTurnoverLastYear() {
            return turnoverLastYear;
        }

        public void setDayIndex(String dayIndex) {
            this.dayIndex = dayIndex;
        }

        public void setGuestNumDdjust(String guestNumDdjust) {
            this.guestNumDdjust = guestNumDdjust;
        }

        public void setGuestNumEstimate(String guestNumEstimate) {
            this.guestNumEstimate = guestNumEstimate;
        }

        public void setGuestNumLastYear(String guestNumLastYear) {
            this.guestNumLastYear = guestNumLastYear;
        }

        public void setOrderCostAvgDdjust(String orderCostAvgDdjust) {
            this.orderCostAvgDdjust = orderCostAvgDdjust;
        }

        public void setOrderCostAvgEstimate(String orderCostAvgEstimate) {
            this.orderCostAvgEstimate = orderCostAvgEstimate;
        }

        public void setOrderCostAvgLastYear(String orderCostAvgLastYear) {
            this.orderCostAvgLastYear = orderCostAvgLastYear;
        }

        public void setOrderNumDdjust(String orderNumDdjust) {
            this.orderNumDdjust = orderNumDdjust;
        }

        public void setOrderNumEstimate(String orderNumEstimate) {
            this.orderNumEstimate = orderNumEstimate;
        }

        public void setOrderNumLastYear(String orderNumLastYear) {
            this.orderNumLastYear = orderNumLastYear;
        }

        public void setTurnoverDdjust(String turnoverDdjust) {
            this.turnoverDdjust = turnoverDdjust;
        }

        public void setTurnoverEstimate(String turnoverEstimate) {
            this.turnoverEstimate = turnoverEstimate;
        }

        public void setTurnoverLastYear(String turnoverLastYear) {
            this.turnoverLastYear = turnoverLastYear;
        }
    }
}
