/*
 * Checks how the main screen reacts at launch to a release record on the test backend: one flagged
 * as mandatory for this install forces an update, one that is only newer does not. Each test
 * starts from a cleared release table and a freshly signed-up user, and the table is cleared again
 * afterwards. The forced path is followed end to end: a dialog that cannot be dismissed, a
 * DownloadManager request for the apk, a progress dialog, then an install intent once the shadow
 * download completes.
 */
package com.ralrerel.welfare.main.app.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralrerel.welfare.main.app.campaign.CampaignTestKit;
import com.talletia.core.common.utils.PathUtils;
import com.talletia.settings.tools.Backend;
import com.talletia.settings.tools.Downloads;
import com.talletia.volunteer.tools.App;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The main screen checks the published release at start; a release this version may no
 * longer run without forces the update (download with progress, then the installer).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {

    /**
     * Names the release record and also the apk file written under the root path.
     */
    private static final String PACKAGE = "com.talletia.volunteer";

    @Before
    public void signedIn() throws Exception {
        // Clears releases left by an earlier run before sign-up, so the launch sees only this
        // test's record.
        Backend.deleteTestAppInfo();
        App.signUp(App.unique("nick"));
    }

    @After
    public void removeReleases() {
        Backend.deleteTestAppInfo();
    }

    @Test
    public void versionBelowTheMinimumMustUpdateAndInstall() throws Exception {
        // A unique file name per run; the shadow download manager only records this URL, it is
        // never served.
        String url = "http://127.0.0.1:1337/apk/" + App.unique("v3") + ".apk";
        // Differs from the optional case only in the fourth argument, 2 here against 1 there,
        // which is what flips the outcome.
        Backend.createAppInfo(PACKAGE, 3, 2, url, "this version stops working");
        MainActivity main = CampaignTestKit.launch();
        // The release check runs asynchronously after launch, so the test polls until the
        // AlertDialog is showing.
        App.waitFor("the forced update", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Backend.TEST_MARK + "this version stops working",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // no way past it
        assertFalse(shadowOf(dialog).isCancelable());
        // With the negative button hidden and cancel disabled, the positive button is the only way
        // out.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click enqueues the download; Downloads.only yields the single recorded request, or
        // null before then.
        App.waitFor("the download", () -> Downloads.only() != null);
        ShadowDownloadManager.ShadowRequest request = Downloads.only();
        assertEquals(Uri.parse(url), request.getUri());
        File apk = new File(PathUtils.getInstance().getRootPath() + PACKAGE + ".apk");
        assertEquals(Uri.fromFile(apk), request.getDestination());
        App.waitFor("the progress", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

        // Completing the shadow download is what makes the app close the progress dialog and hand
        // the apk to the installer.
        Downloads.finishWithThisAppsPackage(request);
        App.waitFor("the installer", () -> !progress.isShowing() && main.isFinishing());
        // Finishing main as well keeps the user from going on with the old version.
        Intent install = App.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void newerReleaseThatThisVersionMayStillRunIsNotForced() throws Exception {
        Backend.createAppInfo(PACKAGE, 3, 1, "http://127.0.0.1:1337/apk/v3.apk", "optional");
        MainActivity main = CampaignTestKit.launch();
        // This path shows no dialog to wait for, so the test waits for the log line the app writes
        // under tag "Volunteer" once it has decided.
        App.waitFor("the check", () -> ShadowLog.getLogsForTag("Volunteer").stream()
                .anyMatch(l -> "Not need force update!".equals(l.msg)));
        Dialog shown = ShadowDialog.getLatestDialog();
        // The latest dialog may be null or some other dialog; only a showing AlertDialog would be
        // the update prompt.
        assertFalse(shown instanceof AlertDialog && shown.isShowing());
        assertFalse(main.isFinishing());
        assertEquals(null, Downloads.only());
    }
}
