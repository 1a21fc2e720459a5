package com.talletia.settings.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.main.ui.MainActivity;
import com.talletia.volunteer.tools.App;

import java.io.File;


/** The ways into the screens of the Me tab that the tests share. */
public final class Screens {
    private Screens() {
    }

    /** Taps the "me" tab and returns the tab's fragment once its view is there. */
    public static Fragment openMeTab(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        final Fragment[] me = {null};
        // Looks up the fragment again on each round, since it may be added only after the looper
        // runs. The array keeps the last one found, for returning.
        App.waitFor("the me tab", () -> (me[0] = main.getSupportFragmentManager().findFragmentByTag("tab_me")) != null
                && me[0].getView() != null && me[0].isVisible());
        return me[0];
    }

    /** Clicks a view of a screen or fragment, found by id. */
    public static void click(View root, int id) {
        View v = root.findViewById(id);
        // isShown also requires every ancestor to be visible.
        assertTrue("view " + id + " is shown", v != null && v.isShown());
        // performClick returns true only if a click listener was set and ran.
        assertTrue(v.performClick());
    }

    /**
     * The system's crop screen: the picker asked it to crop a photo into EXTRA_OUTPUT; it writes
     * the cropped picture there and answers OK. Returns the picker's crop request.
     */
    public static Intent playCrop(Activity picker) {
        Intent crop = App.nextStarted();
        assertTrue("crop started", crop != null);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Writes the size the crop asked for in outputX and outputY. A missing extra gives 0, and
        // BufferedImage throws on a zero size.
        Gallery.writeImage(cropped(crop), "jpg", crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0));
        // The result's data is an empty Intent, so the picker has to read the picture from the
        // EXTRA_OUTPUT file.
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return crop;
    }

    /** The file a crop request asks the cropped picture to be written to. */
    public static File cropped(Intent crop) {
        // Needs a file: Uri, so that getPath is a local path.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return new File(out.getPath());
    }
}
