package com.braritec.pos.menu.dialog;

import android.os.Bundle;
import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragmentDialog;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Asks whether to take a photo or pick one from the gallery. The picker is started from the
 * activity, so BaseActivity.onActivityResult receives the image and posts it as an EventPickImage
 * carrying the type given here.
 */
public class PickImage extends BaseFragmentDialog implements View.OnClickListener {

    private static final String ARG_TYPE = "type";

    private int type;
    private View tvCamera;
    private View tvGallery;
    private View tvCancel;

    public static PickImage newInstance(int type) {
        PickImage dialog = new PickImage();
        dialog.type = type;
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pick_image;
    }

    @Override
    protected void initViews() {
        tvCamera = mRootView.findViewById(R.id.tv_pick_camera);
        tvGallery = mRootView.findViewById(R.id.tv_pick_gallery);
        tvCancel = mRootView.findViewById(R.id.tv_pick_cancel);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setupListener() {
        tvCamera.setOnClickListener(this);
        tvGallery.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE, type);
        }
        if (v == tvCamera) {
            EasyImage.openCamera(getActivity(), type);
        } else if (v == tvGallery) {
            EasyImage.openGallery(getActivity(), type);
        }
        dismiss();
    }
}
