/*
 * Turns the customer creation screen into an edit screen for one existing customer: the form is
 * prefilled from that customer, the phone is locked, saving uploads the photo and then sends an
 * update, and a confirmed delete removes the customer. newInstance stores the customer and its
 * addresses; initData and fillData fill the form from them. onCreateCustomer validates, builds the
 * request, and only calls updateCustomer from inside the upload callback, so any new avatar path
 * is already on the request when it is sent. Both the update and the delete close the screen and
 * post an EventBus event on success, so other screens can refresh.
 */
package com.braritec.pos.customer.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.event.customer.EventCustomerDeleted;
import com.braritec.pos.event.customer.EventCustomerUpdated;
import com.braritec.pos.events.model.Location;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FragmentEditCustomer extends FragmentCreateCustomer {

	@BindView(R.id.imgUser) protected ImageView imgUser;
	@BindView(R.id.tvUserName) protected TextView tvUserName;

	/**
	 * The customer must not be null. Its address list is kept in addressList, which buildRequest
	 * later sends back unchanged.
	 */
	public static FragmentEditCustomer newInstance(Customer customer) {
		FragmentEditCustomer fragment = new FragmentEditCustomer();
		fragment.setCustomer(customer);
		fragment.addressList = customer.getAddresses();
		return fragment;
	}

	@Override
	protected void initData() {
		super.initData();

		updateMenuTitle(getString(R.string.EditCustomer));

		// Starts the birthday picker at the stored date of birth, parsed from its YYYY-MM-DD text
		// into milliseconds.
		birthdayCalendar = Calendar.getInstance();
		birthdayCalendar.setTimeInMillis(TimeFormatHelper
				.stringToDateYYYY_MM_DD(mCustomer.getDob()));
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		super.onMapReady(googleMap);
		// Only a customer with an address entity moves the map. A missing longitude or latitude is
		// sent as 0 rather than skipping the update.
		if (mCustomer.getAddressEntity() != null) {
			Location location = new Location();
			location.setLong(mCustomer.getAddressEntity().getmLong() == null ? 0
					: mCustomer.getAddressEntity().getmLong().doubleValue());
			location.setLat(mCustomer.getAddressEntity().getmLat() == null ? 0
					: mCustomer.getAddressEntity().getmLat().doubleValue());
			locationSuggestion.updateMapLocation(location);
		}
	}

	@Override
	protected void fillData() {
		//sdt ko dc sua
		countryCodePicker.setClickable(false);
		tvPhone.setFocusable(false);

		tvName.setText(mCustomer.getName());
		tvPhone.setText(mCustomer.getDisplayPhone());
		// The stored code must be digits only. For example, "84" selects the picker's country for
		// phone code 84, while any other text makes parseInt throw.
		if (mCustomer.getCountryCode() != null) {
			countryCodePicker.setCountryForPhoneCode(Integer
					.parseInt(mCustomer.getCountryCode()));
		}
		tvEmail.setText(mCustomer.getEmail());
		tvGender.setText(mCustomer.getGenderDescription() == null ? "" : mCustomer.getGenderDescription());
		// An empty date of birth shows as blank. Otherwise the YYYY-MM-DD value is parsed and
		// reformatted for display.
		tvBirthday.setText((TextUtils.isEmpty(mCustomer.getDob()) ? "" :
				TimeFormatHelper.customerFormatDate(TimeFormatHelper.stringToDateYYYY_MM_DD(mCustomer.getDob()))));

		ImageLoader.getInstance().displayImage(mCustomer.getAvatar(), imgPhoto,
				ImageLoaderHelper.NULL_IMG_OPTIONS_CACHE);

		// With no name, the placeholder icon is shown. Otherwise the short form of the name is
		// shown and the icon is hidden.
		if (TextUtils.isEmpty(mCustomer.getName())) {
			tvUserName.setText("");
			imgUser.setVisibility(View.VISIBLE);
		} else {
			tvUserName.setText(TextUtils.getShortName(mCustomer.getName()));
			imgUser.setVisibility(View.GONE);
		}
	}

	@Override
	@Optional
	@OnClick(R.id.tvSave)
	void onCreateCustomer() {
		if (!validate()) {
			return;
		}

		showProcessing(getContext());
		// The request is built before the upload starts, so it holds the form values as they were
		// when Save was pressed.
		final Customer request = buildRequest();
		//upload photo && update customer
		uploadPhoto(new ImageLoaderHelper.UploadImageCallback() {
			@Override
			public void onFinish(UploadImageResponse response) {
				// A null response still goes on to the update, keeping whatever avatar
				// buildRequest set. A non-null response replaces it with the uploaded file's path.
				if (response != null) {
					//success
					request.setAvatar(response.getData()
							.getAbsolutePath());
				}
				updateCustomer(request);
			}

			// A failed upload stops the whole save: no update request is sent.
			@Override public void onError(String message) {
				hideProcessing();
				String errorMsg = PosApplication.getInstance().getResources()
						.getString(R.string.ConnectServerError);
				showError(errorMsg);
			}
		});
	}

	@Override
	protected boolean validate() {
		String name = tvName.getText().toString().trim();

		String email = tvEmail.getText().toString().trim();
		// Email is optional here. Only a non-empty value has to pass the address check.
		if (!TextUtils.isEmpty(email) && !TextUtils.isValidEmailAddress(email)) {
			showError(getString(R.string.InvalidEmail));
			return false;
		}
		return true;
	}

	@Override protected Customer buildRequest() {
		Customer request = super.buildRequest();
		// Phone and country code go out as null, in line with the phone field locked in fillData.
		request.setCountryCode(null);
		request.setPhone(null);
		request.setAddresses(addressList);
		return request;
	}

	protected void updateCustomer(final Customer request) {
		// The client is pointed at the business API root before each call.
		RestClient.init(Constant.API_ROOT_BUSINESS);
		RestClient.INSTANCE.getRestService()
				.updateCustomer(mCustomer.getCustomerUuid(),
						PosApplication.getOutletId(), languageInfo.getCountryCode(),
						request)
				.enqueue(new Callback<BaseResponse<Customer>>() {
					@Override public void onResponse(
							Response<BaseResponse<Customer>> response, Retrofit retrofit) {
						hideProcessing();
						// Success needs a body whose error flag is false. The success text is
						// shown through the same showError call used for failures.
						if (response != null && response.body() != null && !response.body().getError()) {
							showError(PosApplication.getInstance().getResources()
									.getString(R.string.UpdateCustomerSuccess));
							onUpdateCustomerSuccess(response.body().getData());
						} else {
							//error 
							RestError restError = RestClient.parseError(retrofit, response);
							// Uses the server's general message when the error body parses.
							// Otherwise it falls back to the generic connection error text.
							String errorMsg =
									(restError != null && restError.getMessage() != null ?
											restError.getMessage().getGeneral() :
											PosApplication.getInstance().getResources()
													.getString(R.string.ConnectServerError));
							showError(errorMsg);
						}
					}

					// Covers transport failures where no HTTP response came back, e.g. no network.
					@Override public void onFailure(Throwable throwable) {
						hideProcessing();
						String errorMsg = PosApplication.getInstance().getResources()
								.getString(R.string.ConnectServerError);
						showError(errorMsg);
					}
				});
	}


	@Optional
	@OnClick(R.id.llnDelete)
	void onDeleteCustomer() {
		confirmDeleteCustomer();
	}

	/**
	 * Only the positive button goes on to deleteCustomer. The negative button, back press or
	 * tapping outside just closes the dialog.
	 */
	private void confirmDeleteCustomer() {
		new MaterialDialog.Builder(getContext()).content(R.string.DeleteCustomerConfirm)
				.positiveText(R.string.ok)
				.negativeText(R.string.no_thanks)
				.negativeColor(getResources().getColor(R.color.grey_500))
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
					}
				})
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override public void onClick(MaterialDialog dialog, DialogAction which) {
						dialog.dismiss();
						deleteCustomer();
					}
				})
				.cancelable(true)
				.build()
				.show();
	}


	private void deleteCustomer() {
		showProcessing(getContext());
		RestClient.init(Constant.API_ROOT_BUSINESS);
		final String accessToken = PosApplication.getAuthorization();
		final String outletId = PosApplication.getOutletId();
		// A null customer sends an empty id instead of throwing here.
		String customerUuid = (mCustomer == null ? "" : mCustomer.getCustomerUuid());
		RestClient.INSTANCE.getRestService()
				.deleteCustomer(customerUuid, outletId, 1,
						AppInfoHelper.getDeviceId(), languageInfo.getCountryCode())
				.enqueue(new Callback<BaseResponse>() {
					@Override public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
						hideProcessing();
						if (response != null && response.body() != null && !response.body().getError()) {
							// The deleted customer is taken from the fragment field, not from the
							// response body.
							onCustomerDeleted(mCustomer);
						} else {
							//error 
							RestError restError = RestClient.parseError(retrofit, response);
							String errorMsg =
									(restError != null && restError.getMessage() != null ?
											restError.getMessage().getGeneral() :
											PosApplication.getInstance().getResources()
													.getString(R.string.ConnectServerError));
							showError(errorMsg);
						}
					}

					@Override public void onFailure(Throwable throwable) {
						hideProcessing();
						String errorMsg = PosApplication.getInstance().getResources()
								.getString(R.string.ConnectServerError);
						showError(errorMsg);
					}
				});
	}

	/**
	 * Closes the screen first, then tells listeners which customer was removed.
	 */
	private void onCustomerDeleted(Customer customer) {
		closeScreen();
		EventBus.getDefault().post(new EventCustomerDeleted(customer));
	}

	private void onUpdateCustomerSuccess(Customer customer) {
		// The user may have left before the reply; a detached fragment has no manager to close.
		if (isAdded()) closeScreen();
		// The event is posted even when the fragment is detached, so listeners still learn about
		// the update.
		EventBus.getDefault().post(new EventCustomerUpdated(customer));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fr_customer_edit;
	}
}
