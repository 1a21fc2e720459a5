/*
 * Stand-in for the Umeng social share SDK, which no registry serves: it records what the app
 * would share and reaches no share service.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMSocialService {
    /** One share the app asked for: the platforms offered, the text and the per-platform contents. */
    public static class Share {
        public final List<SHARE_MEDIA> platforms;
        public final String content;
        public final List<Object> medias;

        Share(List<SHARE_MEDIA> platforms, String content, List<Object> medias) {
            this.platforms = platforms;
            this.content = content;
            this.medias = medias;
        }
    }

    /** Every share asked for in this process, oldest first. */
    public static final List<Share> SHARES = Collections.synchronizedList(new ArrayList<Share>());

    private final SocializeConfig config = new SocializeConfig();
    private final List<Object> medias = new ArrayList<>();
    private String content;

    public SocializeConfig getConfig() {
        return config;
    }

    /** The share panel reports to no listener here: openShare only records. */
    public void registerListener(SocializeListeners.SnsPostListener listener) {
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    /** Keeps one content per kind: a later content of the same class replaces the earlier. */
    public void setShareMedia(Object media) {
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).getClass() == media.getClass()) {
                medias.set(i, media);
                return;
            }
        }
        medias.add(media);
    }

    /** The share panel: records the share for the configured platforms. */
    public void openShare(Context context, boolean forceClose) {
        SHARES.add(new Share(new ArrayList<>(config.getPlatforms()), content, new ArrayList<>(medias)));
    }

    /**
     * Shares straight to one platform: records the share and, as no share service is reached,
     * reports it to the listener as not done (a code other than 200, the SDK's success).
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        SHARES.add(new Share(Collections.singletonList(platform), content, new ArrayList<>(medias)));
        if (listener != null) {
            listener.onComplete(platform, -1, new SocializeEntity());
        }
    }
}
