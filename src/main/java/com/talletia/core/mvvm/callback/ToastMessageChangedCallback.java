/*
 * Shows a toast with the current text of an AlwaysObservableString each time that string reports a
 * change, using the duration fixed at construction.
 */
package com.talletia.core.mvvm.callback;

import android.databinding.Observable;
import android.widget.Toast;

import com.talletia.core.common.utils.ToastUtils;
import com.talletia.core.mvvm.observable.AlwaysObservableString;

public class ToastMessageChangedCallback extends Observable.OnPropertyChangedCallback {

    private int duration = Toast.LENGTH_SHORT;

    public ToastMessageChangedCallback(int duration) {
        this.duration = duration;
    }

    @Override
    public void onPropertyChanged(Observable observable, int propertyId) {
        if (observable instanceof AlwaysObservableString) {
            String message = ((AlwaysObservableString) observable).get();

            // Only an exact Toast.LENGTH_SHORT gives the short form; any other duration value
            // falls through to the long one, and other observable types are ignored above.
            if (duration == Toast.LENGTH_SHORT) {
                ToastUtils.showShort(message);
            } else {
                ToastUtils.showLong(message);
            }
        }
    }
}
