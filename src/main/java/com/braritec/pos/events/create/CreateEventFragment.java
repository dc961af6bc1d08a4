/*
 * Builds a new event from a form and sends it to the business API as a draft or a published event.
 * The title field offers name suggestions fetched for the chosen event type. Picker screens for
 * type, date, location, info, utilities and photo open as dialogs in landscape or as pushed
 * fragments otherwise, and hand their results back through EventBus subscriptions that update the
 * shared `event` model and the matching views. Saving validates the form (publishing is stricter),
 * copies the model into an `EventCreate`, uploads a locally picked photo first if there is one,
 * then posts JSON and stores the returned event in Realm. The fragment registers with EventBus in
 * `onCreate` and unregisters in `onDestroy`, so picker results arrive only between those two
 * calls.
 */
package com.braritec.pos.events.create;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.model.menu.UploadImageResponse;
import com.braritec.pos.data.realm.event.EventRealmHelper;
import com.braritec.pos.event.events.EventChoiceEventType;
import com.braritec.pos.event.events.EventChooseLocation;
import com.braritec.pos.event.events.EventDateTimeResult;
import com.braritec.pos.event.events.EventUpdateEventInfo;
import com.braritec.pos.event.events.EventUtilitiesResult;
import com.braritec.pos.event.pickimage.EventPickImage;
import com.braritec.pos.events.create.eventType.ChooseEventTypeFragment;
import com.braritec.pos.events.create.eventType.ChooseEventTypePresenter;
import com.braritec.pos.events.create.utilities.EventListOptionAdapter;
import com.braritec.pos.events.create.utilities.EventUtilitiesFragment;
import com.braritec.pos.events.location.SearchLocationFragment;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.events.model.Utility;
import com.braritec.pos.events.model.create.EventCreate;
import com.braritec.pos.menu.dialog.PickImage;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.network.api.model.suggestions.Suggestion;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Serves as the presenter's view and as the delete listener of the utility list adapter, besides
 * handling clicks for every tappable row of the form.
 */
public class CreateEventFragment extends BaseFragment implements View.OnClickListener,
        CreateEventContract.View, EventListOptionAdapter.OnDeleteUtility {

    /**
     * Bounds on the trimmed title length, both inclusive: a 6-character title passes, 5 fails, 60
     * passes and 61 fails.
     */
    public static final int EVENT_NAME_MIN_LENGTH = 6;
    public static final int EVENT_NAME_MAX_LENGTH = 60;
    /**
     * Longest allowed span between start and end, 62 days in milliseconds (5,356,800,000). The `l`
     * suffix makes the whole product long; in int arithmetic it would overflow past 2,147,483,647.
     */
    public static final long MAX_LENGTH_DATES = 1000l * 60 * 60 * 24 * 62;
    /**
     * Holds the display names of the suggestions, in the same order as `suggestions`, so a
     * dropdown position also indexes the matching `Suggestion`.
     */
    protected SuggestionsAdapter adapter;
    /**
     * Sent as the page parameter of the suggestion request; `updateEventType` resets it to 1
     * before each fetch.
     */
    protected int page;
    protected boolean allResults;
    protected List<Suggestion> suggestions;
    /**
     * Image picked on the device; when non-null, `sendEventToApi` uploads it before creating the
     * event. `removePhoto` clears it.
     */
    protected File photoFile;
    protected CreateEventContract.Presenter mPresenter;
    protected View rllPhoto;
    protected ImageView imgPhoto, imgRemovePhoto, imgAddPhoto;

    protected View rllType;
    /**
     * Tells `updateEventType` whether to refetch title suggestions. It starts true so the first
     * type update fetches, and `onEventTypeMessage` keeps it true only when the type really
     * changed.
     */
    protected boolean download = true;
    protected CustomAutoCompleteText edtTitle;
    protected TextView tvTypeContent, tvAddType, tvType;

    protected TextView tvDate;
    protected TextView tvRegistrationDate;
    protected View rllLocation;
    protected TextView tvLocation;
    protected TextView tvLocationTitle;
    protected TextView tvLocationDetail;
    protected View llnLocationContent;

    protected View rllInfo;
    protected TextView tvInfoContent;

    protected View rllLink;
    protected EditText edtLink;

    protected View rllPhone;
    protected EditText edtPhone;

    protected TextView tvAddUtility;
    protected RecyclerView rcvUtilities;
    protected EventListOptionAdapter utAdapter;

    protected EditText edtPrice;
    protected TextView tvPrice;
    protected TextView tvSaveDraft, tvPublish;
    protected ImageView mImgMenu;

    /**
     * Model that every picker result and form field writes into. It is null until `setEvent`
     * supplies one or `initData` creates a fresh one.
     */
    protected Event event;

    protected boolean downloading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_create_new;
    }

    /**
     * The presenter gets its own new `Event` instance here, not the `event` field, which is still
     * null at this point.
     */
    public CreateEventFragment() {
        setPresenter(new CreateEventPresenter(this, new Event()));
    }

    /**
     * Passing an event makes `initData` fill the views from it instead of building defaults.
     */
    public static CreateEventFragment newInstance(Event event) {
        CreateEventFragment fragment = new CreateEventFragment();
        fragment.setEvent(event);
        return fragment;
    }

    /**
     * `updateEventType` can start a suggestion download, because `download` is still true on first
     * use.
     */
    private void fillDataToViews() {
        updatePhotoContent();
        updateEventType();
        updateTitle();
        updateEventTime();
        updateRegistrationTime();
        updateLocationContent();
        updateUrlContent();
        updatePhoneNumberContent();
        updatePriceContent();
        updateInfoContent();
        updateUtilityList();
    }

    private void updatePriceContent() {
        // Shows the stored price as plain text, for example 0.0 becomes "0.0". The price watcher
        // then writes the formatted copy into `tvPrice`.
        edtPrice.setText(String.valueOf(event.getPrice()));
    }

    private void updatePhoneNumberContent() {
        edtPhone.setText(event.getHotline());
    }

    private void updateUrlContent() {
        edtLink.setText(event.getEventUrl());
    }

    private void updateTitle() {
        edtTitle.setText(event.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, not when views are created, keeps results posted by picker screens
        // arriving while this fragment sits beneath them on the back stack.
        EventBus.getDefault().register(this);
    }

    public void setEvent(Event event) {
        this.event = event;

    }

    protected void setUpMenu() {
        mTvMenuTitle.setText(getString(R.string.NewEvent));
    }

    @Override
    protected void initViews() {
        setUpMenu();

        edtTitle = (CustomAutoCompleteText) findViewById(R.id.edtEventTitle);
        edtTitle.setOnClickListener(this);

        adapter = new SuggestionsAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, new ArrayList<>());
        edtTitle.setAdapter(adapter);
        edtTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("edtTitle item", "position: " + position);

                // The position indexes `suggestions` directly, which relies on the adapter holding
                // names in the same order as that list.
                Suggestion item = suggestions.get(position);
                // Date and time are joined with one space, so date "D" and time "T" give "D T". If
                // either part is empty, the start falls back to the default start time.
                if (!TextUtils.isEmpty(item.getStartDate()) && !TextUtils.isEmpty(item.getStartTime())) {
                    event.setStartDate(item.getStartDate() + " " + item.getStartTime());
                    Log.v("edtTitle item", "Start Time: " + item.getStartDate() + " " + item.getStartTime());
                } else {
                    event.setStartDate(TimeFormatHelper.convertTimestampEventFormat(Event.initStartDate()));
                }
                if (!TextUtils.isEmpty(item.getEndDate()) && !TextUtils.isEmpty(item.getEndTime())) {
                    event.setEndDate(item.getEndDate() + " " + item.getEndTime());
                    Log.v("edtTitle item", "End Time: " + item.getEndDate() + " " + item.getEndTime());
                } else {
                    // A suggestion without both end parts clears any end date chosen earlier.
                    event.setEndDate(null);
                }
                updateEventTime();
            }
        });

        rllPhoto = findViewById(R.id.rllPhoto);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        imgRemovePhoto = (ImageView) findViewById(R.id.imgRemovePhoto);
        imgRemovePhoto.setOnClickListener(this);
        imgAddPhoto = (ImageView) findViewById(R.id.imgAddPhoto);
        imgAddPhoto.setOnClickListener(this);

        tvDate = (TextView) findViewById(R.id.tvDate);
        tvDate.setOnClickListener(this);
        // Placeholder text; `initEvent` or `updateEventTime` replaces it during `initData`.
        tvDate.setText(mPresenter.getDefaultTime());

        tvRegistrationDate = (TextView) findViewById(R.id.tvRegistrationDate);
        tvRegistrationDate.setOnClickListener(this);

        rllLocation = findViewById(R.id.rllLocation);
        rllLocation.setOnClickListener(this);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        llnLocationContent = findViewById(R.id.llnLocationContent);
        tvLocationTitle = (TextView) findViewById(R.id.tvLocationTitle);
        tvLocationDetail = (TextView) findViewById(R.id.tvLocationDetail);

        rllInfo = findViewById(R.id.rllInfo);
        rllInfo.setOnClickListener(this);
        tvInfoContent = (TextView) findViewById(R.id.tvInfoContent);

        rllLink = findViewById(R.id.rllLink);
        edtLink = (EditText) findViewById(R.id.edtLink);

        rllPhone = findViewById(R.id.rllPhone);
        edtPhone = (EditText) findViewById(R.id.edtPhone);

        rllType = findViewById(R.id.rllType);
        rllType.setOnClickListener(this);

        tvTypeContent = (TextView) findViewById(R.id.tvTypeContent);
        tvAddType = (TextView) findViewById(R.id.tvAddType);
        tvAddType.setOnClickListener(this);

        tvType = (TextView) findViewById(R.id.tvType);
        tvTypeContent.setOnClickListener(this);

        rcvUtilities = (RecyclerView) findViewById(R.id.rcvUtilities);
        // Lets the utility list scroll with the surrounding page instead of scrolling on its own.
        rcvUtilities.setNestedScrollingEnabled(false);
        utAdapter = new EventListOptionAdapter(new ArrayList<>());
        utAdapter.setOnDeleteUtility(this);
        rcvUtilities.setAdapter(utAdapter);
        rcvUtilities.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        tvAddUtility = (TextView) findViewById(R.id.tvAddUtility);
        tvAddUtility.setOnClickListener(this);

        edtPrice = (EditText) findViewById(R.id.edtPrice);
        edtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field clears the formatted price. Text that parses, such as "12.5", is
                // shown with the outlet currency. Text that does not parse, such as "." alone,
                // clears both fields. Clearing the field re-enters this watcher with empty text,
                // which just clears `tvPrice` again.
                if (TextUtils.isEmpty(s)) {
                    tvPrice.setText("");
                } else {
                    try {
                        double value = Double.parseDouble(s.toString());
                        tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(value, PosApplication.getCurrency()));
                    } catch (NumberFormatException e) {
                        tvPrice.setText("");
                        edtPrice.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Assigned after the watcher is attached. The watcher only fires on later edits, and
        // `initData` sets the price only after `initViews` has finished, so `tvPrice` is already
        // set by then.
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvSaveDraft = (TextView) findViewById(R.id.tvSaveDraft);
        tvSaveDraft.setOnClickListener(this);
        tvPublish = (TextView) findViewById(R.id.tvPublish);
        tvPublish.setOnClickListener(this);

        // `mMenuView` comes from the base class; this routes its tap to the discard-changes
        // dialog.
        setupBackBtn();
    }

    @Override
    protected void initData() {
        // Photo and location blocks start hidden. The fill or init path that follows shows them
        // when there is content.
        rllPhoto.setVisibility(View.GONE);
        llnLocationContent.setVisibility(View.GONE);

        // Starts the presenter before the event model is set up, so it cannot rely on `event`
        // being ready.
        mPresenter.start();

        if (event == null) {
            initEvent();
        } else {
            fillDataToViews();
        }

    }

    /**
     * Defaults a new event's hotline and location and shows them. The start date takes the
     * presenter's default time and is shown through `initStartDate`. No type is set here, so this
     * path starts no suggestion download.
     */
    void initEvent() {
        event = new Event();
        event.initHotline();
        event.initLocation();
        updateLocationContent();
        updatePhoneNumberContent();
        event.setStartDate(mPresenter.getDefaultTime());
        initStartDate();
    }

    @Subscribe
    public void onMessageEvent(EventChooseLocation event) {
        // A result without a location is ignored. Otherwise the short name, coordinates and
        // address components are all copied, so the four fields stay consistent.
        if (event.getLocation() != null) {
            this.event.setAddress(event.getLocation().getShortName());
            this.event.setLat(event.getLocation().getLat());
            this.event.setLong(event.getLocation().getLong());
            this.event.setAddressComponents(event.getLocation().getAddressComponents());
            updateLocationContent();
        }
    }

    @Subscribe
    public void onMessageEvent(EventUpdateEventInfo event) {
        // Replaces the description with whatever the info screen returned, then shows it.
        this.event.setDescription(event.getInfo());
        updateInfoContent();
    }

    @Subscribe
    public void onMessageEvent(EventPickImage event) {
        if (event != null) {
            // Only results of type 1 are taken, matching the 1 passed to `PickImage.newInstance`
            // in `showPhotoPicker`; other pick types are ignored.
            if (1 == event.getType()) {
                photoFile = event.getFileImage();
                updatePhotoViews();
            }
        }
    }

    protected void updatePhotoContent() {
        // Shows the remote photo of an event being edited; with no URL the block stays hidden.
        if (TextUtils.isEmpty(event.getPhoto())) {
            rllPhoto.setVisibility(View.GONE);
        } else {
            rllPhoto.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(event.getPhoto(), imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS);
        }
    }

    protected void updatePhotoViews() {
        rllPhoto.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage("file://" + photoFile.getAbsolutePath(), imgPhoto, ImageLoaderHelper.NULL_IMG_OPTIONS_NO_CACHE);
    }

    protected void updateInfoContent() {
        // The block is made visible even when the description is null or empty.
        tvInfoContent.setVisibility(View.VISIBLE);
        tvInfoContent.setText(event.getDescription());
    }

    @Subscribe
    public void onMessageEvent(EventDateTimeResult event) {
        // For the event date type, both start and end are taken. Any other type is treated as the
        // registration deadline and uses only the start time of the result.
        if (event.getType() == ChooseDateFragment.CHOOSE_EVENT_DATE) {
            this.event.setStartDate(event.getStartTime());
            this.event.setEndDate(event.getEndTime());
            updateEventTime();
        } else {
            this.event.setRegistrationEndDate(event.getStartTime());
            updateRegistrationTime();
        }
    }

    @Subscribe
    public void onMessageEvent(EventUtilitiesResult event) {
        // The returned list replaces the event's utilities as a whole rather than being merged.
        this.event.setUtilities(event.getUtilities());
        updateUtilityList();
    }

    void updateUtilityList() {
        // The list is shown and refreshed first, then hidden again when there are no utilities.
        rcvUtilities.setVisibility(View.VISIBLE);
        utAdapter.setData(event.getUtilities());
        utAdapter.notifyDataSetChanged();
        if (event.getUtilities() == null || event.getUtilities().isEmpty()) {
            rcvUtilities.setVisibility(View.GONE);
        }
    }

    void initStartDate() {
        // "hh:mm a" is a 12-hour clock, so a start at 14:05 shows as "02:05 PM" in an English
        // locale. The label always starts with the Today and At strings, whatever date `startDate`
        // holds.
        SimpleDateFormat dt = new SimpleDateFormat("hh:mm a");
        String startTimeStr = getString(R.string.Today) + " " + getString(R.string.At) + " " + dt.format(TimeFormatHelper.convertTimeServerToDate(event.getStartDate()));
        tvDate.setText(startTimeStr);
    }

    void updateEventTime() {
        // The whole date label, start and end, is built by the helper from the event.
        tvDate.setText(TimeFormatHelper.convertEventTime(getContext(), event));
    }

    void updateRegistrationTime() {
    }

    void updateLocationContent() {
        // The placeholder is always hidden and the content block shown. The title is the current
        // outlet's name and the detail is the event's address.
        tvLocation.setVisibility(View.GONE);
        llnLocationContent.setVisibility(View.VISIBLE);
        tvLocationTitle.setText(PosApplication.getOutlet().getName());
        tvLocationDetail.setText(event.getAddress());
    }

    /**
     * A draft needs a type and a valid title. Dates are checked only when present, the link only
     * when filled, and the address not at all. The first failing check shows its message and
     * returns false. On success the form fields are copied into `event`; a price that will not
     * parse, including an empty field, keeps the price the event already had.
     */
    protected boolean validateDraftEvent() {
        String title = edtTitle.getText().toString().trim();
        // Checked first because `convertFromEvent` reads the type's UUID and would fail on a null
        // type.
        if (event.getType() == null) {
            showError(getString(R.string.EventTypeEmptyMsg));
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            showError(getString(R.string.EventTitleEmptyMsg));
            return false;
        }
        if (!TextUtils.isEmpty(title) && title.length() < EVENT_NAME_MIN_LENGTH) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), EVENT_NAME_MIN_LENGTH));
            return false;
        }
        if (!TextUtils.isEmpty(title) && title.length() > EVENT_NAME_MAX_LENGTH) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), EVENT_NAME_MAX_LENGTH));
            return false;
        }
        // The start must be strictly after now, so a start equal to the current millisecond is
        // rejected.
        if (!TextUtils.isEmpty(event.getStartDate()) && TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) <= System.currentTimeMillis()) {
            showError(getString(R.string.EventStartDateCantNotInThePastMsg));
            return false;
        }

        // The span is checked only when both ends exist. The end must be strictly after the start,
        // and a span of exactly 62 days passes while 62 days plus 1 ms fails. The message is
        // formatted with 2 as its argument.
        if (!TextUtils.isEmpty(event.getStartDate()) && !TextUtils.isEmpty(event.getEndDate())) {
            if (TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) >= TimeFormatHelper.convertFormatServerToTimestamp(event.getEndDate())) {
                showError(getString(R.string.EventStartDateCantNotAfterEndDateMsg));
                return false;
            }
            if (TimeFormatHelper.convertFormatServerToTimestamp(event.getEndDate())
                    - TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) > MAX_LENGTH_DATES) {
                showError(String.format(getString(R.string.EventDateLengthMsg), 2));
                return false;
            }
        }
        // The link must match Android's `WEB_URL` pattern as a whole; an empty link skips the
        // check.
        if (!TextUtils.isEmpty(edtLink.getText().toString())) {
            String url = edtLink.getText().toString();
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                showError(getString(R.string.EventURLFormatWrong));
                return false;
            }
        }

        event.setName(title.toString().trim());
        event.setEventUrl(edtLink.getText().toString());
        event.setHotline(edtPhone.getText().toString());
        try {
            event.setPrice(Double.parseDouble(edtPrice.getText().toString()));
        } catch (NumberFormatException e) {

        }
        return true;
    }

    /**
     * Publishing repeats the draft checks but also requires a start date, an end date and an
     * address, so every date check runs unconditionally.
     */
    protected boolean validatePublishEvent() {
        String title = edtTitle.getText().toString().trim();
        if (event.getType() == null) {
            showError(getString(R.string.EventTypeEmptyMsg));
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            showError(getString(R.string.EventTitleEmptyMsg));
            return false;
        }
        if (!TextUtils.isEmpty(title) && title.length() < EVENT_NAME_MIN_LENGTH) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), EVENT_NAME_MIN_LENGTH));
            return false;
        }
        if (!TextUtils.isEmpty(title) && title.length() > EVENT_NAME_MAX_LENGTH) {
            showError(String.format(getString(R.string.EventTitleMinLengthMsg), EVENT_NAME_MAX_LENGTH));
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
        if (TextUtils.isEmpty(event.getEndDate())) {
            showError(getString(R.string.EventEndDateEmptyMsg));
            return false;
        }
        if (TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) >= TimeFormatHelper.convertFormatServerToTimestamp(event.getEndDate())) {
            showError(getString(R.string.EventStartDateCantNotAfterEndDateMsg));
            return false;
        }
        if (TimeFormatHelper.convertFormatServerToTimestamp(event.getEndDate())
                - TimeFormatHelper.convertFormatServerToTimestamp(event.getStartDate()) > MAX_LENGTH_DATES) {
            showError(String.format(getString(R.string.EventDateLengthMsg), 2));
            return false;
        }
        if (!TextUtils.isEmpty(edtLink.getText().toString())) {
            String url = edtLink.getText().toString();
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                showError(getString(R.string.EventURLFormatWrong));
                return false;
            }
        }
        if (TextUtils.isEmpty(event.getAddress())) {
            showError(getString(R.string.EventAddressEmptyMsg));
            return false;
        }

        event.setName(title.toString().trim());
        event.setEventUrl(edtLink.getText().toString());
        event.setHotline(edtPhone.getText().toString());
        try {
            event.setPrice(Double.parseDouble(edtPrice.getText().toString()));
        } catch (NumberFormatException e) {

        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each picker case first asks `checkEditEventOnGoing`; a true answer leaves the screen
        // unchanged.
        switch (v.getId()) {
            case R.id.edtEventTitle:
                if (checkEditEventOnGoing())
                    break;
                // Opens the suggestion dropdown only if it is not already showing and no
                // suggestion download is running.
                if (!edtTitle.isPopupShowing()) {
                    if (!downloading)
                        edtTitle.showDropDown();
                }
                break;
            case R.id.imgAddPhoto:
                showPhotoPicker();
                break;
            case R.id.imgRemovePhoto:
                removePhoto();
                break;
            case R.id.rllInfo:
                EventInfoFragment eventInfoFragment = EventInfoFragment.newInstance(event.getDescription());

                // Landscape shows the screen as a dialog; portrait pushes it on the activity's
                // back stack. The other picker cases below follow the same rule.
                if (ScreenHelper.isLandscape(getContext())) {
                    DialogFragmentHelper.newInstance(eventInfoFragment)
                            .show(getFragmentManager(), null);
                } else {
                    ((BaseActivity) getActivity()).addFragment(eventInfoFragment, null, true);
                }
                break;
            case R.id.rllLocation:
                if (checkEditEventOnGoing())
                    break;
                SearchLocationFragment f = SearchLocationFragment.newInstance();

                if (ScreenHelper.isLandscape(getContext())) {
                    DialogFragmentHelper.newInstance(f).show(getFragmentManager(), null);
                } else {
                    ((BaseActivity) getActivity()).addFragment(f, null, true);
                }
                break;
            case R.id.rllType:
                if (checkEditEventOnGoing())
                    break;

                ChooseEventTypeFragment chooseEventTypeFragment = ChooseEventTypeFragment.newInstance();
                // The type screen gets its presenter before it is shown; its choice comes back as
                // `EventChoiceEventType`.
                chooseEventTypeFragment.setPresenter(new ChooseEventTypePresenter(chooseEventTypeFragment));

                if (ScreenHelper.isLandscape(getContext())) {
                    DialogFragmentHelper.newInstance(chooseEventTypeFragment)
                            .show(getFragmentManager(), null);
                } else {
                    ((BaseActivity) getActivity()).addFragment(chooseEventTypeFragment, null, true);
                }
                break;
            case R.id.tvAddUtility:
                if (checkEditEventOnGoing())
                    break;
                // Passes the event itself so the utilities screen starts from the current
                // selection; its result comes back as `EventUtilitiesResult`.
                EventUtilitiesFragment eventUtilitiesFragment = EventUtilitiesFragment.newInstance(event);

                if (ScreenHelper.isLandscape(getContext())) {
                    DialogFragmentHelper.newInstance(eventUtilitiesFragment)
                            .show(getFragmentManager(), null);
                } else {
                    ((BaseActivity) getActivity()).addFragment(eventUtilitiesFragment, null, true);
                }
                break;
            case R.id.tvDate:
                if (checkEditEventOnGoing())
                    break;
                ChooseDateFragment chooseDateFragment = ChooseDateFragment.newInstance();
                // The picker gets the event-date type and the current range, and its result
                // returns through `onMessageEvent(EventDateTimeResult)`.
                chooseDateFragment.setDateType(ChooseDateFragment.CHOOSE_EVENT_DATE);
                chooseDateFragment.setStartDate(event.getStartDate());
                chooseDateFragment.setEndDate(event.getEndDate());

                if (ScreenHelper.isLandscape(getContext())) {
                    DialogFragmentHelper.newInstance(chooseDateFragment)
                            .show(getFragmentManager(), null);
                } else {
                    ((BaseActivity) getActivity()).addFragment(chooseDateFragment, null, true);
                }
                break;
            case R.id.tvPublish:
                publishEvent();
                break;
            case R.id.tvSaveDraft:
                createDraftEvent();
                break;
        }
    }

    /**
     * Called only after a validator has passed, so `getType()` is non-null here. Dates go through
     * `convertGMTTime` before sending, and utilities are sent as their tag UUIDs, with a null list
     * giving an empty one. The photo is the event's current URL; `sendEventToApi` overwrites it
     * when a new file is uploaded.
     */
    EventCreate convertFromEvent() {
        EventCreate eventCreate = new EventCreate();
        eventCreate.setAddress(event.getAddress());
        eventCreate.setPhoto(event.getPhoto());
        eventCreate.setAddressComponents(event.getAddressComponents());
        eventCreate.setDescription(event.getDescription());
        eventCreate.setEndDate(TimeFormatHelper.convertGMTTime(event.getEndDate()));
        eventCreate.setRegistrationEndDate(TimeFormatHelper.convertGMTTime(event.getRegistrationEndDate()));
        eventCreate.setStartDate(TimeFormatHelper.convertGMTTime(event.getStartDate()));
        eventCreate.setEventType(event.getType().getEventTypeUuid());
        eventCreate.setEventUrl(event.getEventUrl());
        eventCreate.setHotline(event.getHotline());
        eventCreate.setCountry_uuid(event.getCountryUuid());
        eventCreate.setDistrict_uuid(event.getDistrictUuid());
        eventCreate.setCity_uuid(event.getCityUuid());

        List<String> stringUtilities = new ArrayList<>();
        if (event.getUtilities() != null) {
            for (Utility utility : event.getUtilities()) {
                stringUtilities.add(utility.getTagUuid());
            }
        }
        eventCreate.setUtilities(stringUtilities);

        eventCreate.setPrice(event.getPrice());
        eventCreate.setLat(event.getLat());
        eventCreate.setLong(event.getLong());
        eventCreate.setName(event.getName());
        eventCreate.setDeviceId(AppInfoHelper.getDeviceId());

        return eventCreate;
    }

    /**
     * The status decides the JSON body: `createEvent` strips the status field for upcoming events
     * but keeps it for drafts.
     */
    protected void publishEvent() {
        if (validatePublishEvent()) {
            EventCreate eventCreate = convertFromEvent();
            eventCreate.setStatus(Event.STATUS_UP_COMING);
            sendEventToApi(eventCreate);
        }
    }

    protected void createDraftEvent() {
        if (validateDraftEvent()) {
            EventCreate eventCreate = convertFromEvent();
            eventCreate.setStatus(Event.STATUS_DRAFT);
            sendEventToApi(eventCreate);
        }
    }

    /**
     * The progress indicator stays up until `createEvent` gets a response or failure, or the
     * upload reports an error. With no local file, the existing photo URL is sent as it is.
     */
    protected void sendEventToApi(final EventCreate eventCreate) {
        showProcessing(getContext());

        if (photoFile == null)
            createEvent(eventCreate);
        else {
            ImageLoaderHelper.uploadPhoto(photoFile, PosApplication.getOutletId(), new ImageLoaderHelper.UploadImageCallback() {
                @Override
                public void onFinish(UploadImageResponse response) {
                    // The uploaded file's path on the server becomes the photo sent with the
                    // event.
                    eventCreate.setPhoto(response.getData().getAbsolutePath());
                    createEvent(eventCreate);
                }

                @Override
                public void onError(String error) {
                    hideProcessing();
                    // A null upload error is replaced by the generic connection message before it
                    // is shown.
                    if (error == null) {
                        error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    }
                    showError(error);
                }
            });
        }
    }

    private void removePhoto() {
        // Both the local file and the remote URL are cleared, so the next save sends no photo.
        photoFile = null;
        rllPhoto.setVisibility(View.GONE);
        event.setPhoto(null);
    }

    private void showPhotoPicker() {
        // The 1 here is the type `onMessageEvent(EventPickImage)` checks for when the result
        // arrives.
        PickImage.newInstance(1)
                .show(getActivity().getSupportFragmentManager(), PickImage.class.getSimpleName());
    }

    @Override
    public void setPresenter(CreateEventContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showEventType(String name) {
        // With no type chosen, the label keeps whatever text it already had.
        if (event.getType() != null) {
            tvType.setText(name);
        }
    }

    void setupBackBtn() {
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * The request is serialised with Gson and reparsed as a `JSONObject` only so the status key
     * can be dropped. A published event is sent without `status`, while a draft keeps it. The REST
     * client is pointed at the business root before the call. On success the returned event goes
     * to `onCreateEventSuccess`. Otherwise the server's general message is shown, or the
     * operation-failed string when none can be parsed; a transport failure shows the connection
     * message.
     */
    void createEvent(final EventCreate eventCreate) {
        JSONObject obj = null;
        try {
            Gson gson = new Gson();
            String eventCreateJson = gson.toJson(eventCreate);
            obj = new JSONObject(eventCreateJson);
            if (eventCreate.getStatus() == Event.STATUS_UP_COMING) {
                obj.remove("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());

        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().createEvent(PosApplication.getOutletId(), body,
                LanguageHelper.getSavedLanguageCode(getContext())).enqueue(new Callback<BaseResponse<Event>>() {
            @Override
            public void onResponse(Response<BaseResponse<Event>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    onCreateEventSuccess(response.body().getData());
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String errMsg = error == null || error.getMessage() == null ? PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg) : error.getMessage().getGeneral();
                    showError(errMsg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String error = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(error);
            }
        });
    }

    private void onCreateEventSuccess(Event data) {
        // The screen is closed before the returned event is saved to Realm. The success text is
        // shown through `showError` for both draft and publish.
        closeScreen();
        EventRealmHelper.saveEvent(data);
        if (data.getStatus() == Event.STATUS_DRAFT) {
            showError(getString(R.string.EventSaveDraftSuccess));
        } else {
            showError(getString(R.string.EventSavePublishSuccess));
        }
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate` so the bus stops delivering to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventTypeMessage(EventChoiceEventType message) {
        // A refetch happens only when there was no type before or the new UUID differs.
        // Reselecting the same type keeps the current suggestions.
        download = false;
        if (event.getType() == null || !event.getType().getEventTypeUuid().equals(message.getEventType().getEventTypeUuid())) {
            download = true;
        }
        event.setType(message.getEventType());
        updateEventType();
    }

    protected void downloadNameSuggestions() {
        // Each call gets a new list object, and both callbacks compare it to `suggestions` by
        // identity. A response to an older request, arriving after a newer call replaced the list,
        // is therefore ignored and cannot clear `downloading`.
        final List<Suggestion> requested = new ArrayList<>();
        suggestions = requested;
        adapter.clear();
        // While this flag is true, tapping the title will not open the dropdown. It is set back to
        // false when a response succeeds and has data, or when the request fails. An empty body
        // leaves it true.
        downloading = true;
        RestClient.init(Constant.API_ROOT_BUSINESS);
        allResults = false;
        // With no type, an empty UUID is sent.
        String typeUuid = event.getType() == null ? "" : event.getType().getEventTypeUuid();
        RestClient.INSTANCE.getRestService().getEventNameSuggestions(String.valueOf(page), typeUuid).enqueue(new Callback<RestData<List<Suggestion>>>() {
            @Override
            public void onResponse(Response<RestData<List<Suggestion>>> response, Retrofit retrofit) {
                if (requested == suggestions && response != null && response.isSuccess() && response.body() != null && response.body().data != null) {
                    suggestions.addAll(response.body().data);
                    final ArrayList<String> names = new ArrayList<>();
                    // Names are taken in the saved app language and kept in the order of
                    // `suggestions`, which the title's item click relies on.
                    for (Suggestion s : suggestions) {
                        names.add(s.getNameForLanguage(LanguageHelper.getSavedLanguageCode(getActivity())));
                    }

                    if (getActivity() != null) {
                        // The adapter is changed on the UI thread. A detached fragment skips the
                        // adapter update but still clears the flag below.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.clear();
                                adapter.addAll(names);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    downloading = false;
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (requested == suggestions) {
                    downloading = false;
                }
                // `String.valueOf` turns a null message into "null" instead of throwing.
                Log.d("a", String.valueOf(t.getMessage()));
            }
        });
    }

    protected void updateEventType() {
        // Sends the type's multilingual name to the presenter, or an empty string when no type is
        // set. The fetch starts from page 1 only while `download` is true.
        mPresenter.newEventTypeName(event.getType() == null ? "" : event.getType().getMultiLingualName());
        if (download) {
            page = 1;
            downloadNameSuggestions();
        }
    }

    @Override
    public void onDelete(Utility utility) {
        // Only redraws the list; `event`'s utilities are not changed here.
        if (utAdapter != null) {
            utAdapter.notifyDataSetChanged();
        }
    }

    private void onBack() {
        // The keyboard is hidden before the dialog opens. "Yes" closes the screen without saving,
        // and the other button just dismisses the dialog.
        hideKeyboard();
        MaterialDialogUtil.buildDialog(getContext(), null, getString(R.string.DoYouWantToDiscardChange),
                getString(R.string.print_yes), getString(R.string.no_thanks), true,
                new MaterialDialog.SingleButtonCallback() {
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
    }

    /**
     * Returns false, so every guard in `onClick` lets its picker open. Being public and non-final,
     * a subclass can override it to block those pickers.
     */
    public boolean checkEditEventOnGoing() {
        return false;
    }

}
