/*
 * Accepts a non-blank host label of at most 63 characters, the DNS label limit; the length counts
 * the untrimmed value.
 */
package com.torsarix.gramofonsetup.validation;

import java.io.Serializable;

public class HostLabelValidator implements Validator, Serializable {

	@Override
	public boolean isValid(String value) {
		return value != null && !value.trim().equals("") &&
			value.length() <= 63;
	}
}
