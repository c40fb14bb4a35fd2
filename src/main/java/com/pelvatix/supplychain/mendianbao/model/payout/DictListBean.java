/*
 * Wraps a list of DictBean items, each with a category name, item name and value. DictBean's
 * public isClick flag is marked @JsonIgnore, so Jackson neither reads nor writes it. It starts
 * false and exists only for selection state on screen.
 */
package com.pelvatix.supplychain.mendianbao.model.payout;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * The payout/income items of a group.
 */
public class DictListBean {

    /**
     * Null until set; the list is held by reference, so callers that add to or clear the returned
     * list change this bean's contents.
     */
    private List<DictBean> dictList;

    public List<DictBean> getDictList() {
        return dictList;
    }

    public void setDictList(List<DictBean> dictList) {
        this.dictList = dictList;
    }

    /**
     * One item with the category it belongs to.
     */
    public static class DictBean {

        /**
         * Each item carries its own category name, so one list can mix items from several
         * categories and grouping must be done by reading this field.
         */
        private String categoryName;
        private String dictName;
        private String dictValue;
        // selection in the item grid only
        @JsonIgnore
        public boolean isClick;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public String getDictValue() {
            return dictValue;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }
    }
}
