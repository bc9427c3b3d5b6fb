/*
 * Inflates the map layout and runs ButterKnife binding on it; the fragment declares no bound
 * fields or click handlers, and onCreate adds nothing beyond the base class.
 */
package com.drasato.spt.tk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.drasato.spt.tk.R;

public class MapFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_map_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

}
