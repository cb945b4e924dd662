/*
 * Stand-in for the analytics SDK's helpers (not obtainable). Requests go out as the plain
 * encoded struct and answers are taken as they come.
 */
package com.dataeye.c;

import com.dataeye.a.ConfigRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public class Utils {

    public static HttpResponse post(String url, ConfigRequest request) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new ByteArrayEntity(request.toByteArray()));
        return new DefaultHttpClient().execute(post);
    }

    public static byte[] decodeResponse(byte[] body) {
        return body;
    }

    public static String truncate(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    /** The time in seconds. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static void onConfigLoaded() {
    }
}
