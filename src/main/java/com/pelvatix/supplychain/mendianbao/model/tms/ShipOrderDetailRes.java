/*
 * Holds one ship order with its package lines and moves it between Android components as a
 * Parcelable. writeToParcel flattens the header fields and then the BoxDetail list. The Parcel
 * constructor, reached through CREATOR, reads them back in exactly the same order, so the two must
 * always change together. BoxDetail follows the same pattern for its own five fields and is nested
 * in the parcel by writeTypedList and createTypedArrayList.
 */
package com.pelvatix.supplychain.mendianbao.model.tms;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A ship order as opened for editing (passed in the "shiporderdetail" extra).
 */
public class ShipOrderDetailRes implements Parcelable {

    private long id;
    private long outboundOrgId;
    private String outboundOrgName;
    /**
     * Ids are primitive longs, so an order built with the no-argument constructor carries 0 for
     * any id not set.
     */
    private long demandId;
    private String demandName;
    // yyyyMMdd
    private String deliveryOrderSendTime;
    /**
     * lineId and lineName travel separately through the parcel, so setting one does not update the
     * other.
     */
    private long lineId;
    private String lineName;
    private String sendRemark;
    /**
     * Null until set; a null list comes back from a Parcel round trip as null, while an empty list
     * comes back empty.
     */
    private List<BoxDetail> detailList;

    public ShipOrderDetailRes() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: long, long, string, long, string,
     * string, long, string, string, then the list. Swapping any two reads shifts every later value
     * onto the wrong field.
     */
    protected ShipOrderDetailRes(Parcel in) {
        id = in.readLong();
        outboundOrgId = in.readLong();
        outboundOrgName = in.readString();
        demandId = in.readLong();
        demandName = in.readString();
        deliveryOrderSendTime = in.readString();
        lineId = in.readLong();
        lineName = in.readString();
        sendRemark = in.readString();
        // Rebuilds each line with BoxDetail.CREATOR, giving new BoxDetail objects in a new list.
        detailList = in.createTypedArrayList(BoxDetail.CREATOR);
    }

    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild an order and newArray when
     * it needs a typed array of them.
     */
    public static final Creator<ShipOrderDetailRes> CREATOR = new Creator<ShipOrderDetailRes>() {
        @Override
        public ShipOrderDetailRes createFromParcel(Parcel in) {
            return new ShipOrderDetailRes(in);
        }

        @Override
        public ShipOrderDetailRes[] newArray(int size) {
            return new ShipOrderDetailRes[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOutboundOrgId() {
        return outboundOrgId;
    }

    public void setOutboundOrgId(long outboundOrgId) {
        this.outboundOrgId = outboundOrgId;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public long getLineId() {
        return lineId;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public String getOutboundOrgName() {
        return outboundOrgName;
    }

    public void setOutboundOrgName(String outboundOrgName) {
        this.outboundOrgName = outboundOrgName;
    }

    public String getDemandName() {
        return demandName;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public String getDeliveryOrderSendTime() {
        return deliveryOrderSendTime;
    }

    public void setDeliveryOrderSendTime(String deliveryOrderSendTime) {
        this.deliveryOrderSendTime = deliveryOrderSendTime;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSendRemark() {
        return sendRemark;
    }

    public void setSendRemark(String sendRemark) {
        this.sendRemark = sendRemark;
    }

    public List<BoxDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<BoxDetail> detailList) {
        this.detailList = detailList;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them, and flags is not
     * used. With two lines in detailList, the parcel ends with the count 2 followed, for each
     * line, by what BoxDetail.writeToParcel writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(outboundOrgId);
        dest.writeString(outboundOrgName);
        dest.writeLong(demandId);
        dest.writeString(demandName);
        dest.writeString(deliveryOrderSendTime);
        dest.writeLong(lineId);
        dest.writeString(lineName);
        dest.writeString(sendRemark);
        dest.writeTypedList(detailList);
    }

    /**
     * One package line of the ship order.
     */
    public static class BoxDetail implements Parcelable {

        /**
         * Primitive ids default to 0 when a line is built with the no-argument constructor.
         */
        private long groupId;
        private long distributionId;
        private String containerName;
        private String containerType;
        /**
         * Stored as given; no setter here checks its range.
         */
        private int sendNum;

        public BoxDetail() {
        }

        /**
         * Must read the five values in the order BoxDetail.writeToParcel writes them: two longs,
         * two strings, then one int.
         */
        protected BoxDetail(Parcel in) {
            groupId = in.readLong();
            distributionId = in.readLong();
            containerName = in.readString();
            containerType = in.readString();
            sendNum = in.readInt();
        }

        public static final Creator<BoxDetail> CREATOR = new Creator<BoxDetail>() {
            @Override
            public BoxDetail createFromParcel(Parcel in) {
                return new BoxDetail(in);
            }

            @Override
            public BoxDetail[] newArray(int size) {
                return new BoxDetail[size];
            }
        };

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

        public String getContainerName() {
            return containerName;
        }

        public void setContainerName(String containerName) {
            this.containerName = containerName;
        }

        public String getContainerType() {
            return containerType;
        }

        public void setContainerType(String containerType) {
            this.containerType = containerType;
        }

        public int getSendNum() {
            return sendNum;
        }

        public void setSendNum(int sendNum) {
            this.sendNum = sendNum;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Called once per line by the outer writeTypedList; its order must match the BoxDetail
         * Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(groupId);
            dest.writeLong(distributionId);
            dest.writeString(containerName);
            dest.writeString(containerType);
            dest.writeInt(sendNum);
        }
    }
}
