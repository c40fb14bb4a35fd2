/*
 * Wraps a list payload. records starts as an empty ArrayList, so a response without that field
 * still gives an empty list, but setRecords(null) or a JSON null replaces it with null.
 */
package com.pelvatix.supplychain.base.http;

import java.util.ArrayList;
import java.util.List;

/**
 * List payload of a BaseResp: {"records": [...]}.
 */
public class BaseData<T> {

    private List<T> records = new ArrayList<>();

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "BaseData(records=" + records + ")";
    }
}
