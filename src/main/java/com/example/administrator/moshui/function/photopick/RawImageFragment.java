/*
 * Shows one image whole: newInstance packs the media into the arguments bundle, and onCreateView
 * reads it back and lets Glide load its path into raw_image.
 */
package com.example.administrator.moshui.function.photopick;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bumptech.glide.Glide;
import com.example.administrator.moshui.R;

/**
 * One page of PhotoViewActivity's pager: the whole image of one media.
 */
public class RawImageFragment extends Fragment {
    private static final String ARG_MEDIA = "RawImageFragment.media";

    public static RawImageFragment newInstance(ImageMedia media) {
        RawImageFragment fragment = new RawImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MEDIA, media);
        // Arguments are kept when the system recreates the fragment, so the media is still there
        // after a rotation.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_raw_image, container, false);
        // Needs the fragment to have been made by newInstance, which is what puts the media under
        // ARG_MEDIA.
        ImageMedia media = getArguments().getParcelable(ARG_MEDIA);
        Glide.with(this).load(media.getPath()).into((ImageView) view.findViewById(R.id.raw_image));
        return view;
    }
}
