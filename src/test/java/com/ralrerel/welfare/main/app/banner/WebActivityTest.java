/*
 * Checks that the in-app browser loads the web page given in the "URL" extra and shows the page's
 * text as its action bar title. A local HTTP server serves a one-line HTML page under a unique
 * path. The activity is started with that page's full URL, and the test reads the WebView's last
 * loaded URL through Robolectric's shadow.
 */
package com.ralrerel.welfare.main.app.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralrerel.welfare.R;
import com.sun.net.httpserver.HttpServer;
import com.talletia.volunteer.tools.App;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * A home banner whose URL is a web page opens that page in the in-app browser (the banner's
     * click: HomeTest), served here from this machine.
     */
    @Test
    public void bannerOpensItsWebPage() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back when the URL is built; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String path = "/" + App.unique("banner") + ".html";
        server.createContext(path, exchange -> {
            byte[] page = "<html><body>做义工</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // The length passed here is the byte count of the UTF-8 page, which is larger than its
            // character count because each Chinese character takes several bytes.
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
            WebActivity web = App.start(WebActivity.class, new Intent().putExtra("URL", url));
            WebView webView = (WebView) web.findViewById(R.id.html_view);
            // The URL is compared as an exact string, so the activity must load it without
            // rewriting it.
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
            assertEquals("做义工", web.getSupportActionBar().getTitle());
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }
}
