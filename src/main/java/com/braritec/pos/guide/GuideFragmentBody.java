/*
 * Shows one introduction page: a header, a body text and an image read from the app's assets, all
 * taken from one GuideEntity. newInstance stores the entity both in a field and as JSON in the
 * fragment arguments. onCreate restores the field from the arguments when it is null, and initData
 * fills the views that initViews found.
 */
package com.braritec.pos.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.guide.model.GuideEntity;
import com.braritec.pos.gson.GsonUtils;

import java.io.InputStream;

public class GuideFragmentBody extends BaseFragment {

    protected TextView tvHeader;
    protected TextView tvContent;
    protected ImageView imgPhoto;
    /**
     * Held in a field and also kept in fragment arguments. initData shows nothing while it is null.
     */
    private GuideEntity item;
    private static final String ARG_ITEM = "ARG_ITEM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system through its empty constructor has a null field, so
        // the entity is parsed back from the JSON argument.
        if (item == null && getArguments() != null) {
            item = GsonUtils.jsonToObject(getArguments().getString(ARG_ITEM), GuideEntity.class);
        }
    }

    @Override
    protected void initViews() {
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvContent = (TextView) findViewById(R.id.tvContent);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
    }

    protected void nextStep() {
    }

    @Override
    protected void initData() {
        // A missing asset or other failure is printed, leaving the texts set so far and the image
        // unset.
        try {
            if (item != null) {
                tvHeader.setText(item.getHeader());
                tvContent.setText(item.getContent());

                // getPhotoResId holds the file name with its .png suffix, so the path names a file
                // inside the assets introductions folder.
                InputStream ims = getActivity().getAssets().open("introductions/" + item.getPhotoResId());
                Drawable d = Drawable.createFromStream(ims, null);
                imgPhoto.setImageDrawable(d);
                ims.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.d("=====", "Crash");
        }
    }

    public static Fragment newInstance(GuideEntity item) {
        GuideFragmentBody fragment = new GuideFragmentBody();
        fragment.setItem(item);
        Bundle args = new Bundle();
        // The JSON copy in the arguments survives recreation; the field set above serves the first
        // creation.
        args.putString(ARG_ITEM, GsonUtils.objectToJson(item));
        fragment.setArguments(args);
        return fragment;
    }

    public void setItem(GuideEntity item) {
        this.item = item;
    }

    public GuideEntity getItem() {
        return item;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_guide_body;
    }
}
