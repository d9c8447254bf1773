package com.torsarix.gramofonsetup.exception;

/**
 * Unchecked, so callers of the Lombok-sneaky post() can catch it; carries neither a message nor a
 * cause.
 */
public class ResponseException extends RuntimeException {

	public ResponseException() {

	}
}
