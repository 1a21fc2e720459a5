/*
 * Compatibility shim for the Parse Android SDK 1.13.1 that the app builds with (the last served
 * version that has network interceptors): its OkHttp client sends only in-memory bodies and posts
 * nothing for a ParseFile made from a File ("method POST must have a request body"), so every
 * upload of a picture file fails. Installed on Parse's client, this reads such a body into memory
 * before the request reaches OkHttp. The app's own interceptor goes on the same internal chain.
 */
package com.parse;

import com.parse.http.ParseHttpBody;
import com.parse.http.ParseHttpRequest;
import com.parse.http.ParseHttpResponse;
import com.parse.http.ParseNetworkInterceptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ParseOkHttpShim implements ParseNetworkInterceptor {

    /** Call once, right after Parse.initialize and before the first request. */
    public static void install(ParseNetworkInterceptor appInterceptor) {
        ParsePlugins.get().restClient().addInternalInterceptor(new ParseOkHttpShim());
        ParsePlugins.get().restClient().addInternalInterceptor(appInterceptor);
    }

    @Override
    public ParseHttpResponse intercept(Chain chain) throws IOException {
        ParseHttpRequest request = chain.getRequest();
        ParseHttpBody body = request.getBody();
        if (body == null || body instanceof ParseByteArrayHttpBody) {
            return chain.proceed(request);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.writeTo(bytes);
        return chain.proceed(new ParseHttpRequest.Builder(request)
                .setBody(new ParseByteArrayHttpBody(bytes.toByteArray(), body.getContentType()))
                .build());
    }
}
