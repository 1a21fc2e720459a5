package com.talletia.settings.app.album.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talletia.settings.R;
import com.talletia.settings.tools.Gallery;
import com.talletia.volunteer.tools.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking photos of the device's gallery, with the intents the callers send: one photo
 * (SELECT_TYPE 3, the campaign and diary covers) or several up to a number (SELECT_TYPE 2 with
 * MAX_NUMBER, the diary's pictures).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectActivityTest {

    private File newer;

    @Before
    public void galleryWithPhotos() {
        Gallery.install();
        Gallery.addPhoto("IMG_older.jpg", "image/jpeg", 100);
        Gallery.addPhoto("Screenshot.png", "image/png", 200);
        newer = Gallery.addPhoto("IMG_newer.jpg", "image/jpeg", 300);
    }

    private static PhotoSelectActivity open(Intent intent) {
        return Robolectric.buildActivity(PhotoSelectActivity.class, intent).setup().get();
    }

    private static RecyclerView grid(Activity picker, int count) {
        RecyclerView grid = picker.findViewById(R.id.photo_list);
        App.waitFor("the photos", () -> grid.getAdapter().getItemCount() == count && grid.getChildCount() == count);
        return grid;
    }

    private static void tap(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void onePhotoIsPickedFromTheJpegsNewestFirst() {
        PhotoSelectActivity picker = open(new Intent().putExtra("SELECT_TYPE", 3));
        // the PNG is left out, and no camera tile
        RecyclerView grid = grid(picker, 2);
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_picker).getVisibility());
        tap(grid, 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Uri.fromFile(newer), shadowOf(picker).getResultIntent().getParcelableExtra("SELECTED_PHOTO_URI"));
    }

    @Test
    public void severalPhotosArePickedUpToTheNumberAskedFor() {
        File third = Gallery.addPhoto("IMG_third.jpg", "image/jpeg", 50);
        PhotoSelectActivity picker = open(new Intent().putExtra("SELECT_TYPE", 2).putExtra("MAX_NUMBER", 2));
        RecyclerView grid = grid(picker, 3);
        TextView complete = picker.findViewById(R.id.complete);
        assertEquals(View.VISIBLE, complete.getVisibility());

        complete.performClick();
        assertEquals("请至少选择一张照片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        tap(grid, 1);
        assertEquals("(1/2)", complete.getText().toString());
        App.waitFor("the mark", () -> grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.btn_picker).isSelected());
        tap(grid, 0);
        assertEquals("(2/2)", complete.getText().toString());
        tap(grid, 2);
        assertEquals("最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("(2/2)", complete.getText().toString());
        // taking one back frees a place
        tap(grid, 1);
        assertEquals("(1/2)", complete.getText().toString());
        tap(grid, 2);
        assertEquals("(2/2)", complete.getText().toString());

        complete.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("SELECTED_PHOTO_URIS");
        assertEquals("in the order tapped", Arrays.asList(Uri.fromFile(newer), Uri.fromFile(third)), picked);
    }
}
