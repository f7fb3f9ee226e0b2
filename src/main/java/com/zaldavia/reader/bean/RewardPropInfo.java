/*
 * Holds a reward response made of a PropInfo list, a notice string and a float amount, and lets it
 * pass between Android components as a Parcelable. The parcel constructor and writeToParcel must
 * move the three fields in one shared order, and CREATOR rebuilds each instance through that
 * constructor.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RewardPropInfo implements Parcelable {

    private String notice;
    private float VipMoney;
    private List<PropInfo> NewProps;

    /**
     * Reads the list, then notice, then the float, which is exactly the order writeToParcel writes
     * them. Reordering either side shifts every later read onto the wrong bytes.
     */
    protected RewardPropInfo(Parcel in) {
        // PropInfo.CREATOR rebuilds each list element, so PropInfo has to stay Parcelable.
        NewProps = in.createTypedArrayList(PropInfo.CREATOR);
        notice = in.readString();
        VipMoney = in.readFloat();
    }

    public static final Creator<RewardPropInfo> CREATOR = new Creator<RewardPropInfo>() {
        @Override
        public RewardPropInfo createFromParcel(Parcel in) {
            return new RewardPropInfo(in);
        }

        @Override
        public RewardPropInfo[] newArray(int size) {
            return new RewardPropInfo[size];
        }
    };

    public List<PropInfo> getNewProps() {
        return NewProps;
    }

    public void setNewProps(List<PropInfo> NewProps) {
        this.NewProps = NewProps;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public float getVipMoney() {
        return VipMoney;
    }

    public void setVipMoney(float VipMoney) {
        this.VipMoney = VipMoney;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(NewProps);
        dest.writeString(notice);
        dest.writeFloat(VipMoney);
    }
}
