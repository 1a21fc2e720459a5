/*
 * Checks the featured article page, reached through Discovery and its 精选 tab, and that an article
 * can be liked only once. Articles are created with betop values at TOP and above so the test's
 * articles sort first, and the editor signed up before them is the name the page shows. Created
 * rows are tracked through CampaignTestKit, which removes them after each test. The first test
 * links a comment to the article before opening it, then checks the content, comment, count and
 * recommended article. It then likes the article and verifies the FeaturedPraise row and the
 * article's praiseList on the server. The second test hands the one-like check to
 * CampaignTestKit.likedOnce, with open as the way to reopen the article.
 */
package com.ralrerel.welfare.main.app.featured;

import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.get;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.pointer;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitFind;
import static com.ralrerel.welfare.main.app.campaign.CampaignTestKit.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.featured.ui.FeaturedDetailActivity;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.volunteer.tools.App;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturedDetailTest {

    /** Above any real article's betop: these come first in the featured list. */
    private static final double TOP = 1e15;

    @After
    public void removeCreated() {
        // Runs after each test, a failed one included, so the articles, comments and praises a
        // test created do not reach the next one's lists.
        CampaignTestKit.removeCreated();
    }

    /**
     * Discovery → 精选 → an article: its content, comments and other articles to read; the
     * reader likes it (its share from the menu: ShareActivityTest).
     */
    @Test
    public void readLikeAndShareAFeaturedArticle() throws Exception {
        ParseUser editor = App.signUp(App.unique("editor"));
        ParseObject other = CampaignTestKit.featured(App.unique("other"), TOP);
        // TOP + 1 is 1000000000000001, exact in a double since it is below 2^53, so this article
        // ranks strictly above the other one.
        ParseObject article = CampaignTestKit.featured(App.unique("article"), TOP + 1);
        ParseUser reader = App.signUp(App.unique("reader"));
        // The comment is saved before the article so the article's commentList can point to it,
        // and it is tracked so it is removed after the test.
        ParseObject comment = ParseObject.create("FeaturedComment");
        comment.put("content", "well said");
        comment.put("starnum", 4);
        comment.put("owner", reader);
        comment.put("featured", article);
        comment.save();
        CampaignTestKit.track(comment);
        article.add("commentList", comment);
        article.save();

        MainActivity main = CampaignTestKit.launch();
        main.findViewById(R.id.tab_discovery).performClick();
        waitText(main, "精选").performClick();
        // The 精选 list appears after the tab opens, so it is polled for until featuredList finds
        // it.
        App.waitFor("the featured list", () -> featuredList(main) != null);
        CampaignTestKit.item(featuredList(main), article.getString("title")).performClick();
        FeaturedDetailActivity detail = (FeaturedDetailActivity) App.follow();

        waitText(detail, article.getString("title"));
        waitText(detail, editor.getString("nick"));
        waitText(detail, "well said");
        // The count text reflects the single comment linked in the setup.
        waitText(detail, "1条评论");
        RecyclerView recommended = (RecyclerView) detail.findViewById(R.id.list_featured_recommend);
        // The other featured article is expected among the recommended ones.
        CampaignTestKit.item(recommended, other.getString("title"));
        TextView likes = (TextView) detail.findViewById(R.id.tv_bottom_bar_praise);
        // The like text starts at 0 and is polled because the page fills it after loading.
        App.waitFor("赞 0", () -> "赞 0".contentEquals(likes.getText()));

        detail.findViewById(R.id.layout_praise).performClick();
        App.waitFor("赞 1", () -> "赞 1".contentEquals(likes.getText()));
        assertTrue(likes.isSelected());
        // The praise row is found by the reader as owner; its featured pointer must be this
        // article, and the article's praiseList must hold the praise's id.
        List<JsonObject> praise = waitFind("FeaturedPraise", "{\"owner\":" + pointer("_User", reader.getObjectId()) + "}");
        assertEquals(article.getObjectId(), praise.get(0).getAsJsonObject().getAsJsonObject("featured").get("objectId").getAsString());
        assertTrue(get("Featured", article.getObjectId()).get("praiseList").toString()
                .contains(praise.get(0).getAsJsonObject().get("objectId").getAsString()));
    }

    /** Liking twice: the article opened again shows it liked; a second like is refused and adds nothing. */
    @Test
    public void anArticleIsLikedOnce() throws Exception {
        App.signUp(App.unique("editor"));
        ParseObject article = CampaignTestKit.featured(App.unique("article"), TOP);
        ParseUser reader = App.signUp(App.unique("reader"));
        CampaignTestKit.launch();
        // likedOnce receives a way to reopen the article, the reader, and the praise and article
        // class names it checks.
        CampaignTestKit.likedOnce(() -> open(article), reader, "FeaturedPraise", "Featured", article.getObjectId());
    }

    private static FeaturedDetailActivity open(ParseObject article) {
        Intent intent = new Intent();
        intent.putExtra("FEATURED_ID", article.getObjectId());
        // The page is started directly with the FEATURED_ID extra and returned only once the title
        // shows.
        FeaturedDetailActivity a = App.start(FeaturedDetailActivity.class, intent);
        waitText(a, article.getString("title"));
        return a;
    }

    /** The list of the 精选 page. */
    private static RecyclerView featuredList(MainActivity main) {
        // Looks through every RecyclerView on screen for the one whose adapter is a
        // FeaturedListAdapter; null while none exists, which the wait above relies on.
        for (View v : CampaignTestKit.views(main.getWindow().getDecorView(), v -> v instanceof RecyclerView)) {
            RecyclerView list = (RecyclerView) v;
            if (list.getAdapter() instanceof com.ralrerel.welfare.main.app.featured.ui.adapter.FeaturedListAdapter) {
                return list;
            }
        }
        return null;
    }
}
