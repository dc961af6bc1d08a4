// Stand-in for pl.aprilapps.easyphotopicker.EasyImage (camera/gallery picker; camera and gallery are
// devices). open* remembers the request and starts the camera/gallery intent for a result; the host
// (a test or launcher) plays the device: it puts the picked file(s) with setNextPicked and then delivers
// the activity result. handleActivityResult hands those files (or a file:// Uri in the result data) to
// onImagesPicked, or reports onCanceled when nothing was picked.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyImage {
    public enum ImageSource { GALLERY, CAMERA_IMAGE }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    public interface RequestCodes {
        int EASYIMAGE_IDENTIFICATOR = 0b1101101100;
        int PICK_PICTURE_FROM_GALLERY = EASYIMAGE_IDENTIFICATOR + (1 << 12);
        int TAKE_PICTURE = EASYIMAGE_IDENTIFICATOR + (1 << 13);
    }

    public static class Configuration {
        private boolean copyTakenPhotos;
        private boolean copyPickedImages;

        public Configuration setCopyTakenPhotosToPublicGalleryAppFolder(boolean copy) {
            copyTakenPhotos = copy;
            return this;
        }

        public Configuration setCopyPickedImagesToPublicGalleryAppFolder(boolean copy) {
            copyPickedImages = copy;
            return this;
        }
    }

    private static final Configuration configuration = new Configuration();
    private static List<File> nextPicked = new ArrayList<>();
    private static ImageSource pendingSource;
    private static int pendingType;
    private static int pendingRequestCode = -1;
    private static File lastCanceledPhoto;

    public static Configuration configuration(Context context) {
        return configuration;
    }

    /** Host side: the file(s) the camera or gallery hands back for the next request. */
    public static void setNextPicked(File... files) {
        nextPicked = new ArrayList<>(Arrays.asList(files));
    }

    public static void openCamera(Activity activity, int type) {
        remember(ImageSource.CAMERA_IMAGE, type, RequestCodes.TAKE_PICTURE);
        activity.startActivityForResult(cameraIntent(), RequestCodes.TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        remember(ImageSource.GALLERY, type, RequestCodes.PICK_PICTURE_FROM_GALLERY);
        activity.startActivityForResult(galleryIntent(), RequestCodes.PICK_PICTURE_FROM_GALLERY);
    }

    private static void remember(ImageSource source, int type, int requestCode) {
        pendingSource = source;
        pendingType = type;
        pendingRequestCode = requestCode;
    }

    private static Intent cameraIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != pendingRequestCode) return;
        ImageSource source = pendingSource;
        int type = pendingType;
        pendingRequestCode = -1;
        List<File> files = nextPicked;
        nextPicked = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (files.isEmpty() && uri != null && "file".equals(uri.getScheme())) files.add(new File(uri.getPath()));

        if (resultCode != Activity.RESULT_OK || files.isEmpty()) {
            if (source == ImageSource.CAMERA_IMAGE && !files.isEmpty()) lastCanceledPhoto = files.get(0);
            callbacks.onCanceled(source, type);
            return;
        }
        for (File f : files) {
            if (!f.exists()) {
                callbacks.onImagePickerError(new FileNotFoundException(f.getPath()), source, type);
                return;
            }
        }
        callbacks.onImagesPicked(files, source, type);
    }

    /** The photo the camera took before the user cancelled, or null. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        File photo = lastCanceledPhoto;
        lastCanceledPhoto = null;
        return photo;
    }
}
