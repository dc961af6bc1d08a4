/*
 * Shows one event's full details and routes the user to the actions allowed on it: edit,
 * duplicate, share, cancel and opening the guest lists. newInstance fills mEvent and
 * mEventCategory directly. onCreate restores mEvent from the JSON argument when the field is empty
 * and subscribes to the default EventBus. initViews binds the views, and initData renders
 * counters, general fields and utilities from mEvent. Any Event posted on the bus replaces mEvent
 * and re-renders through initData. Cancelling goes through a confirmation dialog and a Retrofit
 * call, then updates the local Realm store. In portrait the screen then closes; in landscape a bus
 * message is posted instead.
 */
package com.braritec.pos.events.details.screen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.realm.event.EventRealmHelper;
import com.braritec.pos.events.create.CreateEventFragment;
import com.braritec.pos.events.details.adapter.AdapterUtilities;
import com.braritec.pos.events.details.dialog.OptionDialog;
import com.braritec.pos.events.edit.EditEventFragment;
import com.braritec.pos.events.list.EventCategory;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.events.model.component.StatusEventHelper;
import com.braritec.pos.menu.model.TextResizable;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.ShareTextHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;
import com.braritec.pos.view.dialog.MaterialDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DetailEventFragment extends BaseFragment implements View.OnClickListener {
    private ImageView imgBanner, imgOption;
    private Event mEvent;
    /**
     * Held only in this field and not written to the arguments; its only use is as the payload of
     * the cancel message posted in landscape.
     */
    private EventCategory mEventCategory;
    private TextView tvTypeEvent, tvStatusEvent, tvMidTitleEvent, tvTimeScheduleEvent,
            tvTimeRegistrationEvent, tvLocationEvent, tvDetailLocationEvent, tvLinkEvent, tvPhoneContact,
            btnEdit, tvNumberInterested, tvNumberGoing, tvPrice, tvInfo, tvNoUtility;
    private View viewGuestList, viewGuestInterested, viewGuestOnGoing;
    private AdapterUtilities adapterUtilities;
    private RecyclerView rcvUtilities;
    /**
     * Bundle key under which newInstance stores the event serialized to JSON by GsonUtils.
     */
    private static final String ARG_EVENT = "ARG_EVENT";

    public DetailEventFragment() {
    }

    /**
     * Fields are set directly, and the event is also kept in arguments. mEvent must be non-null, because
     * initData and its helpers read it without a check.
     */
    public static DetailEventFragment newInstance(Event event, EventCategory eventCategory) {
        DetailEventFragment fragment = new DetailEventFragment();
        fragment.mEvent = event;
        fragment.mEventCategory = eventCategory;
        Bundle args = new Bundle();
        args.putString(ARG_EVENT, GsonUtils.objectToJson(event));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is still set when the fragment came from newInstance; it is empty only when
        // the fragment was built through the no-argument constructor, so only then is the event
        // read back from the JSON argument.
        if (mEvent == null && getArguments() != null) {
            mEvent = GsonUtils.jsonToObject(getArguments().getString(ARG_EVENT), Event.class);
        }

        // Registration lasts from onCreate to onDestroy, so onMessageEvent can run for as long as
        // the fragment exists, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Must pair with the register call in onCreate, or the bus keeps a reference to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_detail;
    }

    private void setUpMenu() {
        // mImgMenu and mTvMenuTitle are not declared here, so they come from BaseFragment; this
        // screen fills them with its own back icon and title.
        mImgMenu = (ImageView) findViewById(R.id.imgMenu);
        imgOption = (ImageView) findViewById(R.id.imgOption);
        mTvMenuTitle = (TextView) findViewById(R.id.tvPageTitle);
        mTvMenuTitle.setText(getString(R.string.EventDetail));
        mImgMenu.setOnClickListener(this);
        imgOption.setOnClickListener(this);
    }

    @Override
    protected void initViews() {

        setUpMenu();

        viewGuestList = findViewById(R.id.rllTop);
        viewGuestInterested = findViewById(R.id.ll_total_interested);
        viewGuestInterested.setOnClickListener(this);
        viewGuestOnGoing = findViewById(R.id.ll_total_going);
        viewGuestOnGoing.setOnClickListener(this);

        btnEdit = (TextView) findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(this);
        tvNumberInterested = (TextView) findViewById(R.id.tvTotalInterested);
        tvNumberGoing = (TextView) findViewById(R.id.tvTotalGoing);
        imgBanner = (ImageView) findViewById(R.id.imgBanner);
        tvTypeEvent = (TextView) findViewById(R.id.tvChannelType);
        tvStatusEvent = (TextView) findViewById(R.id.tvStatus);
        tvMidTitleEvent = (TextView) findViewById(R.id.tvTitle);
        tvTimeScheduleEvent = (TextView) findViewById(R.id.tvSportTime);
        tvTimeRegistrationEvent = (TextView) findViewById(R.id.tvSportTimeRegistration);
        tvLocationEvent = (TextView) findViewById(R.id.tvSportLocation);
        tvDetailLocationEvent = (TextView) findViewById(R.id.tvSportLocationStreet);
        tvLinkEvent = (TextView) findViewById(R.id.tvSportLinkDetail);
        tvPhoneContact = (TextView) findViewById(R.id.tvPhoneDetail);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        rcvUtilities = (RecyclerView) findViewById(R.id.rcvUtilities);
        tvNoUtility = (TextView) findViewById(R.id.tvNoUtility);

        // Guest-list visibility is decided once here from the status at view creation; initData
        // does not repeat it, so onMessageEvent does not change it.
        setEnableGuestList();
    }

    protected void setEnableGuestList() {
        if (mEvent != null) {
            // status 0: drafted event, no guests yet
            if (mEvent.getStatus() != Event.STATUS_DRAFT)
                viewGuestList.setVisibility(View.VISIBLE);
            else
                viewGuestList.setVisibility(View.GONE);
        }
    }

    /**
     * Editable statuses (draft, upcoming, ongoing, registration closed) show the view fully opaque
     * and enabled. Enabled and alpha are reset here as well, because initData can run again after
     * a status change. Any other status hides the view in portrait while keeping its space, or
     * shows it disabled at 0.3 alpha in landscape.
     */
    protected void setEnableEditByStatusEvent(View viewEdit) {
        if (mEvent != null) {
            switch (mEvent.getStatus()) {
                case Event.STATUS_DRAFT:
                case Event.STATUS_UP_COMING:
                case Event.STATUS_ON_GOING:
                case Event.STATUS_REGISTRATION_CLOSED:
                    viewEdit.setVisibility(View.VISIBLE);
                    viewEdit.setEnabled(true);
                    viewEdit.setAlpha(1f);
                    break;
                default:
                    if (!ScreenHelper.isLandscape(getContext())) {
                        viewEdit.setVisibility(View.INVISIBLE);
                    } else {
                        viewEdit.setVisibility(View.VISIBLE);
                        viewEdit.setEnabled(false);
                        viewEdit.setAlpha(0.3f);
                    }
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        initDataQuest();
        initGeneral();
        initUtilities();
    }

    private void initDataQuest() {
        // Appending "" makes the count a String, so setText takes it as text rather than as a
        // string resource id.
        tvNumberInterested.setText(getNumberInterested(mEvent) + "");
        tvNumberGoing.setText(getNumberOnGoing(mEvent) + "");
    }

    /**
     * A null guest list counts as zero. The parameter shadows the field of the same name.
     */
    private int getNumberOnGoing(Event mEvent) {
        if (mEvent.getOngoing() != null) {
            return mEvent.getOngoing().size();
        }
        return 0;
    }

    private int getNumberInterested(Event mEvent) {
        if (mEvent.getInteresting() != null) {
            return mEvent.getInteresting().size();
        }
        return 0;
    }

    private void initGeneral() {
        // Universal Image Loader loads the banner asynchronously, using the detail-screen display
        // options.
        ImageLoader.getInstance().displayImage(mEvent.getPhoto(), imgBanner, ImageLoaderHelper.EVENT_DETAIL_OPTIONS);
        // The type is optional; when it is null the label keeps whatever text it already had.
        if (mEvent.getType() != null)
            tvTypeEvent.setText(mEvent.getType().getMultiLingualName());
        StatusEventHelper.setStatusEvent(tvStatusEvent, mEvent);
        tvMidTitleEvent.setText(mEvent.getMultiLingualName());
        tvTimeScheduleEvent.setText(getDueTimeEvent(mEvent));
        tvTimeRegistrationEvent.setText(getRegistration(mEvent));
        tvLocationEvent.setText(getNameOutlet());
        tvDetailLocationEvent.setText(getDetailLocation(mEvent));
        // Link, hotline and description all follow the same rule. Empty text shows a placeholder
        // in the event_no_field colour; otherwise the value is shown in a normal colour. Both
        // branches set the colour because the same view may be re-rendered after a bus update.
        if (TextUtils.isEmpty(mEvent.getEventUrl())) {
            tvLinkEvent.setText(getString(R.string.NoURL));
            tvLinkEvent.setTextColor(ContextCompat.getColor(getContext(), R.color.event_no_field));
        } else {
            tvLinkEvent.setText(mEvent.getEventUrl());
            tvLinkEvent.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
        }
        if (TextUtils.isEmpty(mEvent.getHotline())) {
            tvPhoneContact.setText(getString(R.string.NoHotline));
            tvPhoneContact.setTextColor(ContextCompat.getColor(getContext(), R.color.event_no_field));
        } else {
            tvPhoneContact.setText(mEvent.getHotline());
            tvPhoneContact.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_700));
        }
        // Price is formatted with the application-wide currency, not with a currency taken from
        // the event.
        tvPrice.setText(NumberFormatHelper.priceFormatWithCurrency(mEvent.getPrice(), PosApplication.getCurrency()));
        tvInfo.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mEvent.getDescription())) {
            tvInfo.setText(getString(R.string.NoInformation));
            tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.event_no_field));
        } else {
            tvInfo.setText(mEvent.getDescription());
            tvInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_700));
            // Only a non-empty description is handed to TextResizable, with a limit of 5 and the
            // "... More" label.
            TextResizable tvResizable = new TextResizable(5, "... More", " Less");
            tvResizable.makeTextViewResizable(tvInfo, 5, "... More", true);
        }
        // In landscape the options are built inline in mRootView by OptionView, with this fragment
        // as listener, and its edit view gets the status rule. In portrait the rule applies to
        // btnEdit, and the options open as a dialog from imgOption.
        if (ScreenHelper.isLandscape(getContext())) {
            OptionDialog.OptionView optionView = new OptionDialog.OptionView(getContext(), mRootView, mEvent, this);
            optionView.init(true);
            setEnableEditByStatusEvent(optionView.viewEdit);
        } else {
            setEnableEditByStatusEvent(btnEdit);
        }
    }


    private void initUtilities() {

        // The adapter receives the utilities list as is, even when it is null. The empty-state
        // label is decided separately and treats null and size 0 the same.
        adapterUtilities = new AdapterUtilities(getContext(), mEvent.getUtilities());
        rcvUtilities.setAdapter(adapterUtilities);
        setLayoutManager(rcvUtilities);
        if (mEvent.getUtilities() == null || mEvent.getUtilities().size() == 0) {
            tvNoUtility.setVisibility(View.VISIBLE);
        } else {
            tvNoUtility.setVisibility(View.GONE);
        }
    }

    private void setLayoutManager(RecyclerView rec) {

        // A GridLayoutManager with a span count of 1 lays items out in a single column.
        rec.setLayoutManager(new GridLayoutManager(getContext(), 1));

    }

    private String getNameOutlet() {
        // The location line shows the current outlet's name from PosApplication; the event's own
        // address goes to the detail line instead.
        return PosApplication.getOutlet().getName();
    }

    private String getDetailLocation(Event mEvent) {
        return mEvent.getAddress();
    }

    private String getDueTimeEvent(Event mEvent) {

        return TimeFormatHelper.convertEventTime(getContext(), mEvent);
    }

    private String getRegistration(Event mEvent) {
        // The registration line is always given an empty string.
        return "";
    }

    @Override
    public void onClick(View v) {
        // Besides this screen's own views, the option ids view_edit_event, view_cancel_event,
        // view_duplicate_event and view_share_event are also routed here, matching the inline
        // OptionView that receives this fragment as listener.
        switch (v.getId()) {
            case R.id.btnEdit:
            case R.id.view_edit_event:
                goToEditScreen();
                break;
            case R.id.imgMenu:
                onBack();
                break;
            case R.id.imgOption:
                showDialogOption();
                break;
            case R.id.ll_total_going:
                // A counter at zero ignores taps, so the guest list is opened only on a tab that
                // has guests.
                if (getNumberOnGoing(mEvent) > 0) {
                    // on going
                    goToQuestListScreen(mEvent, false);
                }
                break;
            case R.id.ll_total_interested:
                //interesting
                if (getNumberInterested(mEvent) > 0) {
                    goToQuestListScreen(mEvent, true);
                }
                break;
            case R.id.view_cancel_event:
                cancelEvent();
                break;
            case R.id.view_duplicate_event:
                duplicateEvent();
                break;

            case R.id.view_share_event:
                shareEvent();
                break;
            default:
                break;
        }
    }

    public void showDialogOption() {
        // The selected position from the dialog is forwarded to onRightMenuAction; the width comes
        // from getViewWidth.
        OptionDialog.newInstance(getContext(), mEvent, new OptionDialog.OptionListener() {
            @Override
            public void onSelectOption(int item) {
                DetailEventFragment.this.onRightMenuAction(item);
            }
        }, getViewWidth()).show(getActivity().getSupportFragmentManager(), OptionDialog.class.getSimpleName());
    }

    /**
     * Returns MATCH_PARENT in either orientation.
     */
    protected int getViewWidth() {
        boolean isLandscape = ScreenHelper.isLandscape(getContext());
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Positions are read as 0 nothing, 1 duplicate, 2 share and 3 cancel; any other value is
     * ignored.
     */
    private void onRightMenuAction(int position) {
        switch (position) {
            case 0:
                break;
            case 1:
                duplicateEvent();
                break;
            case 2:
                shareEvent();
                break;
            case 3:
                cancelEvent();
                break;
            default:
                break;
        }
    }

    private void shareEvent() {
        // Shares the event's display name together with its links under the "share event" chooser
        // title.
        ShareTextHelper.shareUrl(getActivity(), getString(R.string.ShareEvent), mEvent.getMultiLingualName(), mEvent.getLinks());
    }

    private void cancelEvent() {
        // Only the positive button dismisses and then calls the server; the negative button only
        // dismisses.
        MaterialDialogUtil.buildDialog(getContext(), null, getString(R.string.AreYouSureYouWantToCancelThisEvent),
                getString(R.string.print_yes), getString(R.string.no_thanks), true, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        callApiCancelEvent();
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void callApiCancelEvent() {
        // The processing indicator shown here is hidden in both onResponse and onFailure, so every
        // outcome removes it.
        showProcessing(getContext());
        // RestClient is re-initialised with the business API root before the call, so the service
        // targets that root whatever another screen set before.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService()
                .cancelEvent(mEvent.getEventUuid(), PosApplication.getOutletId(), AppInfoHelper.getDeviceId())
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                        hideProcessing();
                        // Success needs a non-null response, a successful status and a non-null
                        // body; anything else goes to the error branch.
                        if (response != null && response.isSuccess() && response.body() != null) {
                            // drafted events are removed, others are marked as canceled
                            if (mEvent.getStatus() == Event.STATUS_DRAFT)
                                EventRealmHelper.deleteOneEvent(mEvent.getEventUuid());
                            else{
                                mEvent.setStatus(Event.STATUS_CANCELED);
                                EventRealmHelper.saveEvent(mEvent);
                            }
                            // Portrait closes this screen. Landscape keeps it and posts an
                            // EventHelper tagged KEY_CANCEL_EVENT with the stored category.
                            if (!ScreenHelper.isLandscape(getContext())) {
                                closeCurrentFragment();
                            } else {
                                EventBus.getDefault().post(new EventHelper("KEY_CANCEL_EVENT", mEventCategory));
                            }
                        } else {
                            // The message comes from the server's general error text when parsing
                            // yields one; otherwise the generic failure string is used.
                            RestError error = RestClient.parseError(retrofit, response);
                            String msg = error != null && error.getMessage() != null ? error.getMessage().getGeneral() :
                                    PosApplication.getInstance().getResources().getString(R.string.operation_fail_msg);
                            showError(msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures, with no HTTP response at all, show the connection
                        // error text.
                        hideProcessing();
                        String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(msg);
                    }
                });
    }

    private void duplicateEvent() {
        // The duplicate is made from a parcel copy, so mEvent itself is never changed. A start
        // earlier than Event.initStartDate() is moved to that value and the end date is cleared.
        // The registration end is always cleared. For example, a name "Yoga" becomes the CopyOf
        // text followed by " - Yoga".
        Event eventClone = ParcelableHelper.copyParcelObject(mEvent);
        if (TimeFormatHelper.convertDateTimeToTimeStamp(eventClone.getStartDate()) < Event.initStartDate()) {
            eventClone.setStartDate(TimeFormatHelper.convertTimestampEventFormat(Event.initStartDate()));
            eventClone.setEndDate(null);
        }
        eventClone.setRegistrationEndDate(null);
        eventClone.setName(getString(R.string.CopyOf) + " - " + eventClone.getMultiLingualName());
        CreateEventFragment fragment = CreateEventFragment.newInstance(eventClone);
        // Landscape shows the create screen in a dialog; portrait adds it through the activity
        // with the third argument set to true. Guest list and edit navigation use the same
        // pattern.
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).addFragment(fragment, null, true);
        }
    }

    private void goToQuestListScreen(
            Event mEvent, boolean isTabInterested) {
        GuestListFragment fragment = GuestListFragment.newInstance(mEvent, isTabInterested);
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).addFragment(fragment, null, true);
        }
    }

    private void goToEditScreen() {
        // Edit works on a parcel copy, so this screen keeps its old data until an Event arrives
        // through onMessageEvent.
        EditEventFragment fragment = EditEventFragment.newInstance(ParcelableHelper.copyParcelObject(mEvent));
        if (ScreenHelper.isLandscape(getContext())) {
            DialogFragmentHelper.newInstance(fragment).show(getFragmentManager(), null);
        } else {
            ((BaseActivity) getActivity()).addFragment(fragment, null, true);
        }
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        return true;
    }

    /**
     * Any Event posted on the default bus replaces the shown event and re-renders counters,
     * general fields and utilities.
     */
    @Subscribe
    public void onMessageEvent(Event event) {
        mEvent = event;
        initData();
    }

    public void onBack() {
        // In landscape the fragment is left in place.
        if (!ScreenHelper.isLandscape(getContext()))
            closeCurrentFragment();
    }
}
