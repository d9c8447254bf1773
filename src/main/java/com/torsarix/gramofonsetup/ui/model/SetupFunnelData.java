package com.torsarix.gramofonsetup.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;

/**
 * Setup state passed between screens as a Parcelable. The constructor and writeToParcel must
 * handle fields in the same order.
 */
public class SetupFunnelData implements Parcelable {
    /**
     * Parcelable requires a public static field named CREATOR.
     */
    public final static Parcelable.Creator<SetupFunnelData> CREATOR = new SetupFunnelDataCreator();
    public static final String CLASS_NAME = SetupFunnelData.class.getName();

    private String ssid;
    private String password;
    private String macAddress;
    private String deviceName;
    private String ipAddress;
    private String token;

    private boolean wifiEnabled;
    private boolean gramofonFound;
    private ConnectionMode connectionType;

    private GetWifaceResponse wifaceResponse;
    private boolean skipped;

    public String getSsid() {
        return ssid;
    }

    public void setConnectionType(ConnectionMode connectionType) {
        this.connectionType = connectionType;
    }

    public void setWifaceResponse(GetWifaceResponse wifaceResponse) {
        this.wifaceResponse = wifaceResponse;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGramofonFound(boolean gramofonFound) {
        this.gramofonFound = gramofonFound;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public boolean isGramofonFound() {
        return gramofonFound;
    }

    public ConnectionMode getConnectionType() {
        return connectionType;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public GetWifaceResponse getWifaceResponse() {
        return wifaceResponse;
    }

    public String getToken() {
        return token;
    }

    public SetupFunnelData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side only shifts every later read.
     */
    protected SetupFunnelData(Parcel in) {
        this.ssid = in.readString();
        this.password = in.readString();
        this.macAddress = in.readString();
        this.deviceName = in.readString();
        this.ipAddress = in.readString();

        // Booleans travel as bytes: 1 for true, 0 for false; any nonzero byte reads as true.
        this.wifiEnabled = in.readByte() != 0;
        this.gramofonFound = in.readByte() != 0;

        int tmpConnectionType = in.readInt();
        // -1 stands for null. Other values are ordinals, so both ends must share the same
        // ConnectionMode constant order; an unknown index throws.
        this.connectionType = tmpConnectionType == -1 ? null : ConnectionMode.values()[tmpConnectionType];

        this.skipped = in.readByte() != 0;
        this.token = in.readString();
        // The class loader lets the nested Parcelable be rebuilt; a null written here reads back
        // as null.
        this.wifaceResponse = (GetWifaceResponse) in.readParcelable(GetWifaceResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0: no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        dest.writeString(this.password);
        dest.writeString(this.macAddress);
        dest.writeString(this.deviceName);
        dest.writeString(this.ipAddress);

        dest.writeByte(this.wifiEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gramofonFound ? (byte) 1 : (byte) 0);
        // The ordinal here is decoded by ConnectionMode.values() in the constructor.
        dest.writeInt(this.connectionType == null ? -1 : this.connectionType.ordinal());
        dest.writeByte(this.skipped ? (byte) 1 : (byte) 0);
        dest.writeString(this.token);
        dest.writeParcelable(this.wifaceResponse, 0);
    }
}
