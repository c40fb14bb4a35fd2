/*
 * Carries groupID, source, url, the operation's request as one JSON string, and a remark.
 * operationJsonReq is kept as raw text, so the request is neither parsed nor checked here.
 */
package com.pelvatix.supplychain.mendianbao.model.lifecycle;

/**
 * An entry of the life-cycle log of a business object; also the query for it.
 */
public class LifeCycleLog {

    /**
     * A primitive long, so an unset groupID reads as 0.
     */
    private long groupID;
    private String source;
    private String url;
    private String operationJsonReq;
    private String remark;

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOperationJsonReq() {
        return operationJsonReq;
    }

    public void setOperationJsonReq(String operationJsonReq) {
        this.operationJsonReq = operationJsonReq;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
