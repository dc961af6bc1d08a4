/*
 * Shows the outlet's photo gallery as a grid and keeps it in step with the server. The grid list
 * always starts with an "Add new" tile, followed by one tile per URL in the saved outlet info.
 * Adding or editing opens an image picker, and picker and crop results come back as EventBus
 * events. The chosen image is cropped when possible, uploaded, and its returned path is added to
 * or replaces an entry in the gallery URL list. That list is sent in an outlet-info update, and
 * the saved outlet info and grid are rebuilt from the response; delete skips the picker and upload
 * and sends the shortened list directly.
 */
package com.braritec.pos.setting.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.adapter.GalleryAdapter;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.onlineorder.model.GalleryOfOutletInfoRequest;
import com.braritec.pos.util.FileHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.ScreenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The static CURRENT_REQUEST and mCurrentPosition carry the pending action across the asynchronous
 * pick, crop and upload steps, so they are shared by every instance of this fragment.
 */
public class GalleryFragment extends BaseFragment {
    public static final int REQUEST_DELETE = 1;
    public static final int REQUEST_EDIT = 2;
    public static final int REQUEST_ADD_NEW = 3;
    /**
     * Grid column counts: the first is used in landscape and the second in portrait, whatever the
     * device type.
     */
    private static final int NUMBER_COLUMN_SUB_CATEGORY_FOR_TAB = 6;
    private static final int NUMBER_COLUMN_SUB_CATEGORY_FOR_PHONE = 3;
    private OutletInfo mOutletInfo;
    private RecyclerView mRcvGallery;
    private GalleryAdapter mGalleryListAdapter;
    private List<GalleryAdapter.GalleryInfo> listGallery=new ArrayList<>();
    public static int CURRENT_REQUEST = REQUEST_ADD_NEW;
    /**
     * Index into listGallery, where 0 is the "Add new" tile, so the matching server gallery index
     * is this value minus one.
     */
    public static int mCurrentPosition = -1;//Default -1 if not delete or edit

    public static GalleryFragment newInstance() {
        return new GalleryFragment();
    }

    @Override
    protected void initViews() {
        mRcvGallery = (RecyclerView) findViewById(R.id.rcvGallery);
        setupBackButtonAction();
        updateMenuTitle(getString(R.string.Gallery));
        // Registration here pairs with the unregister in onDestroy, so picker events reach this
        // fragment only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled after the screen closes.
        closeScreen();
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_gallery;
    }

    @Override
    protected void initData() {
        mOutletInfo = PosApplication.getOutletInfo();
        listGallery = new ArrayList<>();
        // The "Add new" tile is always at index 0, which is why position lookups start at 1 and
        // server indexes are offset by one.
        GalleryAdapter.GalleryInfo galleryInfo = new GalleryAdapter.GalleryInfo(null, true /* flag is Add new button */);
        listGallery.add(galleryInfo);
        // add items in list gallery of server
        listGallery.addAll(convertToListGalleryInfo(mOutletInfo.getGallery()));
        mGalleryListAdapter = new GalleryAdapter(getContext(), listGallery, new GalleryAdapter.OnClickListener() {
            @Override
            public void onAddNewPhoto() {
                addNewPhoto();
            }
            @Override
            public void onEditPhoto(String urlPhoto) {
                editPhoto(urlPhoto);
            }
            @Override
            public void onDeletePhoto(String urlPhoto) {
                deletePhoto(urlPhoto);
            }
        });
        // Landscape gets 6 columns and portrait gets 3.
        if (ScreenHelper.isLandscape(getContext())) {
            mRcvGallery.setLayoutManager(new GridLayoutManager(getContext(), NUMBER_COLUMN_SUB_CATEGORY_FOR_TAB));
        } else {
            mRcvGallery.setLayoutManager(new GridLayoutManager(getContext(), NUMBER_COLUMN_SUB_CATEGORY_FOR_PHONE));
        }
        mRcvGallery.setAdapter(mGalleryListAdapter);
    }

    private void addNewPhoto() {
        // The type 8 passed to the picker is the value onMessageEvent checks to recognise this
        // screen's pick result.
        PickImage.newInstance(8)
                .show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
        CURRENT_REQUEST = REQUEST_ADD_NEW;
    }

    private void editPhoto(String urlPhoto) {
        // The request type and position are set right after the picker opens, and the picker
        // reports back asynchronously, so both are in place before the result event is handled.
        PickImage.newInstance(8)
                .show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
        CURRENT_REQUEST = REQUEST_EDIT;
        // detect position current item on list
        mCurrentPosition = getPositionItemOnListGallery(urlPhoto);
    }

    private void deletePhoto(String urlPhoto) {
        // Delete needs no image, so it skips the picker and upload and goes straight to the server
        // update.
        CURRENT_REQUEST = GalleryFragment.REQUEST_DELETE;
        // detect position current item on list
        mCurrentPosition = getPositionItemOnListGallery(urlPhoto);
        // send request delete to server
        showProcessing(getContext());
        sendDeleteGalleryPhotoToServer(urlPhoto);
    }

    /**
     * Scans from index 1 to skip the "Add new" tile and returns the first tile whose URL equals
     * the given one. For example, with list [add, a, b] and url b, it returns 2. It returns -1
     * when nothing matches or only the add tile exists.
     */
    private int getPositionItemOnListGallery(String urlPhoto) {
        if (!listGallery.isEmpty() && listGallery.size() > 1) {
            for (int i = 1; i < listGallery.size(); i++) {
                if (listGallery.get(i).getUrlPhoto().equals(urlPhoto)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An empty input gives an empty list, and each URL becomes a regular (non-add) tile in the
     * same order.
     */
    private List<GalleryAdapter.GalleryInfo> convertToListGalleryInfo(List<String> gallery) {
        List<GalleryAdapter.GalleryInfo> gallerie = new ArrayList<>();
            if (!gallery.isEmpty()) {
                for (String url : gallery) {
                    GalleryAdapter.GalleryInfo item = new GalleryAdapter.GalleryInfo(url, false /* flag is not Add new button */);
                    gallerie.add(item);
                }
        }
        return gallerie;
    }


    /**
     * Removes the server entry at mCurrentPosition - 1, undoing the add-tile offset. For example,
     * grid position 2 removes gallery index 1. The list taken from the saved outlet info is
     * changed in place and then sent whole as the new gallery.
     */
    void sendDeleteGalleryPhotoToServer(String urlPhoto) {
        List<String> gallery = PosApplication.getOutletInfo().getGallery();
        // remove path photo of server
        gallery.remove(mCurrentPosition -1);
        GalleryOfOutletInfoRequest request = new GalleryOfOutletInfoRequest();
        request.setGallery(gallery);
        request.setOutlet_uuid(PosApplication.getOutletId());
        callApiUpdateOutletInfo(request, GalleryFragment.REQUEST_DELETE);
    }

    /**
     * Replaces the entry in place by removing it at mCurrentPosition - 1 and inserting the
     * uploaded URL at the same index, so the photo keeps its place in the gallery order.
     */
    void sendEditGalleryPhotoToServer(String urlPhoto) {
        List<String> gallery = PosApplication.getOutletInfo().getGallery();
        // remove old photo of server
        gallery.remove(mCurrentPosition -1);
        // add new photo
        gallery.add(mCurrentPosition -1, urlPhoto);

        GalleryOfOutletInfoRequest request = new GalleryOfOutletInfoRequest();
        request.setGallery(gallery);
        request.setOutlet_uuid(PosApplication.getOutletId());
        callApiUpdateOutletInfo(request, GalleryFragment.REQUEST_EDIT);
    }

    void sendNewGalleryPhotoToServer( String urlPhoto) {
        List<String> gallery = PosApplication.getOutletInfo().getGallery();
        // An empty gallery is replaced by a fresh ArrayList before the new URL is appended at the
        // end.
        if (gallery.isEmpty()) {
            gallery = new ArrayList<>();
        }
        // add new photo
        gallery.add(urlPhoto);
        GalleryOfOutletInfoRequest request = new GalleryOfOutletInfoRequest();
        request.setGallery(gallery);
        request.setOutlet_uuid(PosApplication.getOutletId());
        callApiUpdateOutletInfo(request, GalleryFragment.REQUEST_ADD_NEW);
    }

    /**
     * Used by add, edit and delete: all three send the complete gallery list in the same
     * outlet-info update call.
     */
    private void callApiUpdateOutletInfo(GalleryOfOutletInfoRequest request, int requestType) {
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateOutletInfo(request,LanguageHelper.getSavedLanguageCode(getContext()))
                .enqueue(new Callback<RestData<OutletInfo>>() {
                    @Override
                    public void onResponse(Response<RestData<OutletInfo>> response, Retrofit retrofit) {
                        hideProcessing();
                        // Success needs a non-null response marked successful with a body.
                        // Otherwise the server's general error message is shown, or a generic
                        // failure text when none can be parsed.
                        if (response != null && response.isSuccess() && response.body() != null) {
                            // The saved outlet info is replaced first, because the activity's
                            // outlet views and initData both read it back from PosApplication.
                            PosApplication.saveOutletInfo(response.body().data);
                            if (getBaseActivity() != null) {
                                getBaseActivity().initOuletInfoViews();
                            }
                            initData();
                        } else {
                            RestError restError = RestClient.parseError(retrofit, response);
                            String message = restError != null && restError.getMessage() != null
                                    ? restError.getMessage().getGeneral()
                                    : PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            showError(message);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Both callbacks hide the processing indicator, including the one shown by
                        // uploadImage, since add and edit do not hide it before the server call.
                        hideProcessing();
                        String messageError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(messageError);
                    }
                });
    }

    /**
     * Keeps the picked and cropped files between starting the crop activity and receiving its
     * result event, so either can be uploaded then.
     */
    private File pickedImage;
    private File croppedImage;

    @Subscribe
    public void onMessageEvent(final EventPickImage event) {
        // Events are ignored unless the fragment is visible, so picker or crop results meant for
        // another screen do not trigger an upload here.
        if (isVisible()) {
            // Type 8 is this screen's pick result and starts the crop with request code 1002. A
            // 1002 event is the crop result: RESULT_OK uploads the cropped file, and any other
            // result uploads the original pick uncropped.
            if (8 == event.getType()) {
                cropPhoto(event.getFileImage(), 1002, 2, 1, 1280, 640);
            } else if (1002 == event.getType()) {
                if (event.getResultCode() == Activity.RESULT_OK) {
                    uploadImage(croppedImage);
                } else {
                    uploadImage(pickedImage);
                }
            }
        }
    }

    void uploadImage(File imageFile) {
        showProcessing(getContext());
        ImageLoaderHelper.uploadPhoto(imageFile, PosApplication.getOutletId(), new ImageLoaderHelper.UploadImageCallback() {
            @Override
            public void onFinish(UploadImageResponse uploadResult) {
                // Only add and edit continue to a server update. The uploaded image's returned
                // path becomes the gallery URL.
                if (CURRENT_REQUEST == GalleryFragment.REQUEST_ADD_NEW) {
                    sendNewGalleryPhotoToServer(uploadResult.getData().getAbsolutePath());
                } else if (CURRENT_REQUEST == GalleryFragment.REQUEST_EDIT) {
                    sendEditGalleryPhotoToServer(uploadResult.getData().getAbsolutePath());
                }
            }
            @Override
            public void onError(String messageError) {
                hideProcessing();
                // The callback's own message is replaced by the generic connection-error text.
                messageError = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(messageError);
            }
        });
    }

    /**
     * Asks the system crop action for a 2:1 aspect ratio at 1280 x 640 output, writing to a new
     * temporary JPEG when one could be created.
     */
    private void cropPhoto(File imageFile, int requestCode, int aspectX, int aspectY, int outputX, int outputY) {
        pickedImage = imageFile;
        croppedImage = FileHelper.createTemporaryFile("cropped_photo", ".jpg");
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(Uri.fromFile(imageFile), "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", aspectX);
            cropIntent.putExtra("aspectY", aspectY);
            cropIntent.putExtra("outputX", outputX);
            cropIntent.putExtra("outputY", outputY);
            if (croppedImage != null) {
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(croppedImage));
            }
            // The activity starts the crop for its result, and the request code 1002 is what
            // onMessageEvent later expects.
            getActivity().startActivityForResult(cropIntent, requestCode);
        } catch (Exception anfe) {
            // If starting the crop throws, for example because no app handles the crop action, the
            // original image is uploaded uncropped so the add or edit still completes.
            uploadImage(imageFile);
        }
    }

}
