/*
 * Bundles four Parcelable parts, a RewardPropInfo, a TicketInfo, a RecommendTicket and a
 * GradeInfo, so they travel as one Parcelable. writeToParcel writes each part with
 * writeParcelable. The parcel constructor reads them back with readParcelable in the same order:
 * Reward, Ticket, Recomm, Grade. CREATOR builds instances through that constructor.
 */
package com.zaldavia.reader.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserConsumeInfo implements Parcelable {

    private RewardPropInfo Reward;
    private TicketInfo Ticket;
    private RecommendTicket Recomm;

    private GradeInfo Grade;

    protected UserConsumeInfo(Parcel in) {
        // Each read passes that part's own class loader so its class can be found while
        // unparcelling. Swapping any two of these lines would hand one type's data to another
        // type's creator.
        Reward = in.readParcelable(RewardPropInfo.class.getClassLoader());
        Ticket = in.readParcelable(TicketInfo.class.getClassLoader());
        Recomm = in.readParcelable(RecommendTicket.class.getClassLoader());
        Grade = in.readParcelable(GradeInfo.class.getClassLoader());
    }

    public static final Creator<UserConsumeInfo> CREATOR = new Creator<UserConsumeInfo>() {
        @Override
        public UserConsumeInfo createFromParcel(Parcel in) {
            return new UserConsumeInfo(in);
        }

        @Override
        public UserConsumeInfo[] newArray(int size) {
            return new UserConsumeInfo[size];
        }
    };

    public RewardPropInfo getReward() {
        return Reward;
    }

    public void setReward(RewardPropInfo Reward) {
        this.Reward = Reward;
    }

    public TicketInfo getTicket() {
        return Ticket;
    }

    public void setTicket(TicketInfo Ticket) {
        this.Ticket = Ticket;
    }

    public RecommendTicket getRecomm() {
        return Recomm;
    }

    public void setRecomm(RecommendTicket Recomm) {
        this.Recomm = Recomm;
    }

    public GradeInfo getGrade() {
        return Grade;
    }

    public void setGrade(GradeInfo Grade) {
        this.Grade = Grade;
    }

    /**
     * Returns 0, so no special objects are declared for this parcel.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(Reward, flags);
        dest.writeParcelable(Ticket, flags);
        dest.writeParcelable(Recomm, flags);
        dest.writeParcelable(Grade, flags);
    }
}
