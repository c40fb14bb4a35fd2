/*
 * Plain bean for one driver that serves both as a list row and as the body of add and update
 * calls. It carries identity, contact and carrier fields, the status, identity card and driving
 * licence details with their validity dates, and six image fields, all kept exactly as set. The
 * paired Old fields let an update send the loaded name and phone beside the edited ones. A caller
 * editing a driver should therefore fill them from the loaded record before changing driverName or
 * mobilePhone.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A TMS driver: the rows of the driver lists and the body sent to add or update a driver.
 */
public class TmsDriverListRes {

    /**
     * 0 when not set; the driver lookup TmsDriverReq takes the same long id.
     */
    private long id;
    private long groupId;
    private long distributionId;
    /**
     * Name of distributionId, kept separately; changing the id does not change it.
     */
    private String distributionName;
    private String driverName;
    // name as loaded, sent beside the edited one
    private String driverNameOld;
    private String mobilePhone;
    // phone as loaded, sent beside the edited one
    private String mobilePhoneOld;
    private long carrierCompanyId;
    /**
     * Like distributionName, a separate string that does not follow carrierCompanyId.
     */
    private String carrierCompanyName;
    // 1 enabled, 2 disabled
    private int status;
    // yyyyMMdd
    private String birthday;
    private String address;
    /**
     * A String, so leading zeros and letters are kept as entered.
     */
    private String identityCardCode;
    private String idIssued;
    // yyyyMMdd
    private String idValidityStart;
    // yyyyMMdd
    private String idValidityEnd;
    private String drivingLicenceCode;
    private String driverClass;
    // yyyyMMdd
    private String driverValidityStart;
    // yyyyMMdd
    private String driverValidityEnd;
    /**
     * The six image fields hold strings only; nothing in this class loads, checks or uploads the
     * images.
     */
    private String identityCardFront;
    private String identityCardBack;
    private String driverPhoto;
    /**
     * driverPhoto2 and drivingLicence2 are independent of driverPhoto and drivingLicence; setting
     * one of a pair leaves the other unchanged.
     */
    private String driverPhoto2;
    private String drivingLicence;
    private String drivingLicence2;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getDistributionId() {
        return distributionId;
    }

    public void setDistributionId(long distributionId) {
        this.distributionId = distributionId;
    }

    public String getDistributionName() {
        return distributionName;
    }

    public void setDistributionName(String distributionName) {
        this.distributionName = distributionName;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * Stays null unless set, so an update built without it sends null as the loaded name.
     */
    public String getDriverNameOld() {
        return driverNameOld;
    }

    public void setDriverNameOld(String driverNameOld) {
        this.driverNameOld = driverNameOld;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Like driverNameOld, null unless set from the loaded record.
     */
    public String getMobilePhoneOld() {
        return mobilePhoneOld;
    }

    public void setMobilePhoneOld(String mobilePhoneOld) {
        this.mobilePhoneOld = mobilePhoneOld;
    }

    public long getCarrierCompanyId() {
        return carrierCompanyId;
    }

    public void setCarrierCompanyId(long carrierCompanyId) {
        this.carrierCompanyId = carrierCompanyId;
    }

    public String getCarrierCompanyName() {
        return carrierCompanyName;
    }

    public void setCarrierCompanyName(String carrierCompanyName) {
        this.carrierCompanyName = carrierCompanyName;
    }

    /**
     * Returns 0 for a driver built without a status, a value outside 1 and 2.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdentityCardCode() {
        return identityCardCode;
    }

    public void setIdentityCardCode(String identityCardCode) {
        this.identityCardCode = identityCardCode;
    }

    public String getIdIssued() {
        return idIssued;
    }

    public void setIdIssued(String idIssued) {
        this.idIssued = idIssued;
    }

    /**
     * Returns the stored yyyyMMdd text. Because the format is fixed-width, comparing
     * idValidityStart and idValidityEnd as strings orders them by date; nothing here checks that
     * the start is not after the end.
     */
    public String getIdValidityStart() {
        return idValidityStart;
    }

    public void setIdValidityStart(String idValidityStart) {
        this.idValidityStart = idValidityStart;
    }

    public String getIdValidityEnd() {
        return idValidityEnd;
    }

    public void setIdValidityEnd(String idValidityEnd) {
        this.idValidityEnd = idValidityEnd;
    }

    public String getDrivingLicenceCode() {
        return drivingLicenceCode;
    }

    public void setDrivingLicenceCode(String drivingLicenceCode) {
        this.drivingLicenceCode = drivingLicenceCode;
    }

    public String getDriverClass() {
        return driverClass;
    }

    public void setDriverClass(String driverClass) {
        this.driverClass = driverClass;
    }

    public String getDriverValidityStart() {
        return driverValidityStart;
    }

    public void setDriverValidityStart(String driverValidityStart) {
        this.driverValidityStart = driverValidityStart;
    }

    /**
     * Same fixed-width text as the start date, so a string comparison with driverValidityStart
     * orders the two; their order is not checked here.
     */
    public String getDriverValidityEnd() {
        return driverValidityEnd;
    }

    public void setDriverValidityEnd(String driverValidityEnd) {
        this.driverValidityEnd = driverValidityEnd;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public void setIdentityCardBack(String identityCardBack) {
        this.identityCardBack = identityCardBack;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public String getDriverPhoto2() {
        return driverPhoto2;
    }

    public void setDriverPhoto2(String driverPhoto2) {
        this.driverPhoto2 = driverPhoto2;
    }

    public String getDrivingLicence() {
        return drivingLicence;
    }

    public void setDrivingLicence(String drivingLicence) {
        this.drivingLicence = drivingLicence;
    }

    public String getDrivingLicence2() {
        return drivingLicence2;
    }

    public void setDrivingLicence2(String drivingLicence2) {
        this.drivingLicence2 = drivingLicence2;
    }
}
