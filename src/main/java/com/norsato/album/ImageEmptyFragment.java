package com.norsato.album;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.niuniu.beautycam.R;

/** Shown in the album when the device holds no pictures. */
public class ImageEmptyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: container only supplies layout params, and the fragment manager
        // adds the view itself.
        return inflater.inflate(R.layout.album_empty_fragment, container, false);
    }
}
