/*
 * Edits the profile fields of the signed-in Parse user. Each public method picks a field key and a
 * UserEditor, and saveUser runs the edit and the save on an io thread. Text fields go through
 * saveString, which removes a field whose value is empty. Images go through uploadFile, which
 * uploads the file before linking it to the user. On any failure, only the field named by the key
 * is reverted.
 */
package com.talletia.settings.logic.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.talletia.core.common.logger.Logger;
import com.talletia.core.common.utils.ParseUtils;
import com.talletia.core.component.callback.LogicCallBack;
import com.talletia.settings.logic.IEditInfoLogic;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * Implement the business logic method defined by the IEditInfoLogic: every change is written to
 * the current ParseUser and saved to the server. Callbacks run on the main thread; onError gets
 * a message that can be shown to the user.
 */
public class EditInfoLogic implements IEditInfoLogic
{
    /**
     * These are the field names on the user object; saveUser also uses the key to revert just that
     * field.
     */
    private static final String KEY_ICON = "icon";

    private static final String KEY_COVER = "cover";

    private static final String KEY_NICK = "nick";

    private static final String KEY_NAME = "name";

    private static final String KEY_GENDER = "gender";

    private static final String KEY_BIRTHDAY = "birthday";

    private static final String KEY_COMPANY = "company";

    private static final String KEY_BIO = "bio";

    /**
     * Changes the fields of the current user; runs on an io thread.
     */
    private interface UserEditor
    {
        /**
         * Runs on the io thread before user.save(). Any exception it throws skips the save and
         * reaches the callback's onError.
         */
        void edit(ParseUser user) throws Exception;
    }

    @Override
    public Subscription modifyNick(@NonNull final String nick, LogicCallBack logicCallBack)
    {
        return saveString(KEY_NICK, nick, logicCallBack);
    }

    @Override
    public Subscription updateAvatar(@NonNull File avatar, LogicCallBack logicCallBack)
    {
        return uploadFile(KEY_ICON, avatar, logicCallBack);
    }

    @Override
    public Subscription modifyName(@NonNull String name, LogicCallBack logicCallBack)
    {
        return saveString(KEY_NAME, name, logicCallBack);
    }

    @Override
    public Subscription modifyGender(final int gender, LogicCallBack logicCallBack)
    {
        return saveUser(KEY_GENDER, new UserEditor()
        {
            @Override
            public void edit(ParseUser user)
            {
                // Stored as the given int, with no conversion to text.
                user.put(KEY_GENDER, gender);
            }
        }, logicCallBack);
    }

    /**
     * The date comes as "year-month-day" with or without zero padding, e.g. "2001-3-7"; it is
     * stored as a Date.
     */
    @Override
    public Subscription modifyBirthday(final String birthday, LogicCallBack logicCallBack)
    {
        return saveUser(KEY_BIRTHDAY, new UserEditor()
        {
            @Override
            public void edit(ParseUser user) throws Exception
            {
                // A new format is made for each call because SimpleDateFormat is not thread-safe
                // and edits run on io threads. With lenient parsing off, "2001-2-30" or
                // "2001-13-1" throws instead of rolling over to a later date.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
                format.setLenient(false);
                // A failed parse throws java.text.ParseException, not Parse's own ParseException,
                // so onError passes that exception's message instead of looking up a code.
                user.put(KEY_BIRTHDAY, format.parse(birthday));
            }
        }, logicCallBack);
    }

    @Override
    public Subscription modifyCompany(String company, LogicCallBack logicCallBack)
    {
        return saveString(KEY_COMPANY, company, logicCallBack);
    }

    @Override
    public Subscription modifyBio(@NonNull String bio, LogicCallBack logicCallBack)
    {
        return saveString(KEY_BIO, bio, logicCallBack);
    }

    @Override
    public Subscription updateCover(@NonNull File file, LogicCallBack logicCallBack)
    {
        return uploadFile(KEY_COVER, file, logicCallBack);
    }

    /**
     * An empty value removes the field.
     */
    private Subscription saveString(final String key, final String value, LogicCallBack logicCallBack)
    {
        return saveUser(key, new UserEditor()
        {
            @Override
            public void edit(ParseUser user)
            {
                // Both null and "" count as empty, so modifyCompany, which accepts null, can clear
                // the company.
                if (TextUtils.isEmpty(value))
                {
                    user.remove(key);
                }
                else
                {
                    user.put(key, value);
                }
            }
        }, logicCallBack);
    }

    /**
     * Uploads the picture (the photo picker writes JPEG) and stores the file on the user.
     */
    private Subscription uploadFile(final String key, final File file, LogicCallBack logicCallBack)
    {
        return saveUser(key, new UserEditor()
        {
            @Override
            public void edit(ParseUser user) throws ParseException, IOException
            {
                // The file is uploaded first, and only the saved ParseFile is put on the user, so
                // the user's save links to a file that already exists.
                ParseFile parseFile = new ParseFile(file, "image/jpeg");
                parseFile.save();
                user.put(key, parseFile);
            }
        }, logicCallBack);
    }

    /**
     * Edits the given field of the current user and saves the user.
     */
    private Subscription saveUser(final String key, final UserEditor editor, final LogicCallBack logicCallBack)
    {
        return Observable.create(new Observable.OnSubscribe<Void>()
        {
            @Override
            public void call(Subscriber<? super Void> subscriber)
            {
                // This is the cached signed-in user. If nobody is signed in, the work stops with
                // an IllegalStateException, and its message reaches the callback.
                ParseUser user = ParseUser.getCurrentUser();
                if (user == null)
                {
                    subscriber.onError(new IllegalStateException("请先登录"));
                    return;
                }
                try
                {
                    // The editor changes only the local copy; save then sends it to the server in
                    // a blocking call.
                    editor.edit(user);
                    user.save();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
                catch (Exception e)
                {
                    // An unsaved change would otherwise stay on the cached current user.
                    user.revert(key);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Void>()
        {
            @Override
            public void onCompleted()
            {
                // onSuccess gets null; the new value is already on the current user object.
                logicCallBack.onSuccess(null);
            }

            @Override
            public void onError(Throwable e)
            {
                if (e instanceof ParseException)
                {
                    // Parse errors carry a code, which ParseUtils turns into the text handed to
                    // onError.
                    int code = ((ParseException) e).getCode();
                    Logger.w("Modify user info failed : code = " + code + ",error = " + e.getMessage());
                    logicCallBack.onError(ParseUtils.getInstance().getErrorString(code));
                }
                else
                {
                    Logger.e(e, "Modify user info failed");
                    logicCallBack.onError(e.getMessage());
                }
            }

            @Override
            public void onNext(Void aVoid)
            {
            }
        });
    }
}
