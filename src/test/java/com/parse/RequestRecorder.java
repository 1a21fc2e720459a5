package com.parse;

import com.parse.http.ParseHttpRequest;
import com.parse.http.ParseHttpResponse;
import com.parse.http.ParseNetworkInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records what the app asks the backend (each request's URL and body) through Parse's own
 * network-interceptor chain, for one test. With an interceptor set, Parse 1.13.1 over OkHttp 3
 * cannot send deletes: only for tests that delete nothing through Parse.
 */
public final class RequestRecorder implements ParseNetworkInterceptor {
    /**
     * Synchronized because Parse adds entries from its network threads while the test reads them.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private RequestRecorder() {
    }

    /** Starts recording the requests of the Parse set up for this test. */
    public static RequestRecorder attach() {
        RequestRecorder recorder = new RequestRecorder();
        // Only requests sent after this call are recorded, so attach once Parse is set up for the
        // test.
        ParsePlugins.get().restClient().addExternalInterceptor(recorder);
        return recorder;
    }

    /** The requests sent so far, each as its URL and body. */
    public List<String> requests() {
        synchronized (requests) {
            // The copy is made under the list's own lock, which iterating a synchronized list
            // requires.
            return new ArrayList<>(requests);
        }
    }

    @Override
    public ParseHttpResponse intercept(Chain chain) throws IOException {
        ParseHttpRequest request = chain.getRequest();
        String body = "";
        if (request.getBody() != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            request.getBody().writeTo(out);
            body = out.toString("UTF-8");
        }
        // Each entry is the URL, a space, then the body read as UTF-8. A request without a body
        // ends in the space.
        requests.add(request.getUrl() + " " + body);
        return chain.proceed(request);
    }
}
