/*
 * Logs each outgoing Parse request and then sends it on unchanged: intercept logs the URL and,
 * when a body exists, either its formatted content or "Ignored". Only bodies whose content type
 * contains "json" or "text" are read, by writing them into memory; JSON objects are pretty-printed
 * with an indent of 4, and other text is trimmed.
 */
package com.talletia.core.net;

import com.parse.http.ParseHttpRequest;
import com.parse.http.ParseHttpResponse;
import com.parse.http.ParseNetworkInterceptor;
import com.talletia.core.common.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse interceptor.
 */

public class ParseInterceptor implements ParseNetworkInterceptor {

    private static final String IGNORED_BODY_INFO = "Ignored";

    private static final String KEY_URL = "Url";
    private static final String KEY_BODY = "Body";

    /**
     * Case-sensitive substring match; a null type counts as not printable, so the body is logged
     * as Ignored.
     */
    private static boolean isContentTypePrintable(String contentType) {
        return contentType != null && (contentType.contains("json") || contentType.contains("text"));
    }

    private static String formatBytes(byte[] bytes, String contentType) {
        String body;
        if (contentType.contains("json")) {
            try {
                // Uses the platform default charset; a body that is not a JSON object, such as an
                // array, fails here and falls back to trimmed text.
                JSONObject jsonObject = new JSONObject(new String(bytes));
                body = jsonObject.toString(4);
            } catch (JSONException e) {
                body = new String(bytes).trim();
            }
        } else if (contentType.contains("text")) {
            body = new String(bytes).trim();
        } else {
            // Not reached from logRequestInfo, which first checks isContentTypePrintable on the
            // same substrings.
            throw new IllegalStateException("We can not print this " + contentType);
        }
        return body;
    }

    @Override
    public ParseHttpResponse intercept(Chain chain) throws IOException {
        ParseHttpRequest request = chain.getRequest();
        logRequestInfo(request);
        return chain.proceed(request);
    }

    private void logRequestInfo(ParseHttpRequest request) throws IOException {
        Logger.d(KEY_URL + ":" + request.getUrl());
        if (request.getBody() != null) {
            String bodyInfo;
            String contentType = request.getBody().getContentType();
            if (isContentTypePrintable(contentType)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // An IOException here escapes intercept, so the request is never passed on.
                request.getBody().writeTo(out);
                byte[] bytes = out.toByteArray();
                bodyInfo = formatBytes(bytes, contentType);
            } else {
                bodyInfo = IGNORED_BODY_INFO;
            }
            Logger.d(KEY_BODY + ":" + bodyInfo);
        }
    }
}
