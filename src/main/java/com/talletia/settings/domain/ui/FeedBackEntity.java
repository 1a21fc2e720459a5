package com.talletia.settings.domain.ui;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

import com.talletia.settings.BR;

/**
 * <p>
 * Define the entity data object associated with the feedback UI.
 */
public class FeedBackEntity extends BaseObservable
{
    private String content;

    private String email;

    private boolean buttonEnabled;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    @Bindable
    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        // Notifying only on a real change keeps the view's setText from looping back here.
        if (!TextUtils.equals(this.email, email))
        {
            this.email = email;
            notifyPropertyChanged(BR.email);
        }
    }

    @Bindable
    public boolean isButtonEnabled()
    {
        return buttonEnabled;
    }

    /**
     * Unlike setEmail, this notifies even when the value is unchanged.
     */
    public void setButtonEnabled(boolean buttonEnabled)
    {
        this.buttonEnabled = buttonEnabled;
        notifyPropertyChanged(BR.buttonEnabled);
    }
}
