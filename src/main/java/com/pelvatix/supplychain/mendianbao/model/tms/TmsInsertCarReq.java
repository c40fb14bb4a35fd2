/*
 * Plain bean for one car that serves both as the add and update body and as the reply of the car
 * detail query. It keeps the ids and names of the distribution centre, carrier company and driver
 * side by side with no link between them. It also holds two dictionary codes with their display
 * names, three yyyyMMdd dates and two photo fields. Every field is stored and returned as set;
 * nothing here checks codes, dates or status.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

/**
 * A TMS car: sent to add or update a car, and read back by the car detail query.
 */
public class TmsInsertCarReq {

    /**
     * A String id, like TmsCar.id and TmsCarStatusReq.id; null until set.
     */
    private String id;
    private long groupId;
    private long distributionId;
    /**
     * Name kept beside distributionId; updating one does not update the other, and the same holds
     * for the carrier company and driver pairs below.
     */
    private String distributionName;
    private String plateNumber;
    // 1 enabled, 2 disabled
    private int status;
    private long carrierCompanyId;
    private String carrierCompanyName;
    /**
     * A long driver id, the type TmsDriverRes.id carries, so a chosen driver's id can be copied in
     * directly.
     */
    private long driverId;
    private String driverName;
    // item code of the car label (dictionary S005)
    private String carLabel;
    // item code of the use character (dictionary S002)
    private String useCharacter;
    // names of the two codes, as the car detail query gives them
    private String carLabelName;
    /**
     * Like carLabelName, a separate string; setting useCharacter does not change it.
     */
    private String useCharacterName;
    // yyyyMMdd
    private String registerDate;
    // yyyyMMdd
    private String issueDate;
    // yyyyMMdd
    private String expiryDate;
    /**
     * carPhoto and carPhoto2 are independent strings; nothing in this class loads or checks an
     * image.
     */
    private String carPhoto;
    private String carPhoto2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    /**
     * Returns 0 for a car built without a status, outside the 1 and 2 of the field comment.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCarLabel() {
        return carLabel;
    }

    public void setCarLabel(String carLabel) {
        this.carLabel = carLabel;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public String getCarLabelName() {
        return carLabelName;
    }

    public void setCarLabelName(String carLabelName) {
        this.carLabelName = carLabelName;
    }

    public String getUseCharacterName() {
        return useCharacterName;
    }

    public void setUseCharacterName(String useCharacterName) {
        this.useCharacterName = useCharacterName;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    /**
     * Fixed-width yyyyMMdd text, so comparing issueDate and expiryDate as strings orders them by
     * date; nothing here checks their order.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public String getCarPhoto2() {
        return carPhoto2;
    }

    public void setCarPhoto2(String carPhoto2) {
        this.carPhoto2 = carPhoto2;
    }
}
