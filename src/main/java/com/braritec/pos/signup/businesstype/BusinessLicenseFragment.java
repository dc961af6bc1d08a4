/*
 * Collects the business-license sign-up step: an owner name and a license number typed into two
 * fields, plus up to eight photos, each chosen through a PickImage dialog keyed by the clicked
 * view's id. The chosen file comes back as an EventPickImage on the EventBus and is uploaded. The
 * returned path is shown in the same view and stored in the url field matching that id, so the
 * view id is the key shared by the dialog, the event, the upload and the stored field. nextStep
 * validates these values, builds a BusinessLicenseRequest and posts it. A successful post, or
 * onSkip, moves on to BusinessTypeFragment1 with the same SignUpEntity.
 */
package com.braritec.pos.signup.businesstype;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.model.BusinessInfoResponse;
import com.braritec.pos.signup.model.BusinessLicenseRequest;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.util.FileHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BusinessLicenseFragment extends BaseSignUpFragment implements View.OnClickListener {

	EditText edtBusinessOwner;

	ImageView imgBusinessOwner1;

	ImageView imgBusinessOwner2;

	EditText edtBusinessLicense;

	ImageView imgBusinessLicense1;

	ImageView imgBusinessLicense2;

	ImageView imgGallery1;

	ImageView imgGallery2;

	ImageView imgGallery3;

	ImageView imgGallery4;



	/**
	 * Paths returned by the upload service, one per photo view; each stays null until that view's
	 * upload succeeds, and validate and buildRequest read them.
	 */
	String urlBusinessOwner1;
	String urlBusinessOwner2;
	String urlGallery1;
	String urlGallery2;
	String urlGallery3;
	String urlGallery4;
	String urlBusinessLicense1;
	String urlBusinessLicense2;
	/**
	 * View id of the most recently picked photo, kept so a later event of type 1004 can be routed
	 * to it; it is 0 until a view-id event has arrived.
	 */
	int currentPhotoView;

	/**
	 * The entity is set before the fragment is shown, so uploads and onSkip can read it through
	 * getSignUpEntity().
	 */
	public static BusinessLicenseFragment newInstance(SignUpEntity signUpEntity){
		BusinessLicenseFragment fragment = new BusinessLicenseFragment();
		fragment.setSignUpEntity(signUpEntity);
		fragment.signUpEntity = signUpEntity;
		return fragment;
	}


	SignUpEntity signUpEntity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks this fragment as the business-license step; buildRequest sends the same value back
		// as the boarding step.
		setStep(Constants.STEP_BUSINESS_LICENSE);
		// Needed so results posted by the PickImage dialog reach onMessageEvent; without it,
		// picked photos are never uploaded.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fr_sign_up_business_licenses;
	}

	@Override
	protected void initViews() {
		super.initViews();
		edtBusinessOwner = (EditText) findViewById(R.id.edtBusinessOwner);
		imgBusinessOwner1 = (ImageView) findViewById(R.id.imgBusinessOwner1);
		imgBusinessOwner2 = (ImageView) findViewById(R.id.imgBusinessOwner2);
		edtBusinessLicense = (EditText) findViewById(R.id.edtBusinessLicense);
		imgBusinessLicense1 = (ImageView) findViewById(R.id.imgBusinessLicense1);
		imgBusinessLicense2 = (ImageView) findViewById(R.id.imgBusinessLicense2);
		imgGallery1 = (ImageView) findViewById(R.id.imgGallery1);
		imgGallery2 = (ImageView) findViewById(R.id.imgGallery2);
		imgGallery3 = (ImageView) findViewById(R.id.imgGallery3);
		imgGallery4 = (ImageView) findViewById(R.id.imgGallery4);

		imgBusinessOwner1.setOnClickListener(this);
		imgBusinessOwner2.setOnClickListener(this);
		imgBusinessLicense1.setOnClickListener(this);
		imgBusinessLicense2.setOnClickListener(this);

		imgGallery1.setOnClickListener(this);
		imgGallery2.setOnClickListener(this);
		imgGallery3.setOnClickListener(this);
		imgGallery4.setOnClickListener(this);

		updateMenuTitle(getString(R.string.business_license));
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Every photo view opens the same picker; only the clicked id differs, and it travels with
		// the dialog so the result can be routed back to that view.
		switch (v.getId()) {
			case R.id.imgBusinessOwner1:
			case R.id.imgBusinessOwner2:
				changeBusinessPhoto(v.getId());
				break;
			case R.id.imgBusinessLicense1:
			case R.id.imgBusinessLicense2:
				changeBusinessPhoto(v.getId());
				break;
			case R.id.imgGallery1:
			case R.id.imgGallery2:
			case R.id.imgGallery3:
			case R.id.imgGallery4:
				changeBusinessPhoto(v.getId());
				break;
		}
	}
	/**
	 * The view id given to the dialog is expected to come back as the EventPickImage type.
	 */
	public void changeBusinessPhoto(int idView) {
		PickImage.newInstance(idView)
				.show(getActivity().getSupportFragmentManager(), (PickImage.class.getSimpleName()));
	}

	@Subscribe
	public void onMessageEvent(EventPickImage event) {
		// A view id as the type is first recorded as the current target and then uploaded; any
		// type not listed here is ignored.
		switch (event.getType()) {
			case R.id.imgBusinessOwner1:
			case R.id.imgBusinessOwner2:
				currentPhotoView = event.getType();
				processCropImage(event.getFileImage(), currentPhotoView);
				break;
			case R.id.imgBusinessLicense1:
			case R.id.imgBusinessLicense2:
				currentPhotoView = event.getType();
				processCropImage(event.getFileImage(), currentPhotoView);
				break;

			case R.id.imgGallery1:
			case R.id.imgGallery2:
			case R.id.imgGallery3:
			case R.id.imgGallery4:
				currentPhotoView = event.getType();
				processCropImage(event.getFileImage(), currentPhotoView);
				break;

			// result of a crop, applied to the last picked view
			case 1004:
				processCropImage(event.getFileImage(), currentPhotoView);
				break;
		}
	}

	/**
	 * Hands the file straight to the upload, with the view id used as the upload type; no cropping
	 * happens on this path.
	 */
	public void processCropImage(File fileImage, int currentPhotoView) {
		uploadImage(fileImage, currentPhotoView);
	}


	/**
	 * Launches the system crop intent with the given aspect ratio and output size, writing the
	 * result to a temporary JPEG when one could be created; if launching throws, the uncropped
	 * file is uploaded with the request code used as the view id.
	 */
	public void cropImage(File fileImage, int requestCodeDataPhoto, int defaultAvatarWidth, int defaultAvatarWidth1, int defaultAvatarWidth2, int defaultAvatarWidth3) {
		File destination = FileHelper.createTemporaryFile("cropped_photo", ".jpg");
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			// indicate image type and Uri
			intent.setDataAndType(Uri.fromFile(fileImage), "image/*");
			// set crop properties
			intent.putExtra("crop", "true");
			// indicate aspect of desired crop
			intent.putExtra("aspectX", defaultAvatarWidth);
			intent.putExtra("aspectY", defaultAvatarWidth1);
			// indicate output X and Y
			intent.putExtra("outputX", defaultAvatarWidth2);
			intent.putExtra("outputY", defaultAvatarWidth3);

			// save to local file
			if (destination != null) {
				intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
			}
			// start the activity
			getActivity().startActivityForResult(intent, requestCodeDataPhoto);
		} catch (Exception ex) {
			uploadImage(fileImage, requestCodeDataPhoto);
		}
	}

	/**
	 * Uploads under the outlet uuid from the business info response, or an empty string when there
	 * is none yet. On success, the returned path is displayed without caching in the view whose id
	 * is type, then stored by updateDataRegister. On failure, the generic connection error is
	 * shown and the stored path is left unchanged, so validate still treats that slot as empty.
	 */
	void uploadImage(final File input, final int type) {
		showProcessing(getContext());
		ImageLoaderHelper.uploadPhoto(input, getSignUpEntity().getBusinessInfoResponse() != null ? getSignUpEntity().getBusinessInfoResponse().getOutletUuid() :"", new ImageLoaderHelper.UploadImageCallback() {
			@Override
			public void onFinish(UploadImageResponse response) {
				ImageView imgView = (ImageView) findViewById(type);
				ImageLoader.getInstance().displayImage(response.getData().getAbsolutePath(), imgView, ImageLoaderHelper.IMG_OPTIONS_NO_CACHE);
				updateDataRegister(type,  response.getData().getAbsolutePath());
				hideProcessing();
			}

			@Override
			public void onError(String message) {
				hideProcessing();
				String mess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
				showError(mess);
			}
		});

	}

	/**
	 * Maps a view id to its url field and drops unknown ids, so a new photo view needs a case here
	 * as well as in onClick and onMessageEvent.
	 */
	public void updateDataRegister(int type, String absolutePath) {
		switch (type) {
			case R.id.imgBusinessOwner1:
				urlBusinessOwner1 = absolutePath;
				break;
			case R.id.imgBusinessOwner2:
				urlBusinessOwner2 = absolutePath;
				break;
			case R.id.imgBusinessLicense1:
				urlBusinessLicense1 = absolutePath;
				break;
			case R.id.imgBusinessLicense2:
				urlBusinessLicense2 = absolutePath;
				break;
			case R.id.imgGallery1:
				urlGallery1 = absolutePath;
				break;
			case R.id.imgGallery2:
				urlGallery2 = absolutePath;
				break;
			case R.id.imgGallery3:
				urlGallery3 = absolutePath;
				break;
			case R.id.imgGallery4:
				urlGallery4 = absolutePath;
				break;
			default:
				break;

		}
	}

	@Override
	protected void nextStep() {
		// The request is built and sent only when validate passes; otherwise nothing goes over the
		// network.
		if (validate()) {
			BusinessLicenseRequest request = buildRequest();
			sendBusinessLicense(request);
		} else {
			showError("You must enter full information");
		}
	}

	@Override
	public boolean validate() {
		if (TextUtils.isEmpty(urlBusinessOwner1)) return false;
		if (TextUtils.isEmpty(urlBusinessOwner2)) return false;
		if (TextUtils.isEmpty(urlBusinessLicense1) && TextUtils.isEmpty(urlBusinessLicense2)) return false;
		if (TextUtils.isEmpty(urlGallery1) && TextUtils.isEmpty(urlGallery2) && TextUtils.isEmpty(urlGallery3) && TextUtils.isEmpty(urlGallery4)) return false;
		if (TextUtils.isEmpty(edtBusinessLicense.getText().toString())) return false;
		if (TextUtils.isEmpty(edtBusinessOwner.getText().toString())) return false;
		return true;
	}

	/**
	 * Slot 1 of the owner photos is sent as the front photo and slot 2 as the back photo. The
	 * license and gallery lists keep only non-empty paths in slot order, so galleries 2 and 4
	 * alone give the list [urlGallery2, urlGallery4]. The key and token come from Configuration
	 * and PosApplication at build time.
	 */
	private BusinessLicenseRequest buildRequest() {
		BusinessLicenseRequest businessLicenseRequest = new BusinessLicenseRequest();
		businessLicenseRequest.setBusinessOwner(edtBusinessOwner.getText().toString());
		businessLicenseRequest.setBusinessOwnerBackPhoto(urlBusinessOwner2);
		businessLicenseRequest.setBusinessOwnerFrontPhoto(urlBusinessOwner1);
		businessLicenseRequest.setBusinessLicense(edtBusinessLicense.getText().toString());
		final List<String> listBusinessLicense = new ArrayList<>();
		if(!TextUtils.isEmpty(urlBusinessLicense1)) {
			listBusinessLicense.add(urlBusinessLicense1);
		}
		if(!TextUtils.isEmpty(urlBusinessLicense2)) {
			listBusinessLicense.add(urlBusinessLicense2);
		}
		businessLicenseRequest.setBusinessLicensePhoto(listBusinessLicense);

		final List<String> listGalleries = new ArrayList<>();
		if(!TextUtils.isEmpty(urlGallery1)) {
			listGalleries.add(urlGallery1);
		}
		if(!TextUtils.isEmpty(urlGallery2)) {
			listGalleries.add(urlGallery2);
		}
		if(!TextUtils.isEmpty(urlGallery3)) {
			listGalleries.add(urlGallery3);
		}
		if(!TextUtils.isEmpty(urlGallery4)) {
			listGalleries.add(urlGallery4);
		}
		businessLicenseRequest.setFrontDoors(listGalleries);

		businessLicenseRequest.setSecret_key(Configuration.getSecretKey());
		businessLicenseRequest.setToken(PosApplication.getToken());

		businessLicenseRequest.setBoarding_step(getStep());
		return businessLicenseRequest;
	}

	private void sendBusinessLicense(BusinessLicenseRequest request) {
		showProcessing(getContext());
		// Re-initialises the shared RestClient with this API root before its service is used,
		// since other screens point it at different roots.
		RestClient.init(Constant.API_ROOT_DONUT);
		RestClient.INSTANCE.getRestService()
				.updateBusinessLicense(request)
				.enqueue(new Callback<BaseResponse<BusinessInfoResponse>>() {
					@Override
					public void onResponse(Response<BaseResponse<BusinessInfoResponse>> response, Retrofit retrofit) {
						hideProcessing();
						// Success needs a body carrying data and a false error flag; only then
						// does the flow advance to the next screen.
						if (response != null && response.body() != null && response.body().getData() != null && !response.body().getError()) {
							SignUpEntity entity = getSignUpEntity();
							addFragment(BusinessTypeFragment1.newInstance(entity), null, true);
						} else {
							// Shows the server's general message when the parsed error carries
							// one, and the connection error string otherwise.
							RestError error = RestClient.parseError(retrofit, response);
							String message = null;
							if (error != null && error.getMessage() != null) {
								message = error.getMessage().getGeneral();
							} else {
								message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
							}
							showError(message);
						}
					}

					@Override
					public void onFailure(Throwable t) {
						hideProcessing();
						String mess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
						showError(mess);
					}
				});
	}

	@Override
	protected void onSkip() {
		SignUpEntity entity = getSignUpEntity();
		addFragment(BusinessTypeFragment1.newInstance(entity), null, true);
	}

}
