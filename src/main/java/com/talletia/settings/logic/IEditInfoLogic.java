package com.talletia.settings.logic;

import android.support.annotation.NonNull;

import com.talletia.core.component.callback.LogicCallBack;

import java.io.File;

import rx.Subscription;

/**
 * <p>
 * Define the EditInfo business logic method.
 */
public interface IEditInfoLogic
{
    /**
     * <p>
     * Modifies the nickname.
     */
    Subscription modifyNick(@NonNull String nick, LogicCallBack logicCallBack);

    /**
     * <p>
     * Modifies the head image.
     */
    Subscription updateAvatar(@NonNull File avatar, LogicCallBack logicCallBack);

    /**
     * <p>
     * Modifies the real name.
     */
    Subscription modifyName(@NonNull String name, LogicCallBack logicCallBack);

    /**
     * <p>
     * Modifies the gender.
     */
    Subscription modifyGender(int gender, LogicCallBack logicCallBack);

    /**
     * <p>
     * Modifies the date of birth.
     */
    Subscription modifyBirthday(String birthday, LogicCallBack logicCallBack);

    /**
     * <p>
     * Modify the company.
     */
    Subscription modifyCompany(String company, LogicCallBack logicCallBack);

    /**
     * <p>
     * Modifies the biography.
     */
    Subscription modifyBio(@NonNull String bio, LogicCallBack logicCallBack);

    /**
     * <p>
     * Updates the cover image.
     */
    Subscription updateCover(@NonNull File file, LogicCallBack logicCallBack);
}
