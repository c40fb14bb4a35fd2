/*
 * Holds the business figures of a period together with their change, both in the same bean type.
 * businessDetail has the values: food amount, gross profit rate, guests, orders, seat and table
 * occupation, spend per guest and per order, and seat and table turnover. comparedWith has, field
 * by field, the change of each value in percent.
 */
package com.pelvatix.supplychain.report.model;

/**
 * Business figures of the period (businessDetail) and their change in percent (comparedWith).
 */
public class BusinessDetailResp {
    private BusinessDetailBean businessDetail;
    /**
     * Same type as businessDetail, so each getter gives the change of the matching value; a caller
     * must not show these as amounts.
     */
    private BusinessDetailBean comparedWith;

    public BusinessDetailBean getBusinessDetail() {
        return businessDetail;
    }

    public void setBusinessDetail(BusinessDetailBean businessDetail) {
        this.businessDetail = businessDetail;
    }

    public BusinessDetailBean getComparedWith() {
        return comparedWith;
    }

    public void setComparedWith(BusinessDetailBean comparedWith) {
        this.comparedWith = comparedWith;
    }

    /**
     * One set of ten figures, used both for the values and for their changes.
     */
    public static class BusinessDetailBean {
        private double foodAmount;
        private double grossProfitRate;
        /**
         * Guest and order counts are doubles like the rest, so a caller that shows whole numbers
         * must round or cast them.
         */
        private double personCount;
        private double orderNum;
        private double seatOccupation;
        private double tableOccupation;
        private double amountPerPerson;
        private double amountPerOrder;
        private double seatTurnoverRate;
        private double tableTurnoverRate;

        public double getFoodAmount() {
            return foodAmount;
        }

        public void setFoodAmount(double foodAmount) {
            this.foodAmount = foodAmount;
        }

        public double getGrossProfitRate() {
            return grossProfitRate;
        }

        public void setGrossProfitRate(double grossProfitRate) {
            this.grossProfitRate = grossProfitRate;
        }

        public double getPersonCount() {
            return personCount;
        }

        public void setPersonCount(double personCount) {
            this.personCount = personCount;
        }

        public double getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(double orderNum) {
            this.orderNum = orderNum;
        }

        public double getSeatOccupation() {
            return seatOccupation;
        }

        public void setSeatOccupation(double seatOccupation) {
            this.seatOccupation = seatOccupation;
        }

        public double getTableOccupation() {
            return tableOccupation;
        }

        public void setTableOccupation(double tableOccupation) {
            this.tableOccupation = tableOccupation;
        }

        public double getAmountPerPerson() {
            return amountPerPerson;
        }

        public void setAmountPerPerson(double amountPerPerson) {
            this.amountPerPerson = amountPerPerson;
        }

        public double getAmountPerOrder() {
            return amountPerOrder;
        }

        public void setAmountPerOrder(double amountPerOrder) {
            this.amountPerOrder = amountPerOrder;
        }

        public double getSeatTurnoverRate() {
            return seatTurnoverRate;
        }

        public void setSeatTurnoverRate(double seatTurnoverRate) {
            this.seatTurnoverRate = seatTurnoverRate;
        }

        public double getTableTurnoverRate() {
            return tableTurnoverRate;
        }

        public void setTableTurnoverRate(double tableTurnoverRate) {
            this.tableTurnoverRate = tableTurnoverRate;
        }
    }
}
