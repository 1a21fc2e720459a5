/*
 * Opens PicturePreviewActivity in two ways and checks its display, zoom and saving. The first test
 * uploads a generated PNG as one user's icon and opens that profile as another user. Tapping the
 * avatar must give the preview the file's URL, run it full screen, zoom past 2× on a double tap
 * and save one new .jpg into PicturePreviewActivity.PATH. The second test starts the preview with
 * the URL of a file never uploaded and expects a failure toast and no new file. Both compare the
 * folder's file names before and after saving, so files from earlier runs do not matter.
 */
package com.ralrerel.welfare.main.app.picturepreview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseUser;
import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.relation.ui.PersonInfoDetailActivity;
import com.ralrerel.welfare.views.ZoomableDraweeView;
import com.ralrerel.welfare.views.photoview.ZoomGestureHelper;
import com.talletia.volunteer.tools.App;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

    /** Another user's avatar opens full screen, zooms on a double tap and is saved to download/. */
    @Test
    public void avatarIsShownZoomedAndSaved() throws Exception {
        ParseUser owner = App.signUp(App.unique("owner"));
        // A 64×48 image is built in memory, so the upload needs no fixture file.
        ParseFile icon = new ParseFile("icon.png", png(64, 48));
        icon.save();
        owner.put("icon", icon);
        owner.save();
        // Signing up the viewer makes it the current user, so the profile shown is someone else's.
        App.signUp(App.unique("viewer"));

        Intent profile = new Intent();
        profile.putExtra("USER_ID", owner.getObjectId());
        PersonInfoDetailActivity detail = App.start(PersonInfoDetailActivity.class, profile);
        TextView nick = (TextView) detail.findViewById(R.id.nick);
        // The nick appearing shows the profile has loaded the owner, and with it the icon URL,
        // before the icon is tapped.
        App.waitFor("the profile", () -> owner.getString("nick").equals(nick.getText().toString()));
        detail.findViewById(R.id.layout_icon).performClick();

        PicturePreviewActivity preview = (PicturePreviewActivity) App.follow();
        assertEquals(icon.getUrl(), preview.getIntent().getStringExtra("URL"));
        assertTrue((preview.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ZoomableDraweeView picture = (ZoomableDraweeView) preview.findViewById(R.id.drawee_pic);
        // The picture starts unzoomed, at scale 1.
        assertEquals(1f, scale(picture), 0.01f);
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs at one point, at t, t+50, t+100 and t+150 ms, form a double tap for
        // the gesture detector.
        for (int i = 0; i < 2; i++) {
            picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 100, 100, 0));
            picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // Runs the main looper 500 ms ahead so the zoom animation ends before the scale is read.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue("zoomed in", scale(picture) > 2f);

        File dir = new File(PicturePreviewActivity.PATH);
        Set<String> before = names(dir);
        // Clearing toasts ensures the toast waited for below comes from the save, not an earlier
        // one.
        ShadowToast.reset();
        preview.findViewById(R.id.tv_saveview).performClick();
        App.waitFor("the save to end", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(preview.getString(R.string.picture_save_success, PicturePreviewActivity.PATH),
                ShadowToast.getTextOfLatestToast());
        Set<String> saved = names(dir);
        // Removing the names that were already there leaves only the file this save wrote.
        saved.removeAll(before);
        assertEquals(1, saved.size());
        String name = saved.iterator().next();
        assertTrue(name.endsWith(".jpg"));
        assertTrue(new File(dir, name).length() > 0);
    }

    /** A picture the server does not have is not saved: the user is told, and download/ gets no file. */
    @Test
    public void missingPictureIsNotSaved() throws Exception {
        App.signUp(App.unique("viewer"));
        // what DiaryDetailViewModel.gotoPicturePreview sends
        Intent intent = new Intent();
        intent.putExtra("URL", "http://127.0.0.1:1337/parse/files/welfareApp/" + App.unique("gone") + ".png");
        PicturePreviewActivity preview = App.start(PicturePreviewActivity.class, intent);

        File dir = new File(PicturePreviewActivity.PATH);
        Set<String> before = names(dir);
        ShadowToast.reset();
        preview.findViewById(R.id.tv_saveview).performClick();
        App.waitFor("the save to end", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(preview.getString(R.string.picture_save_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(before, names(dir));
        // A failed save leaves the preview open.
        assertFalse(preview.isFinishing());
    }

    private static float scale(ZoomableDraweeView view) throws ReflectiveOperationException {
        // mZoom is private, so reflection reads the ZoomGestureHelper that holds the current
        // scale.
        Field zoom = ZoomableDraweeView.class.getDeclaredField("mZoom");
        zoom.setAccessible(true);
        return ((ZoomGestureHelper) zoom.get(view)).getScale();
    }

    private static Set<String> names(File dir) {
        String[] names = dir.list();
        // File.list returns null when the folder does not exist yet, which counts as empty here.
        return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
    }

    private static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Multiplication binds before the shifts, giving red x*4 (at most 252) and green
                // y*5 (at most 235), so each fits its 8 bits at this size and the image is not one
                // flat color.
                image.setRGB(x, y, x * 4 << 16 | y * 5 << 8);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO encodes the image as PNG bytes for ParseFile to upload.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
