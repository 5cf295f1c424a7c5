/*
 * A fragment that only inflates no_action_fragment_layout into its container without attaching it,
 * and has no other behaviour.
 */
package com.sydetix.indobeats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class NoActionFragment extends Fragment {


    public NoActionFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.no_action_fragment_layout, container, false);
    }
}
