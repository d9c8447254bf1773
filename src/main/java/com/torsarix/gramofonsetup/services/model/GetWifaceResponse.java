/*
 * Holds the settings of one wireless interface, which are eight strings plus a disabled flag, and
 * implements Parcelable so it can be written to and rebuilt from a Parcel. writeToParcel and the
 * Parcel constructor form a pair that must stay in step. CREATOR is the hook Android uses to
 * rebuild instances and arrays.
 */
package com.torsarix.gramofonsetup.services.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetWifaceResponse implements Parcelable
{

    private String mode;
    private String encryption;
    private String device;
    private String ssid;
    private String macaddr;
    private String key;
    private String network;
    private String bssid;
    private boolean disabled;

    /**
     * No-argument constructor that builds an empty instance to fill through the setters, with
     * every string null and disabled false.
     */
    public GetWifaceResponse(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a field added, removed
     * or moved on only one side shifts every later read.
     */
    protected GetWifaceResponse(Parcel in) {
        mode = in.readString();
        encryption = in.readString();
        device = in.readString();
        ssid = in.readString();
        macaddr = in.readString();
        key = in.readString();
        network = in.readString();
        bssid = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        disabled = in.readByte() != 0;
    }

    public static final Creator<GetWifaceResponse> CREATOR = new Creator<GetWifaceResponse>() {
        @Override
        public GetWifaceResponse createFromParcel(Parcel in) {
            return new GetWifaceResponse(in);
        }

        @Override
        public GetWifaceResponse[] newArray(int size) {
            return new GetWifaceResponse[size];
        }
    };

    public String getBssid() {
        return bssid;
    }

    public String getDevice() {
        return device;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getKey() {
        return key;
    }

    public String getMacaddr() {
        return macaddr;
    }

    public String getMode() {
        return mode;
    }

    public String getNetwork() {
        return network;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMacaddr(String macaddr) {
        this.macaddr = macaddr;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mode);
        dest.writeString(encryption);
        dest.writeString(device);
        dest.writeString(ssid);
        dest.writeString(macaddr);
        dest.writeString(key);
        dest.writeString(network);
        dest.writeString(bssid);
        dest.writeByte((byte) (disabled ? 1 : 0));
    }
}
