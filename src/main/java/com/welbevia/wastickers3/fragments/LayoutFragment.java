/*
 * A fragment whose whole view is one layout resource picked by the caller. newInstance puts the id
 * into the arguments, onCreate copies it into a field, and onCreateView inflates it without
 * attaching it to the container.
 */
package com.welbevia.wastickers3.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutFragment extends Fragment {

    /**
     * Stays at its default of 0 when the fragment was not built through newInstance.
     */
    private int layoutResId;

    /**
     * Stores the layout resource id in the arguments, where onCreate() reads it back.
     */
    public static LayoutFragment newInstance(int layoutResId) {
        LayoutFragment f = new LayoutFragment();
        Bundle b = new Bundle();
        b.putInt("layoutResId", layoutResId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key check keeps the field unchanged when the arguments hold no id.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }
}
