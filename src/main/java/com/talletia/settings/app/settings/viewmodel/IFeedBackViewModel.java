/*
 * Contract for the feedback screen's view model: a bindable feedback entity, email prefill, a
 * submit-button check and sending the feedback.
 */
package com.talletia.settings.app.settings.viewmodel;

import android.databinding.Observable;

import com.talletia.core.mvvm.IBindViewModel;
import com.talletia.settings.domain.ui.FeedBackEntity;

public interface IFeedBackViewModel extends IBindViewModel {

    void addPropertyChangedCallback(Observable.OnPropertyChangedCallback onPropertyChangedCallback);

    void initEmail();

    FeedBackEntity getEntity();

    void feedBack();

    void checkCouldSubmit();

}
