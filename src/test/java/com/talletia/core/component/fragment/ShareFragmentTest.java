package com.talletia.core.component.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralrerel.welfare.R;
import com.talletia.core.common.config.CfgIni;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Launcher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareFragmentTest {

    /** The friends page invites through WeChat, then QQ, each alone, with the download link. */
    @Test
    public void friendsPageInvitesThroughOnePlatform() throws Exception {
        App.signUp(App.unique("invite"));
        Activity main = Launcher.launch();
        main.findViewById(R.id.tab_discovery).performClick();
        App.waitFor("the friends page", () -> main.findViewById(R.id.layout_weixin) != null);
        String link = CfgIni.getInstance().getValue("UmengShare", "downloadPath", "");
        String text = main.getString(R.string.download_share_tip) + " " + link;

        main.findViewById(R.id.layout_weixin).performClick();
        assertShared(main, SHARE_MEDIA.WEIXIN, text, link);
        main.findViewById(R.id.layout_qq).performClick();
        assertShared(main, SHARE_MEDIA.QQ, text, link);
    }

    private static void assertShared(Activity main, SHARE_MEDIA platform, String text, String link) {
        UMSocialService.Share share = UMSocialService.SHARES.get(UMSocialService.SHARES.size() - 1);
        assertEquals(Collections.singletonList(platform), share.platforms);
        assertEquals(text, share.content);
        boolean titled = false;
        for (Object media : share.medias) {
            if (media instanceof BaseShareContent) {
                assertEquals(link, ((BaseShareContent) media).getTargetUrl());
                titled |= main.getString(R.string.app_name).equals(((BaseShareContent) media).getTitle());
            }
        }
        assertTrue(titled);
    }
}
