/*
 * Holds a name, address, host name, pairing code, firmware version and serial number alongside an
 * SSID, channel, password and status flags. One constructor takes the name and address, the other
 * the SSID, channel and password, and setters fill in the rest. Equality and hashing use only the
 * address, so copies and differently flagged instances with one address compare equal.
 */
package com.torsarix.gramofonsetup.ui.model;

public class GramofonInfo {
    private String name;
    private String address;
    private String hostName;
    private String pairingCode;
    private String firmwareVersion;
    private String serialNumber;

    private String ssid;
    private int channel;
    private String password;

    private boolean online;
    private boolean selected;
    private boolean connected;
    /**
     * Starts at -1, which getSignalStrength returns until a value is set.
     */
    private int signalStrength = -1;

    public GramofonInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public GramofonInfo(String ssid, int channel, String password) {
        this.ssid = ssid;
        this.channel = channel;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getPairingCode() {
        return pairingCode;
    }

    public void setPairingCode(String pairingCode) {
        this.pairingCode = pairingCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Passes ssid, channel and password to the second constructor and sets the remaining ten
     * fields, so the copy holds every field; the strings are shared rather than duplicated.
     */
    public GramofonInfo copy() {
        GramofonInfo copy = new GramofonInfo(ssid, channel, password);
        copy.setName(name);
        copy.setAddress(address);
        copy.setSerialNumber(serialNumber);
        copy.setFirmwareVersion(firmwareVersion);
        copy.setHostName(hostName);
        copy.setPairingCode(pairingCode);
        copy.setSignalStrength(signalStrength);
        copy.setConnected(connected);
        copy.setSelected(selected);
        copy.setOnline(online);
        return copy;
    }

    /**
     * Agrees with equals by hashing only the address, with 0 for a null address; changing the
     * address of an instance held in a hash-based collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return address != null ? address.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GramofonInfo that = (GramofonInfo) o;

        // Two null addresses count as equal; otherwise the address strings are compared, so two
        // instances with address "A" match whatever their names or flags.
        return !(address != null ? !address.equals(that.address) : that.address != null);
    }
}
