/*
 * Holds one package row of a transport task: its package number, a demand name, a container name
 * and a count. Each is stored and returned unchanged.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A package of a transport task. Reply of POST package/mendianbao/selectPackageList.
 */
public class TransTaskDetailRes {

    private String packageNo;
    private String demandName;
    private String containerName;
    /**
     * sendNum is an int, so a row whose count is never set reads as 0, not null.
     */
    private int sendNum;

    public String getPackageNo() {
        return packageNo;
    }

    public void setPackageNo(String packageNo) {
        this.packageNo = packageNo;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }
}
