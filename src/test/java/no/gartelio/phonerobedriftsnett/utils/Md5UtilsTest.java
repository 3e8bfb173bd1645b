package no.gartelio.phonerobedriftsnett.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Md5Utils gives the standard MD5 digest as lowercase hex (RFC 1321 test values). */
public class Md5UtilsTest {

    @Test
    public void givesTheMd5Digest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.MD5("abc"));
        assertEquals("f96b697d7cb7938d525a2f31aaf161d0", Md5Utils.MD5("message digest"));
    }
}
