/*
 * Collects a business's opening hours during sign-up, first filling the list from the
 * place-details service when the sign-up entity has a location. Adding, editing or deleting hours
 * goes through HoursDialog and marks the list as unsent, which turns the next button into Apply.
 * Apply sends the whole list to the server, which returns the saved hours; these replace the local
 * list and the button changes to Next, which then moves on to delivery information. Because the
 * adapter holds the list it was built with, every place that assigns a new list to listHoursInfo
 * also builds a new adapter.
 */
package com.braritec.pos.signup.addhour;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.signup.BaseSignUpFragment;
import com.braritec.pos.signup.adapter.OperationHoursAdapter;
import com.braritec.pos.signup.deliveryInformation.DeliveryInformationFragment;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.model.DayOpenCloseInfo;
import com.braritec.pos.signup.model.OpenHoursRequest;
import com.braritec.pos.signup.model.OpenHoursResponse;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.signup.model.SignUpEntity;
import com.braritec.pos.signup.model.place.Period;
import com.braritec.pos.signup.model.place.PlaceRes;
import com.braritec.pos.signup.model.place.Result;
import com.braritec.pos.util.ScreenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class AddHoursFragment extends BaseSignUpFragment implements View.OnClickListener {

    protected RecyclerView mRcvOperationHours;
    protected TextView tvAddHours;
    protected OperationHoursAdapter adapter;
    /**
     * Rows for the adapter; edited in place by add, edit and delete, and replaced by a new list
     * after the place lookup or a successful save.
     */
    protected List<OperationHoursInfo> listHoursInfo = new ArrayList<>();
    protected List<OperationHoursInfo> listHoursTakeAwayInfo = new ArrayList<>();
    /**
     * True while the local hours differ from what was last saved; it picks the button label and
     * whether nextStep saves or moves on.
     */
    protected boolean isApply = true;

    public static AddHoursFragment newInstance(SignUpEntity entity) {
        AddHoursFragment fragment = new AddHoursFragment();
        fragment.setSignUpEntity(entity);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_sign_up_add_hours;
    }

    /**
     * Stops the soft keyboard from resizing or panning the layout while this step is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialogFragmentCallBack() != null) {
            getDialogFragmentCallBack().setKeyboardInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    protected void onClose() {
        super.onClose();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRcvOperationHours = findViewById(R.id.rcvHours);
        initRcvOpenHours();
        tvAddHours = findViewById(R.id.tvAddHours);
        tvAddHours.setOnClickListener(this);
        setViewFollowApply(isApply);
        setStep(Constants.STEP_BUSINESS_ADD_HOURS);
        getPlace();
    }

    protected void setLayoutManager(RecyclerView recyclerView) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAddHours) {
            goToAddNewHours();
        }
    }

    /**
     * Moves on without sending the current hours.
     */
    @Override
    protected void onSkip() {
        addFragment(DeliveryInformationFragment.newInstance(signUpEntity), null, true);
    }

    protected OperationHoursAdapter.OnClickItemHourListener onClickItemOrderListener = new OperationHoursAdapter.OnClickItemHourListener() {
        @Override
        public void onSelect(int position) {
            goToEditHours(position);
        }

        // Removing a row leaves unsent changes, so the button switches back to Apply.
        @Override
        public void onDelete(int position) {
            listHoursInfo.remove(position);
            adapter.notifyDataSetChanged();
            isApply = true;
            setViewFollowApply(isApply);
        }
    };

    /**
     * The dialog gets the row's position and its current data; on save only that row's day list is
     * replaced, and actionDone is not used when editing.
     */
    protected void goToEditHours(int position) {
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionSave(int position, OperationHoursInfo hourInfo) {
                listHoursInfo.get(position).setListDayOpenCloseInfo(hourInfo.getListDayOpenCloseInfo());
                adapter.notifyDataSetChanged();
                isApply = true;
                setViewFollowApply(isApply);
            }

            @Override
            public void actionDone(OperationHoursInfo hourInfo) {
            }
        });
        dialog.setEditPosition(position);
        dialog.setIsOpeningHours(true);

        dialog.setOperationHoursInfo(listHoursInfo.get(position));

        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());

    }

    protected void initRcvOpenHours() {
        adapter = new OperationHoursAdapter(getContext(), listHoursInfo);
        adapter.setOnOneItemClickListener(onClickItemOrderListener);
        mRcvOperationHours.setAdapter(adapter);
        setLayoutManager(mRcvOperationHours);
    }

    /**
     * A new entry from the dialog is appended and the adapter rebuilt; the edit callback
     * actionSave is not used when adding.
     */
    protected void goToAddNewHours() {
        HoursDialog dialog = HoursDialog.newInstance(getContext(), getViewWidth(), new HoursDialog.ActionAddHour() {
            @Override
            public void actionDone(OperationHoursInfo hourInfo) {
                listHoursInfo.add(hourInfo);
                initRcvOpenHours();
                isApply = true;
                setViewFollowApply(isApply);
            }

            @Override
            public void actionSave(int position, OperationHoursInfo hourInfo) {

            }

        });
        dialog.setIsOpeningHours(true);
        dialog.show(getActivity().getSupportFragmentManager(), HoursDialog.class.getName());
    }

    /**
     * In landscape the dialog is 400 dp wide, turned into pixels with the screen density (density
     * 2.0 gives 800 px); otherwise it fills the parent.
     */
    protected int getViewWidth(){
        return ScreenHelper.isLandscape(getContext()) ? (int) (400 * ScreenHelper.getDensity(getActivity())) : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * With unsent changes this saves the hours and stays on this step; with none it goes to
     * delivery information.
     */
    @Override
    protected void nextStep() {
        if (isApply) {
            showProcessing(getContext());
            // Initialises RestClient with the API root before the call, since getPlace initialises
            // it with the maps root.
            RestClient.init(Constant.API_ROOT_DONUT);
            RestClient.INSTANCE.getRestService().addOpenHours(getDataOpenHours()).enqueue(new Callback<BaseResponse<OpenHoursResponse>>() {
                @Override
                public void onResponse(Response<BaseResponse<OpenHoursResponse>> response, Retrofit retrofit) {
                    hideProcessing();
                    if (response != null && response.body() != null && !response.body().getError()) {
                        isApply = false;
                        setViewFollowApply(isApply);
                        fillDataOpenHours(response.body().getData());

                    } else {
                        // Prefers the server's general error message and falls back to the generic
                        // connection error string when none can be read.
                        RestError error = RestClient.parseError(retrofit, response);
                        String errorMess = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        showError(errorMess);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProcessing();
                    String errorMess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(errorMess);
                }
            });
        }else{
            addFragment(DeliveryInformationFragment.newInstance(signUpEntity), null, true);
        }
    }

    /**
     * Replaces the list with the hours the server saved, then rebuilds the adapter so it shows the
     * new list.
     */
    private void fillDataOpenHours(OpenHoursResponse openHoursResponse) {
        if (openHoursResponse != null) {
            listHoursInfo = OperationHoursInfo.from(openHoursResponse.getOnlineOrderSetting().getOpenHours());
            initRcvOpenHours();
        }
    }

    protected void setViewFollowApply(boolean isApply) {
        if (isApply) {
            tvNext.setText(getString(R.string.Apply));
        } else {
            tvNext.setText(getString(R.string.next));
        }
    }

    /**
     * Sends the auth token, secret key and current boarding step with the hours converted from
     * listHoursInfo.
     */
    private OpenHoursRequest getDataOpenHours() {
        OpenHoursRequest openHours = new OpenHoursRequest();
        openHours.setToken(PosApplication.getToken());
        openHours.setSecret_key(Configuration.getSecretKey());
        openHours.setBoarding_step(getStep());
        openHours.setOpenHours(OpenHoursRequest.OpenHours.from(listHoursInfo));
        return openHours;
    }

    /**
     * Runs only when the sign-up entity has a location; on failure, or a body without a result,
     * the list is left as it was.
     */
    protected void getPlace() {
        RestClient.init("https://maps.googleapis.com/");
        if (getSignUpEntity().getLocation() != null) {
            showProcessing(getContext());
            String placeId = getSignUpEntity().getLocation().getPlaceId();
            RestClient.INSTANCE.getRestService().getPlaceDetail(placeId).enqueue(new Callback<PlaceRes>() {

                @Override
                public void onResponse(Response<PlaceRes> response, Retrofit retrofit) {
                    hideProcessing();
                    if (response != null && response.body() != null && response.body().getResult() != null) {
                        listHoursInfo = new ArrayList<>();
                        listHoursInfo.addAll(setListOperationHoursInfo(response.body().getResult()));
                        adapter = new OperationHoursAdapter(getContext(), listHoursInfo);
                        adapter.setOnOneItemClickListener(onClickItemOrderListener);
                        mRcvOperationHours.setAdapter(adapter);
                        setLayoutManager(mRcvOperationHours);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    hideProcessing();
                }
            });
        }
    }

    /**
     * Each period that has both an open and a close becomes one OperationHoursInfo holding a
     * single open DayOpenCloseInfo; periods missing either end are skipped, and a null result or
     * missing periods gives an empty list.
     */
    private List<OperationHoursInfo> setListOperationHoursInfo(Result result) {
        List<OperationHoursInfo> operationHoursInfos = new ArrayList<>();

        if (result != null && result.getOpeningHours() != null && result.getOpeningHours().getPeriods() != null) {
            for (Period period : result.getOpeningHours().getPeriods()) {
                if (period.getOpen() != null && period.getClose() != null) {
                    OperationHoursInfo itemOfHours = new OperationHoursInfo();
                    List<DayOpenCloseInfo> listDayOpenCloseInfo = new ArrayList<>();
                    DayOpenCloseInfo closeInfo = new DayOpenCloseInfo();
                    closeInfo.setOpen(1);
                    // A period that ends on the day it starts is stored as a plain from/to range.
                    if (period.getOpen().getDay() == period.getClose().getDay()) {
                        closeInfo.setFrom(convertPeriodToDayOpen(period));
                        closeInfo.setTo(convertPeriodToDayClose(period));
                    } else {
                        DayOpenCloseInfo.TimeDay timeDayFrom = convertPeriodToDayOpen(period);
                        DayOpenCloseInfo.TimeDay timeDayTo = convertPeriodToDayClose(period);
                        // A period that crosses days with equal open and close times is also
                        // flagged as open 24 hours, e.g. open day 0 at "0000" and close day 1 at
                        // "0000".
                        if (period.getOpen().getTime().equals(period.getClose().getTime())) {
                            closeInfo.setOpen24h(true);
                        }

                        closeInfo.setFrom(timeDayFrom);
                        closeInfo.setTo(timeDayTo);
                    }
                    listDayOpenCloseInfo.add(closeInfo);
                    itemOfHours.setListDayOpenCloseInfo(listDayOpenCloseInfo);
                    operationHoursInfos.add(itemOfHours);
                }
            }
        }
        return operationHoursInfos;
    }

    /**
     * Turns the open side's 24-hour "HHmm" text into a 12-hour hour, minute and AM/PM marker, e.g.
     * "1730" is parsed as 17:30, formatted as "05-30-PM", then split into hour 5, minute 30 and
     * "PM"; "0000" gives hour 12 and "AM". If parsing fails, only the day is set.
     */
    private DayOpenCloseInfo.TimeDay convertPeriodToDayOpen(Period period) {
        DayOpenCloseInfo.TimeDay timeDay = new DayOpenCloseInfo.TimeDay();
        timeDay.setDay(OpenHoursRequest.changeResponseToLocalDay(period.getOpen().getDay()));
        String timeOpen = period.getOpen().getTime();
        try {
            Date _24HourDt = new SimpleDateFormat("HHmm").parse(timeOpen);
            String timeTmp = new SimpleDateFormat("hh-mm-a", Locale.US).format(_24HourDt); // 09-00-AM
            String[] arrTime = timeTmp.split("-");
            int hour = Integer.parseInt(arrTime[0]);
            int minute = Integer.parseInt(arrTime[1]);
            timeDay.setTime(arrTime[2]);
            timeDay.setHour(hour);
            timeDay.setMinute(minute);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeDay;
    }


    /**
     * Same conversion as convertPeriodToDayOpen, applied to the close side of the period, e.g.
     * "2200" gives hour 10, minute 0 and "PM".
     */
    private DayOpenCloseInfo.TimeDay convertPeriodToDayClose(Period period) {
        DayOpenCloseInfo.TimeDay timeDay = new DayOpenCloseInfo.TimeDay();
        timeDay.setDay(OpenHoursRequest.changeResponseToLocalDay(period.getClose().getDay()));

        String timeClose = period.getClose().getTime();
        try {
            Date _24HourDt = new SimpleDateFormat("HHmm").parse(timeClose);
            String timeTmp = new SimpleDateFormat("hh-mm-a", Locale.US).format(_24HourDt); // 09-00-AM
            String[] arrTime = timeTmp.split("-");
            int hour = Integer.parseInt(arrTime[0]);
            int minute = Integer.parseInt(arrTime[1]);
            timeDay.setTime(arrTime[2]);
            timeDay.setHour(hour);
            timeDay.setMinute(minute);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return timeDay;
    }
}
