/*
 * Carries a profile's id, name and version across Binder as a Parcelable, followed by an exists
 * flag. The three strings travel in order and the flag is sent last as an int.
 */
package com.brirara.apiservice.aidl.system.fam;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfileInfo implements Parcelable {
    public String id;
    public String name;
    public String ver;
    public boolean exist;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVer() {
        return ver;
    }

    public boolean isExist() {
        return exist;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // The flag is encoded as an int: true is written as 1 and false as 0.
        dest.writeString(ver);
        dest.writeInt(exist ? 1 : 0);
    }

    /**
     * Reads the fields in the order they were written. Only an int equal to 1 gives exist true, so
     * any other value, such as 2, reads back as false. CREATOR below decodes the same way into a
     * new object.
     */
    public void readFromParcel(Parcel source) {
        id = source.readString();
        name = source.readString();
        ver = source.readString();
        exist = source.readInt() == 1;
    }

    public static final Creator<ProfileInfo> CREATOR = new Creator<ProfileInfo>() {
        @Override
        public ProfileInfo createFromParcel(Parcel source) {
            ProfileInfo info = new ProfileInfo();
            info.setId(source.readString());
            info.setName(source.readString());
            info.setVer(source.readString());
            info.setExist(source.readInt() == 1);
            return info;
        }

        @Override
        public ProfileInfo[] newArray(int size) {
            return new ProfileInfo[size];
        }
    };
}
