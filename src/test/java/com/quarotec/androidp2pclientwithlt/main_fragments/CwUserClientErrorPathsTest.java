/*
 * Checks that CwUserClient's failure paths end in the caller's onFail with the expected code, and
 * on the main looper. The paths are a refused password, an expired refresh token followed by an
 * expired access token, and a port with nothing listening. Before each test the client's domain
 * preference is pointed at a freshly started CloudStandInServer, and one account is added there.
 * The shared listener records the code and the thread. awaitFail polls for a code, then checks the
 * thread. Because failCode is shared, a test that waits twice must reset it to null in between.
 */
package com.quarotec.androidp2pclientwithlt.main_fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.quarotec.androidp2pclientwithlt.AccountTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import standin.CloudStandInServer;

/** The failures the account screens rest on, each reaching the caller's onFail on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class CwUserClientErrorPathsTest {
    private static final String ACCOUNT = "13800000001";

    /**
     * Null means no answer yet. onSuccess stores 0, so a success also ends awaitFail's wait and
     * then fails the equality check with 0 instead of hanging.
     */
    private final AtomicReference<Integer> failCode = new AtomicReference<>();
    private final AtomicReference<Boolean> onMain = new AtomicReference<>();
    private final CwUserClient.SubscriberListener listener = new CwUserClient.SubscriberListener() {
        @Override
        public void onSuccess(CwUserClient.CwResponse response) {
            failCode.set(0);
        }

        @Override
        public void onFail(int code, String message) {
            // The thread is recorded before the code: awaitFail stops polling once failCode is
            // set, so onMain must already hold its value by then.
            onMain.set(Looper.myLooper() == Looper.getMainLooper());
            failCode.set(code);
        }
    };

    @Before
    public void pointAtStandIn() throws Exception {
        // The domain is set first, so the account is added on the server that the client will
        // call.
        setDomain(CloudStandInServer.start());
        CloudStandInServer.addAccount(ACCOUNT, "right-password");
    }

    private static void setDomain(String url) {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, unlike apply(), so the new domain is on disk before the
        // test's first request is made.
        app.getSharedPreferences(CwUserClient.PREFS, Context.MODE_PRIVATE).edit()
                .putString(CwUserClient.KEY_DOMAIN, url).commit();
    }

    private int awaitFail() throws InterruptedException {
        AccountTestSupport.await("no answer reached the caller", () -> failCode.get() != null);
        // Boolean.TRUE.equals also covers a null onMain, which is what a success answer leaves
        // behind, so that case fails here as well.
        assertTrue("answer not on the main thread", Boolean.TRUE.equals(onMain.get()));
        return failCode.get();
    }

    @Test
    public void refusedLoginReachesOnFail() throws Exception {
        CwUserClient.getInstance().Login(ACCOUNT, "wrong-password", listener);
        assertEquals(CloudStandInServer.WRONG_PASSWORD, awaitFail());
    }

    @Test
    public void expiredRefreshTokenIsTheCodeTheSplashSendsToLogin() throws Exception {
        AtomicReference<String> refresh = new AtomicReference<>();
        CwUserClient.getInstance().Login(ACCOUNT, "right-password", new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                // A successful Login answer is cast to CwLoginResponse to read its refresh token.
                refresh.set(((CwUserClient.CwLoginResponse) response).data.refreshToken);
            }

            @Override
            public void onFail(int code, String message) {
                // A failed login still ends the wait below, with an empty token, so the test does
                // not block until await gives up.
                refresh.set("");
            }
        });
        AccountTestSupport.await("logged in", () -> refresh.get() != null);
        // Tokens are expired only after the login, so the login itself succeeds and hands out a
        // refresh token that is now stale.
        CloudStandInServer.expireTokens(ACCOUNT);

        CwUserClient.getInstance().RefreshTokenOnly(refresh.get(), listener);
        assertEquals(CwUserClient.ERR_REFRESH_TOKEN_EXPIRED, awaitFail());

        // Cleared so the second awaitFail waits for the new answer rather than returning the
        // refresh call's code at once.
        failCode.set(null);
        // A call made with the access token after expiry is expected to fail with
        // ERR_TOKEN_EXPIRED, a different code from the refresh call's ERR_REFRESH_TOKEN_EXPIRED.
        CwUserClient.getInstance().GetUserNoticeSettings(listener);
        assertEquals(CwUserClient.ERR_TOKEN_EXPIRED, awaitFail());
    }

    @Test
    public void serverThatDoesNotAnswerIsANetworkFailure() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        setDomain("http://127.0.0.1:" + port);
        CwUserClient.getInstance().Login(ACCOUNT, "right-password", listener);
        assertEquals(CwUserClient.ERR_NETWORK, awaitFail());
    }
}
