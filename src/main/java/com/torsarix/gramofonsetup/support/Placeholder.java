/*
 * Declares an empty public class with no fields or methods.
 */
package com.torsarix.gramofonsetup.support;

public class Placeholder {
}
