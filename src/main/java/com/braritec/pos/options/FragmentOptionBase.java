/*
 * Base fragment for option screens with a tappable product image. Tapping the image opens a picker
 * dialog with type 3, and the chosen file comes back as an EventPickImage on the default EventBus.
 * The fragment is registered on the bus from onCreate until onDestroy, so it only receives events
 * in that span. The picked file is kept in photoFile and shown in imgPhoto. uploadPhoto later
 * sends that file with the outlet id, or reports null when nothing was picked. initPhoto must run
 * before any click or event arrives, because that is where imgPhoto is assigned.
 */
package com.braritec.pos.options;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class FragmentOptionBase extends BaseFragment implements View.OnClickListener {
    protected int mode;
    protected ImageView imgPhoto,imgTakePhoto;
    private File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public abstract boolean isTemporaryChange();

    @Override
    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected void initPhoto(){
        imgPhoto = (ImageView) findViewById(R.id.img_product);
        imgTakePhoto = (ImageView) findViewById(R.id.imgTakePic);
        imgPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v==imgPhoto){
            showPhotoPicker();
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed here, so the host never runs its own back handling for
        // this fragment.
        closeScreen();
        return true;
    }

    @Subscribe
    public void onMessageEvent(EventPickImage event) {
        // Only the visible fragment handles the event. Type 3 matches the value passed to
        // PickImage in showPhotoPicker, so results from pickers with other types are ignored.
        if (isVisible() && event != null && 3 == event.getType()){
            String uri = "file://" + event.getFileImage().getAbsolutePath();
            // The file is stored so that uploadPhoto can send it later. Each new pick replaces the
            // earlier one.
            photoFile= event.getFileImage();
            updatePhotoView(uri);
        }
    }

    protected void updatePhotoView(String uri){
        ImageLoader.getInstance().displayImage(uri,imgPhoto,ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
    }

    private void showPhotoPicker(){
        PickImage pickImage = PickImage.newInstance(3);
        pickImage.show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
    }

    protected void uploadPhoto(ImageLoaderHelper.UploadImageCallback callback){
        showProcessing(getContext());
        // If no image was picked, nothing is uploaded and the callback receives null straight
        // away. showProcessing has already been called in both branches.
        if (photoFile == null) {
            callback.onFinish(null);
        } else {
            String outletId= PosApplication.getOutletId();
            ImageLoaderHelper.uploadPhoto(photoFile,outletId,callback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
