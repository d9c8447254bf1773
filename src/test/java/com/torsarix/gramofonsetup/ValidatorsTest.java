/*
 * Checks each of three validators just inside and just outside its length limits: the host label
 * accepts 1 to 63 characters, the SSID 1 to 32 and the passphrase 8 to 63. Each one also rejects
 * null and input made only of spaces.
 */
package com.torsarix.gramofonsetup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsarix.gramofonsetup.validation.HostLabelValidator;
import com.torsarix.gramofonsetup.validation.PassphraseValidator;
import com.torsarix.gramofonsetup.validation.SsidValidator;

import org.junit.Test;

/** The length rules of the speaker name (jobs 7 and 15) and of its Wi-Fi SSID and password (jobs 10 and 14). */
public class ValidatorsTest {

  /**
   * new char[length] is filled with '\0' and replace turns every one into 'a', so chars(63) is
   * exactly 63 characters long.
   */
  private static String chars(int length) {
    return new String(new char[length]).replace('\0', 'a');
  }

  @Test public void boundaries() {
    HostLabelValidator name = new HostLabelValidator();
    assertTrue(name.isValid("a") && name.isValid(chars(63)));
    assertFalse(name.isValid(null) || name.isValid("") || name.isValid("   ") || name.isValid(chars(64)));

    SsidValidator ssid = new SsidValidator();
    assertTrue(ssid.isValid("a") && ssid.isValid(chars(32)));
    assertFalse(ssid.isValid(null) || ssid.isValid("") || ssid.isValid("  ") || ssid.isValid(chars(33)));

    PassphraseValidator passphrase = new PassphraseValidator();
    assertTrue(passphrase.isValid(chars(8)) && passphrase.isValid(chars(63)));
    // Eight spaces meet the minimum length of 8, so this rejection shows that blanks fail on their
    // own and not only for being short.
    assertFalse(passphrase.isValid(null) || passphrase.isValid(chars(7)) || passphrase.isValid("        ")
        || passphrase.isValid(chars(64)));
  }
}
