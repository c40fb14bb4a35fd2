/*
 * Models a paged response envelope: a status code, a result code and message, a trace ID, and a
 * ShopData body whose record and role lists share the element type T. ShopData carries a Page with
 * the paging counts alongside those lists.
 */
package com.pelvatix.supplychain.mendianbao.model;

import java.util.List;

public class ShopResult<T> {
    private String code;
    private ShopData<T> data;
    /**
     * resultcode and resultmsg are separate from code; isLogoff looks only at code.
     */
    private String resultcode;
    private String resultmsg;
    private String traceID;


    public String getCode() {
        return code;
    }

    public ShopData<T> getData() {
        return data;
    }

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public String getTraceID() {
        return traceID;
    }

    /**
     * 是否已退出登录
     */
    public boolean isLogoff() {
        // True only when code exactly matches this fixed constant; a null code gives false.
        return (code != null && "0011111100000001".equals(code));
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ShopData<T> data) {
        this.data = data;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public void setResultmsg(String resultmsg) {
        this.resultmsg = resultmsg;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }

    /**
     * All four counts are primitive ints, so any that were never set read as 0.
     */
    public static class Page {
        /**
         * 总页数
         */
        private int pageCount;
        /**
         * 当前页
         */
        private int pageNo;
        /**
         * 分页大小
         */
        private int pageSize;
        /**
         * 总共返回数据数
         */
        private int totalSize;

        public int getPageCount() {
            return pageCount;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }
    }

    /**
     * ShopResult binds E to its own T through the data field, so records and roleList hold the
     * same element type.
     */
    public static class ShopData<E> {

        private Page page;
        /**
         * Either list may be null when never set; the getters hand back the stored reference, not
         * a copy.
         */
        private List<E> records;

        /**
         * 权限
         */
        private List<E> roleList;

        public Page getPage() {
            return page;
        }

        public List<E> getRecords() {
            return records;
        }

        public List<E> getRoleList()
        {
            return roleList;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        public void setRecords(List<E> records) {
            this.records = records;
        }

        /**
         * Replaces the whole list reference; nothing here merges it with the previous roleList
         * contents.
         */
        public void setRoleList(List<E> roleList)
        {
            this.roleList = roleList;
        }

    }
}
