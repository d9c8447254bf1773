/*
 * Carries the values gathered during setup (SSIDs, BSSID, key, encryption, device name, connection
 * mode, flags and a GetWifaceResponse) as a Parcelable so it can travel in an Intent or Bundle.
 * Setters fill it step by step. writeToParcel and the Parcel constructor flatten it and rebuild
 * it, and both must keep the same field order and encodings.
 */
package com.torsarix.gramofonsetup.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsarix.gramofonsetup.services.ConnectionMode;
import com.torsarix.gramofonsetup.services.model.GetWifaceResponse;

public class SetupFunnelData implements Parcelable {
    /**
     * Android looks up this static field named CREATOR to rebuild instances from a parcel.
     */
    public final static Parcelable.Creator<SetupFunnelData> CREATOR = new SetupFunnelDataCreator();
    public static final String CLASS_NAME = SetupFunnelData.class.getName();

    private String ssid;
    private String homeSsid;
    private String bssid;
    private String key;
    private String encryption;
    private String gramofonName;

    private boolean cloneMode;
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

    public void setCloneMode(boolean cloneMode) {
        this.cloneMode = cloneMode;
    }

    public String getHomeSsid() {
        return homeSsid;
    }

    public void setHomeSsid(String homeSsid) {
        this.homeSsid = homeSsid;
    }

    public void setGramofonFound(boolean gramofonFound) {
        this.gramofonFound = gramofonFound;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setGramofonName(String gramofonName) {
        this.gramofonName = gramofonName;
    }

    public boolean isCloneMode() {
        return cloneMode;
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

    public String getGramofonName() {
        return gramofonName;
    }

    public SetupFunnelData() {
    }

    protected SetupFunnelData(Parcel in) {
        this.ssid = in.readString();
        this.homeSsid = in.readString();
        this.bssid = in.readString();
        this.key = in.readString();
        this.encryption = in.readString();

        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        this.cloneMode = in.readByte() != 0;
        this.gramofonFound = in.readByte() != 0;

        // -1 marks a null connection type and any other value is an ordinal: a constant written as
        // 2 comes back as ConnectionMode.values()[2], so reordering those constants changes what a
        // stored number means.
        int tmpConnectionType = in.readInt();
        this.connectionType = tmpConnectionType == -1 ? null : ConnectionMode.values()[tmpConnectionType];

        this.skipped = in.readByte() != 0;
        this.gramofonName = in.readString();
        // The nested object is read with its own class's loader so its creator can be found; a
        // null written by writeParcelable comes back as null.
        this.wifaceResponse = (GetWifaceResponse) in.readParcelable(GetWifaceResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor read for read: five strings, two flag bytes,
        // the connection type int, the skipped byte, the name string, then the nested parcelable;
        // gramofonName comes after skipped, not with the other strings.
        dest.writeString(this.ssid);
        dest.writeString(this.homeSsid);
        dest.writeString(this.bssid);
        dest.writeString(this.key);
        dest.writeString(this.encryption);

        dest.writeByte(this.cloneMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.gramofonFound ? (byte) 1 : (byte) 0);
        dest.writeInt(this.connectionType == null ? -1 : this.connectionType.ordinal());
        dest.writeByte(this.skipped ? (byte) 1 : (byte) 0);
        dest.writeString(this.gramofonName);
        dest.writeParcelable(this.wifaceResponse, 0);
    }
}
