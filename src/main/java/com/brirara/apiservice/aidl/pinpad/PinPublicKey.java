/*
 * Holds one public key record (index, RID, modulus, exponent, expiry date, hash and a byte that
 * flags whether the hash is present) and passes it across a binder call as a Parcelable. Callers
 * fill it through the setters or the public fields. writeToParcel flattens the fields in a fixed
 * order, and CREATOR rebuilds a copy on the receiving side through the Parcel constructor.
 */
package com.brirara.apiservice.aidl.pinpad;

import android.os.Parcel;
import android.os.Parcelable;

public class PinPublicKey implements Parcelable {
    public static final int PEUK_EXP_MAX_BIT_LEN = 1024;
    /**
     * Byte sizes are derived from the bit limits: 1024 / 8 gives 128 bytes for the exponent, and
     * below, 2048 / 8 gives 256 bytes for the modulus. Nothing in this class checks the arrays
     * against these limits.
     */
    public static final int PEUK_EXP_BYTE_LEN = (PEUK_EXP_MAX_BIT_LEN / Byte.SIZE);
    public static final int PEUK_EXPIRED_DATA_LEN = 4;
    public static final int PEUK_HASH_BYTE_LEN = 20;
    public static final int PEUK_MOD_MAX_BIT_LEN = 2048;
    public static final int PEUK_MOD_MIN_BIT_LEN = 508;
    public static final int PEUK_MOD_BYTE_LEN = (PEUK_MOD_MAX_BIT_LEN / Byte.SIZE);
    public static final int PEUK_RID_BYTE_LEN = 5;
    public static final Creator<PinPublicKey> CREATOR = new Creator<PinPublicKey>() {
        @Override
        public PinPublicKey createFromParcel(Parcel in) {
            return new PinPublicKey(in);
        }

        @Override
        public PinPublicKey[] newArray(int size) {
            return new PinPublicKey[size];
        }
    };

    @Deprecated
    public byte mIndex;
    @Deprecated
    public byte[] mHash;
    @Deprecated
    public byte[] mExp;
    @Deprecated
    public byte[] mExpiredDate;
    @Deprecated
    public byte mHasHash;
    @Deprecated
    public byte[] mRid;
    @Deprecated
    public byte[] mMod;

    public PinPublicKey() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: one byte first, then five
     * arrays, then one byte last. Changing either order without the other shifts every later
     * field, and an array written as null comes back as null.
     */
    public PinPublicKey(Parcel src) {
        mIndex = src.readByte();
        mRid = src.createByteArray();
        mMod = src.createByteArray();
        mExp = src.createByteArray();
        mExpiredDate = src.createByteArray();
        mHash = src.createByteArray();
        mHasHash = src.readByte();
    }

    public byte[] getExp() {
        return mExp;
    }

    public byte[] getExpiredDate() {
        return mExpiredDate;
    }

    public byte getHasHash() {
        return mHasHash;
    }

    public byte[] getHash() {
        return mHash;   // 20bytes
    }

    public byte getIndex() {
        return mIndex;
    }

    public byte[] getMod() {
        return mMod;
    }

    public byte[] getRid() {
        return mRid;
    }

    /**
     * Each setter keeps the caller's array reference rather than a copy. Later changes to that
     * array show through this object and through anything it is written to afterwards.
     */
    public void setExp(byte[] exp) {
        mExp = exp;
    }

    public void setExpiredDate(byte[] expiredDate) {
        this.mExpiredDate = expiredDate;
    }

    public void setHasHash(byte hasHash) {
        this.mHasHash = hasHash;
    }

    public void setHash(byte[] hash) {
        this.mHash = hash;
    }

    public void setIndex(byte index) {
        this.mIndex = index;
    }

    public void setMod(byte[] mod) {
        this.mMod = mod;
    }

    public void setRid(byte[] rid) {
        this.mRid = rid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mIndex);
        dest.writeByteArray(mRid);
        dest.writeByteArray(mMod);
        dest.writeByteArray(mExp);
        dest.writeByteArray(mExpiredDate);
        dest.writeByteArray(mHash);
        dest.writeByte(mHasHash);
    }
}
