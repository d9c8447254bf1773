/*
 * Accepts a non-blank passphrase of 8 to 63 characters, the WPA passphrase range, with the length
 * counted before trimming.
 */
package com.torsarix.gramofonsetup.validation;

import java.io.Serializable;

public class PassphraseValidator implements Validator, Serializable {

	@Override
	public boolean isValid(String value) {
		return value != null && !value.trim().equals("")
				&& value.length() >= 8 && value.length() <= 63;
	}
}
