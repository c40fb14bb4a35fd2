/*
 * Carries an upload status string and the resulting url; the class only stores them and never
 * checks status against "success".
 */
package com.pelvatix.supplychain.mendianbao.model;

public class ImageUploadResp {
    private String status; // "success"
    private String url;

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
