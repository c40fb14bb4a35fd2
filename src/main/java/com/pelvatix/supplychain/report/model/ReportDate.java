/*
 * Generic over the row type T, so one paging shape serves every report. totalSize counts all rows,
 * while dataSource holds only this page.
 */
package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * A paged report: column definitions, the rows of this page and the total row count.
 */
public class ReportDate<T> {
    private List<Column> columns;
    private List<T> dataSource;
    /**
     * totalSize is an int and defaults to 0 when unset. It can exceed dataSource.size(), for
     * example 45 rows in all with a page of 20.
     */
    private int totalSize;

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public List<T> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<T> dataSource) {
        this.dataSource = dataSource;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * One column: a title and a dataIndex, both text, with no check that dataIndex matches a field
     * of T.
     */
    public static class Column {
        private String title;
        private String dataIndex;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDataIndex() {
            return dataIndex;
        }

        public void setDataIndex(String dataIndex) {
            this.dataIndex = dataIndex;
        }
    }
}
