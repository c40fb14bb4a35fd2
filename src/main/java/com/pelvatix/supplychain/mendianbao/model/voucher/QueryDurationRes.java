/*
 * Keeps twelve period begin dates and one closing date in separate String fields rather than an
 * array, plus the current period number as text. Only period 12 has an explicit end field. The end
 * of any other period can only be derived from the begin date of the period after it. Nothing here
 * parses the dates or checks that they rise from bdat1 to edat12.
 */
package com.pelvatix.supplychain.mendianbao.model.voucher;

/**
 * The accounting periods of the year: the begin date of each period and the end of the last.
 */
public class QueryDurationRes {

    // the current period, "1" to "12"
    private String month;
    // begin date of period 1
    private String bdat1;
    /**
     * bdat2 to bdat12 follow the pattern of bdat1: bdatN is the begin date of period N, held as
     * text with no format check.
     */
    private String bdat2;
    private String bdat3;
    private String bdat4;
    private String bdat5;
    private String bdat6;
    private String bdat7;
    private String bdat8;
    private String bdat9;
    private String bdat10;
    private String bdat11;
    private String bdat12;
    // end date of period 12, the end of the year
    private String edat12;

    /**
     * month is returned as text, so a caller that needs the index must parse it. For example, "3"
     * points at bdat3 as the start of the current period and bdat4 as the start of the one after
     * it.
     */
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getBdat1() {
        return bdat1;
    }

    public void setBdat1(String bdat1) {
        this.bdat1 = bdat1;
    }

    public String getBdat2() {
        return bdat2;
    }

    public void setBdat2(String bdat2) {
        this.bdat2 = bdat2;
    }

    public String getBdat3() {
        return bdat3;
    }

    public void setBdat3(String bdat3) {
        this.bdat3 = bdat3;
    }

    public String getBdat4() {
        return bdat4;
    }

    public void setBdat4(String bdat4) {
        this.bdat4 = bdat4;
    }

    public String getBdat5() {
        return bdat5;
    }

    public void setBdat5(String bdat5) {
        this.bdat5 = bdat5;
    }

    public String getBdat6() {
        return bdat6;
    }

    public void setBdat6(String bdat6) {
        this.bdat6 = bdat6;
    }

    public String getBdat7() {
        return bdat7;
    }

    public void setBdat7(String bdat7) {
        this.bdat7 = bdat7;
    }

    public String getBdat8() {
        return bdat8;
    }

    public void setBdat8(String bdat8) {
        this.bdat8 = bdat8;
    }

    public String getBdat9() {
        return bdat9;
    }

    public void setBdat9(String bdat9) {
        this.bdat9 = bdat9;
    }

    public String getBdat10() {
        return bdat10;
    }

    public void setBdat10(String bdat10) {
        this.bdat10 = bdat10;
    }

    public String getBdat11() {
        return bdat11;
    }

    public void setBdat11(String bdat11) {
        this.bdat11 = bdat11;
    }

    /**
     * bdat12 opens the last period, and edat12, not a thirteenth begin date, closes it.
     */
    public String getBdat12() {
        return bdat12;
    }

    public void setBdat12(String bdat12) {
        this.bdat12 = bdat12;
    }

    public String getEdat12() {
        return edat12;
    }

    public void setEdat12(String edat12) {
        this.edat12 = edat12;
    }
}
