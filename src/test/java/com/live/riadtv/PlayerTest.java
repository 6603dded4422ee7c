/*
 * Runs the two player activities and AdmobAds under Robolectric. The stream test serves a local
 * HttpServer and records the path and User-Agent of each request to see what ExoPlayer really
 * sent. The web test reads the WebView's last loaded URL from its shadow. The ad test loads twice,
 * swapping the data file in between, to compare a configured and an unconfigured interstitial.
 */
package com.live.riadtv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.live.riadtv.admob.AdmobAds;
import com.live.riadtv.player.PlayerActivity;
import com.live.riadtv.player.PlayerWeb;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Jobs 16 to 18: the stream player, the web player and the interstitial ad. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppRobot {

    @Test
    public void playerRequestsTheStreamWithTheGivenUserAgent() throws Exception {
        BlockingQueue<String> userAgents = new ArrayBlockingQueue<>(10);
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            userAgents.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
            // The request is recorded before the reply, so a 404 with no body (-1) is enough for
            // the check.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String link = "http://127.0.0.1:" + server.getAddress().getPort() + "/live/sport.m3u8";
            start(PlayerActivity.class, new Intent("com.google.android.exoplayer.demo.action.VIEW")
                    .putExtra("link", link).putExtra("userAgent", "RiadTV"));
            // ExoPlayer loads on its own thread, so the poll waits up to ten seconds for the first
            // request.
            assertEquals("/live/sport.m3u8 RiadTV", userAgents.poll(10, TimeUnit.SECONDS));
        } finally {
            // Stopped in finally so the server does not outlive a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void webPlayerShowsThePage() {
        PlayerWeb web = start(PlayerWeb.class, new Intent().putExtra("lnk", "https://riadtv.live/live/sport2"));
        // setContentView(webView) makes the WebView the sole child of the content frame.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://riadtv.live/live/sport2", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void interstitialShowsOnlyOnceLoaded() throws Exception {
        data("{\"remoteConfig\": {\"appID\": \"app-7\", \"interstitialADS\": \"inter-7\"}}");
        AdmobAds ads = new AdmobAds(RuntimeEnvironment.getApplication());
        ads.loadAds();
        ads.show();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").stream().anyMatch(log -> log.msg.equals("show inter-7")));
        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(log -> log.msg.equals("initialize app-7")));

        // The second round has no interstitialADS value; the log is cleared so that only this
        // round's lines are checked, and the same ads object is reused.
        data("{\"remoteConfig\": {}}");
        ShadowLog.clear();
        ads.loadAds();
        ads.show();
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("isLoaded").get(0).msg);
    }
}
