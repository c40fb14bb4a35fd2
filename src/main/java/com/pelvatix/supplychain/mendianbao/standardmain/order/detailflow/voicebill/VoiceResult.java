/*
 * Holds one parsed voice order line and passes it across Android Parcels. It keeps the raw text,
 * name, quantity, unit, two flags and an optional matched BillDetail. The presenter fills it from
 * recognised text, while fromBillDetail builds one from an existing bill line. The adapter reads
 * right to choose the display side and goods for the matched row.
 */
package com.pelvatix.supplychain.mendianbao.standardmain.order.detailflow.voicebill;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvatix.supplychain.mendianbao.model.BillDetail;

public class VoiceResult implements Parcelable {

    /**
     * Quantity; 0 when the text held no number.
     */
    private double num;
    /**
     * Defaults to true; only an explicit setSuccess(false) clears it.
     */
    private boolean success = true;
    private String result;
    private String name;
    private String unit;
    private BillDetail goods;
    /**
     * Defaults to true, which the adapter shows as raw text; false selects the goods row.
     */
    private boolean right = true;

    public VoiceResult() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. goods is not in the parcel, so
     * it comes back null.
     */
    protected VoiceResult(Parcel in) {
        num = in.readDouble();
        success = in.readByte() != 0;
        result = in.readString();
        name = in.readString();
        unit = in.readString();
        right = in.readByte() != 0;
    }

    /**
     * Builds a result that is not right from a bill line, with empty raw text and the standard
     * unit; goods stays unset.
     */
    public static VoiceResult fromBillDetail(BillDetail billDetail){
        VoiceResult voiceResult = new VoiceResult();
        voiceResult.result = "";
        voiceResult.name = billDetail.getGoodsName();
        voiceResult.num = billDetail.getGoodsNum();
        voiceResult.unit = billDetail.getStandardUnit();
        voiceResult.right = false;
        return voiceResult;
    }

    /**
     * Copies result, name, num, unit and right only. success returns to its default true and goods
     * is null, so callers must set these again when they need them.
     */
    public VoiceResult copy(){
        VoiceResult voiceResult = new VoiceResult();
        voiceResult.result = result;
        voiceResult.name = name;
        voiceResult.num = num;
        voiceResult.unit = unit;
        voiceResult.right = right;
        return voiceResult;
    }

    public static final Creator<VoiceResult> CREATOR = new Creator<VoiceResult>() {
        @Override
        public VoiceResult createFromParcel(Parcel in) {
            return new VoiceResult(in);
        }

        @Override
        public VoiceResult[] newArray(int size) {
            return new VoiceResult[size];
        }
    };

    public void setNum(double num) {
        this.num = num;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public double getNum() {
        return num;
    }

    public void setGoods(BillDetail goods) {
        this.goods = goods;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public BillDetail getGoods() {
        return goods;
    }

    public boolean isRight() {
        return right;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor; each boolean is written
        // as a single byte, 1 for true.
        dest.writeDouble(num);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(result);
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeByte((byte) (right ? 1 : 0));
    }

    @Override
    public String toString() {
        return "VoiceResult(num=" + this.getNum() + ", success=" + this.isSuccess() + ", result=" + this.getResult() + ", name=" + this.getName() + ", unit=" + this.getUnit() + ", goods=" + this.getGoods() + ", right=" + this.isRight() + ")";
    }
}
