/*
 * Drives the outlet settings screen. It fills the header, cover, logo, gallery strip and web-shop
 * link from the outlet info stored in PosApplication, and sends each tapped row to another
 * settings screen, a dialog or an outlet update. Cover, logo, gallery and gallery-screen actions
 * first go through PermissionManager with a PermissionPendingData sub-action, and
 * checkPermissionCallback resumes the chosen action once it is allowed. An image change runs pick,
 * optional crop, upload, then an outlet-info update; the response is saved back into
 * PosApplication and announced with EventOutletInfoChanged. The fragment listens on EventBus from
 * onCreateView to onDestroyView and refills its views on every resume.
 */
package com.braritec.pos.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.model.setting.outlet.OutletInfo;
import com.braritec.pos.data.room.printer.PrinterHelper;
import com.braritec.pos.discount.DiscountFragment;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.event.setting.EventOutletInfoChanged;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.PrivacyPolicy.PrivacyPolicyScreen;
import com.braritec.pos.setting.gallery.GalleryFragment;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.logout.ConfirmDialog;
import com.braritec.pos.setting.loyalty.DetailLoyaltySettingFragment;
import com.braritec.pos.setting.loyalty.LoyaltyFragment;
import com.braritec.pos.setting.loyalty.model.GetLoyaltySettingsResponse;
import com.braritec.pos.setting.model.CoverOfOutletInfoRequest;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.setting.model.LogoOfOutletInfoRequest;
import com.braritec.pos.setting.onlineorder.SettingOnlineOrderFragment;
import com.braritec.pos.setting.onlineorder.model.GalleryOfOutletInfoRequest;
import com.braritec.pos.setting.onlineorder.model.UrlSlugRequest;
import com.braritec.pos.setting.partner.list.screen.PartnerMainScreen;
import com.braritec.pos.setting.printing.PrintSettingFragment;
import com.braritec.pos.setting.profile.FragmentProfile;
import com.braritec.pos.setting.taxmanagement.TaxManagementFragment;
import com.braritec.pos.setting.voucher.DetailVoucherSettingFragment;
import com.braritec.pos.setting.voucher.VoucherFragment;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.FileHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.PhoneNumberHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Every setOnClickListener call in this class passes this fragment, so all taps meet in the single
 * onClick switch. The ids wired in initViews must match its cases.
 */
public class SettingFragmentV2 extends BaseFragment implements View.OnClickListener {
    /**
     * Sub-action codes carried in PermissionPendingData and read back in checkPermissionCallback.
     * ACTION_REMOVE_COVER and ACTION_URL_SLUG also serve as request codes for getCallBack, where
     * they stay distinct from the 1000 to 1002 image codes.
     */
    private static final int ACTION_CHANGE_COVER = 1;
    private static final int ACTION_CHANGE_LOGO = 2;
    private static final int ACTION_CHANGE_GALLERY = 3;
    private static final int ACTION_SHOW_GALLERY = 4;
    private static final int ACTION_REMOVE_COVER = 5;
    private static final int ACTION_URL_SLUG = 6;
    /**
     * Gallery limits for portrait phones and landscape tablets. The phone value is the initial
     * value of MAX_PHOTO_OF_GALLERY, and initViews switches it to the tablet value.
     */
    public static final int MAX_PHOTO_OF_GALLERY_ON_PHONE = 4;
    public static final int MAX_PHOTO_OF_GALLERY_ON_TAB = 8;
    /**
     * The mandatory-logo alert. showAlert builds it on first need and reuses it afterwards, so
     * repeated calls never stack dialogs.
     */
    MaterialDialog dialog = null;

    /**
     * Both files are set by cropPhoto and kept until the crop result event arrives. That handler
     * uploads croppedImage on RESULT_OK and falls back to pickedImage otherwise.
     */
    private File pickedImage;
    private File croppedImage;
    private ImageView imgLogo;
    private ImageView imgTakeLogo;
    private static String TAG = SettingFragmentV2.class.getSimpleName();
    private ImageView imgLanguage;

    private TextView tvName;
    private TextView tvAddress;
    private TextView tvPhone;

    private View llOnlineOrder;

    private View llTermsOfUse;
    private View llPrivacyPolicy;

    private ImageView imgPhotoCover;
    private View changeCoverView;
    /**
     * Server path of the last gallery image sent in an update. getCallBack shows it in the
     * starting slot when that slot is not imgGallery1.
     */
    private String currentGalleryUrl;

    private TextView tvRemoveCover;
    RelativeLayout ll_setting_tax_management;
    RelativeLayout ll_setting_discount;
    RelativeLayout ll_setting_loyalty;
    public View llCountPhoto;
    public TextView tvCountPhoto;
    public static int MAX_PHOTO_OF_GALLERY = MAX_PHOTO_OF_GALLERY_ON_PHONE;

    private ImageView imgGallery1;
    private ImageView imgGallery2;
    private ImageView imgGallery3;
    private ImageView imgGallery4;

    private View llImage2;
    private View llImage3;
    private View llImage4;
    private ImageView imgDeleteImage2;
    private ImageView imgDeleteImage3;
    private ImageView imgDeleteImage4;

    /**
     * The gallery view that started the current pick. Only the imgGallery1 click assigns it, and
     * getCallBack compares its id after a gallery update.
     */
    private ImageView currentTakeGallery;
    private TextView edtUrl;
    private ImageView imgEditUrl;
    private ImageView imgCopyUrl;
    private View llSettingInfo;

    private TextView tvLanguage;

    private View mLLprinters;
    private TextView tvActivePrinters;
    private View mLlLanguage;

    private View llSettingPartner;
    private View llTaxManagement;
    private View mLLVoucher;
    private ImageView imgCheckEnroll;

    /**
     * No arguments are set, because every value shown is read from PosApplication when the views
     * are filled.
     */
    public static SettingFragmentV2 newInstance() {
        return new SettingFragmentV2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The isRegistered check stops a recreated view from registering twice, which EventBus
        // rejects with an exception. onDestroyView undoes the registration, so events are only
        // handled while a view exists.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. A view rebuilt when the user comes back
        // registers again there.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData runs on every resume, so changes made on a sub-screen show on return. The
        // loyalty request in initData is repeated on each resume as well.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_v2;
    }

    @Override
    protected void initViews() {
        // MAX_PHOTO_OF_GALLERY is static, so the tablet limit set in landscape stays for every
        // later instance in the process.
        if (ScreenHelper.isLandscape(getContext())) {
            MAX_PHOTO_OF_GALLERY = MAX_PHOTO_OF_GALLERY_ON_TAB;
        }
        // From here on each clickable view gets this fragment as its listener. Adding a view means
        // adding its id to onClick too.
        imgCopyUrl = (ImageView) findViewById(R.id.imgCopyUrl);
        imgCopyUrl.setOnClickListener(this);
        edtUrl = (TextView) findViewById(R.id.edtUrl);
        edtUrl.setOnClickListener(this);
        imgEditUrl = (ImageView) findViewById(R.id.imgEditUrl);
        imgEditUrl.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        llOnlineOrder = findViewById(R.id.ll_setting_online_order);
        llOnlineOrder.setOnClickListener(this);
        llPrivacyPolicy = findViewById(R.id.ll_privacy_policy);
        llPrivacyPolicy.setOnClickListener(this);
        llTermsOfUse = findViewById(R.id.ll_terms_of_use);
        llTermsOfUse.setOnClickListener(this);
        imgLogo = (ImageView) findViewById(R.id.img_product);
        imgTakeLogo = (ImageView) findViewById(R.id.imgTakePic);
        imgLogo.setOnClickListener(this);
        imgTakeLogo.setOnClickListener(this);
        imgPhotoCover = (ImageView) findViewById(R.id.imgCover);
        changeCoverView = findViewById(R.id.llTakeCover);
        tvRemoveCover = (TextView) findViewById(R.id.tvRemoveCover);
        tvRemoveCover.setOnClickListener(this);
        changeCoverView.setOnClickListener(this);
        imgGallery1 = (ImageView) findViewById(R.id.imgGallery1);
        imgGallery2 = (ImageView) findViewById(R.id.imgGallery2);
        imgGallery3 = (ImageView) findViewById(R.id.imgGallery3);
        imgGallery4 = (ImageView) findViewById(R.id.imgGallery4);

        llImage2 = findViewById(R.id.llImage2);
        llImage3 = findViewById(R.id.llImage3);
        llImage4 = findViewById(R.id.llImage4);
        // The delete buttons belong to gallery slots 2 to 4, which show the newest images. onClick
        // works out the list index each one removes.
        imgDeleteImage2 = (ImageView) findViewById(R.id.imgDelete2);
        imgDeleteImage3 = (ImageView) findViewById(R.id.imgDelete3);
        imgDeleteImage4 = (ImageView) findViewById(R.id.imgDelete4);
        imgDeleteImage2.setOnClickListener(this);
        imgDeleteImage3.setOnClickListener(this);
        imgDeleteImage4.setOnClickListener(this);

        ll_setting_tax_management = (RelativeLayout) findViewById(R.id.ll_setting_tax_management);
        ll_setting_discount = (RelativeLayout) findViewById(R.id.ll_setting_discount);
        ll_setting_tax_management.setOnClickListener(this);
        ll_setting_discount.setOnClickListener(this);


        llCountPhoto = findViewById(R.id.llCountPhoto);
        tvCountPhoto = (TextView) findViewById(R.id.tvCountPhoto);
        llCountPhoto.setOnClickListener(this);
        imgGallery1.setOnClickListener(this);
        imgGallery2.setOnClickListener(this);
        imgGallery3.setOnClickListener(this);
        imgGallery4.setOnClickListener(this);

        llSettingInfo = findViewById(R.id.ll_setting_info);
        llSettingInfo.setOnClickListener(this);

        mLLprinters = findViewById(R.id.ll_setting_printing);
        mLLprinters.setOnClickListener(this);

        updateMenuTitle(getString(R.string.menu_item_setting));

        // Language and printer rows are filled once per view creation. The printer count is loaded
        // off the main thread.
        initLanguageView();
        updatePrintersView();
        Log.v(TAG, "default language: " + LanguageHelper.getDeaultLanguage());

        mLLVoucher = findViewById(R.id.ll_setting_voucher);
        mLLVoucher.setOnClickListener(this);

        // The enroll tick follows the voucher flag. The KEY_CHANGE_VOUCHER_SETTING event refreshes
        // it later.
        imgCheckEnroll = (ImageView) findViewById(R.id.imgEnroll);
        showEnrollVoucherSetting();

        llSettingPartner = findViewById(R.id.ll_setting_partner);
        llSettingPartner.setOnClickListener(this);

        ll_setting_loyalty = (RelativeLayout) findViewById(R.id.ll_setting_loyalty);
        ll_setting_loyalty.setOnClickListener(this);
        // The loyalty row starts hidden. getLoyaltySettings still updates the loyalty flag that
        // openLoyalty reads.
        ll_setting_loyalty.setVisibility(View.GONE);
        findViewById(R.id.ll_setting_logout).setOnClickListener(this);

    }

    @Override
    protected void initLanguageView() {
        tvLanguage = (TextView) findViewById(R.id.tv_language_name);
        imgLanguage = (ImageView) findViewById(R.id.img_language);
        // Image and name come from the saved language, which showLanguage stores before it
        // restarts the app, so they match the locale in use.
        imgLanguage.setImageResource(LanguageHelper.getSavedLanguageImage(getContext()));
        tvLanguage.setText(LanguageHelper.getSavedLanguageName(getContext()));
        mLlLanguage = findViewById(R.id.ll_setting_language);

        mLlLanguage.setOnClickListener(this);
    }

    /**
     * Seeds printer settings from FileHelper.readPrintSetting through PrinterHelper when
     * key_print_settings_initialized reads false; a missing key also reads false because of the
     * default. It is static and uses no views, so it can run before any fragment exists.
     */
    public static void setSettingsFirstTime() {
        if (!SharedPreferencesHelper.getBoolean("key_print_settings_initialized", false)) {
            PrinterHelper.savePrinters(FileHelper.readPrintSetting(), null);
        }
    }


    protected void updatePrintersView() {
        tvActivePrinters = (TextView) findViewById(R.id.tv_number_active_printers);
        // The count comes from doInBackground so that the PrinterHelper query does not block the
        // main thread.
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return PrinterHelper.getCountPrinters();
            }

            @Override
            protected void onPostExecute(Integer count) {
                // The fragment may be detached when the count arrives, and getString needs it
                // attached, so the update is skipped without an activity. With 3 printers the
                // label reads "3 " followed by the active-printers string.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvActivePrinters.setText(String.valueOf(count) + " " + getString(R.string.screen_setting_printer_active));
                        }
                    });
                }
            }
        }.execute();
    }

    @Override
    protected void initData() {
        // Cover and logo load only for non-empty URLs, so an empty URL leaves the previous image
        // in place. Loader exceptions are printed and ignored so one bad image does not stop the
        // rest of the refresh.
        OutletInfo outletInfo = PosApplication.getOutletInfo();
        if (!TextUtils.isEmpty(outletInfo.getCover())) {
            try {
                ImageLoader.getInstance().displayImage(PosApplication.getOutletInfo().getCover(), imgPhotoCover, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(outletInfo.getLogo())) {
            try {
                ImageLoader.getInstance().displayImage(PosApplication.getOutletInfo().getLogo(), imgLogo, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Name and address are shown as stored. PhoneNumberHelper prefixes the country code, which
        // is passed in its string form.
        tvName.setText(outletInfo.getName());
        tvAddress.setText(outletInfo.getAddress());
        tvPhone.setText(PhoneNumberHelper.convertPhoneNumberWithCountryCode(String.valueOf(outletInfo.getCountryCode()), outletInfo.getPhone()));
        // The shop link is the web-app root followed directly by the slug, with nothing inserted
        // between them. goToWeb and copyUrl read this text back, so it must stay a complete URL.
        edtUrl.setText(Configuration.getWepAppRootLink() + PosApplication.getOutletInfo().getSlug());
        // The edit icon's visibility is rechecked on each refresh, because a slug update can
        // change the outlet's slug update time.
        checkEditUrlSlug();
        initGallery();
        // This call shows the processing indicator and hides it in its callback, so every refresh
        // briefly shows it.
        getLoyaltySettings();
        BaseActivity baseActivity = getBaseActivity();
        // With no logo the mandatory-logo alert appears once per activity, since the activity flag
        // is cleared after the first showing.
        if (TextUtils.isEmpty(PosApplication.getOutletInfo().getLogo())) {
            if (baseActivity.showPopUpForProfileImg) {
                showAlert();
                baseActivity.showPopUpForProfileImg = false;
            }
        }
    }

    /**
     * The edit icon shows only while the outlet has no slug update time, so once the server
     * records a change the slug cannot be edited here again. INVISIBLE keeps the icon's space in
     * the layout.
     */
    private void checkEditUrlSlug() {
        if (TextUtils.isEmpty(PosApplication.getOutletInfo().getSlugUpdatedAt())) {
            imgEditUrl.setVisibility(View.VISIBLE);
        } else {
            imgEditUrl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Slots 2 to 4 show the three newest URLs, taken from the end of the list with the newest
     * first. imgGallery1 starts a new gallery pick instead of showing an image.
     */
    private void initGallery() {
        List<String> gallery = PosApplication.getOutletInfo().getGallery();
        // A null or empty gallery hides all three slots and the counter.
        if (gallery == null || gallery.isEmpty()) {
            llCountPhoto.setVisibility(View.GONE);
            llImage2.setVisibility(View.GONE);
            llImage3.setVisibility(View.GONE);
            llImage4.setVisibility(View.GONE);
            return;
        }
        int size = gallery.size();
        // With four or more images the counter gives the size minus the three shown: 10 images
        // show "7+".
        if (size >= 4) {
            ImageLoader.getInstance().displayImage(gallery.get(size - 1), imgGallery2, ImageLoaderHelper.IMG_OPTIONS_NO_CACHE);
            ImageLoader.getInstance().displayImage(gallery.get(size - 2), imgGallery3, ImageLoaderHelper.IMG_OPTIONS_NO_CACHE);
            ImageLoader.getInstance().displayImage(gallery.get(size - 3), imgGallery4, ImageLoaderHelper.IMG_OPTIONS_NO_CACHE);
            llImage2.setVisibility(View.VISIBLE);
            llImage3.setVisibility(View.VISIBLE);
            llImage4.setVisibility(View.VISIBLE);
            llCountPhoto.setVisibility(View.VISIBLE);
            tvCountPhoto.setText("" + (size - 3) + "+");
        } else {
            llCountPhoto.setVisibility(View.GONE);
            llImage2.setVisibility(View.GONE);
            llImage3.setVisibility(View.GONE);
            llImage4.setVisibility(View.GONE);
            // With fewer than four, each slot is first reset to the placeholder and hidden, then
            // shown one by one, so a slot never keeps an image from a longer gallery. With 2
            // images, slot 2 gets index 1, slot 3 gets index 0 and slot 4 stays hidden.
            imgGallery2.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_cover));
            imgGallery3.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_cover));
            imgGallery4.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_cover));
            if (size > 0) {
                ImageLoader.getInstance().displayImage(gallery.get(size - 1), imgGallery2, ImageLoaderHelper.IMG_OPTIONS_NO_CACHE);
                llImage2.setVisibility(View.VISIBLE);
            }
            if (size > 1) {
                ImageLoader.getInstance().displayImage(gallery.get(size - 2), imgGallery3, ImageLoaderHelper.IMG_OPTIONS_NO_CACHE);
                llImage3.setVisibility(View.VISIBLE);
            }
            if (size > 2) {
                ImageLoader.getInstance().displayImage(gallery.get(size - 3), imgGallery4, ImageLoaderHelper.IMG_OPTIONS_NO_CACHE);
                llImage4.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.llCountPhoto:
            case R.id.imgGallery2:
            case R.id.imgGallery3:
            case R.id.imgGallery4:
                goToGallery();
                break;
            case R.id.edtUrl:
                goToWeb();
                break;
            case R.id.imgCopyUrl:
                copyUrl();
                break;
            case R.id.tvRemoveCover:
                // Outlet-changing actions do not run here. The permission check calls
                // checkPermissionCallback, which reads the sub-action back from the pending data.
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET", checkPermissionCallback, new PermissionPendingData(ACTION_REMOVE_COVER));
                break;
            case R.id.llTakeCover:
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET", checkPermissionCallback, new PermissionPendingData(ACTION_CHANGE_COVER));
                break;
            case R.id.imgTakePic:
            case R.id.img_product:
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET", checkPermissionCallback, new PermissionPendingData(ACTION_CHANGE_LOGO));
                break;
            case R.id.imgEditUrl:
                goToEditUrlSlug();
                break;
            case R.id.ll_setting_info:
                ((BaseActivity) getActivity()).replaceFragment(new FragmentProfile(), null, true);
                break;
            case R.id.ll_setting_printing:
                // Printer settings use a different permission and send no pending data, so the
                // callback sees action 0 and dispatches on the permission name alone.
                PermissionManager.checkPermission("acl.pos.printer.VIEW_PRINTER_SETTINGS", checkPermissionCallback, null);
                break;
            case R.id.ll_setting_language:
                showLanguage();
                break;
            case R.id.ll_setting_voucher:
                openVoucher();
                break;
            case R.id.imgDelete2:
                // Slot n shows the index size minus (n minus 1), so each delete removes the entry
                // its slot shows. With 5 images, imgDelete4 removes index 2.
                deleteOneImageOfGallery(PosApplication.getOutletInfo().getGallery().size() - 1);
                break;
            case R.id.imgDelete3:
                deleteOneImageOfGallery(PosApplication.getOutletInfo().getGallery().size() - 2);
                break;
            case R.id.imgDelete4:
                deleteOneImageOfGallery(PosApplication.getOutletInfo().getGallery().size() - 3);
                break;
            case R.id.ll_setting_online_order:
                ((BaseActivity) getActivity()).replaceFragment(SettingOnlineOrderFragment.newInstance(), null, true);
                break;
            case R.id.ll_setting_partner:
                goToPartner();
                break;
            case R.id.ll_privacy_policy:
                showPrivacyPolicyPage(false);
                break;
            case R.id.ll_terms_of_use:
                showPrivacyPolicyPage(true);
                break;
            case R.id.ll_setting_tax_management:
                goToTaxManagement();
                break;
            case R.id.ll_setting_discount:
                goToDiscountManagement();
                break;
            case R.id.imgGallery1:
                // Remembers the starting view for getCallBack; findViewById with the clicked id
                // returns imgGallery1 itself.
                currentTakeGallery = (ImageView) findViewById(v.getId());
                PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET", checkPermissionCallback, new PermissionPendingData(ACTION_CHANGE_GALLERY));
                break;
            case R.id.ll_setting_loyalty:
                openLoyalty();
                break;
            case R.id.ll_setting_logout:
                logout();
                break;
            default:
                break;
        }
    }

    private void goToTaxManagement() {
        ((BaseActivity) getActivity()).replaceFragment(TaxManagementFragment.newInstance(), null, true);
    }

    private void goToDiscountManagement() {
        ((BaseActivity) getActivity()).replaceFragment(new DiscountFragment(), null, true);
    }

    /**
     * The dialog only collects the slug. The update goes through getCallBack with ACTION_URL_SLUG,
     * which rewrites the link text from the slug in the server's reply.
     */
    private void goToEditUrlSlug() {
        EditUrlSlugDialog dialog = new EditUrlSlugDialog(getContext());
        dialog.setOnDialogButtonClick(new EditUrlSlugDialog.OnDialogButtonClick() {
            @Override
            public void onSaveUrlSlug(Dialog dialog, String url) {
                dialog.dismiss();
                UrlSlugRequest request = new UrlSlugRequest();
                request.setOutlet_uuid(PosApplication.getOutletId());
                request.setSlug(url);
                showProcessing(getContext());
                callApiUpdateUrlSlug(request, ACTION_URL_SLUG);
            }
        });
        dialog.show();
    }

    private void goToGallery() {
        PermissionManager.checkPermission("acl.pos.outlet.POS_MANAGE_OUTLET", checkPermissionCallback, new PermissionPendingData(ACTION_SHOW_GALLERY));
    }

    /**
     * The request carries only the outlet id and sets no cover. getCallBack with
     * ACTION_REMOVE_COVER then clears the cover view and paints a grey background.
     */
    private void removeCover() {
        CoverOfOutletInfoRequest request = new CoverOfOutletInfoRequest();
        request.setOutlet_uuid(PosApplication.getOutletId());
        showProcessing(getContext());
        callApiUpdateCover(request, ACTION_REMOVE_COVER);
    }

    /**
     * The PickImage argument picks the onMessageEvent branch that handles the chosen file, so it
     * must match the numbers checked there.
     */
    private void changeCoverPhoto() {
        PickImage.newInstance(5).show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
    }

    private void changeLogoPhoto() {
        PickImage.newInstance(6).show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
    }

    private void changeGalleryPhoto() {
        PickImage.newInstance(7).show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
    }

    // Types 5/6/7 carry a picked cover/logo/gallery image; 1000/1001/1002 carry the result of cropping it.
    @Subscribe
    public void onMessageEvent(EventPickImage pickImage) {
        if (5 == pickImage.getType()) {
            // Cover and gallery crop to 2:1 at 1280 by 640, and the logo crops to a square at 640
            // by 640. The crop code is reused as the upload code, so uploadImage knows which
            // update to send.
            cropPhoto(pickImage.getFileImage(), 1000, 2, 1, 1280, 640, pickImage.isCamera());
        } else if (1000 == pickImage.getType()) {
            // A cancelled or failed crop uploads the uncropped original instead, so the user's
            // pick is not lost.
            if (pickImage.getResultCode() == Activity.RESULT_OK) {
                uploadImage(croppedImage, 1000);
            } else {
                uploadImage(pickedImage, 1000);
            }
        } else if (6 == pickImage.getType()) {
            cropPhoto(pickImage.getFileImage(), 1001, 1, 1, 640, 640, pickImage.isCamera());
        } else if (1001 == pickImage.getType()) {
            if (pickImage.getResultCode() == Activity.RESULT_OK) {
                uploadImage(croppedImage, 1001);
            } else {
                uploadImage(pickedImage, 1001);
            }
        } else if (7 == pickImage.getType()) {
            cropPhoto(pickImage.getFileImage(), 1002, 2, 1, 1280, 640, pickImage.isCamera());
        } else if (1002 == pickImage.getType()) {
            if (pickImage.getResultCode() == Activity.RESULT_OK) {
                uploadImage(croppedImage, 1002);
            } else {
                uploadImage(pickedImage, 1002);
            }
        }
    }

    /**
     * Only camera shots go to the crop activity. Picked files are uploaded directly under the same
     * code, so they skip the aspect and size limits. croppedImage may be null, and then no output
     * Uri is passed. On any exception, including no activity handling the crop action, a camera
     * shot is uploaded uncropped.
     */
    private void cropPhoto(File photo, int resultCode, int ratioX, int ratioY, int outputX, int outputY, boolean isFromCamera) {
        pickedImage = photo;
        // A new temporary file is made for every crop, and pickedImage is kept as the fallback for
        // the result handler.
        croppedImage = FileHelper.createTemporaryFile("cropped_photo", ".jpg");
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(Uri.fromFile(photo), "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", ratioX);
            cropIntent.putExtra("aspectY", ratioY);
            cropIntent.putExtra("outputX", outputX);
            cropIntent.putExtra("outputY", outputY);
            if (croppedImage != null) {
                cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(croppedImage));
            }
            if (isFromCamera) {
                // Started through the activity, so the crop result reaches the activity's
                // onActivityResult under resultCode.
                getActivity().startActivityForResult(cropIntent, resultCode);
            } else {
                uploadImage(photo, resultCode);
            }
        } catch (Exception ignored) {
            if (isFromCamera) {
                uploadImage(photo, resultCode);
            }
        }
    }

    /**
     * Uploads the file, then sends the returned server path in the outlet update chosen by
     * requestCode. The processing indicator stays up through both steps; onError or the update
     * callback hides it.
     */
    void uploadImage(File photo, final int requestCode) {
        showProcessing(getContext());
        ImageLoaderHelper.uploadPhoto(photo, PosApplication.getOutletId(), new ImageLoaderHelper.UploadImageCallback() {
            @Override
            public void onFinish(UploadImageResponse response) {
                if (requestCode == 1000) {
                    sendNewCoverPhotoToServer(response.getData().getAbsolutePath());
                } else if (requestCode == 1001) {
                    sendNewLogoPhotoToServer(response.getData().getAbsolutePath());
                } else if (requestCode == 1002) {
                    sendNewGalleryPhotoToServer(response.getData().getAbsolutePath());
                }
            }

            @Override
            public void onError(String msg) {
                hideProcessing();
                String message = PosApplication.getInstance()
                        .getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    /**
     * Only the cover and outlet id are set. The same updateOutletInfo endpoint takes the cover,
     * logo, slug and gallery requests.
     */
    void sendNewCoverPhotoToServer(String urlPath) {
        CoverOfOutletInfoRequest request = new CoverOfOutletInfoRequest();
        request.setCover(urlPath);
        request.setOutlet_uuid(PosApplication.getOutletId());
        callApiUpdateCover(request, 1000);
    }

    void sendNewLogoPhotoToServer(String urlPath) {
        LogoOfOutletInfoRequest request = new LogoOfOutletInfoRequest();
        request.setLogo(urlPath);
        request.setOutlet_uuid(PosApplication.getOutletId());
        callApiUpdateLogo(request, 1001);

    }

    void sendNewGalleryPhotoToServer(String urlPath) {
        // The whole gallery list with the new path appended is sent, not just the new path. A null
        // gallery starts a new list.
        List<String> galleries = PosApplication.getOutletInfo().getGallery();
        if (galleries == null)
            galleries = new ArrayList<>();
        galleries.add(urlPath);

        GalleryOfOutletInfoRequest request = new GalleryOfOutletInfoRequest();
        request.setGallery(galleries);
        request.setOutlet_uuid(PosApplication.getOutletId());

        callApiUpdateGallery(request, 1002);
        currentGalleryUrl = urlPath;
    }

    private void callApiUpdateLogo(LogoOfOutletInfoRequest request, int linkType) {
        // RestClient.INSTANCE is shared, and getLoyaltySettings points it at another root, so each
        // outlet update re-initialises it with the business root first. The saved language code
        // goes with the request.
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        Call<RestData<OutletInfo>> call = RestClient.INSTANCE.getRestService().updateOutletInfo(request, LanguageHelper.getSavedLanguageCode(getContext()));
        call.enqueue(getCallBack(linkType));
    }

    private void callApiUpdateCover(CoverOfOutletInfoRequest request, int linkType) {
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        Call<RestData<OutletInfo>> call = RestClient.INSTANCE.getRestService().updateOutletInfo(request, LanguageHelper.getSavedLanguageCode(getContext()));
        call.enqueue(getCallBack(linkType));
    }

    private void callApiUpdateUrlSlug(UrlSlugRequest request, int linkType) {
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        Call<RestData<OutletInfo>> call = RestClient.INSTANCE.getRestService().updateOutletInfo(request, LanguageHelper.getSavedLanguageCode(getContext()));
        call.enqueue(getCallBack(linkType));
    }

    private void callApiUpdateGallery(GalleryOfOutletInfoRequest request, int linkType) {
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        Call<RestData<OutletInfo>> call = RestClient.INSTANCE.getRestService().updateOutletInfo(request, LanguageHelper.getSavedLanguageCode(getContext()));
        call.enqueue(getCallBack(linkType));
    }

    /**
     * Shared response handler for cover, logo, gallery, slug and cover-removal updates.
     * requestCode chooses which view to refresh after a success.
     */
    private Callback<RestData<OutletInfo>> getCallBack(final int requestCode) {
        return new Callback<RestData<OutletInfo>>() {

            @Override
            public void onResponse(Response<RestData<OutletInfo>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    // The saved info is what initData reads. The posted EventOutletInfoChanged
                    // reaches this fragment too, so initData runs again and rebuilds the header,
                    // gallery and link from it.
                    PosApplication.saveOutletInfo(response.body().data);
                    EventBus.getDefault().post(new EventOutletInfoChanged());
                    // The activity can be gone when the response arrives, hence the null check
                    // before asking it to refresh its outlet views.
                    if (getBaseActivity() != null) {
                        getBaseActivity().initOuletInfoViews();
                    }
                    if (requestCode == 1000) {
                        ImageLoader.getInstance().displayImage(response.body().data.getCover(), imgPhotoCover, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
                        // showError also displays the success text.
                        showError(PosApplication.getInstance().getResources().getString(R.string.ChangeCoverSuccess));

                    } else if (requestCode == 1001) {
                        ImageLoader.getInstance().displayImage(response.body().data.getLogo(), imgLogo, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
                        showError(PosApplication.getInstance().getResources().getString(R.string.ChangeLogoSuccess));

                    } else if (requestCode == 1002) {
                        // From imgGallery1 the strip is rebuilt, which puts the new image in slot
                        // 2 as the newest entry. From another slot, only that view gets
                        // currentGalleryUrl.
                        if (currentTakeGallery.getId() != imgGallery1.getId()) {
                            ImageLoader.getInstance().displayImage(currentGalleryUrl, currentTakeGallery, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
                        } else {
                            initGallery();
                        }
                        showError(PosApplication.getInstance().getResources().getString(R.string.ChangeGallerySuccess));
                    } else if (requestCode == ACTION_REMOVE_COVER) {
                        imgPhotoCover.setImageDrawable(null);
                        imgPhotoCover.setBackgroundResource(R.color.event_text_grey2);
                    } else if (requestCode == ACTION_URL_SLUG) {
                        edtUrl.setText(Configuration.getWepAppRootLink() + response.body().data.getSlug());
                    }
                } else {
                    // The error text is the server's general message when the error parses,
                    // otherwise a generic failure string.
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance()
                                    .getResources().getString(R.string.operation_fail_msg);
                    showError(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a network failure the indicator is hidden and a connection error shown, and
                // nothing is saved.
                hideProcessing();
                String message = PosApplication.getInstance()
                        .getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        };
    }

    private void openVoucher() {
        // The voucher flag decides the screen: while vouchers are off VoucherFragment opens, and
        // once they are on the detail settings open.
        if (!PosApplication.getEnableVoucher()) {
            ((BaseActivity) getActivity()).replaceFragment(new VoucherFragment(), null, true);
        } else {
            ((BaseActivity) getActivity()).replaceFragment(new DetailVoucherSettingFragment(), null, true);
        }
    }

    private void openLoyalty() {
        if (!PosApplication.getEnableLoyalty()) {
            ((BaseActivity) getActivity()).replaceFragment(new LoyaltyFragment(), null, true);
        } else {
            ((BaseActivity) getActivity()).replaceFragment(new DetailLoyaltySettingFragment(), null, true);
        }
    }

    private void logout() {
        // The dialog is only shown here, and this fragment does not react to its result.
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.show();
    }

    @Override
    protected void showLanguage() {
        // The list opens on the saved language. A choice stores the locale, then the app restarts
        // 100 ms later on the main looper so every screen is rebuilt under it.
        new LanguageHelper.DialogChoiceLanguage(getContext(), LanguageHelper.getSavedLanguagePosition(getContext()), new LanguageHelper.DialogChoiceLanguage.OnChoiceListener() {
            @Override
            public void onChoice(int position, LanguageInfo item) {
                LanguageHelper.setLocale(getContext(), position);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.restartApp(getActivity());
                    }
                }, 100);
            }
        }).show();
    }

    /**
     * Resumes actions after a permission check. action stays 0 when no pending data was sent, and
     * 0 matches no sub-action code.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String permission, PermissionPendingData data) {

            int action = 0;
            if (data != null) {
                action = data.getSubAction();
            }
            switch (permission) {
                case "acl.pos.outlet.POS_MANAGE_OUTLET":
                    if (ACTION_CHANGE_COVER == action) {
                        changeCoverPhoto();
                    } else if (ACTION_CHANGE_LOGO == action) {
                        changeLogoPhoto();
                    } else if (ACTION_CHANGE_GALLERY == action) {
                        changeGalleryPhoto();
                    } else if (ACTION_SHOW_GALLERY == action) {
                        ((BaseActivity) getActivity()).replaceFragment(GalleryFragment.newInstance(), null, true);
                    } else if (ACTION_REMOVE_COVER == action) {
                        removeCover();
                    }
                    break;
                case "acl.pos.printer.VIEW_PRINTER_SETTINGS":
                    startPrinterSettings();
                    break;

            }
        }

        @Override
        public void onPermissionCheckFail(String permission, String reason, PermissionPendingData data) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String permission, PermissionPendingData data) {
            // Supervisor approval reuses this callback and the same pending data, so an approved
            // request resumes the original action.
            PermissionManager.showSuperVisorDialog(getActivity(), permission, checkPermissionCallback, data);
        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String permission, PermissionPendingData data) {

        }
    };

    /**
     * Passes false as the last replaceFragment argument, unlike the other screens opened from this
     * fragment.
     */
    private void startPrinterSettings() {
        ((BaseActivity) getActivity()).replaceFragment(PrintSettingFragment.newInstance(), null, false);
    }

    @Subscribe
    public void onMessageEvent(EventHelper event) {
        String key = event.getKey();
        // Only KEY_CHANGE_VOUCHER_SETTING is acted on, and other keys fall through.
        switch (key) {
            case "KEY_CHANGE_VOUCHER_SETTING":
                showEnrollVoucherSetting();
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(EventOutletInfoChanged eventOutletInfoChanged) {
        // Rebuilds all outlet views from the saved info. getCallBack posts this event after each
        // successful update.
        if (eventOutletInfoChanged != null) {
            initData();
        }
    }

    private void showEnrollVoucherSetting() {
        // EventBus delivers on the posting thread by default, so the visibility change is pushed
        // to the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PosApplication.getEnableVoucher()) {
                    imgCheckEnroll.setVisibility(View.VISIBLE);
                } else {
                    imgCheckEnroll.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * position must be a valid index, and onClick derives it from the tapped slot. The entry is
     * removed from the outlet's gallery list and the rest is sent as the new gallery. On success
     * the reply replaces the saved info and initData redraws directly, without posting
     * EventOutletInfoChanged.
     */
    private void deleteOneImageOfGallery(int position) {
        showProcessing(getContext());
        List<String> galleries = PosApplication.getOutletInfo().getGallery();
        galleries.remove(position);
        GalleryOfOutletInfoRequest request = new GalleryOfOutletInfoRequest();
        request.setGallery(galleries);
        request.setOutlet_uuid(PosApplication.getOutletId());
        RestClient.initSerializeNulls(Constant.API_ROOT_BUSINESS);
        Call<RestData<OutletInfo>> call = RestClient.INSTANCE.getRestService().updateOutletInfo(request, LanguageHelper.getSavedLanguageCode(getContext()));
        call.enqueue(new Callback<RestData<OutletInfo>>() {
            @Override
            public void onResponse(Response<RestData<OutletInfo>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    PosApplication.saveOutletInfo(response.body().data);
                    if (getBaseActivity() != null) {
                        getBaseActivity().initOuletInfoViews();
                    }
                    initData();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance()
                                    .getResources().getString(R.string.operation_fail_msg);
                    showError(message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String message = PosApplication.getInstance()
                        .getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    private void copyUrl() {
        // Copies the link exactly as displayed, with the URL as both the clip label and its
        // content, then shows a confirmation.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String url = edtUrl.getText().toString();
        ClipData clip = ClipData.newPlainText(url, url);
        clipboard.setPrimaryClip(clip);
        showError(getString(R.string.Copy));
    }

    private void goToWeb() {
        // Opens the displayed link with an app that handles ACTION_VIEW for it.
        String url = edtUrl.getText().toString();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    private void goToPartner() {
        ((BaseActivity) getActivity()).replaceFragment(PartnerMainScreen.newInstance(), null, true);
    }

    private void showPrivacyPolicyPage(boolean isShowTermsOfUse) {
        // replaceFragment sets the bundle it is given as the arguments, so the screen's own
        // arguments are passed on rather than null.
        PrivacyPolicyScreen screen = PrivacyPolicyScreen.newInstance(isShowTermsOfUse);
        ((BaseActivity) getActivity()).replaceFragment(screen, screen.getArguments(), true);
    }

    /**
     * Fetches loyalty settings with the token, secret key and outlet id. A loyalty_enable value of
     * 1 turns the app-wide loyalty flag on; other values leave the flag unchanged. Failed
     * responses are logged, not shown.
     */
    public void getLoyaltySettings() {

        showProcessing(getContext());
        // Re-points the shared RestClient at the loyalty root, which is why each outlet update
        // initialises it again before its call.
        RestClient.init("https://loyalty-engine.example/");
        Call<GetLoyaltySettingsResponse> call = RestClient.INSTANCE.getRestService().getLoyaltySettings(
                PosApplication.getToken(),
                Configuration.getSecretKey(),
                PosApplication.getOutletId()
        );
        call.enqueue(new Callback<GetLoyaltySettingsResponse>() {
            @Override
            public void onResponse(Response<GetLoyaltySettingsResponse> response, Retrofit retrofit) {
                hideProcessing();

                if (response != null && response.isSuccess() && response.body() != null && response.body().getData() != null) {

                    if (response.body().getData().getLoyalty_enable() == 1) {
                        PosApplication.setEnableLoyalty(true);
                    }
                    response.body().getData().getLoyalty_product_enabled();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                            PosApplication.getInstance()
                                    .getResources().getString(R.string.ConnectServerError);
                    Log.d("======Error ", GsonUtils.objectToJson(response));

                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String message = PosApplication.getInstance()
                        .getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Built once and then reused. A later call shows it again only when it is not already showing,
     * so copies never stack.
     */
    private void showAlert() {
        if (dialog == null) {
            String title = null;
            String content = getString(R.string.profileImageMandatory);
            String buttonMsg = getString(R.string.ok);
            dialog = MaterialDialogUtil.buildDialog(getActivity(), title, content,
                    buttonMsg, true, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else {
            if (!dialog.isShowing()) dialog.show();
        }
    }
}
