/*
 * Holds the records list of a dictionary query, each record a Dictionary pairing an item code with
 * its display value.
 */
package com.pelvatix.supplychain.mendianbao.model.scrap;

import java.util.List;

/**
 * Dictionary items of one type.
 */
public class QueryDictionaryRes {

    /**
     * Null until set; callers must check for null before iterating.
     */
    private List<Dictionary> records;

    public List<Dictionary> getRecords() {
        return records;
    }

    public void setRecords(List<Dictionary> records) {
        this.records = records;
    }

    /**
     * A dictionary item: code and display text.
     */
    public static class Dictionary {

        private String itemCode;
        private String itemValue;

        /**
         * Needed because declaring the two-argument constructor removes Java's default one, so
         * without it the class could not be created empty and filled through its setters.
         */
        public Dictionary() {
        }

        public Dictionary(String itemCode, String itemValue) {
            this.itemCode = itemCode;
            this.itemValue = itemValue;
        }

        public String getItemCode() {
            return itemCode;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }
    }
}
