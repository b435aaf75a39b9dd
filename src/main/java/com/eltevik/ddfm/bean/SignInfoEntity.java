/*
 * Models a sign-up record as an activity id, two flags, a SignInfoBean, a work-info object and a
 * list of SignItemsBean entries, and moves the whole tree through an Android Parcel. A Parcel has
 * no field names, so writeToParcel and the Parcel constructor must touch fields in exactly the
 * same order and with the same types. Each nested bean follows the same rule in its own pair of
 * methods. Because the nested beans are written through their own Parcelable code, changing any of
 * them also changes the layout of the outer object.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SignInfoEntity implements Parcelable {

    /**
     * Written and read with the other fields but has no getter, so callers use the field directly.
     */
    public String activityId;
    public boolean isOverNumLimit;
    public boolean isSignEnable;
    public SignInfoBean signInfo;
    /**
     * WorkInfoBean must be Parcelable, since writeToParcel passes it to writeParcelable and the
     * reader resolves it with its class loader.
     */
    public WorkInfoBean workInfo;
    /**
     * May be null: writeTypedList then records a null list and createTypedArrayList returns null,
     * while an empty list comes back as an empty ArrayList.
     */
    public List<SignItemsBean> signItems;

    /**
     * The boolean field and this method share the name isOverNumLimit, which Java allows because
     * fields and methods live in separate namespaces.
     */
    public boolean isOverNumLimit() {
        return isOverNumLimit;
    }

    public boolean isSignEnable() {
        return isSignEnable;
    }

    public SignInfoBean getSignInfo() {
        return signInfo;
    }

    public WorkInfoBean getWorkInfo() {
        return workInfo;
    }

    /**
     * Leaves every field at its default, meaning null references and false flags.
     */
    public SignInfoEntity() {
    }

    /**
     * 0 means no flattened field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: activityId, two flag bytes, signInfo, workInfo, then
        // the item list.
        dest.writeString(this.activityId);
        // Example: isOverNumLimit true writes byte 1, and the reader turns any nonzero byte back
        // into true.
        dest.writeByte(this.isOverNumLimit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSignEnable ? (byte) 1 : (byte) 0);
        // writeParcelable stores the concrete class name before the data, so a null signInfo is
        // written as a null marker and read back as null.
        dest.writeParcelable(this.signInfo, flags);
        dest.writeParcelable(this.workInfo, flags);
        // Each item is written through SignItemsBean.writeToParcel without a per-item class name,
        // which is why the reader needs SignItemsBean.CREATOR.
        dest.writeTypedList(this.signItems);
    }

    /**
     * Must read in the exact order of writeToParcel; swapping the two byte reads, for instance,
     * would silently exchange the two flags.
     */
    public SignInfoEntity(Parcel in) {
        this.activityId = in.readString();
        this.isOverNumLimit = in.readByte() != 0;
        this.isSignEnable = in.readByte() != 0;
        // readParcelable uses this loader to resolve the class name that writeParcelable stored.
        this.signInfo = in.readParcelable(SignInfoBean.class.getClassLoader());
        this.workInfo = in.readParcelable(WorkInfoBean.class.getClassLoader());
        // Produces a new ArrayList, or null if a null list was written.
        this.signItems = in.createTypedArrayList(SignItemsBean.CREATOR);
    }

    /**
     * Android looks up this field by the exact name CREATOR when rebuilding a SignInfoEntity from
     * a Parcel, so it must stay public static final.
     */
    public static final Creator<SignInfoEntity> CREATOR = new Creator<SignInfoEntity>() {
        @Override
        public SignInfoEntity createFromParcel(Parcel source) {
            return new SignInfoEntity(source);
        }

        @Override
        public SignInfoEntity[] newArray(int size) {
            return new SignInfoEntity[size];
        }
    };

    /**
     * The concatenation calls toString on signInfo, workInfo and each list item, printing null for
     * absent ones, so the output can be long.
     */
    @Override
    public String toString() {
        return "SignInfoEntity{" +
                "activityId='" + activityId + '\'' +
                ", isOverNumLimit=" + isOverNumLimit +
                ", isSignEnable=" + isSignEnable +
                ", signInfo=" + signInfo +
                ", workInfo=" + workInfo +
                ", signItems=" + signItems +
                '}';
    }

    /**
     * Holds the detail record: three leading strings, fifty generic extension strings, an id, a
     * name, an int order number and a user id.
     */
    public static class SignInfoBean implements Parcelable {

        public String fChdate;
        public String fContactPhone;
        public String fCrdate;
        /**
         * The fifty fExt fields are declared in string order (1, 10 to 19, 2, 20 to 29, and so on)
         * rather than numeric order, and the Parcel code and toString use that same order.
         */
        public String fExt1;
        public String fExt10;
        public String fExt11;
        public String fExt12;
        public String fExt13;
        public String fExt14;
        public String fExt15;
        public String fExt16;
        public String fExt17;
        public String fExt18;
        public String fExt19;
        public String fExt2;
        public String fExt20;
        public String fExt21;
        public String fExt22;
        public String fExt23;
        public String fExt24;
        public String fExt25;
        public String fExt26;
        public String fExt27;
        public String fExt28;
        public String fExt29;
        public String fExt3;
        public String fExt30;
        public String fExt31;
        public String fExt32;
        public String fExt33;
        public String fExt34;
        public String fExt35;
        public String fExt36;
        public String fExt37;
        public String fExt38;
        public String fExt39;
        public String fExt4;
        public String fExt40;
        public String fExt41;
        public String fExt42;
        public String fExt43;
        public String fExt44;
        public String fExt45;
        public String fExt46;
        public String fExt47;
        public String fExt48;
        public String fExt49;
        public String fExt5;
        public String fExt50;
        public String fExt6;
        public String fExt7;
        public String fExt8;
        public String fExt9;
        public String fId;
        public String fName;
        /**
         * fOrderNo is the only int field here; it is written with writeInt, so it can never come
         * back null and defaults to 0.
         */
        public int fOrderNo;
        public String fUserId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes fifty-seven values: three strings, fExt1 to fExt50 in string order, fId and
            // fName, the int fOrderNo, then fUserId.
            dest.writeString(this.fChdate);
            dest.writeString(this.fContactPhone);
            dest.writeString(this.fCrdate);
            // A new extension field has to be inserted at the same position here and in the Parcel
            // constructor, or every later value shifts.
            dest.writeString(this.fExt1);
            dest.writeString(this.fExt10);
            dest.writeString(this.fExt11);
            dest.writeString(this.fExt12);
            dest.writeString(this.fExt13);
            dest.writeString(this.fExt14);
            dest.writeString(this.fExt15);
            dest.writeString(this.fExt16);
            dest.writeString(this.fExt17);
            dest.writeString(this.fExt18);
            dest.writeString(this.fExt19);
            dest.writeString(this.fExt2);
            dest.writeString(this.fExt20);
            dest.writeString(this.fExt21);
            dest.writeString(this.fExt22);
            dest.writeString(this.fExt23);
            dest.writeString(this.fExt24);
            dest.writeString(this.fExt25);
            dest.writeString(this.fExt26);
            dest.writeString(this.fExt27);
            dest.writeString(this.fExt28);
            dest.writeString(this.fExt29);
            dest.writeString(this.fExt3);
            dest.writeString(this.fExt30);
            dest.writeString(this.fExt31);
            dest.writeString(this.fExt32);
            dest.writeString(this.fExt33);
            dest.writeString(this.fExt34);
            dest.writeString(this.fExt35);
            dest.writeString(this.fExt36);
            dest.writeString(this.fExt37);
            dest.writeString(this.fExt38);
            dest.writeString(this.fExt39);
            dest.writeString(this.fExt4);
            dest.writeString(this.fExt40);
            dest.writeString(this.fExt41);
            dest.writeString(this.fExt42);
            dest.writeString(this.fExt43);
            dest.writeString(this.fExt44);
            dest.writeString(this.fExt45);
            dest.writeString(this.fExt46);
            dest.writeString(this.fExt47);
            dest.writeString(this.fExt48);
            dest.writeString(this.fExt49);
            dest.writeString(this.fExt5);
            dest.writeString(this.fExt50);
            dest.writeString(this.fExt6);
            dest.writeString(this.fExt7);
            dest.writeString(this.fExt8);
            dest.writeString(this.fExt9);
            dest.writeString(this.fId);
            dest.writeString(this.fName);
            // fOrderNo sits between two strings in the layout; reading it with readString would
            // shift every later field.
            dest.writeInt(this.fOrderNo);
            dest.writeString(this.fUserId);
        }

        /**
         * Leaves all strings null and fOrderNo at 0.
         */
        public SignInfoBean() {
        }

        /**
         * Mirrors writeToParcel line for line; each readString returns null wherever null was
         * written.
         */
        public SignInfoBean(Parcel in) {
            this.fChdate = in.readString();
            this.fContactPhone = in.readString();
            this.fCrdate = in.readString();
            this.fExt1 = in.readString();
            this.fExt10 = in.readString();
            this.fExt11 = in.readString();
            this.fExt12 = in.readString();
            this.fExt13 = in.readString();
            this.fExt14 = in.readString();
            this.fExt15 = in.readString();
            this.fExt16 = in.readString();
            this.fExt17 = in.readString();
            this.fExt18 = in.readString();
            this.fExt19 = in.readString();
            this.fExt2 = in.readString();
            this.fExt20 = in.readString();
            this.fExt21 = in.readString();
            this.fExt22 = in.readString();
            this.fExt23 = in.readString();
            this.fExt24 = in.readString();
            this.fExt25 = in.readString();
            this.fExt26 = in.readString();
            this.fExt27 = in.readString();
            this.fExt28 = in.readString();
            this.fExt29 = in.readString();
            this.fExt3 = in.readString();
            this.fExt30 = in.readString();
            this.fExt31 = in.readString();
            this.fExt32 = in.readString();
            this.fExt33 = in.readString();
            this.fExt34 = in.readString();
            this.fExt35 = in.readString();
            this.fExt36 = in.readString();
            this.fExt37 = in.readString();
            this.fExt38 = in.readString();
            this.fExt39 = in.readString();
            this.fExt4 = in.readString();
            this.fExt40 = in.readString();
            this.fExt41 = in.readString();
            this.fExt42 = in.readString();
            this.fExt43 = in.readString();
            this.fExt44 = in.readString();
            this.fExt45 = in.readString();
            this.fExt46 = in.readString();
            this.fExt47 = in.readString();
            this.fExt48 = in.readString();
            this.fExt49 = in.readString();
            this.fExt5 = in.readString();
            this.fExt50 = in.readString();
            this.fExt6 = in.readString();
            this.fExt7 = in.readString();
            this.fExt8 = in.readString();
            this.fExt9 = in.readString();
            this.fId = in.readString();
            this.fName = in.readString();
            this.fOrderNo = in.readInt();
            this.fUserId = in.readString();
        }

        /**
         * This CREATOR serves both readParcelable in the outer class and Android's lookup by name.
         */
        public static final Creator<SignInfoBean> CREATOR = new Creator<SignInfoBean>() {
            @Override
            public SignInfoBean createFromParcel(Parcel source) {
                return new SignInfoBean(source);
            }

            @Override
            public SignInfoBean[] newArray(int size) {
                return new SignInfoBean[size];
            }
        };

        /**
         * Lists all fifty-seven fields in declaration order and quotes the strings, so a null
         * string prints as 'null' inside quotes.
         */
        @Override
        public String toString() {
            return "SignInfoBean{" +
                    "fChdate='" + fChdate + '\'' +
                    ", fContactPhone='" + fContactPhone + '\'' +
                    ", fCrdate='" + fCrdate + '\'' +
                    ", fExt1='" + fExt1 + '\'' +
                    ", fExt10='" + fExt10 + '\'' +
                    ", fExt11='" + fExt11 + '\'' +
                    ", fExt12='" + fExt12 + '\'' +
                    ", fExt13='" + fExt13 + '\'' +
                    ", fExt14='" + fExt14 + '\'' +
                    ", fExt15='" + fExt15 + '\'' +
                    ", fExt16='" + fExt16 + '\'' +
                    ", fExt17='" + fExt17 + '\'' +
                    ", fExt18='" + fExt18 + '\'' +
                    ", fExt19='" + fExt19 + '\'' +
                    ", fExt2='" + fExt2 + '\'' +
                    ", fExt20='" + fExt20 + '\'' +
                    ", fExt21='" + fExt21 + '\'' +
                    ", fExt22='" + fExt22 + '\'' +
                    ", fExt23='" + fExt23 + '\'' +
                    ", fExt24='" + fExt24 + '\'' +
                    ", fExt25='" + fExt25 + '\'' +
                    ", fExt26='" + fExt26 + '\'' +
                    ", fExt27='" + fExt27 + '\'' +
                    ", fExt28='" + fExt28 + '\'' +
                    ", fExt29='" + fExt29 + '\'' +
                    ", fExt3='" + fExt3 + '\'' +
                    ", fExt30='" + fExt30 + '\'' +
                    ", fExt31='" + fExt31 + '\'' +
                    ", fExt32='" + fExt32 + '\'' +
                    ", fExt33='" + fExt33 + '\'' +
                    ", fExt34='" + fExt34 + '\'' +
                    ", fExt35='" + fExt35 + '\'' +
                    ", fExt36='" + fExt36 + '\'' +
                    ", fExt37='" + fExt37 + '\'' +
                    ", fExt38='" + fExt38 + '\'' +
                    ", fExt39='" + fExt39 + '\'' +
                    ", fExt4='" + fExt4 + '\'' +
                    ", fExt40='" + fExt40 + '\'' +
                    ", fExt41='" + fExt41 + '\'' +
                    ", fExt42='" + fExt42 + '\'' +
                    ", fExt43='" + fExt43 + '\'' +
                    ", fExt44='" + fExt44 + '\'' +
                    ", fExt45='" + fExt45 + '\'' +
                    ", fExt46='" + fExt46 + '\'' +
                    ", fExt47='" + fExt47 + '\'' +
                    ", fExt48='" + fExt48 + '\'' +
                    ", fExt49='" + fExt49 + '\'' +
                    ", fExt5='" + fExt5 + '\'' +
                    ", fExt50='" + fExt50 + '\'' +
                    ", fExt6='" + fExt6 + '\'' +
                    ", fExt7='" + fExt7 + '\'' +
                    ", fExt8='" + fExt8 + '\'' +
                    ", fExt9='" + fExt9 + '\'' +
                    ", fId='" + fId + '\'' +
                    ", fName='" + fName + '\'' +
                    ", fOrderNo=" + fOrderNo +
                    ", fUserId='" + fUserId + '\'' +
                    '}';
        }
    }

    /**
     * A list entry of ten fields, seven strings and three ints, parcelled field by field in the
     * same way as SignInfoBean.
     */
    public static class SignItemsBean implements Parcelable {

        public String fActivityId;
        public String fChdate;
        public String fCrdate;
        public String fExtDetail;
        public String fExtOption;
        public String fExtTag;
        public int fExtType;
        public String fId;
        public int fNo;
        /**
         * fNotEmpty is stored as an int rather than a boolean, and is parcelled with writeInt and
         * readInt like fExtType and fNo.
         */
        public int fNotEmpty;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Layout: six strings, fExtType, fId, fNo, fNotEmpty; ints and strings alternate near the
         * end, so both the type and the position of each call matter.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fActivityId);
            dest.writeString(this.fChdate);
            dest.writeString(this.fCrdate);
            dest.writeString(this.fExtDetail);
            dest.writeString(this.fExtOption);
            dest.writeString(this.fExtTag);
            dest.writeInt(this.fExtType);
            dest.writeString(this.fId);
            dest.writeInt(this.fNo);
            dest.writeInt(this.fNotEmpty);
        }

        /**
         * This is the only declared constructor, so there is no no-argument constructor; reading
         * must follow writeToParcel's order exactly.
         */
        public SignItemsBean(Parcel in) {
            this.fActivityId = in.readString();
            this.fChdate = in.readString();
            this.fCrdate = in.readString();
            this.fExtDetail = in.readString();
            this.fExtOption = in.readString();
            this.fExtTag = in.readString();
            this.fExtType = in.readInt();
            this.fId = in.readString();
            this.fNo = in.readInt();
            this.fNotEmpty = in.readInt();
        }

        /**
         * SignInfoEntity passes this CREATOR to createTypedArrayList to rebuild each list element.
         */
        public static final Creator<SignItemsBean> CREATOR = new Creator<SignItemsBean>() {
            @Override
            public SignItemsBean createFromParcel(Parcel source) {
                return new SignItemsBean(source);
            }

            @Override
            public SignItemsBean[] newArray(int size) {
                return new SignItemsBean[size];
            }
        };

        /**
         * Used when the outer toString prints signItems, because List.toString calls it for each
         * element.
         */
        @Override
        public String toString() {
            return "SignItemsBean{" +
                    "fActivityId='" + fActivityId + '\'' +
                    ", fChdate='" + fChdate + '\'' +
                    ", fCrdate='" + fCrdate + '\'' +
                    ", fExtDetail='" + fExtDetail + '\'' +
                    ", fExtOption='" + fExtOption + '\'' +
                    ", fExtTag='" + fExtTag + '\'' +
                    ", fExtType=" + fExtType +
                    ", fId='" + fId + '\'' +
                    ", fNo=" + fNo +
                    ", fNotEmpty=" + fNotEmpty +
                    '}';
        }
    }
}
