/*
 * Checked exception for a failed setup step, with an optional name used as its message.
 */
package com.torsarix.gramofonsetup.exception;

public class SetupException extends Exception {

	public SetupException() {

	}

	public SetupException(String name) {
		super(name);
	}
}
