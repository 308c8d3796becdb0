package com.telvabex.fsw.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringRulesTest {

    @Test
    public void mobileNumbers() {
        assertTrue(StringUtil.isMobile("13812345678"));
        assertFalse(StringUtil.isMobile("1381234567"));
        assertFalse(StringUtil.isMobile("23812345678"));
        assertFalse(StringUtil.isMobile(null));
    }

    @Test
    public void maskingAndEmptyInput() throws Exception {
        assertEquals("138****5678", StringUtil.hideMsg2Star("13812345678"));
        assertEquals("张**", StringUtil.hideMsg2Star("张三丰"));
        assertEquals("", StringUtil.hideMsg2Star(null));
        assertTrue(StringUtil.isNullOrEmpty("  "));
        assertTrue(StringUtil.isNullOrEmpty(null));
        assertFalse(StringUtil.isNullOrEmpty("a"));
        assertEquals("2018-05-01", StringUtil.dealDateFormat("2018-05-01T12:00:00"));
    }

    @Test
    public void md5OfAKnownText() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc".getBytes()));
    }
}
