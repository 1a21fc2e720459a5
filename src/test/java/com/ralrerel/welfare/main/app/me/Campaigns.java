package com.ralrerel.welfare.main.app.me;

import com.parse.ParseUser;
import com.talletia.auth.AuthTests;
import com.talletia.volunteer.tools.App;
import com.talletia.volunteer.tools.Rest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A campaign as the organiser published it, with people signed up for it, made in the backend
 * for the tests of the organiser's and the participants' screens.
 */
final class Campaigns {
    /**
     * A unique title lets the screens find this campaign's row among data other tests leave in the
     * same backend.
     */
    final String title = App.unique("campaign ");
    final String id;
    final ParseUser organiser;
    /** The people signed up, their phones and their sign-ups (CampaignUser ids), in that order. */
    final ParseUser[] people;
    final String[] phones;
    final String[] signUps;

    /**
     * Signs up one person per status (1 applied, 2 approved, 3 refused; a negative status is an
     * approved sign-up that was checked in), then the organiser (a leader), who stays signed in.
     */
    Campaigns(int... statuses) {
        // JSON and Parse errors turn into an AssertionError, so the constructor needs no throws
        // clause.
        try {
            people = new ParseUser[statuses.length];
            phones = new String[statuses.length];
            for (int i = 0; i < statuses.length; i++) {
                people[i] = App.signUp(App.unique("person" + i + "_"));
                phones[i] = AuthTests.uniquePhone();
                // Each phone is stored on its user with the master key; a search by phone depends
                // on it.
                Screens.put("_User", people[i].getObjectId(), new JSONObject().put("phone", phones[i]));
            }
            // The organiser signs up last, so the organiser is the user left signed in.
            organiser = App.signUp(App.unique("organiser"));
            Screens.put("_User", organiser.getObjectId(), new JSONObject().put("isLeader", true));
            // Sign-up ran from three days to one day ago and the campaign from an hour ago to an
            // hour ahead, so sign-up is closed and the campaign is under way.
            id = Screens.post("Campaign", new JSONObject().put("title", title)
                    .put("contact", Screens.pointer("_User", organiser.getObjectId()))
                    .put("cover", new JSONObject().put("coverUrl", "http://127.0.0.1:1337/parse/files/welfareApp/c.jpg")
                            .put("width", 400).put("height", 300))
                    .put("sealstatus", true)
                    .put("signupbegintime", Screens.date(-3 * DAY))
                    .put("signupendtime", Screens.date(-DAY))
                    .put("begintime", Screens.date(-HOUR))
                    .put("endtime", Screens.date(HOUR)));
            signUps = new String[statuses.length];
            JSONArray registrations = new JSONArray();
            for (int i = 0; i < statuses.length; i++) {
                JSONObject signUp = new JSONObject()
                        .put("user", Screens.pointer("_User", people[i].getObjectId()))
                        .put("campaign", Screens.pointer("Campaign", id))
                        .put("status", Math.abs(statuses[i]));
                if (statuses[i] < 0) {
                    // the app's own sign-ups carry no checkIn until the organiser checks them in
                    signUp.put("checkIn", true);
                }
                // signUps[i] belongs to people[i] and phones[i]; the tests index all three alike.
                signUps[i] = Screens.post("CampaignUser", signUp);
                registrations.put(Screens.pointer("CampaignUser", signUps[i]));
            }
            // The list is set once all sign-ups exist, since it points to their ids.
            Screens.put("Campaign", id, new JSONObject().put("registrationList", registrations));
        } catch (JSONException | com.parse.ParseException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * HOUR is 3,600,000 ms and DAY 86,400,000 ms.
     */
    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;

    String nick(int i) {
        return people[i].getString("nick");
    }

    JSONObject signUp(int i) {
        return Screens.object("CampaignUser", signUps[i]);
    }

    /** The messages sent to person i about this campaign. */
    JSONArray messagesTo(int i) {
        // The where clause matches both pointers, as in {"to":{user pointer},"campaign":{campaign
        // pointer}}.
        return Rest.find("Message", "{\"to\":" + Screens.pointer("_User", people[i].getObjectId())
                + ",\"campaign\":" + Screens.pointer("Campaign", id) + "}", null);
    }
}
