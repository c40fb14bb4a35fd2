package com.pelvatix.supplychain.report.model;

import java.util.List;

/**
 * One page of the expiring goods report.
 */
public class ExpirationDateResp {
    private List<ExpirationDateItem> dataSource;

    public List<ExpirationDateItem> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<ExpirationDateItem> dataSource) {
        this.dataSource = dataSource;
    }

    public static class ExpirationDateItem {
    }
}
