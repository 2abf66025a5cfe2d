/*
 * Runs CoinbaseInstance's three game-server calls against the GameServer that TestFiles starts,
 * and checks both the success path and the failure messages. setUp clears ApiClient's cached
 * clients and the two URLs on the singleton, so each test starts with no client. The helper call
 * turns the asynchronous ApiCallback into a return value with a latch. The failure cases are: no
 * URL loaded, a server that rejects the request, and a reply whose body has no status.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import org.cocos2dx.cpp.apiclient.ApiClient;
import org.cocos2dx.cpp.apiclient.ApiRequest;
import org.cocos2dx.cpp.apiclient.ApiResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    private final CoinbaseInstance coinbase = CoinbaseInstance.getInstance();
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // onCreate hands this activity to CoinbaseInstance and AppUtilities as their context; the
        // tamper check then fails under Robolectric, so nothing more starts.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // ApiClient builds each client once; start every test from none.
        for (String cached : new String[] {"apiInterface", "apiInterfaceRef"}) {
            // The names must match ApiClient's static fields; if one is renamed, setUp throws
            // NoSuchFieldException.
            Field field = ApiClient.class.getDeclaredField(cached);
            field.setAccessible(true);
            field.set(null, null);
        }
        // These fields live on the singleton, so a URL loaded in an earlier test would otherwise
        // still be there.
        coinbase.api_url = null;
        coinbase.share_url_new = null;
    }

    /** Runs one server call and gives "success" or the failed message. */
    private String call(BiConsumer<String, CoinbaseInstance.ApiCallback> job, String wallet) throws Exception {
        // The callback may come on another thread, so the result goes through an AtomicReference
        // and the latch, which counts one reply.
        AtomicReference<String> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        job.accept(wallet, new CoinbaseInstance.ApiCallback() {
            @Override
            public void success() {
                result.set("success");
                done.countDown();
            }

            @Override
            public void failed(String error) {
                result.set(error);
                done.countDown();
            }
        });
        // If neither success nor failed runs within 10 seconds, the test fails here instead of
        // returning null.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    @Test
    public void registerClaimAndBonusValueAgainstTheGameServer() throws Exception {
        // Points api_url and share_url_new at the shared GameServer; the empty key and live
        // version 0 keep the update dialog away.
        TestFiles.walletcontent(0, "");
        coinbase.getWalletContents();
        // callToApiServer sends this saved email; the server refuses registration without it, as
        // the last assertion shows.
        AppUtilities.getInstance().saveCoinbaseAddress(activity, "a@b.c");

        // Registers wallet-1 with the server first, because the server answers claim and
        // getbonusvalue only for registered ids.
        assertEquals("success", call(coinbase::callToApiServer, "wallet-1"));
        assertEquals("success", call(coinbase::claimDeal, "wallet-1"));
        assertEquals("success", call(coinbase::getBounsValue, "wallet-1"));
        // 50 and 10 are the bonus arguments TestFiles passes when it creates the GameServer.
        assertEquals(50, (int) coinbase.getBonus_value());
        assertEquals(10, (int) coinbase.getBonus_percentage());

        // wallet-never was never registered, so the server's failure message reaches failed()
        // unchanged.
        assertEquals("user_id is not registered", call(coinbase::claimDeal, "wallet-never"));
        AppUtilities.getInstance().saveCoinbaseAddress(activity, null);
        assertEquals("email is missing", call(coinbase::callToApiServer, "wallet-2"));
    }

    @Test
    public void everyCallFailsBeforeAnApiUrlIsLoaded() throws Exception {
        // Nothing has loaded a URL since setUp, so each call must fail; only the presence of a
        // message is checked.
        assertNotNull(call(coinbase::callToApiServer, "wallet-1"));
        assertNotNull(call(coinbase::getBounsValue, "wallet-1"));
        assertNotNull(call(coinbase::claimDeal, "wallet-1"));
    }

    @Test
    public void aBodyWithoutStatusFailsWithItsMessage() throws Exception {
        // Port 0 lets the system pick a free port on loopback, so the test never collides with the
        // GameServer.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A 200 reply with a message and no status field; the expected result shows such a
            // body counts as a failure and hands on its message.
            byte[] body = "{\"message\":\"down for maintenance\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // setUp cleared the cached client, so this claim builds a fresh one on this URL.
            coinbase.api_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            assertEquals("down for maintenance", call(coinbase::claimDeal, "wallet-1"));
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void referralClientWaitsForShareUrlThenReachesTheServer() throws Exception {
        // setUp cleared share_url_new and the referral client, so nothing can be built yet.
        assertNull(ApiClient.getServiceProviderReferral());

        TestFiles.walletcontent(0, "");
        coinbase.getWalletContents();
        ApiRequest request = new ApiRequest();
        request.setUser_id("wallet-unknown");
        // execute() runs at once on this thread; share_url_new points at the same GameServer,
        // which has never registered wallet-unknown.
        ApiResponse response = ApiClient.getServiceProviderReferral().getBonusValue(request).execute().body();
        assertEquals("failed", response.getStatus());
        assertEquals("user_id is not registered", response.getMessage());
    }
}
