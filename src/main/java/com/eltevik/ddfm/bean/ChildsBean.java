/*
 * Parcelable sub-column model with id, name, icon, display type, order, type, visibility, an extra
 * object string and a drag flag, so instances can be passed in Intents and Bundles. The public
 * constructor sets the seven server fields and leaves fExtObj null and canDrag false. The Parcel
 * constructor and writeToParcel must handle the same nine fields in the same order.
 */
package com.eltevik.ddfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 子栏目的实体类
 */

public class ChildsBean implements Parcelable {
    public int fId;//子栏目的id
    public String fName;//子栏目名称
    public String fIcon;//图片url
    public int fDisplayType;//显示类型 1 列表  2 瀑布流
    public int fOrderNo;//序号
    public int fType;//子栏目类型 0 系统默认不能修改  1 自定义栏目
    public int fIsShow;//1是显示  2是隐藏
    public String fExtObj;
    public boolean canDrag;
    
    public ChildsBean(int fId, String fName, String fIcon, int fDisplayType, int fOrderNo, int fType, int fIsShow) {
        this.fId = fId;
        this.fName = fName;
        this.fIcon = fIcon;
        this.fDisplayType = fDisplayType;
        this.fOrderNo = fOrderNo;
        this.fType = fType;
        this.fIsShow = fIsShow;
    }
    
    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one place but not the other shifts every later read and corrupts the rebuilt
     * object.
     */
    public ChildsBean(Parcel in) {
        fId = in.readInt();
        fName = in.readString();
        fIcon = in.readString();
        fDisplayType = in.readInt();
        fOrderNo = in.readInt();
        fType = in.readInt();
        fIsShow = in.readInt();
        fExtObj = in.readString();
        canDrag = in.readByte() != 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fId);
        dest.writeString(fName);
        dest.writeString(fIcon);
        dest.writeInt(fDisplayType);
        dest.writeInt(fOrderNo);
        dest.writeInt(fType);
        dest.writeInt(fIsShow);
        dest.writeString(fExtObj);
        // canDrag travels as a byte, 1 for true and 0 for false, which matches the readByte() != 0
        // check in the Parcel constructor.
        dest.writeByte((byte) (canDrag ? 1 : 0));
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }
    
    /**
     * Android rebuilds parcelled objects through a public static final field named CREATOR, so
     * renaming or removing it breaks unparcelling; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<ChildsBean> CREATOR = new Creator<ChildsBean>() {
        @Override
        public ChildsBean createFromParcel(Parcel in) {
            return new ChildsBean(in);
        }
        
        @Override
        public ChildsBean[] newArray(int size) {
            return new ChildsBean[size];
        }
    };
    
    public int getfId() {
        return fId;
    }
    
    public String getfName() {
        return fName;
    }
    
    public String getfIcon() {
        return fIcon;
    }
    
    public int getfDisplayType() {
        return fDisplayType;
    }
    
    public int getfType() {
        return fType;
    }
    
    public int getfIsShow() {
        return fIsShow;
    }
    
    public String getfExtObj() {
        return fExtObj;
    }
    
    public boolean isCanDrag() {
        return canDrag;
    }
    
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }
}
