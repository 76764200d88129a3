/*
 * Collects descriptive strings about the terminal, plus an int mode and a boolean flag, and ships
 * them across Binder as one Parcelable. writeToParcel writes the 23 fields in a fixed order, and
 * createFromParcel in CREATOR reads them back through the setters in that same order. A Parcel has
 * no field tags, so adding, removing or reordering a field on only one side shifts every later
 * value into the wrong member. Each field is public and also has a getter and setter, and any of
 * the strings may be null.
 */
package com.brirara.apiservice.aidl.device;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {
    /**
     * Every string field may be null: Parcel writes a null string as a null marker and readString
     * returns null, so an absent value comes back as absent.
     */
    public String serialNo;
    public String psamId;
    public String model;
    public String manufacture;
    public String IMSI;
    public String IMEI;
    public String ICCID;
    public String romVersion;
    public String androidKernelVersion;
    public String androidOSVersion;
    public String hardwareVersion;
    public String firmwareVersion;
    public String hardWareSn;
    /**
     * Carried as a plain Parcel int with no range check on either side, so whatever value the
     * service sets reaches the client unchanged.
     */
    public int mode;
    /**
     * Parcel has no boolean slot here, so the flag travels as the int 1 or 0.
     */
    public boolean ovsTerm;
    public String CSN;
    public String productName;
    public String processorInfo;
    public String basebandVersion;
    public String bootVersion;
    public String buildNumber;
    public String payComponentVersion;
    public String secfwVersion;

    /**
     * UDeviceManager.Proxy calls createFromParcel only after reading a nonzero presence int, so
     * this method must consume exactly what writeToParcel produced and nothing more.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            // Builds an empty instance and fills it through the setters. There is no Parcel
            // constructor, so this is the only read path.
            DeviceInfo info = new DeviceInfo();
            info.setSerialNo(in.readString());
            info.setPsamId(in.readString());
            info.setModel(in.readString());
            info.setManufacture(in.readString());
            info.setIMSI(in.readString());
            info.setIMEI(in.readString());
            info.setICCID(in.readString());
            info.setRomVersion(in.readString());
            info.setAndroidKernelVersion(in.readString());
            info.setAndroidOSVersion(in.readString());
            info.setHardwareVersion(in.readString());
            info.setFirmwareVersion(in.readString());
            info.setHardWareSn(in.readString());
            // The 14th slot is the int mode, read with readInt to match writeInt. Reading it as a
            // string would misalign every field after it.
            info.setMode(in.readInt());
            // Only exactly 1 becomes true, matching the 1/0 encoding in writeToParcel; any other
            // int decodes as false.
            info.setOvsTerm(in.readInt() == 1);
            info.setCSN(in.readString());
            info.setProductName(in.readString());
            info.setProcessorInfo(in.readString());
            info.setBasebandVersion(in.readString());
            info.setBootVersion(in.readString());
            info.setBuildNumber(in.readString());
            info.setPayComponentVersion(in.readString());
            // Reads the 23rd and final slot. A field appended later must be written after
            // secfwVersion and read here after it as well.
            info.setSecfwVersion(in.readString());
            return info;
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * Leaves every string null, mode at 0 and the flag false until the setters or CREATOR fill
     * them.
     */
    public DeviceInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPsamId() {
        return psamId;
    }

    public void setPsamId(String psamId) {
        this.psamId = psamId;
    }

    /**
     * 获取机型
     *
     * @return 机型
     */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * 获取厂商信息
     *
     * @return 厂商
     */
    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    /**
     * 获取IMSI号码
     *
     * @return IMSI
     */
    public String getIMSI() {
        return IMSI;
    }

    public void setIMSI(String IMSI) {
        this.IMSI = IMSI;
    }

    /**
     * 获取IMEI
     *
     * @return IMEI
     */
    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    /**
     * 获取设备ICCID
     *
     * @return ICCID
     */
    public String getICCID() {
        return ICCID;
    }

    public void setICCID(String ICCID) {
        this.ICCID = ICCID;
    }

    /**
     * 获取ROM版本信息
     *
     * @return 版本
     */
    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    /**
     * 获取android kernel 版本信息
     *
     * @return 版本
     */
    public String getAndroidKernelVersion() {
        return androidKernelVersion;
    }

    public void setAndroidKernelVersion(String androidKernelVersion) {
        this.androidKernelVersion = androidKernelVersion;
    }

    /**
     * 获取ANDROID版本信息
     *
     * @return 版本
     */
    public String getAndroidOSVersion() {
        return androidOSVersion;
    }

    public void setAndroidOSVersion(String androidOSVersion) {
        this.androidOSVersion = androidOSVersion;
    }

    /**
     * 获取产品硬件版本
     *
     * @return 硬件版本
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * 获取固件版本号
     *
     * @return 版本号
     */
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * return 出货序列号
     */
    public String getHardWareSn() {
        return hardWareSn;
    }

    /**
     * set 出货序列号
     */
    public void setHardWareSn(String hardWareSn) {
        this.hardWareSn = hardWareSn;
    }

    /**
     * 获取界面模式
     *
     * @return 界面模式
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 获取终端类型
     *
     * @return true 是; false 否
     */
    public boolean isOvsTerm() {
        return ovsTerm;
    }

    public void setOvsTerm(boolean ovsTerm) {
        this.ovsTerm = ovsTerm;
    }

    public String getCSN() {
        return CSN;
    }

    public void setCSN(String CSN) {
        this.CSN = CSN;
    }

    /**
     * 获取商品名称
     *
     * @return 商品名称
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 获取处理器信息
     *
     * @return 处理器信息
     */
    public String getProcessorInfo() {
        return processorInfo;
    }

    public void setProcessorInfo(String processorInfo) {
        this.processorInfo = processorInfo;
    }

    /**
     * 获取Baseband版本
     *
     * @return Baseband版本
     */
    public String getBasebandVersion() {
        return basebandVersion;
    }

    public void setBasebandVersion(String basebandVersion) {
        this.basebandVersion = basebandVersion;
    }

    /**
     * 获取Boot版本
     *
     * @return Boot版本
     */
    public String getBootVersion() {
        return bootVersion;
    }

    public void setBootVersion(String bootVersion) {
        this.bootVersion = bootVersion;
    }

    /**
     * 获取构建号
     *
     * @return 构建号
     */
    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    /**
     * 获取支付组件版本
     *
     * @return 支付组件版本
     */
    public String getPayComponentVersion() {
        return payComponentVersion;
    }

    public void setPayComponentVersion(String payComponentVersion) {
        this.payComponentVersion = payComponentVersion;
    }

    /**
     * 获取secfw版本
     *
     * @return secfw版本
     */
    public String getSecfwVersion() {
        return secfwVersion;
    }

    public void setSecfwVersion(String secfwVersion) {
        this.secfwVersion = secfwVersion;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order defines the wire layout that createFromParcel consumes: 13 strings, then
        // mode, then the flag, then 8 more strings. flags is not consulted, so the layout is the
        // same whether the object is written as an argument or as a return value.
        parcel.writeString(serialNo);
        parcel.writeString(psamId);
        parcel.writeString(model);
        parcel.writeString(manufacture);
        parcel.writeString(IMSI);
        parcel.writeString(IMEI);
        parcel.writeString(ICCID);
        parcel.writeString(romVersion);
        parcel.writeString(androidKernelVersion);
        parcel.writeString(androidOSVersion);
        parcel.writeString(hardwareVersion);
        parcel.writeString(firmwareVersion);
        parcel.writeString(hardWareSn);
        // An int slot between the strings. The reader must use readInt at the same position.
        parcel.writeInt(mode);
        // Encodes the boolean as 1 or 0, because the read side expects an int here.
        parcel.writeInt(ovsTerm ? 1 : 0);
        parcel.writeString(CSN);
        parcel.writeString(productName);
        parcel.writeString(processorInfo);
        parcel.writeString(basebandVersion);
        parcel.writeString(bootVersion);
        parcel.writeString(buildNumber);
        parcel.writeString(payComponentVersion);
        parcel.writeString(secfwVersion);
    }
}
