/*
 * One Robolectric test checks the round trip between the organisation application form and the
 * shared text editor. Tapping the name row starts EditInfoActivity for a result, and the test
 * builds that activity from the recorded intent. It types text that is too long, completes the
 * edit and hands the result back to the form. The form must then show the cut name and pass it
 * into the next editor.
 */
package com.ralrerel.welfare.main.app.common.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrerel.welfare.R;
import com.ralrerel.welfare.main.app.organization.ui.ApplyOrganizationActivity;
import com.talletia.volunteer.tools.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    /**
     * The organization's name is typed on the edit screen, cut to its limit (30), and comes
     * back to the application form; the next edit starts from it.
     */
    @Test
    public void editedTextIsCutToItsLimitAndReturnsToTheForm() throws Exception {
        App.signUp(App.unique("edit"));
        ApplyOrganizationActivity apply = App.start(ApplyOrganizationActivity.class);

        EditInfoActivity edit = openEditor(apply);
        Toolbar toolbar = (Toolbar) edit.findViewById(R.id.toolbar);
        assertEquals(apply.getString(R.string.org_apply_name), toolbar.getTitle().toString());
        EditText content = (EditText) edit.findViewById(R.id.content);
        // The name must be at least 30 characters for the substring(0, 30) calls below not to
        // throw; the appended 24 characters add to the unique prefix.
        String name = App.unique("团体") + "一二三四五六七八九十一二三四五六七八九十超出的字";
        content.setText(name);
        // The editor cuts the text as it is set, so the field already holds only the first 30
        // characters.
        assertEquals(name.substring(0, 30), content.getText().toString());
        edit.findViewById(R.id.complete).performClick();
        App.returnResult(edit, apply);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        assertEquals(name.substring(0, 30), ((TextView) apply.findViewById(R.id.tv_org_name)).getText().toString());
        EditInfoActivity again = openEditor(apply);
        assertEquals(name.substring(0, 30), ((EditText) again.findViewById(R.id.content)).getText().toString());
    }

    private static EditInfoActivity openEditor(ApplyOrganizationActivity apply) {
        apply.findViewById(R.id.layout_org_name).performClick();
        ShadowActivity.IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        // The name row must start EditInfoActivity itself, not another screen.
        assertEquals(EditInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric does not launch the recorded activity, so the editor is built from its
        // intent and taken through setup here.
        return Robolectric.buildActivity(EditInfoActivity.class, started.intent).setup().get();
    }
}
