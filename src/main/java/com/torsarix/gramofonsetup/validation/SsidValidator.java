/*
 * Accepts a non-blank SSID of at most 32 characters, with the length counted before trimming.
 */
package com.torsarix.gramofonsetup.validation;

import java.io.Serializable;

public class SsidValidator implements Validator, Serializable {

	@Override
	public boolean isValid(String value) {
		return value != null && !value.trim().equals("")
				&& value.length() <= 32;
	}
}
