/*
 * Single-method check that a string input is acceptable, implemented by the field validators.
 */
package com.torsarix.gramofonsetup.validation;

public interface Validator {

	public boolean isValid(String value);
	
}
