/*
 * Carries paging and read-status filters for a notice query, plus a message ID that picks out one
 * notice.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * Query of the received notices; a push message body is read into it too (messageID).
 */
public class NoticeMsgReq {
    /**
     * Page number and size are strings, so no range or digit check happens here.
     */
    private String pageNo;
    private String pageSize;
    /**
     * A primitive int, so it reads 0 when never set, while messageID stays null until set.
     */
    private int readStatus;
    private Long messageID;

    public Long getMessageID() {
        return messageID;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setMessageID(Long messageID) {
        this.messageID = messageID;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
