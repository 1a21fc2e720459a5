package com.talletia.core.component.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.parse.ParseUser;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedDetailActivity;
import com.ralrerel.welfare.main.app.main.ui.Rig;
import com.ralrerel.welfare.main.domain.net.Featured;
import com.talletia.core.common.config.CfgIni;
import com.talletia.volunteer.tools.App;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * A featured article is shared with its link (the configured
     * faqDetailPath and its id) and the configured default picture, to WeChat, Moments, QQ and
     * QZone; config.ini configures no WeChat or QQ key, and the share panel still opens.
     */
    @Test
    public void featuredArticleIsSharedWithItsLink() throws Exception {
        assertNull(CfgIni.getInstance().getValue("WeChat", "appId", null));
        assertNull(CfgIni.getInstance().getValue("QQ", "appId", null));
        ParseUser author = App.signUp(App.unique("author"));
        Featured featured = new Featured();
        String title = App.unique("精选");
        featured.setTitle(title);
        featured.setContent("<p>义工</p>");
        featured.put("author", author);
        featured.save();

        FeaturedDetailActivity detail = App.start(FeaturedDetailActivity.class,
                new Intent().putExtra("FEATURED_ID", featured.getObjectId()));
        App.waitFor("the article", () -> Rig.text(detail.getWindow().getDecorView(), title) != null);
        shadowOf(detail).clickMenuItem(1);

        String link = CfgIni.getInstance().getValue("UmengShare", "faqDetailPath", "") + featured.getObjectId();
        UMSocialService.Share share = null;
        for (UMSocialService.Share s : UMSocialService.SHARES) {
            if (s.content != null && s.content.endsWith(" " + link)) {
                share = s;
            }
        }
        assertNotNull("a share of " + link, share);
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE),
                share.platforms);
        String image = CfgIni.getInstance().getValue("UmengShare", "imagePath", "");
        for (Class<?> kind : Arrays.asList(WeiXinShareContent.class, CircleShareContent.class,
                QQShareContent.class, QZoneShareContent.class)) {
            BaseShareContent content = null;
            for (Object media : share.medias) {
                if (media.getClass() == kind) {
                    content = (BaseShareContent) media;
                }
            }
            assertNotNull(kind.getSimpleName(), content);
            assertEquals(title, content.getTitle());
            assertEquals(link, content.getTargetUrl());
            assertEquals(image, content.getShareImage().url);
        }
    }
}
