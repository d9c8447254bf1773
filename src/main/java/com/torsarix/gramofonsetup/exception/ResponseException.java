package com.torsarix.gramofonsetup.exception;

/**
 * Checked exception that carries neither a message nor a cause.
 */
public class ResponseException extends Exception {

	public ResponseException() {

	}
}
