package com.norderex.cubos.business.web.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class H5EntranceTest {
    private static final String IMG = "https://cdn.example/banner.png";

    @Test
    public void validOnlyEnabledWithHttpImageLinkAndText() {
        assertTrue(new H5EntranceData(true, IMG, "app://page", "Go", 1).isValid());
        assertFalse(new H5EntranceData(false, IMG, "app://page", "Go", 1).isValid());
        assertFalse(new H5EntranceData(true, "ftp://cdn/b.png", "l", "Go", 1).isValid());
        assertFalse(new H5EntranceData(true, null, "l", "Go", 1).isValid());
        assertFalse(new H5EntranceData(true, IMG, "", "Go", 1).isValid());
        assertFalse(new H5EntranceData(true, IMG, "l", null, 1).isValid());
    }
}
