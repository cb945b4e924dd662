/*
 * Passes a hand-built ConfigResponse to OnlineConfig.onConfigFetched, then reads the etag and
 * typed values back. "12" must read as int 12 and "ON" as true, and a missing key gives its
 * default.
 */
package com.dataeye;

import static org.junit.Assert.assertEquals;

import com.dataeye.a.ConfigResponse;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    @Test
    public void fetchedConfigIsStoredEncodedAndReadBack() {
        ConfigResponse response = new ConfigResponse();
        response.etag = "e1";
        response.params = new HashMap();
        response.params.put("speed", "12");
        response.params.put("music", "ON");
        OnlineConfig.onConfigFetched(response);
        assertEquals("e1", OnlineConfig.getEtag());
        assertEquals(12, OnlineConfig.getInt("speed", 0));
        assertEquals(true, OnlineConfig.getBoolean("music", false));
        assertEquals("none", OnlineConfig.getString("missing", "none"));
    }
}
