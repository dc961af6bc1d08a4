/*
 * Single-choice tag dialog for picking an establishment type. loadTag shows the cached tagItems if
 * there are any; otherwise it fetches the business types from the API_ROOT_BUSINESS root, converts
 * them to TagItems, caches them and shows them. onApply passes the selected items and tagType to
 * the listener and closes the dialog.
 */
package com.braritec.pos.signup.businesstype;

import android.view.View;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.adapter.TagChoiceAdapter;
import com.braritec.pos.signup.model.BusinessType;
import com.braritec.pos.signup.model.TagItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class BusinessTypeChoiceFragment extends BaseChoiceTagFragment implements View.OnClickListener {

	@Override
	protected void loadTag() {
		// A non-empty cached list skips the network call, while a null or empty list triggers a
		// fresh fetch.
		if (tagItems != null && !tagItems.isEmpty()) {
			showData(tagItems);
			return;
		}
		showProcessing(getContext());
		RestClient.init(Constant.API_ROOT_BUSINESS);
		RestClient.INSTANCE.getRestService()
				.getBusinessTypes(Configuration.getAPIKey())
				.enqueue(new Callback<RestData<List<BusinessType>>>() {
					@Override
					public void onResponse(Response<RestData<List<BusinessType>>> response, Retrofit retrofit) {
						hideProcessing();
						// Needs an HTTP success and a non-null data list; tagItems is set before
						// showData reads it.
						if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {
							setTagItems(processData(response.body().data));
							showData(tagItems);
						} else {
							RestError error = RestClient.parseError(retrofit, response);
							String message = null;
							if (error != null && error.getMessage() != null) {
								message = error.getMessage().getGeneral();
							} else {
								message = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
							}
							showError(message);
						}
					}

					// Each type becomes a TagItem whose id is the numeric id as a string and whose
					// name is in the current language; an empty input gives an empty list.
					private List<TagItem> processData(List<BusinessType> data) {
						List<TagItem> list = new ArrayList<>();

						for(BusinessType type: data) {
							TagItem item = new TagItem ();
							item.setId(String.valueOf(type.getId()));
							item.setName(type.getNameByCurrentLanguage());
							list.add(item);
						}
						return list;
					}

					@Override
					public void onFailure(Throwable t) {
						String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
						showError(message);
						hideProcessing();
					}
				});
	}

	@Override
	protected void onApply() {
		// With no listener set, Apply does nothing and the dialog stays open.
		if (onTagItemsSelected != null) {
			onTagItemsSelected.onTagItemsSelected(adapter.getSelectedItems(), tagType);
			onClose();
		}
	}

	@Override
	protected void showData(List<TagItem> list) {
		// Runs processSelectedItem on every list shown, whether cached or freshly fetched, before
		// the base class displays it.
		processSelectedItem(list);
		super.showData(list);
	}

	@Override
	public int getMode() {
		return TagChoiceAdapter.MODE_SINGLE;
	}

	@Override
	protected void initViews() {
		super.initViews();
		updateMenuTitle(getString(R.string.EstablishmentType));
	}
}
