/*
 * Device action that OperationTask runs in the background; the raw response it returns is checked
 * with isCommitted.
 */
package com.torsarix.gramofonsetup.operation;

import com.torsarix.gramofonsetup.exception.ConnectionException;
import com.torsarix.gramofonsetup.exception.SetupException;
import com.torsarix.gramofonsetup.services.GramofonApi;

import org.json.JSONException;

public interface DeviceNameQuery {

	public String applyName(GramofonApi gramofon) throws SetupException,
			ConnectionException, JSONException;
}
