/*
 * Plain holder for the paging numbers. Each int reads 0 when a reply leaves it unset, and nothing
 * here checks that pageNum lies within pages or that total fits them.
 */
package com.pelvatix.supplychain.base.model;

/**
 * Paging: current page, page count and total row count.
 */
public class PageInfo {
    private int pageNum;
    private int pages;
    private int total;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
