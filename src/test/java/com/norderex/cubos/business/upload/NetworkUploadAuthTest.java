package com.norderex.cubos.business.upload;

import com.lemon.faceu.contants.UrlHostManagerV2;
import com.norderex.cubos.core.NetworkTestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class NetworkUploadAuthTest {
    private static final String KEYS = "{'file_upload_domain':'f','image_upload_domain':'i','user_key':'k'";

    /** Answers {ret, data} with status to an UploadAuthRequest; returns {ok, info, request}. */
    private static Object[] request(int status, String data) throws Exception {
        return request(status, 0, data);
    }

    private static Object[] request(int status, int ret, String data) throws Exception {
        NetworkTestServer server = new NetworkTestServer(status,
                new JSONObject().put("ret", ret).put("errmsg", "").put("data", data).toString());
        UrlHostManagerV2.ttUploadAuthUrl = server.url;
        Object[] result = new Object[3];
        new UploadAuthRequest(new JSONObject().put("kind", "image"), (ok, info) -> {
            result[1] = info;
            result[0] = ok;
        }).start();
        server.await(() -> result[0] != null);
        result[2] = server.requests.poll();
        return result;
    }

    @Test
    public void answersTheFourCredentials() throws Exception {
        Object[] result = request(200, KEYS + ",'upload_auth':'a'}");
        assertEquals("POST {\"kind\":\"image\"}", result[2]);
        assertEquals(true, result[0]);
        UploadAuthRequest.UploadAuthInfo info = (UploadAuthRequest.UploadAuthInfo) result[1];
        assertEquals("fika", info.getFileUploadDomain() + info.getImageUploadDomain() + info.getUserKey()
                + info.getUploadAuth());
    }

    @Test
    public void emptyZeroMissingKeyOrFailedRequestAnswerFalse() throws Exception {
        for (Object[] result : new Object[][] {request(200, ""), request(200, "0"), request(200, KEYS + "}"),
                request(500, KEYS + ",'upload_auth':'a'}"), request(200, 1, KEYS + ",'upload_auth':'a'}")}) {
            assertEquals(false, result[0]);
            assertNull(result[1]);
        }
    }
}
