package com.talletia.settings.app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseUser;
import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.auth.app.account.ui.AccountActivity;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.settings.R;
import com.talletia.settings.tools.Backend;
import com.talletia.settings.tools.Downloads;
import com.talletia.settings.tools.Screens;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Settings, about, feedback and the update check, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final String PACKAGE = "com.talletia.volunteer";

    private ParseUser user;
    private MainActivity main;

    @Before
    public void signedInAtTheMeTab() throws Exception {
        Backend.deleteTestAppInfo();
        user = App.signUp(App.unique("nick"));
        main = CampaignTestKit.launch();
    }

    @After
    public void removeReleases() {
        Backend.deleteTestAppInfo();
    }

    private SettingsActivity openSettings() {
        Screens.click(Screens.openMeTab(main).getView(), com.ralrerel.welfare.R.id.settings);
        return App.open(App.started(SettingsActivity.class));
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // large enough that the few bytes other caches hold do not show in the two decimals
        File inner = fill(new File(app.getCacheDir(), "pictures/a.tmp"), 1024L << 20);
        File outer = fill(new File(app.getExternalCacheDir(), "b.tmp"), 512L << 20);

        SettingsActivity settings = openSettings();
        TextView size = settings.findViewById(R.id.cache_tip);
        assertEquals("1.50GB", size.getText().toString());
        Screens.click(settings.getWindow().getDecorView(), R.id.layout_clean_cache);
        assertEquals("0.00B", size.getText().toString());
        assertFalse(inner.exists());
        assertFalse(outer.exists());
        assertTrue("the cache folder itself stays", app.getCacheDir().isDirectory());
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheAccountScreen() throws Exception {
        String token = ParseUser.getCurrentUser().getSessionToken();
        assertTrue(token != null && !token.isEmpty());
        SettingsActivity settings = openSettings();
        View logout = settings.findViewById(R.id.logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        App.waitFor("the log-out", () -> settings.isFinishing());
        assertNull(ParseUser.getCurrentUser());
        assertEquals(0, Rest.find("_Session", new JSONObject().put("sessionToken", token), null).length());
        Intent account = App.started(AccountActivity.class);
        assertTrue((account.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue("the main screen is left", main.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        SettingsActivity settings = openSettings();
        assertEquals("V1.0", ((TextView) settings.findViewById(R.id.check_version_tip)).getText().toString());
        Screens.click(settings.getWindow().getDecorView(), R.id.layout_about);
        AboutActivity about = App.open(App.started(AboutActivity.class));
        assertEquals("志愿者 V1.0", ((TextView) about.findViewById(R.id.version_info)).getText().toString());
    }

    @Test
    public void feedbackNeedsTextAndEmailAndIsSaved() throws Exception {
        SettingsActivity settings = openSettings();
        Screens.click(settings.getWindow().getDecorView(), R.id.layout_feed_back);
        FeedBackActivity feedback = App.open(App.started(FeedBackActivity.class));
        EditText content = feedback.findViewById(R.id.content);
        EditText email = feedback.findViewById(R.id.email);
        View submit = feedback.findViewById(R.id.submit);
        assertEquals("the user's e-mail is filled in", user.getEmail(), email.getText().toString());
        assertFalse(submit.isEnabled());

        String text = App.unique("the list is slow ");
        content.setText(text);
        assertTrue(submit.isEnabled());
        email.setText("");
        assertFalse(submit.isEnabled());
        email.setText("reply@example.org");
        assertTrue(submit.isEnabled());

        submit.performClick();
        App.waitFor("the feedback sent", feedback::isFinishing);
        JSONArray saved = Rest.find("Feedback", new JSONObject().put("content", text), null);
        assertEquals(1, saved.length());
        assertEquals("reply@example.org", saved.getJSONObject(0).getString("email"));
    }

    @Test
    public void updateCheckOffersANewerVersionOnlyAndDownloadsIt() throws Exception {
        SettingsActivity settings = openSettings();
        View check = settings.findViewById(R.id.layout_check_version);

        // no release published
        check.performClick();
        App.waitFor("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // the release this is
        Backend.createAppInfo(PACKAGE, 1, 0, "http://127.0.0.1:1337/apk/v1.apk", "same version");
        ShadowToast.reset();
        check.performClick();
        App.waitFor("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(updateDialogShown());
        Backend.deleteTestAppInfo();

        // a newer release
        String url = "http://127.0.0.1:1337/apk/" + App.unique("v2") + ".apk";
        Backend.createAppInfo(PACKAGE, 2, 0, url, "faster lists");
        ShadowToast.reset();
        check.performClick();
        App.waitFor("the update dialog", this::updateDialogShown);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Backend.TEST_MARK + "faster lists",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // the dialog passes the click on through the main looper
        App.waitFor("the download", () -> Downloads.only() != null);
        ShadowDownloadManager.ShadowRequest request = Downloads.only();
        assertEquals(Uri.parse(url), request.getUri());
        assertEquals(Uri.fromFile(new File(PathUtils.getInstance().getRootPath() + PACKAGE + ".apk")),
                request.getDestination());
        assertEquals("application/vnd.android.package-archive", request.getMimeType().toString());
    }

    private boolean updateDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing();
    }

    /** A file of the given length (sparse: it takes no room on the disk). */
    private static File fill(File file, long bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }
}
