/*
 * Holds the consumption part of the monthly report: three goods lists, each one string of names
 * joined by "，".
 */
package com.pelvatix.supplychain.report.model;

/**
 * Monthly report: consumption analysis; each value lists goods names separated by "，".
 */
public class ConsumptionAnalysisData {
    /**
     * One string, not a list; a caller that wants single names must split it on "，".
     */
    private String maxCostDiffTop10;
    private String hashNoComsume;
    private String hashStillIn;

    public String getMaxCostDiffTop10() {
        return maxCostDiffTop10;
    }

    public void setMaxCostDiffTop10(String maxCostDiffTop10) {
        this.maxCostDiffTop10 = maxCostDiffTop10;
    }

    public String getHashNoComsume() {
        return hashNoComsume;
    }

    public void setHashNoComsume(String hashNoComsume) {
        this.hashNoComsume = hashNoComsume;
    }

    public String getHashStillIn() {
        return hashStillIn;
    }

    public void setHashStillIn(String hashStillIn) {
        this.hashStillIn = hashStillIn;
    }
}
