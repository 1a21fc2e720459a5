/*
 * Fragment base holding a root view, either supplied directly or inflated from a layout.
 */
package com.talletia.core.component.fragment;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

public class BaseFragment extends Fragment {
    private View mRootView;

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(int resId) {
        // Inflated with a null parent, so no container applies its layout params; getContext()
        // must be available.
        mRootView = LayoutInflater.from(getContext()).inflate(resId, null);
    }

    public void setRootView(View view) {
        mRootView = view;
    }
}
