/*
 * Carries a certificate id, version and hash across Binder as a Parcelable of three strings,
 * written and read in that fixed order.
 */
package com.brirara.apiservice.aidl.system.fam;

import android.os.Parcel;
import android.os.Parcelable;

public class CertInfo implements Parcelable {
    public String certId;
    public String certVer;
    public String certHash;

    public String getCertId() {
        return certId;
    }

    public String getCertVer() {
        return certVer;
    }

    public String getCertHash() {
        return certHash;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public void setCertVer(String certVer) {
        this.certVer = certVer;
    }

    public void setCertHash(String certHash) {
        this.certHash = certHash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order certId, certVer, certHash is the wire format. readFromParcel and CREATOR read by
     * position, so changing this order without changing both of them breaks decoding.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(certId);
        dest.writeString(certVer);
        dest.writeString(certHash);
    }

    /**
     * Overwrites this instance's fields in place, so a proxy can fill an object its caller already
     * holds instead of returning a new one.
     */
    public void readFromParcel(Parcel source) {
        certId = source.readString();
        certVer = source.readString();
        certHash = source.readString();
    }

    public static final Creator<CertInfo> CREATOR = new Creator<CertInfo>() {
        @Override
        public CertInfo createFromParcel(Parcel source) {
            CertInfo info = new CertInfo();
            info.setCertId(source.readString());
            info.setCertVer(source.readString());
            info.setCertHash(source.readString());
            return info;
        }

        @Override
        public CertInfo[] newArray(int size) {
            return new CertInfo[size];
        }
    };
}
