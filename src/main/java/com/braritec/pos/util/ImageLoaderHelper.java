/*
 * Shared display options are composed from two builders: cached sets memory and disk caching, EXIF
 * rotation and RGB_565 bitmaps, and withDefault adds the fallback drawable. The options are built
 * once when the class loads. initImageLoader must run before ImageLoader.getInstance() displays
 * anything, and makes DEFAULT_OPTIONS the default. uploadPhoto sends a multipart request through
 * RestClient and reports to an UploadImageCallback, while processRotatedBitmap readies a local
 * photo by downsampling and turning it upright.
 */
package com.braritec.pos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.network.api.RestClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Display options for Universal Image Loader, its set-up, and photo upload to the image service.
 * NULL_* options show no placeholder; the others show the app's default picture while loading
 * (where noted), for an empty URL and on failure.
 */
public class ImageLoaderHelper {

    private static final String UPLOAD_TYPE = "image";
    /**
     * Power-of-two sampling only guarantees the longer side ends up at or below this, often well
     * below; e.g. 3000 px needs sample 4 and decodes to 750 px.
     */
    private static final int MAX_PHOTO_SIDE = 1280;

    public static final DisplayImageOptions DEFAULT_OPTIONS = cached(true).build();

    public static final DisplayImageOptions NULL_IMG_OPTIONS = cached(true).resetViewBeforeLoading(true).build();

    /**
     * The same object as NULL_IMG_OPTIONS, not a separate set of options.
     */
    public static final DisplayImageOptions NULL_IMG_OPTIONS_CACHE = NULL_IMG_OPTIONS;

    public static final DisplayImageOptions NULL_IMG_OPTIONS_NO_CACHE = cached(false).resetViewBeforeLoading(true).build();

    public static final DisplayImageOptions IMG_OPTIONS_NO_CACHE = withDefault(cached(false), R.drawable.bg_cover).build();

    public static final DisplayImageOptions ITEM_OPTIONS = withDefault(cached(true), R.drawable.ic_item_def).build();

    public static final DisplayImageOptions ITEM_OPTIONS_HAS_IMAGE_ON_LOADING = withDefault(cached(true), R.drawable.ic_item_def)
            .showImageOnLoading(R.drawable.ic_item_def).build();

    public static final DisplayImageOptions EVENT_OPTIONS = withDefault(cached(true), R.drawable.bg_cover).build();

    public static final DisplayImageOptions EVENT_DETAIL_OPTIONS = withDefault(cached(true), R.drawable.bg_cover)
            .showImageOnLoading(R.drawable.bg_cover).build();

    public static final DisplayImageOptions PERSON_GUEST_LIST_OPTIONS = withDefault(cached(true), R.drawable.ic_guest)
            .showImageOnLoading(R.drawable.ic_guest).build();

    /**
     * RGB_565 stores 2 bytes per pixel, half of ARGB_8888, but has no alpha channel, so
     * transparent areas are not kept.
     */
    private static DisplayImageOptions.Builder cached(boolean cache) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    private static DisplayImageOptions.Builder withDefault(DisplayImageOptions.Builder builder, int resId) {
        return builder.showImageForEmptyUri(resId).showImageOnFail(resId);
    }

    public static void initImageLoader(Context context) {
        // Loader threads run below normal priority, each URI keeps one decoded size in memory, the
        // disk cache holds 50 MiB (52,428,800 bytes), and LIFO order loads the most recently
        // requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DEFAULT_OPTIONS)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Posts the file as multipart "photo" for the given outlet (or business). The callback gets
     * the stored image, or an error when the call fails or the reply holds no image.
     */
    public static void uploadPhoto(File photo, String outletUuid, final UploadImageCallback callback) {
        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("photo", photo.getName(), RequestBody.create(MediaType.parse("image/*"), photo))
                .build();
        // The client is initialised with the catalog root right before RestClient.INSTANCE is read
        // for the upload call.
        RestClient.init(Constant.API_ROOT_CATALOG);
        RestClient.INSTANCE.getRestService()
                .uploadPhoto(PosApplication.getAuthorization(), outletUuid, UPLOAD_TYPE, body)
                .enqueue(new Callback<UploadImageResponse>() {
                    @Override
                    public void onResponse(Response<UploadImageResponse> response, Retrofit retrofit) {
                        // An HTTP success still counts as an error unless the parsed body and its
                        // data are present; then onError receives the HTTP message.
                        if (response != null && response.isSuccess() && response.body() != null
                                && response.body().getData() != null) {
                            callback.onFinish(response.body());
                        } else {
                            // An empty string is passed only when there is no response object at
                            // all.
                            callback.onError(response == null ? "" : response.message());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Throwable.getMessage can be null, so onError implementations must accept
                        // a null error.
                        callback.onError(t.getMessage());
                    }
                });
    }

    /**
     * Decodes the photo at most MAX_PHOTO_SIDE px on its longer side and turns it upright as its
     * EXIF orientation says. Null when the file cannot be decoded.
     */
    public static Bitmap processRotatedBitmap(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, allocating no pixels, to pick the sample size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while the longer side divided by it exceeds 1280; e.g. for
        // 4000x3000 the ratio goes 4000, 2000, 1000, giving sample 4 and about 1000x750. When the
        // bounds cannot be read, outWidth and outHeight stay -1, the loop never runs and the
        // second decode returns null.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_PHOTO_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // Only the three pure rotations are handled; mirrored orientations, a missing tag and
            // read errors leave degrees at 0, and the bitmap is returned as decoded.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (Exception e) {
            AppUtils.printLog(e.getMessage());
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the very same bitmap; it is recycled only when a new one came
        // back, so the returned bitmap stays usable.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * For each upload exactly one of these two methods is called: onFinish with a body that has
     * data, or onError.
     */
    public interface UploadImageCallback {
        void onFinish(UploadImageResponse response);

        void onError(String error);
    }
}
