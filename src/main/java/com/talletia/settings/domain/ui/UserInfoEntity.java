/*
 * Bindable profile data for a user: images, names, gender, birthday, biography, counters and
 * flags. The setters for gender, for birthday and for every text field except company store and
 * notify only when the value actually changes, so repeating the same value causes no view refresh.
 * The setters for company, the flags and the counters always assign and notify.
 */
package com.talletia.settings.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.talletia.settings.BR;

import java.util.Date;

/**
 * <p>
 * Define the entity data object associated with the UI.
 */
public class UserInfoEntity extends BaseObservable
{
    /**
     * 男
     */
    public final static int GENDER_MALE = 1;

    /**
     * 女
     */
    public final static int GENDER_FEMALE = 2;

    private String icon;

    private String cover;

    private String nick;

    private String name;

    /**
     * Starts at 0, which matches neither GENDER_MALE (1) nor GENDER_FEMALE (2), so an entity whose
     * gender was never set reports neither value.
     */
    private int gender;

    private Date birthday;

    private String description;

    private boolean leader;

    private int friendcount;

    private int attentioncount;

    private int fanscount;

    private int times;

    private String company;

    private boolean owner;

    @Bindable
    public String getCover()
    {
        return cover;
    }

    public void setCover(String cover)
    {
        // TextUtils.equals treats two nulls as equal but a null against a non-null as different,
        // so clearing a set cover to null still notifies.
        if (!TextUtils.equals(this.cover, cover))
        {
            this.cover = cover;
            notifyPropertyChanged(BR.cover);
        }

    }

    @Bindable
    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        if (!TextUtils.equals(this.icon, icon))
        {
            this.icon = icon;
            notifyPropertyChanged(BR.icon);
        }
    }

    @Bindable
    public String getNick()
    {
        return nick;
    }

    public void setNick(String nick)
    {
        if (!TextUtils.equals(this.nick, nick))
        {
            this.nick = nick;
            notifyPropertyChanged(BR.nick);
        }
    }

    @Bindable
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        if (!TextUtils.equals(this.name, name))
        {
            this.name = name;
            notifyPropertyChanged(BR.name);
        }
    }

    @Bindable
    public int getGender()
    {
        return gender;
    }

    public void setGender(int gender)
    {
        // This is a plain int comparison, so setting 1 and then 1 again fires only one
        // notification.
        if (gender != this.gender)
        {
            this.gender = gender;
            notifyPropertyChanged(BR.gender);
        }
    }

    @Bindable
    public Date getBirthday()
    {
        return birthday;
    }

    public void setBirthday(Date birthday)
    {

        // This is a null-safe equality check. A null over a null counts as unchanged, while a null
        // over a date, or a date over a null, counts as changed. Two Date objects are compared
        // with Date.equals, which compares their millisecond values.
        if (birthday == null ? this.birthday != null : !birthday.equals(this.birthday))
        {
            this.birthday = birthday;
            notifyPropertyChanged(BR.birthday);
        }
    }

    @Bindable
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {

        if (!TextUtils.equals(this.description, description))
        {
            this.description = description;
            notifyPropertyChanged(BR.description);
        }
    }

    @Bindable
    public boolean isLeader()
    {
        return leader;
    }

    public void setLeader(boolean leader)
    {
        // Unlike the text setters above, this setter and the counter setters below notify on every
        // call, even when the value is unchanged.
        this.leader = leader;
        notifyPropertyChanged(BR.leader);
    }

    @Bindable
    public int getFriendcount()
    {
        return friendcount;
    }

    public void setFriendcount(int friendcount)
    {
        this.friendcount = friendcount;
        notifyPropertyChanged(BR.friendcount);
    }

    @Bindable
    public int getAttentioncount()
    {
        return attentioncount;
    }

    public void setAttentioncount(int attentioncount)
    {
        this.attentioncount = attentioncount;
        notifyPropertyChanged(BR.attentioncount);
    }

    @Bindable
    public int getFanscount()
    {
        return fanscount;
    }

    public void setFanscount(int fanscount)
    {
        this.fanscount = fanscount;
        notifyPropertyChanged(BR.fanscount);
    }

    @Bindable
    public int getTimes()
    {
        return times;
    }

    public void setTimes(int times)
    {
        this.times = times;
        notifyPropertyChanged(BR.times);
    }

    @Bindable
    public String getCompany()
    {
        return company;
    }

    public void setCompany(String company)
    {
        // There is no equality check here, so setting an equal string still triggers a
        // notification, unlike setName or setNick.
        this.company = company;
        notifyPropertyChanged(BR.company);
    }

    @Bindable
    public boolean isOwner()
    {
        return owner;
    }

    public void setOwner(boolean owner)
    {
        this.owner = owner;
        notifyPropertyChanged(BR.owner);
    }
}
