/*
 * A fragment that only inflates the fragment_none_display layout into its container, without
 * attaching it, and has no other behaviour.
 */
package com.talletia.volunteer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talletia.volunteer.R;

public class NoneDisplayFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_none_display, container, false);
    }
}
