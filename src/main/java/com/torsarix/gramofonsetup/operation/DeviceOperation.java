/*
 * Base for serializable device actions. Each subclass's execute must store the listener it
 * receives, because OperationTask reports its result through owner.listener.
 */
package com.torsarix.gramofonsetup.operation;

import com.torsarix.gramofonsetup.services.GramofonApi;

import java.io.Serializable;

public abstract class DeviceOperation implements Serializable {

    /**
     * Read on the main thread when the task completes.
     */
    protected OperationListener listener;
    protected String ssidValue;
    protected String passwordValue;

    public abstract void execute(GramofonApi gramofon, OperationListener listener);

    public void setSsidValue(String value) {
        this.ssidValue = value;
    }

    public void setPasswordValue(String value) {
        this.passwordValue = value;
    }

    @Override
    public String toString() {
        return "DeviceOperation{" +
                "listener=" + listener +
                ", ssidValue='" + ssidValue + '\'' +
                ", passwordValue='" + passwordValue + '\'' +
                '}';
    }
}
