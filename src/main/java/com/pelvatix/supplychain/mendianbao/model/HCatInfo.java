/*
 * Describes an error report with domain, exception type, class name, app version, device, time and
 * detail text. createError fills every field except device, using its arguments, SystemUtils
 * applied to App.application and the current time. toString prints all fields in a fixed order.
 */
package com.pelvatix.supplychain.mendianbao.model;

import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.SystemUtils;

import java.util.Date;

public class HCatInfo {

    String domain;
    Type exceptionType;
    String className;
    String appVersion;
    String device;
    String occurrenceTime;
    String detailMessage;

    /**
     * Always marks the report as RuntimeException, whatever the cause. Device is not set here and
     * stays null until setDevice is called. The time is formatted as yyyyMMddHHmmss, fourteen
     * digits from year down to second.
     */
    public static HCatInfo createError(String domain, String className, String detailMessage) {
        HCatInfo hCatInfo = new HCatInfo();
        hCatInfo.domain = domain;
        hCatInfo.appVersion = String.format("%s(%d)", SystemUtils.getVersionCode(App.application), SystemUtils.getVersionCode(App.application));
        hCatInfo.occurrenceTime = CalendarUtils.format(new Date(), "yyyyMMddHHmmss");
        hCatInfo.exceptionType = Type.RuntimeException;
        hCatInfo.className = className;
        hCatInfo.detailMessage = detailMessage;
        return hCatInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getClassName() {
        return className;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public String getDevice() {
        return device;
    }

    public String getDomain() {
        return domain;
    }

    public Type getExceptionType() {
        return exceptionType;
    }

    public String getOccurrenceTime() {
        return occurrenceTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExceptionType(Type exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setOccurrenceTime(String occurrenceTime) {
        this.occurrenceTime = occurrenceTime;
    }

    @Override
    public String toString() {
        return "HCatInfo(domain=" + this.getDomain() + ", exceptionType=" + this.getExceptionType() + ", className=" + this.getClassName() + ", appVersion=" + this.getAppVersion() + ", device=" + this.getDevice() + ", occurrenceTime=" + this.getOccurrenceTime() + ", detailMessage=" + this.getDetailMessage() + ")";
    }

    /**
     * Each constant stores text equal to its own name and returns it from toString, so printing
     * exceptionType gives, for example, RuntimeException.
     */
    public enum Type {
        Error("Error"),
        RuntimeException("RuntimeException"),
        Exception("Exception");

        String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
