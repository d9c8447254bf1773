/*
 * Renames the device through an OperationTask that calls back into applyName off the main thread
 * and reports a result code to the stored listener. The name can be replaced with setDeviceName
 * before execute runs.
 */
package com.torsarix.gramofonsetup.operation;

import com.torsarix.gramofonsetup.exception.ConnectionException;
import com.torsarix.gramofonsetup.exception.SetupException;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.services.GramofonApi;

import org.json.JSONException;

public class DeviceNameOperation extends DeviceOperation implements DeviceNameQuery {

	private String deviceName;
	private static final Class logClass = DeviceNameOperation.class;
	
	public DeviceNameOperation(String deviceName) {
		super();
		this.deviceName = deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	@Override
	public String applyName(GramofonApi gramofon) throws SetupException,
			ConnectionException, JSONException {
		// The API object must be a FoneraManager; a failed cast, like any other non-connection
		// exception here, becomes result -2 in OperationTask.
		return ((FoneraManager)gramofon).setGramofonName(deviceName);
	}

	@Override
	public void execute(GramofonApi gramofon, OperationListener listener) {
		// Set before the task starts because OperationTask reads owner.listener when it finishes.
		this.listener = listener;
		OperationTask task = new OperationTask(this, gramofon, this, logClass);
		task.execute();
		
	}

	@Override
	public String toString() {
		return "DeviceNameOperation{" +
				"deviceName='" + deviceName + '\'' +
				'}';
	}
}
