/*
 * Builds an OkHttpConnect whose listener stores each success and failure argument array, then
 * checks that element 0 of every array is the flag a screen compares: URL_LOGIN for both a login
 * reply and the server's error message, and the caller's own flag for a plain POST. The lists
 * belong to the test instance, so each test starts with them empty, and waitFor polls them because
 * replies arrive asynchronously.
 */
package com.pelberio.zypg.student.httpclient;

import com.pelberio.zypg.student.AppTestBase;
import com.pelberio.zypg.student.bean.MyUserInfo;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Replies reach their screens under the flags the screens compare. */
public class ReplyFlagTest extends AppTestBase {
    private final List<Object[]> successes = new ArrayList<>();
    private final List<Object[]> failures = new ArrayList<>();

    private OkHttpConnect connect() {
        return new OkHttpConnect(app(), new SimpleConnectImpl() {
            @Override
            public void success(Object... s) {
                successes.add(s);
            }

            @Override
            public void failure(Object... f) {
                failures.add(f);
            }
        });
    }

    private static JSONObject login(String password) throws Exception {
        return new JSONObject().put("username", "13800000001").put("password", password).put("appCode", "ZYPG_STUDENT");
    }

    @Test
    public void loginReplyAndServerMessageComeUnderTheLoginFlag() throws Exception {
        connect().submitLogin(app(), login("123456"));
        assertTrue(waitFor(() -> !successes.isEmpty()));
        // Element 1 of a login success is expected to be the parsed MyUserInfo, not raw JSON.
        assertEquals(UrlConstans.URL_LOGIN, successes.get(0)[0]);
        assertEquals("10001", ((MyUserInfo) successes.get(0)[1]).userId);

        connect().submitLogin(app(), login("wrong"));
        assertTrue(waitFor(() -> !failures.isEmpty()));
        assertEquals(UrlConstans.URL_LOGIN, failures.get(0)[0]);
        // A server-side error arrives as failure with the server's message text as element 1.
        assertEquals("密码错误", failures.get(0)[1]);
    }

    @Test
    public void aTransportErrorCarriesTheFlag() throws Exception {
        // Both requests are expected to fail inside outOfReach; their order of arrival is not
        // fixed, so the flags are compared as a set rather than by position.
        outOfReach(() -> {
            connect().submitLogin(app(), login("123456"));
            // The fourth argument, advice, is the flag this failure must carry.
            connect().commonRequestPost(app(), "http://www.server.example/zypg-mobile/mobile/exec?m=getAdviceList", null, "advice", false);
            assertTrue(waitFor(() -> failures.size() == 2));
        });
        List<Object> flags = new ArrayList<>();
        for (Object[] f : failures) {
            flags.add(f[0]);
        }
        assertTrue(flags.contains(UrlConstans.URL_LOGIN) && flags.contains("advice"));
    }
}
