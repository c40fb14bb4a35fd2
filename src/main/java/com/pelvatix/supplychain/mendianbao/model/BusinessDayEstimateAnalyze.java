/*
 * Holds one estimate-analysis result in two parts: a list of per-day rows and a single totals row,
 * each a plain bean of string fields filled through setters and read through getters. The outer
 * class only carries references to the list and the totals bean, and nothing links the two. The
 * totals are therefore never recomputed from the rows, and either part is null when it was never
 * set. Both nested beans repeat the same four metrics (turnover, guestNum, orderNum,
 * orderCostAvg), each with Estimate, Ddjust and Real values and two Diff values. The per-day bean
 * also has estimateDate, weather and sevent. No method parses or checks a value, so any conversion
 * to numbers happens in callers.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

/**
 * Estimate analysis (预估分析): estimated, adjusted and real figures per day with the deviations
 * of estimate and adjustment (in percent), plus the totals row; values come as numeric strings.
 */
public class BusinessDayEstimateAnalyze {
    /**
     * Per-day rows in the order they were set. The class neither sorts nor de-duplicates them, so
     * two rows with the same estimateDate stay as two entries.
     */
    private List<BusinessEstimateAnalyzeListBean> businessEstimateAnalyzeList;
    /**
     * Totals row, held apart from the list. An empty or null list with a set totals bean, or the
     * reverse, is possible.
     */
    private BusinessEstimateAnalyzeSumBean businessEstimateAnalyzeSum;

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through it changes
     * this object. Null until the setter runs.
     */
    public List<BusinessEstimateAnalyzeListBean> getBusinessEstimateAnalyzeList() {
        return businessEstimateAnalyzeList;
    }

    /**
     * Returns the same totals instance on each call, or null when it was never set.
     */
    public BusinessEstimateAnalyzeSumBean getBusinessEstimateAnalyzeSum() {
        return businessEstimateAnalyzeSum;
    }

    /**
     * Keeps the caller's list reference as it is, null included. Later changes the caller makes to
     * that list show through the getter.
     */
    public void setBusinessEstimateAnalyzeList(List<BusinessEstimateAnalyzeListBean> businessEstimateAnalyzeList) {
        this.businessEstimateAnalyzeList = businessEstimateAnalyzeList;
    }

    /**
     * Replaces the totals bean; passing null clears it.
     */
    public void setBusinessEstimateAnalyzeSum(BusinessEstimateAnalyzeSumBean businessEstimateAnalyzeSum) {
        this.businessEstimateAnalyzeSum = businessEstimateAnalyzeSum;
    }

    /**
     * One day's row. Being static, it is created on its own with new
     * BusinessDayEstimateAnalyze.BusinessEstimateAnalyzeListBean(), with no outer instance and no
     * link back to one.
     */
    public static class BusinessEstimateAnalyzeListBean {
        /**
         * The eight digits are fixed width with the year first, so String.compareTo orders values
         * chronologically without parsing. A value with a month or day missing its leading zero
         * would break that ordering.
         */
        private String estimateDate; // yyyyMMdd
        /**
         * Kept as received; no getter or setter transforms weather or sevent.
         */
        private String weather;
        private String sevent;
        /**
         * Turnover comes in three versions (Estimate, Ddjust and Real) followed by two Diff
         * fields. The guestNum, orderNum and orderCostAvg groups below repeat exactly this
         * five-field pattern.
         */
        private String turnoverEstimate;
        private String turnoverDdjust;
        private String turnoverReal;
        /**
         * The Diff fields are stored, not computed. Nothing here derives them from the estimate
         * and real values, so they change only when their own setter is called.
         */
        private String turnoverEstimateDiff;
        private String turnoverDdjustDiff;
        /**
         * Every metric is a String, so compareTo puts "10" before "9". Callers must parse values
         * before sorting or doing arithmetic, for example with Double.parseDouble, which throws on
         * an empty, null or non-numeric value.
         */
        private String guestNumEstimate;
        private String guestNumDdjust;
        private String guestNumReal;
        private String guestNumEstimateDiff;
        private String guestNumDdjustDiff;
        private String orderNumEstimate;
        private String orderNumDdjust;
        private String orderNumReal;
        private String orderNumEstimateDiff;
        private String orderNumDdjustDiff;
        /**
         * orderCostAvg is its own stored value, not derived here from turnover and orderNum. It
         * can therefore differ from their quotient if the figures are inconsistent.
         */
        private String orderCostAvgEstimate;
        private String orderCostAvgDdjust;
        private String orderCostAvgReal;
        private String orderCostAvgEstimateDiff;
        private String orderCostAvgDdjustDiff;

        /**
         * Getters return fields unchanged. A value never set is null, so a missing metric shows up
         * as null rather than as a zero string.
         */
        public String getEstimateDate() {
            return estimateDate;
        }

        public String getGuestNumDdjust() {
            return guestNumDdjust;
        }

        public String getGuestNumDdjustDiff() {
            return guestNumDdjustDiff;
        }

        public String getGuestNumEstimate() {
            return guestNumEstimate;
        }

        public String getGuestNumEstimateDiff() {
            return guestNumEstimateDiff;
        }

        public String getGuestNumReal() {
            return guestNumReal;
        }

        public String getOrderCostAvgDdjust() {
            return orderCostAvgDdjust;
        }

        public String getOrderCostAvgDdjustDiff() {
            return orderCostAvgDdjustDiff;
        }

        public String getOrderCostAvgEstimate() {
            return orderCostAvgEstimate;
        }

        public String getOrderCostAvgEstimateDiff() {
            return orderCostAvgEstimateDiff;
        }

        public String getOrderCostAvgReal() {
            return orderCostAvgReal;
        }

        public String getOrderNumDdjust() {
            return orderNumDdjust;
        }

        public String getOrderNumDdjustDiff() {
            return orderNumDdjustDiff;
        }

        public String getOrderNumEstimate() {
            return orderNumEstimate;
        }

        public String getOrderNumEstimateDiff() {
            return orderNumEstimateDiff;
        }

        public String getOrderNumReal() {
            return orderNumReal;
        }

        public String getSevent() {
            return sevent;
        }

        public String getTurnoverDdjust() {
            return turnoverDdjust;
        }

        public String getTurnoverDdjustDiff() {
            return turnoverDdjustDiff;
        }

        public String getTurnoverEstimate() {
            return turnoverEstimate;
        }

        public String getTurnoverEstimateDiff() {
            return turnoverEstimateDiff;
        }

        public String getTurnoverReal() {
            return turnoverReal;
        }

        public String getWeather() {
            return weather;
        }

        /**
         * Setters store the argument as given, with no trimming, parsing or null check.
         */
        public void setEstimateDate(String estimateDate) {
            this.estimateDate = estimateDate;
        }

        public void setGuestNumDdjust(String guestNumDdjust) {
            this.guestNumDdjust = guestNumDdjust;
        }

        public void setGuestNumDdjustDiff(String guestNumDdjustDiff) {
            this.guestNumDdjustDiff = guestNumDdjustDiff;
        }

        public void setGuestNumEstimate(String guestNumEstimate) {
            this.guestNumEstimate = guestNumEstimate;
        }

        public void setGuestNumEstimateDiff(String guestNumEstimateDiff) {
            this.guestNumEstimateDiff = guestNumEstimateDiff;
        }

        public void setGuestNumReal(String guestNumReal) {
            this.guestNumReal = guestNumReal;
        }

        public void setOrderCostAvgDdjust(String orderCostAvgDdjust) {
            this.orderCostAvgDdjust = orderCostAvgDdjust;
        }

        public void setOrderCostAvgDdjustDiff(String orderCostAvgDdjustDiff) {
            this.orderCostAvgDdjustDiff = orderCostAvgDdjustDiff;
        }

        public void setOrderCostAvgEstimate(String orderCostAvgEstimate) {
            this.orderCostAvgEstimate = orderCostAvgEstimate;
        }

        public void setOrderCostAvgEstimateDiff(String orderCostAvgEstimateDiff) {
            this.orderCostAvgEstimateDiff = orderCostAvgEstimateDiff;
        }

        public void setOrderCostAvgReal(String orderCostAvgReal) {
            this.orderCostAvgReal = orderCostAvgReal;
        }

        public void setOrderNumDdjust(String orderNumDdjust) {
            this.orderNumDdjust = orderNumDdjust;
        }

        public void setOrderNumDdjustDiff(String orderNumDdjustDiff) {
            this.orderNumDdjustDiff = orderNumDdjustDiff;
        }

        public void setOrderNumEstimate(String orderNumEstimate) {
            this.orderNumEstimate = orderNumEstimate;
        }

        public void setOrderNumEstimateDiff(String orderNumEstimateDiff) {
            this.orderNumEstimateDiff = orderNumEstimateDiff;
        }

        public void setOrderNumReal(String orderNumReal) {
            this.orderNumReal = orderNumReal;
        }

        public void setSevent(String sevent) {
            this.sevent = sevent;
        }

        public void setTurnoverDdjust(String turnoverDdjust) {
            this.turnoverDdjust = turnoverDdjust;
        }

        public void setTurnoverDdjustDiff(String turnoverDdjustDiff) {
            this.turnoverDdjustDiff = turnoverDdjustDiff;
        }

        public void setTurnoverEstimate(String turnoverEstimate) {
            this.turnoverEstimate = turnoverEstimate;
        }

        public void setTurnoverEstimateDiff(String turnoverEstimateDiff) {
            this.turnoverEstimateDiff = turnoverEstimateDiff;
        }

        public void setTurnoverReal(String turnoverReal) {
            this.turnoverReal = turnoverReal;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }

    /**
     * Totals bean with the same twenty metric fields as the per-day bean. It has no estimateDate,
     * weather or sevent because it stands for the whole list rather than for one day.
     */
    public static class BusinessEstimateAnalyzeSumBean {
        /**
         * Field names match the per-day bean one for one, so code copying between the two types
         * can pair setters by name. A field added to one bean does not appear in the other, so new
         * metrics must be added to both.
         */
        private String turnoverEstimate;
        private String turnoverDdjust;
        private String turnoverReal;
        /**
         * Diff totals are stored as delivered; this class does not sum or average the per-day Diff
         * fields into them.
         */
        private String turnoverEstimateDiff;
        private String turnoverDdjustDiff;
        private String guestNumEstimate;
        private String guestNumDdjust;
        private String guestNumReal;
        private String guestNumEstimateDiff;
        private String guestNumDdjustDiff;
        private String orderNumEstimate;
        private String orderNumDdjust;
        private String orderNumReal;
        private String orderNumEstimateDiff;
        private String orderNumDdjustDiff;
        private String orderCostAvgEstimate;
        private String orderCostAvgDdjust;
        private String orderCostAvgReal;
        private String orderCostAvgEstimateDiff;
        private String orderCostAvgDdjustDiff;

        /**
         * Accessors here also follow alphabetical order, and all of them return null until set.
         */
        public String getGuestNumDdjust() {
            return guestNumDdjust;
        }

        public String getGuestNumDdjustDiff() {
            return guestNumDdjustDiff;
        }

        public String getGuestNumEstimate() {
            return guestNumEstimate;
        }

        public String getGuestNumEstimateDiff() {
            return guestNumEstimateDiff;
        }

        public String getGuestNumReal() {
            return guestNumReal;
        }

        public String getOrderCostAvgDdjust() {
            return orderCostAvgDdjust;
        }

        public String getOrderCostAvgDdjustDiff() {
            return orderCostAvgDdjustDiff;
        }

        public String getOrderCostAvgEstimate() {
            return orderCostAvgEstimate;
        }

        public String getOrderCostAvgEstimateDiff() {
            return orderCostAvgEstimateDiff;
        }

        public String getOrderCostAvgReal() {
            return orderCostAvgReal;
        }

        public String getOrderNumDdjust() {
            return orderNumDdjust;
        }

        public String getOrderNumDdjustDiff() {
            return orderNumDdjustDiff;
        }

        public String getOrderNumEstimate() {
            return orderNumEstimate;
        }

        public String getOrderNumEstimateDiff() {
            return orderNumEstimateDiff;
        }

        public String getOrderNumReal() {
            return orderNumReal;
        }

        public String getTurnoverDdjust() {
            return turnoverDdjust;
        }

        public String getTurnoverDdjustDiff() {
            return turnoverDdjustDiff;
        }

        public String getTurnoverEstimate() {
            return turnoverEstimate;
        }

        public String getTurnoverEstimateDiff() {
            return turnoverEstimateDiff;
        }

        public String getTurnoverReal() {
            return turnoverReal;
        }

        /**
         * Setters keep the reference given, null included, and do not check that it is numeric.
         */
        public void setGuestNumDdjust(String guestNumDdjust) {
            this.guestNumDdjust = guestNumDdjust;
        }

        public void setGuestNumDdjustDiff(String guestNumDdjustDiff) {
            this.guestNumDdjustDiff = guestNumDdjustDiff;
        }

        public void setGuestNumEstimate(String guestNumEstimate) {
            this.guestNumEstimate = guestNumEstimate;
        }

        public void setGuestNumEstimateDiff(String guestNumEstimateDiff) {
            this.guestNumEstimateDiff = guestNumEstimateDiff;
        }

        public void setGuestNumReal(String guestNumReal) {
            this.guestNumReal = guestNumReal;
        }

        public void setOrderCostAvgDdjust(String orderCostAvgDdjust) {
            this.orderCostAvgDdjust = orderCostAvgDdjust;
        }

        public void setOrderCostAvgDdjustDiff(String orderCostAvgDdjustDiff) {
            this.orderCostAvgDdjustDiff = orderCostAvgDdjustDiff;
        }

        public void setOrderCostAvgEstimate(String orderCostAvgEstimate) {
            this.orderCostAvgEstimate = orderCostAvgEstimate;
        }

        public void setOrderCostAvgEstimateDiff(String orderCostAvgEstimateDiff) {
            this.orderCostAvgEstimateDiff = orderCostAvgEstimateDiff;
        }

        public void setOrderCostAvgReal(String orderCostAvgReal) {
            this.orderCostAvgReal = orderCostAvgReal;
        }

        public void setOrderNumDdjust(String orderNumDdjust) {
            this.orderNumDdjust = orderNumDdjust;
        }

        public void setOrderNumDdjustDiff(String orderNumDdjustDiff) {
            this.orderNumDdjustDiff = orderNumDdjustDiff;
        }

        public void setOrderNumEstimate(String orderNumEstimate) {
            this.orderNumEstimate = orderNumEstimate;
        }

        public void setOrderNumEstimateDiff(String orderNumEstimateDiff) {
            this.orderNumEstimateDiff = orderNumEstimateDiff;
        }

        public void setOrderNumReal(String orderNumReal) {
            this.orderNumReal = orderNumReal;
        }

        public void setTurnoverDdjust(String turnoverDdjust) {
            this.turnoverDdjust = turnoverDdjust;
        }

        public void setTurnoverDdjustDiff(String turnoverDdjustDiff) {
            this.turnoverDdjustDiff = turnoverDdjustDiff;
        }

        public void setTurnoverEstimate(String turnoverEstimate) {
            this.turnoverEstimate = turnoverEstimate;
        }

        public void setTurnoverEstimateDiff(String turnoverEstimateDiff) {
            this.turnoverEstimateDiff = turnoverEstimateDiff;
        }

        public void setTurnoverReal(String turnoverReal) {
            this.turnoverReal = turnoverReal;
        }
    }
}
