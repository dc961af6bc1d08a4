/*
 * Edits an existing event by reusing the parent's create-event screen and form, then adapting both
 * to the event's status. The status decides which action buttons show, which fields are locked
 * behind tap-catching overlays, and which validation runs on save or publish. When validation
 * passes, the form values are written into the shared `event` and converted to an update payload.
 * If the user picked a new photo it is uploaded first, then the update goes to the business API.
 * On success the returned event is stored in Realm and broadcast over EventBus, and the screen
 * closes a second later; leaving with unsaved changes first asks for confirmation, comparing
 * against `rootEvent`.
 */
package com.braritec.pos.events.edit;

import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.realm.event.EventRealmHelper;
import com.braritec.pos.events.create.CreateEventFragment;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.events.model.Utility;
import com.braritec.pos.events.model.create.EventUpdate;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Overrides the parent's hooks (menu, views, data, draft save, publish, draft validation) so that
 * one layout serves both creating and editing an event.
 */
public class EditEventFragment extends CreateEventFragment implements View.OnClickListener {

    /**
     * Overlay views on top of the type, link, phone, price and utility fields. They catch taps
     * only when `initData` makes them visible for an on-going event, and those taps raise the
     * alert instead of editing.
     */
    private View viewEventType, viewEventUrl, viewEventPhone, viewEventPrice, viewEventUtility;
    /**
     * Baseline from `newInstance`, built by `ParcelableHelper.copyParcelObject(event)`.
     * `hasChange` compares it against `event`, which the form edits in place.
     */
    public Event rootEvent;
    /**
     * Set to true just before sending in `createDraftEvent` and in the non-draft branch of
     * `publishEvent`, and forwarded in the KEY_EDIT_EVENT broadcast. Publishing a draft leaves it
     * false, so `onUpdateEventSuccess` skips that broadcast.
     */
    private boolean isEdit = false;

    public static EditEventFragment newInstance(Event event) {
        EditEventFragment fragment = new EditEventFragment();
        fragment.setEvent(event);
        fragment.rootEvent = ParcelableHelper.copyParcelObject(event);
        return fragment;
    }

    @Override
    protected void setUpMenu() {
        // The heading is replaced only when an event is set; otherwise the parent's title stays.
        if (event != null) {
            mTvMenuTitle.setText(getString(R.string.EditEvent));
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Drafts show both buttons. Up-coming, on-going and registration-closed events show only
        // publish, which `publishEvent` sends as an update. Any other status hides both, so
        // nothing can be sent from this screen.
        switch(event.getStatus()){
            case Event.STATUS_DRAFT:
                tvSaveDraft.setVisibility(View.VISIBLE);
                tvPublish.setVisibility(View.VISIBLE);
                break;
            case Event.STATUS_UP_COMING:
            case Event.STATUS_ON_GOING:
            case Event.STATUS_REGISTRATION_CLOSED:
                tvSaveDraft.setVisibility(View.GONE);
                tvPublish.setVisibility(View.VISIBLE);
                break;
            default:
                tvSaveDraft.setVisibility(View.GONE);
                tvPublish.setVisibility(View.GONE);
                break;
        }
        viewEventType = findViewById(R.id.rrlOverRrlEventType);
        viewEventUrl = findViewById(R.id.rrlOverRllLink);
        viewEventPhone = findViewById(R.id.rrlOverRllPhone);
        viewEventPrice = findViewById(R.id.rrlOverRllPrice);
        viewEventUtility = findViewById(R.id.rrlOverRllUtility);

        // Every overlay routes taps to this fragment's `onClick`.
        viewEventPrice.setOnClickListener(this);
        viewEventPhone.setOnClickListener(this);
        viewEventUrl.setOnClickListener(this);
        viewEventType.setOnClickListener(this);
        viewEventUtility.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The parent fills the form first, so the locks below override its setup rather than being
        // overwritten by it.
        super.initData();
        // An on-going event can't be edited: lock the fields and cover them with click-catching overlays
        if (event.getStatus() == Event.STATUS_ON_GOING) {
            imgAddPhoto.setVisibility(View.GONE);
            imgRemovePhoto.setVisibility(View.GONE);
            edtTitle.setEnabled(false);
            tvAddUtility.setVisibility(View.GONE);
            edtLink.setEnabled(false);
            edtPhone.setEnabled(false);
            edtPrice.setEnabled(false);

            viewEventPrice.setVisibility(View.VISIBLE);
            viewEventPhone.setVisibility(View.VISIBLE);
            viewEventUrl.setVisibility(View.VISIBLE);
            viewEventType.setVisibility(View.VISIBLE);
            viewEventUtility.setVisibility(View.VISIBLE);
        }

        // Only drafts keep the draft wording; for other statuses the button reads as "save
        // change", although `initViews` hides it for them.
        if (event.getStatus() == Event.STATUS_DRAFT) {
            tvSaveDraft.setText(getString(R.string.SaveAsDraft));
        } else {
            tvSaveDraft.setText(getString(R.string.SaveChange));
        }

        // The menu icon goes through `onBack`, so it gets the same discard-changes check as the
        // system back key.
        mImgMenu = (ImageView) findViewById(R.id.imgMenu);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own view ids first; the overlay ids only add the on-going check.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rrlOverRrlEventType:
            case R.id.rrlOverRllLink:
            case R.id.rrlOverRllPhone:
            case R.id.rrlOverRllPrice:
            case R.id.rrlOverRllUtility:
                checkEditEventOnGoing();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean checkEditEventOnGoing() {
        if (event.getStatus() == Event.STATUS_ON_GOING) {
            showAlertWhenEditOnGoingEvent();
            return true;
        }
        return false;
    }

    public void showAlertWhenEditOnGoingEvent() {
        MaterialDialogUtil.buildDialog(getContext(), null, getString(R.string.AlertWhenEditOnGoingEvent),
                getString(R.string.ok), true, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected boolean validateDraftEvent() {
        // Only a draft can be saved as a draft. Any other status returns false, so
        // `createDraftEvent` sends nothing.
        if (event.getStatus() != Event.STATUS_DRAFT) {
            return false;
        } else {
            return validateDraftStatusDraft();
        }
    }

    /**
     * Used when publishing a registration-closed event. It runs the shared checks, then requires
     * both dates, then writes the trimmed title, link, phone and price into `event`.
     */
    protected boolean validateDraftStatusRegistrationClosed() {
        if (!validateGeneralForEdit()) {
            return false;
        }
        if (TextUtils.isEmpty(event.getStartDate())) {
            showError(getString(R.string.EventStartDateEmptyMsg));
            return false;
        }
        if (TextUtils.isEmpty(event.getEndDate())) {
            showError(getString(R.string.EventEndDateEmptyMsg));
            return false;
        }
        event.setName(edtTitle.getText().toString().trim());
        event.setEventUrl(edtLink.getText().toString());
        event.setHotline(edtPhone.getText().toString());
        try {
            // If the price text doesn't parse, for example "" or "12a", the exception is swallowed
            // and the event keeps its previous price.
            event.setPrice(Double.parseDouble(edtPrice.getText().toString()));
        } catch (NumberFormatException ex) {
        }

        return true;
    }


    /**
     * Shared checks for updating a non-draft event, stopping at the first failure with its
     * message. The title must be 6 to 60 characters after trimming, a type must be set, and the
     * title must not be empty. The start must be strictly in the future, an end date must exist,
     * the start must be before the end, and the span can be at most 62 days. A link, if given,
     * must match Android's `WEB_URL` pattern.
     */
    protected boolean validateGeneralForEdit() {
        String title = edtTitle.getText().toString().trim();
        // An empty title skips both length checks and is caught by the empty-title check further
        // down. For example, "Party" is 5 characters and fails here.
        if (!TextUtils.isEmpty(title) && title.length() < 6) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), 6));
            return false;
        }

        if (!TextUtils.isEmpty(title) && title.length() > 60) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), 60));
            return false;
        }
        if (event.getType() == null) {
            showError(getString(R.string.EventTypeEmptyMsg));
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            showError(getString(R.string.EventTitleEmptyMsg));
            return false;
        }
        // A start equal to the current millisecond also fails, since the check uses `<=`.
        if (TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) <= System.currentTimeMillis()) {
            showError(getString(R.string.EventStartDateCantNotInThePastMsg));
            return false;
        }
        if (TextUtils.isEmpty(event.getEndDate())) {
            showError(getString(R.string.EventEndDateEmptyMsg));
            return false;
        }
        if (TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) >= TimeFormatHelper.convertFormatServerToTimestamp(event.getEndDate())) {
            showError(getString(R.string.EventStartDateCantNotAfterEndDateMsg));
            return false;
        }
        // 5356800000 ms = 62 days
        if (TimeFormatHelper.convertFormatServerToTimestamp(event.getEndDate()) - TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) > 5356800000L) {
            showError(String.format(getString(R.string.EventDateLengthMsg), 2));
            return false;
        }

        if (!TextUtils.isEmpty(edtLink.getText().toString())) {
            String sLink = edtLink.getText().toString();
            if (!Patterns.WEB_URL.matcher(sLink).matches()) {
                showError(getString(R.string.EventURLFormatWrong));
                return false;
            }
        }
        return true;
    }

    /**
     * Used when publishing an up-coming event. It has the same checks and field writes as the
     * registration-closed case.
     */
    protected boolean validateDraftStatusUpComing() {

        if (!validateGeneralForEdit()) {
            return false;
        }

        if (TextUtils.isEmpty(event.getStartDate())) {
            showError(getString(R.string.EventStartDateEmptyMsg));
            return false;
        }
        if (TextUtils.isEmpty(event.getEndDate())) {
            showError(getString(R.string.EventEndDateEmptyMsg));
            return false;
        }
        event.setName(edtTitle.getText().toString().trim());
        event.setEventUrl(edtLink.getText().toString());
        event.setHotline(edtPhone.getText().toString());
        try {
            event.setPrice(Double.parseDouble(edtPrice.getText().toString()));
        } catch (NumberFormatException ex) {

        }
        return true;
    }

    /**
     * Draft validation is looser about the end date: it may be empty, and the order and span
     * checks apply only when both dates are present. The start date is still required and must be
     * in the future. The link is checked before anything else.
     */
    protected boolean validateDraftStatusDraft() {
        String title = edtTitle.getText().toString().trim();

        if (!TextUtils.isEmpty(edtLink.getText().toString())) {
            String sLink = edtLink.getText().toString();
            if (!Patterns.WEB_URL.matcher(sLink).matches()) {
                showError(getString(R.string.EventURLFormatWrong));
                return false;
            }
        }

        if (!TextUtils.isEmpty(title) && title.length() < 6) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), 6));
            return false;
        }

        if (!TextUtils.isEmpty(title) && title.length() > 60) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), 60));
            return false;
        }

        if (event.getType() == null) {
            showError(getString(R.string.EventTypeEmptyMsg));
            return false;
        }

        if (TextUtils.isEmpty(title)) {
            showError(getString(R.string.EventTitleEmptyMsg));
            return false;
        }

        if (TextUtils.isEmpty(event.getStartDate())) {
            showError(getString(R.string.EventStartDateEmptyMsg));
            return false;
        }

        if (TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) <= System.currentTimeMillis()) {
            showError(getString(R.string.EventStartDateCantNotInThePastMsg));
            return false;
        }

        if (!TextUtils.isEmpty(event.getEndDate()) && !TextUtils.isEmpty(event.getStartDate()) && TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) >= TimeFormatHelper.convertFormatServerToTimestamp(event.getEndDate())) {
            showError(getString(R.string.EventStartDateCantNotAfterEndDateMsg));
            return false;
        }

        if (!TextUtils.isEmpty(event.getEndDate()) && !TextUtils.isEmpty(event.getStartDate()) && TimeFormatHelper.convertFormatServerToTimestamp(event.getEndDate()) - TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) > 5356800000L) {
            showError(String.format(getString(R.string.EventDateLengthMsg), 2));
            return false;
        }

        if (!TextUtils.isEmpty(title) && title.length() < 6) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), 6));
            return false;
        }
        // Written only after every check passes, so a failed validation leaves `event` unchanged
        // by this method.
        event.setName(title.toString().trim());
        event.setEventUrl(edtLink.getText().toString());
        event.setHotline(edtPhone.getText().toString());
        try {
            event.setPrice(Double.parseDouble(edtPrice.getText().toString()));
        } catch (NumberFormatException ex) {

        }
        return true;

    }

    @Override
    protected void createDraftEvent() {
        // `isEdit` is set only when validation passes and a request is actually sent.
        if (validateDraftEvent()) {
            isEdit = true;
            sendEventToApi(convertFromEventToEventUpdate(), false);
        }
    }

    @Override
    protected void publishEvent() {
        // A draft is published by sending UP_COMING in the payload. The local `event` keeps its
        // draft status; the event returned by the server is what gets stored.
        if (event.getStatus() == Event.STATUS_DRAFT) {
            if (validatePublishEvent()) {
                EventUpdate eventUpdate = convertFromEventToEventUpdate();
                eventUpdate.setStatus(Event.STATUS_UP_COMING);
                sendEventToApi(eventUpdate, true);
            }
        } else {
            // Non-draft events keep their current status in the payload and go through
            // status-specific validation.
            if (validateUpdateEvent()) {
                isEdit = true;
                sendEventToApi(convertFromEventToEventUpdate(), true);
            }
        }
    }

    protected boolean validateUpdateEvent() {
        // On-going events skip validation, since their locked fields can't be changed from the
        // form. Statuses not listed here return false, so nothing is sent.
        switch (event.getStatus()) {
            case Event.STATUS_UP_COMING:
                return validateDraftStatusUpComing();
            case Event.STATUS_ON_GOING:
                return true;
            case Event.STATUS_REGISTRATION_CLOSED:
                return validateDraftStatusRegistrationClosed();
        }
        return false;
    }

    protected void sendEventToApi(final EventUpdate eventUpdate, final boolean isPublish) {
        // Progress is shown here and hidden on every outcome: upload error, API response or
        // network failure.
        showProcessing(getContext());
        if (photoFile == null) {
            updateEvent(eventUpdate, isPublish);
        } else {
            ImageLoaderHelper.uploadPhoto(photoFile, PosApplication.getOutletId(), new ImageLoaderHelper.UploadImageCallback() {
                @Override
                public void onFinish(UploadImageResponse response) {
                    // The uploaded photo's path replaces the photo copied from `event` into the
                    // payload.
                    eventUpdate.setPhoto(response.getData().getAbsolutePath());
                    updateEvent(eventUpdate, isPublish);
                }

                @Override
                public void onError(String error) {
                    hideProcessing();
                    if (error == null) {
                        // A null upload error falls back to the generic connect-server message.
                        error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    showError(error);
                }
            });
        }

    }

    protected void updateEvent(EventUpdate eventUpdate, final boolean isPublish) {
        JSONObject jsonObject = null;
        try {
            // Gson serializes the payload and the result is reparsed as a `JSONObject`; its text
            // becomes the UTF-8 JSON request body.
            jsonObject = new JSONObject(new Gson().toJson(eventUpdate));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The client is pointed at the business API root before each call, and the update is keyed
        // by event UUID, outlet id and saved language code.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().updateEvent(event.getEventUuid(), PosApplication.getOutletId(), body, LanguageHelper.getSavedLanguageCode(getContext())).enqueue(new Callback<BaseResponse<Event>>() {
            @Override
            public void onResponse(Response<BaseResponse<Event>> response, Retrofit retrofit) {
                hideProcessing();
                // A null response, an unsuccessful status or an empty body all count as failure.
                // The server's general message is preferred, with a generic failure text as
                // fallback.
                if (response == null || !response.isSuccess() || response.body() == null) {
                    RestError error = RestClient.parseError(retrofit, response);
                    String message = null;
                    if (error != null && error.getMessage() != null) {
                        message = error.getMessage().getGeneral();
                    } else {
                        message = PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                    }
                    showError(message);
                } else {
                    // `isPublish` picks the success handler, and with it the message and broadcast
                    // rules.
                    if (isPublish) {
                        onUpdateEventSuccess(response.body().getData());
                    } else {
                        onSaveDraftEventSuccess(response.body().getData());
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String message = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(message);
            }
        });
    }

    /**
     * After a draft save, the returned event is stored in Realm and then re-read by UUID, so
     * listeners receive the stored copy. The one-second delay lets the success message show before
     * the screen closes.
     */
    private void onSaveDraftEventSuccess(final Event event) {
        showError(getString(R.string.EventSaveDraftSuccess));
        EventBus.getDefault().post(new EventHelper("KEY_EDIT_EVENT", isEdit));
        EventRealmHelper.saveEvent(event);
        EventBus.getDefault().post(EventRealmHelper.getEventById(event.getEventUuid()));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeScreen();
            }
        }, 1000);
    }

    private void onUpdateEventSuccess(final Event event) {
        showError(getString(R.string.TheEventHasBeenUpdated));
        if(isEdit){
            // Posted only for updates sent with `isEdit`; publishing a draft skips it.
            EventBus.getDefault().post(new EventHelper("KEY_EDIT_EVENT", isEdit));
        }
        EventRealmHelper.saveEvent(event);
        EventBus.getDefault().post(EventRealmHelper.getEventById(event.getEventUuid()));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeScreen();
            }
        }, 1000);


    }

    /**
     * Builds the payload from `event`. The type must be non-null, which every validation path
     * except on-going checks. Dates pass through `convertGMTTime`, and an empty converted end date
     * is sent as "". Utilities are reduced to their tag UUIDs, and a null list becomes an empty
     * one.
     */
    EventUpdate convertFromEventToEventUpdate() {
        EventUpdate eventUpdate = new EventUpdate();
        eventUpdate.setEventType(event.getType().getEventTypeUuid());
        eventUpdate.setName(event.getName());
        eventUpdate.setDescription(event.getDescription());
        if (TextUtils.isEmpty(TimeFormatHelper.convertGMTTime(event.getEndDate()))) {
            eventUpdate.setEndDate("");
        } else {
            eventUpdate.setEndDate(TimeFormatHelper.convertGMTTime(event.getEndDate()));
        }
        eventUpdate.setStartDate(TimeFormatHelper.convertGMTTime(event.getStartDate()));
        eventUpdate.setAddressComponents(event.getAddressComponents());
        eventUpdate.setAddress(event.getAddress());
        eventUpdate.setPhoto(event.getPhoto());
        eventUpdate.setPrice(event.getPrice());
        eventUpdate.setRegistrationEndDate(TimeFormatHelper.convertGMTTime(event.getRegistrationEndDate()));
        eventUpdate.setHotline(event.getHotline());
        eventUpdate.setLat(event.getLat());
        eventUpdate.setLong(event.getLong());
        eventUpdate.setEventUrl(event.getEventUrl());
        eventUpdate.setStatus(event.getStatus());


        List<String> utilities = new ArrayList<>();

        if (event.getUtilities() != null) {
            for (Utility utility : event.getUtilities()) {
                utilities.add(utility.getTagUuid());
            }
        }
        eventUpdate.setUtilities(utilities);
        // The device id is attached to every payload built here.
        eventUpdate.setDeviceId(AppInfoHelper.getDeviceId());
        return eventUpdate;
    }

    /**
     * Returns true at the first difference found. The trimmed title, link and phone are compared
     * with `rootEvent`, with null and empty treated as equal. Then the price field is compared
     * with `event`'s price, where unparsable text, including an empty field, counts as a change. A
     * picked photo counts as a change. Finally the full Gson JSON of `rootEvent` and `event` is
     * compared.
     */
    public boolean hasChange() {
        if(!equalString(rootEvent.getName(), edtTitle.getText().toString().trim()))
            return true;
        if(!equalString(rootEvent.getEventUrl(), edtLink.getText().toString().trim()))
            return true;
        if(!equalString(rootEvent.getHotline(),edtPhone.getText().toString().trim()))
            return true;
        try {
            if(event.getPrice() != Double.parseDouble(edtPrice.getText().toString()))
                return true;
        } catch (NumberFormatException ex) {
            return true;
        }
        Gson gson = new Gson();
        String rootJson = gson.toJson(rootEvent);
        String eventJson = gson.toJson(event);
        if(photoFile != null)
            return true;
        // This catches edits made through the parent's pickers, such as dates, type or utilities,
        // that were written straight into `event`.
        return !rootJson.equals(eventJson);
    }

    /**
     * Two null-or-empty strings are equal. Otherwise the first must be non-empty and equal to the
     * second: ("", null) gives true, (null, "a") gives false, and ("a", "a") gives true.
     */
    public boolean equalString(String str1, String str2) {
        if(TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)){
            return true;
        } else return !TextUtils.isEmpty(str1) && str1.equals(str2);
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Shares the create-event layout, so the overlay ids must exist in it.
        return R.layout.fr_event_create_new;
    }

    public void onBack() {
        // The keyboard is hidden before the dialog opens. "Yes" discards the changes and closes
        // the screen, while "no thanks" only dismisses the dialog and stays.
        hideKeyboard();
        if (hasChange()) {
            MaterialDialogUtil.buildDialog(getContext(), null, getString(R.string.DoYouWantToDiscardChange),
                    getString(R.string.print_yes), getString(R.string.no_thanks), true, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            closeScreen();
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            closeScreen();
        }
    }

}
