package com.pelvatix.supplychain.mendianbao.model;

/**
 * The app's name for the list payload of the bill and shop services. It is the same JSON shape as
 * base's HttpRecords (records, record, pageInfo), so it only extends that class.
 */
public class HttpRecords<T> extends com.pelvatix.supplychain.base.model.HttpRecords<T> {
}
