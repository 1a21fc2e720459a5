/*
 * Holds the bindable state of a single-field edit form: a title, the edited text, its length limit
 * and whether the action button is enabled, each read through a @Bindable getter and announced to
 * bound views through notifyPropertyChanged.
 */
package com.talletia.settings.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.talletia.settings.BR;

public class EditUserInfoEntity extends BaseObservable
{
    private String title;

    private String content;

    private int maxContentLength;

    private boolean buttonEnabled;

    @Bindable
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        setContent(content, false);
    }

    /**
     * The text is stored only when it differs, and TextUtils.equals counts two nulls as equal.
     * Notification depends only on the flag, so passing true re-notifies even for unchanged text,
     * and the one-argument overload never notifies.
     */
    public void setContent(String content, boolean notify)
    {
        if (!TextUtils.equals(this.content, content))
        {
            this.content = content;
        }
        if (notify)
        {
            notifyPropertyChanged(BR.content);
        }
    }

    @Bindable
    public int getMaxContentLength()
    {
        return maxContentLength;
    }

    public void setMaxContentLength(int maxContentLength)
    {
        this.maxContentLength = maxContentLength;
        notifyPropertyChanged(BR.maxContentLength);
    }

    @Bindable
    public boolean getButtonEnabled()
    {
        return buttonEnabled;
    }

    public void setButtonEnabled(boolean buttonEnabled)
    {
        this.buttonEnabled = buttonEnabled;
        notifyPropertyChanged(BR.buttonEnabled);
    }
}
