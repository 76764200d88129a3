/*
 * Holds five strings that describe an authorized certificate and moves them across Binder as a
 * Parcelable. Each side reads the strings by position, so writeToParcel, readFromParcel and
 * CREATOR must all keep one fixed order: type, certId, certVer, groupId, groupInId. The parcel
 * carries no field names or count, so adding or reordering a field changes the wire format on both
 * sides.
 */
package com.brirara.apiservice.aidl.system.fam;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthCertInfo implements Parcelable {
    public String type;
    public String certId;
    public String certVer;
    public String groupId;
    public String groupInId;

    public String getType() {
        return type;
    }

    public String getCertId() {
        return certId;
    }

    public String getCertVer() {
        return certVer;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupInId() {
        return groupInId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertVer(String certVer) {
        this.certVer = certVer;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupInId(String groupInId) {
        this.groupInId = groupInId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(certId);
        dest.writeString(certVer);
        dest.writeString(groupId);
        dest.writeString(groupInId);
    }

    /**
     * Fills this existing object in place, which lets proxy code fill an instance its caller
     * already owns. It reads the five strings in the order writeToParcel wrote them, and a null
     * string written on one side reads back as null.
     */
    public void readFromParcel(Parcel source) {
        type = source.readString();
        certId = source.readString();
        certVer = source.readString();
        groupId = source.readString();
        groupInId = source.readString();
    }

    /**
     * Builds a new instance from a parcel, reading the strings in the same order as
     * readFromParcel. newArray only allocates an empty typed array of the given size.
     */
    public static final Creator<AuthCertInfo> CREATOR = new Creator<AuthCertInfo>() {
        @Override
        public AuthCertInfo createFromParcel(Parcel source) {
            AuthCertInfo info = new AuthCertInfo();
            info.setType(source.readString());
            info.setCertId(source.readString());
            info.setCertVer(source.readString());
            info.setGroupId(source.readString());
            info.setGroupInId(source.readString());
            return info;
        }

        @Override
        public AuthCertInfo[] newArray(int size) {
            return new AuthCertInfo[size];
        }
    };
}
