package com.ralrerel.welfare.main.app.chat;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.ralrerel.welfare.main.domain.net.User;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.HXUserIdUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gives the chat UI the name and avatar of a chat user. Chat user ids are the hex form of the
 * Parse user's objectId (HXUserIdUtils). Screens that know a user put it here first; the signed-in
 * user is read from the Parse session; any other user is fetched from Parse in the background and
 * shown by id until the fetch has come back.
 */
public class UserProfileProvider implements EaseUI.EaseUserProfileProvider {

    private static UserProfileProvider sInstance;

    /**
     * Guarded by this; putUser, getUser and fetch callbacks may run on different threads.
     */
    private final Map<String, EaseUser> mUsers = new HashMap<>();
    /** Chat ids being fetched, so a user is asked for once at a time. */
    private final Set<String> mFetching = new HashSet<>();

    private UserProfileProvider() {
    }

    public static synchronized UserProfileProvider getInstance() {
        if (sInstance == null) {
            sInstance = new UserProfileProvider();
        }
        return sInstance;
    }

    /** Remembers how the chat user hxId is shown (replacing what was known). */
    public synchronized void putUser(String hxId, EaseUser user) {
        if (hxId != null && user != null) {
            mUsers.put(hxId, user);
        }
    }

    @Override
    public EaseUser getUser(String username) {
        if (username == null) {
            return null;
        }
        // The signed-in user is built from the session on each call and never cached, so changes
        // to the own profile show at once.
        ParseUser current = ParseUser.getCurrentUser();
        if (current != null && current.getObjectId() != null
                && username.equals(HXUserIdUtils.parseUser2HXUser(current.getObjectId()))) {
            return toEaseUser(username, new User(current));
        }
        synchronized (this) {
            EaseUser known = mUsers.get(username);
            if (known != null) {
                return known;
            }
        }
        // An unknown user gets a bare entry with only the id; a later call returns the fetched one
        // once it has arrived.
        fetch(username);
        return new EaseUser(username);
    }

    private void fetch(final String hxId) {
        final String objectId;
        try {
            // An id that doesn't convert is never fetched, so such a user stays shown by id on
            // every call.
            objectId = HXUserIdUtils.hxUser2ParseUser(hxId);
        } catch (RuntimeException e) {
            // Not an id made from a Parse objectId.
            Logger.w("not a chat id of a user: %s", hxId);
            return;
        }
        synchronized (this) {
            // add() is false when a fetch for this id is already running, so no second request
            // starts.
            if (!mFetching.add(hxId)) {
                return;
            }
        }
        ParseQuery<ParseUser> query = ParseUser.getQuery();
        // Only these keys are downloaded, so anything else User reads from this object is missing.
        query.selectKeys(java.util.Arrays.asList("name", "nick", "phone", "email", "icon", "headpicture",
                "bigheadpicture"));
        query.getInBackground(objectId, new GetCallback<ParseUser>() {
            @Override
            public void done(ParseUser parseUser, ParseException e) {
                synchronized (UserProfileProvider.this) {
                    // Removed even when the fetch fails, so a later getUser retries it.
                    mFetching.remove(hxId);
                    // An entry put with putUser while the fetch was running is kept and not
                    // overwritten.
                    if (parseUser != null && !mUsers.containsKey(hxId)) {
                        mUsers.put(hxId, toEaseUser(hxId, new User(parseUser)));
                    }
                }
                if (e != null) {
                    Logger.e(e, "cannot fetch chat user %s", hxId);
                }
            }
        });
    }

    private static EaseUser toEaseUser(String hxId, User user) {
        EaseUser easeUser = new EaseUser(hxId);
        easeUser.setNickname(user.getShowName());
        easeUser.setAvatar(user.getIcon());
        return easeUser;
    }
}
