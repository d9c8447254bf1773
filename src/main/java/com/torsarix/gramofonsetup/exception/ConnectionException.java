/*
 * Checked exception with neither message nor cause, thrown when talking to the device fails.
 */
package com.torsarix.gramofonsetup.exception;

public class ConnectionException extends Exception {

	public ConnectionException() {

	}
}
