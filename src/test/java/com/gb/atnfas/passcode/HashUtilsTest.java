/*
 * Checks that getSHA1 returns the standard SHA-1 digests of "abc" and of the empty string as 40
 * lowercase hex characters.
 */
package com.gb.atnfas.passcode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The passcode is kept and checked as the SHA-1 of salt + code + salt, in hex. */
public class HashUtilsTest {
    @Test
    public void sha1IsLowerCaseHex() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", HashUtils.getSHA1("abc"));
        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", HashUtils.getSHA1(""));
    }
}
