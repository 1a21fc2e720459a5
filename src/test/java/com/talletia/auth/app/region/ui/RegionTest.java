/*
 * Drives the region picker under Robolectric. The password-reset phone form opens RegionActivity
 * from its area button, and the picked row comes back as a result carrying the country's alpha
 * code. The form then sends that country's area code on to the confirm screen. A second test walks
 * the whole list for sort order and letter headers, then touches the SideBar to jump to a letter.
 * A third checks each Region from RegionUtils for a bundled flag asset, an area code and mobile
 * country codes. Activities are started and awaited through the App helper, and the picker's
 * result is handed back by hand through the shadow activity.
 */
package com.talletia.auth.app.region.ui;

import static com.talletia.auth.AuthTests.shown;
import static com.talletia.auth.AuthTests.signUpPhoneUser;
import static com.talletia.auth.AuthTests.type;
import static com.talletia.auth.AuthTests.uniquePhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseUser;
import com.talletia.auth.R;
import com.talletia.auth.app.forgetpassword.ui.ConfirmCode4ResetActivity;
import com.talletia.auth.app.forgetpassword.ui.ForgetPasswordActivity;
import com.talletia.auth.app.views.SideBar;
import com.talletia.auth.domain.db.Region;
import com.talletia.auth.utils.RegionUtils;
import com.talletia.volunteer.tools.App;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The country list picks the area code that the phone form of a password reset uses. */
@RunWith(RobolectricTestRunner.class)
public class RegionTest {

    /**
     * Scans the adapter in order and returns the first row whose Region name matches. A name that
     * is not listed fails the test with an AssertionError instead of returning -1, so callers can
     * use the index directly.
     */
    private static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Region) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void thePickedCountryGivesThePhoneFormItsAreaCode() throws Exception {
        // A registered +86 account exists so that the later reset request concerns a known number.
        // Logging out afterwards leaves the reset flow running signed out.
        String phone = uniquePhone();
        signUpPhoneUser("86", phone, "secret1");
        ParseUser.logOut();
        // a phone outside China: the form starts with the area code of its locale (en-US: 1)
        Activity forget = App.start(ForgetPasswordActivity.class);
        // Waits until the phone field exists before touching the form.
        App.waitFor("the phone form", () -> forget.findViewById(R.id.phone) != null);
        shown(forget, R.id.area).performClick();

        // App.started returns the intent that the area button launched. Keeping that same intent
        // lets receiveResult later match it to the form's request.
        Intent request = App.started(RegionActivity.class);
        Activity region = App.start(RegionActivity.class, request);
        ListView list = region.findViewById(R.id.region_lv);
        // The picker shows every region that RegionUtils knows, with none filtered out.
        assertEquals(RegionUtils.getRegionList().size(), list.getAdapter().getCount());
        int china = positionOf(list, "China");
        // Building the row through the adapter with no recycled view gives the row the list would
        // show; its local_tv holds the name in the country's own language.
        View row = list.getAdapter().getView(china, null, list);
        assertEquals("中国", ((TextView) row.findViewById(R.id.local_tv)).getText().toString());
        // Clicks the row with both position and id set to its index.
        list.performItemClick(row, china, china);

        assertTrue(region.isFinishing());
        ShadowActivity regionShadow = shadowOf(region);
        // Picking a row finishes the picker with RESULT_OK and returns the alpha code CN under
        // AREA_ALPHA, not a dialing code. The form has to turn CN into 86 itself.
        assertEquals(Activity.RESULT_OK, regionShadow.getResultCode());
        assertEquals("CN", regionShadow.getResultIntent().getStringExtra("AREA_ALPHA"));
        // Delivers the picker's result to the reset form the way its onActivityResult would
        // receive it.
        shadowOf(forget).receiveResult(request, regionShadow.getResultCode(), regionShadow.getResultIntent());

        type(shown(forget, R.id.phone), phone);
        shown(forget, R.id.complete).performClick();
        Intent confirm = App.started(ConfirmCode4ResetActivity.class);
        // The area code 86 has replaced the locale's 1, and the typed number is passed on
        // unchanged.
        assertEquals("86", confirm.getStringExtra("AREA"));
        assertEquals(phone, confirm.getStringExtra("PHONE_NUMBER"));
    }

    @Test
    public void theListIsSortedWithLetterHeadersAndTheSideBarJumpsToALetter() {
        // Started directly with a plain intent, so no caller waits for a result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegionActivity.class);
        Activity region = App.start(RegionActivity.class, intent);
        ListView list = region.findViewById(R.id.region_lv);
        int count = list.getAdapter().getCount();
        // Requiring more than 50 rows keeps an empty or cut-short list from passing the loop
        // trivially.
        assertTrue(count > 50);
        String previous = "";
        for (int i = 0; i < count; i++) {
            Region r = (Region) list.getAdapter().getItem(i);
            // Names must be in non-decreasing String.compareTo order, which compares char values,
            // so letter case and accents count by their code units.
            assertTrue(previous + " before " + r.getName(), previous.compareTo(r.getName()) <= 0);
            previous = r.getName();
            View row = list.getAdapter().getView(i, null, list);
            // A row opens a letter group when it is the first row, or when its first char differs
            // from the previous row's. For example, the first C name after a B name shows the
            // header C, and the next C name hides its header.
            boolean firstOfLetter = i == 0 || ((Region) list.getAdapter().getItem(i - 1)).getName().charAt(0)
                    != r.getName().charAt(0);
            TextView letter = row.findViewById(R.id.letter_tv);
            // Non-first rows use GONE, not INVISIBLE, so their header takes no space.
            assertEquals(r.getName(), firstOfLetter ? View.VISIBLE : View.GONE, letter.getVisibility());
            if (firstOfLetter) {
                assertEquals(String.valueOf(r.getName().charAt(0)), letter.getText().toString());
            }
        }

        SideBar bar = region.findViewById(R.id.side_bar);
        TextView shownLetter = region.findViewById(R.id.list_position_tx);
        // Draws the bar once onto an off-screen bitmap of its own size before any touch is
        // dispatched.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // the bar lists * A..Z #: the middle of the 4th slot is C
        float y = bar.getHeight() * 3.5f / 28;
        // The touch goes in at x = 5 and at the middle of the fourth of 28 slots. On a bar 560 px
        // high that is y = 560 × 3.5 / 28 = 70, between 60 and 80.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // While the finger is down, the overlay shows the touched letter and the list selects the
        // first row of that letter.
        assertEquals(View.VISIBLE, shownLetter.getVisibility());
        assertEquals("C", shownLetter.getText().toString());
        int firstC = list.getSelectedItemPosition();
        // Cambodia is expected as the first C name in the sorted list.
        assertEquals("Cambodia", ((Region) list.getAdapter().getItem(firstC)).getName());
        // Lifting the finger hides the overlay with INVISIBLE, so it keeps its layout space.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.INVISIBLE, shownLetter.getVisibility());
    }

    @Test
    public void everyCountryHasItsFlagAndAnAreaCode() throws Exception {
        List<Region> regions = RegionUtils.getRegionList();
        for (Region r : regions) {
            String path = r.getFlagPath();
            assertTrue(path, path.startsWith("asset:///"));
            RuntimeEnvironment.getApplication().getAssets().open(path.substring("asset:///".length())).close();
            // Each region needs a positive dialing code and at least one mobile country code.
            assertTrue(r.getName(), r.getAreaCode() > 0 && r.getMcc().length > 0);
        }
        // Lookup by alpha code accepts the lowercase cn.
        assertEquals("86", String.valueOf(RegionUtils.getRegionByAlpha("cn").getAreaCode()));
    }
}
