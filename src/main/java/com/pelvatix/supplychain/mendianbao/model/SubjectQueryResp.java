/*
 * Plain holder pairing a subject's key with its display name; its getters and setters do no
 * checking, so either field can be null or empty as received.
 */
package com.pelvatix.supplychain.mendianbao.model;

/**
 * An accounting subject (科目) of the shop, offered on the dish forms.
 */
public class SubjectQueryResp {
    private String subjectKey;
    private String subjectName;

    public String getSubjectKey() {
        return subjectKey;
    }

    public void setSubjectKey(String subjectKey) {
        this.subjectKey = subjectKey;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
