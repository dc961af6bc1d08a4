/*
 * Lets the user pick days of the week with an open and a close time, then passes the result to an
 * ActionAddHour callback. The caller builds the dialog with newInstance and sets its mode through
 * the setters before showing it, because init reads those flags when the view is created. init
 * builds the day grid, the two TimeOpenView pickers and the switches, and each day tap enables
 * Done or Save. Done and Save follow the same path: require a selected day, build an
 * OperationHoursInfo in getOperationHoursInfo, then, unless isOpeningHours is set, require the
 * hours to fit the application's opening hours before calling back and dismissing.
 */
package com.braritec.pos.signup.addhour;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.signup.adapter.DateAdapter;
import com.braritec.pos.signup.model.DayInfo;
import com.braritec.pos.signup.model.DayOpenCloseInfo;
import com.braritec.pos.signup.model.OperationHoursInfo;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TimeFormatHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HoursDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = HoursDialog.class.getName();

    private RecyclerView mRcvDay;

    private Context mContext;
    private TextView tvCancel;
    private TextView tvDone;
    private TextView tvSave;

    private TextView tvOpenClose;
    private Switch swOpenClose;

    private RelativeLayout rlLebel;
    private View llOpenClose;


    private View viewTimeOpen;
    private View viewTimeClose;
    private View viewPicker;

    private DateAdapter adapter;
    private ActionAddHour actionAddHour;
    /**
     * One DayInfo per weekday index. setDefaultListDay replaces this list before the adapter is
     * built, and hasDaySelect, checkConditionAddHour and getOperationHoursInfo read each day's
     * selection from it.
     */
    private List<DayInfo> listDayOfWeek = new ArrayList<>();

    /**
     * The hours being edited. initEditHour reads its day list, and getOperationHoursInfo
     * overwrites that list and returns this same object to the callback.
     */
    private OperationHoursInfo operationHoursInfo = new OperationHoursInfo();
    private int mWidth;

    /**
     * These hold the values last reported by the TimeOpenView callbacks or loaded by initEditHour.
     * getOperationHoursInfo overwrites all six before it builds a result.
     */
    private int currentHourFrom;
    private int currentMinFrom;
    private String currentTimeFrom;

    private int currentHourTo;
    private int currentMinTo;
    private String currentTimeTo;

    private TimeOpenView openView;
    private TimeOpenView closeView;

    /**
     * -1 means add mode with the Done button. Any other value selects edit mode with Save and is
     * passed back unchanged to ActionAddHour.actionSave.
     */
    private int editPosition = -1;

    private View llOpen24h;
    private Switch swOpen24h;
    /**
     * When true, the open/closed switch row is shown in place of the 24-hour row, and a checked
     * switch marks the selected days closed.
     */
    private boolean isGoneViewOpen24h = false;
    /**
     * When true, Done and Save skip the check against the application's opening hours.
     */
    private boolean isOpeningHours = false;
    private boolean discountViewVisivility = false;
    /**
     * These are the times written for a 24-hour or closed day, so start and end share the same
     * hour, minute and AM string. Because start equals end, validateTimings rejects them, and such
     * hours get through only when isOpeningHours is set.
     */
    public static final int OPEN_24_HOUR_FROM = 12;
    public static final int OPEN_24_MIN_FROM = 0;
    public static String OPEN_24_TIME_FROM = TimeFormatHelper.getStringAm();
    public static final int OPEN_24_HOUR_TO = 12;
    public static final int OPEN_24_MIN_TO = 0;
    public static final String OPEN_24_TIME_TO = TimeFormatHelper.getStringAm();

    public void setIsOpeningHours(boolean isOpeningHours){
        this.isOpeningHours = isOpeningHours;
    }

    public void setEditPosition(int editPosition){
        this.editPosition = editPosition;
    }

    public void setOperationHoursInfo(OperationHoursInfo operationHoursInfo){
        this.operationHoursInfo = ParcelableHelper.copyParcelObject(operationHoursInfo);
    }
    public void setGoneViewOpen24h(boolean isGoneViewOpen24h){
        this.isGoneViewOpen24h = isGoneViewOpen24h;
    }
    public void setViewVisivilityForDiscount(boolean visivility){
        this.discountViewVisivility = visivility;
    }
    /**
     * actionDone receives new hours from add mode. actionSave receives edited hours together with
     * the editPosition the dialog was given.
     */
    public interface ActionAddHour{
        void actionDone(OperationHoursInfo info);
        void actionSave(int position, OperationHoursInfo info);
    }
    /**
     * Context, width and callback go straight into fields, not fragment arguments. Call the
     * setters after this and before showing, since init reads them when the view is created.
     */
    public static HoursDialog newInstance(Context context,int mWidth, ActionAddHour actionAddHour) {

        HoursDialog frag = new HoursDialog();
        frag.mContext = context;
        frag.mWidth = mWidth;
        frag.actionAddHour = actionAddHour;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and callback are only set by newInstance, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        // Portrait gets the full-screen style. Landscape keeps the default style and is sized in
        // onStart instead.
        if(!ScreenHelper.isLandscape(mContext)){
            setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int layoutId = getLayoutId();
        // Inflates getLayoutId with the activity's inflater without attaching it, then gives the
        // dialog window its background before init wires the views.
        View view = getActivity().getLayoutInflater().inflate(layoutId,container,false);
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.bg_dialog_tranfer));

        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog!=null){
            dialog.setCanceledOnTouchOutside(true);
            if(ScreenHelper.isLandscape(mContext)){
                // In landscape the dialog is as wide as its content and as tall as the screen.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.MATCH_PARENT);
            }
        }

    }

    private void init(View view) {

        // init list day
        setDefaultListDay();

        // init view
        llOpen24h = view.findViewById(R.id.llOpen24h);
        llOpenClose = view.findViewById(R.id.llOpenClose);
        tvOpenClose = view.findViewById(R.id.tvOpenClose);
        swOpenClose = view.findViewById(R.id.swtOpenClose);
        rlLebel = view.findViewById(R.id.rlLebel);
        mRcvDay = view.findViewById(R.id.rcvDayItem);
        adapter = new DateAdapter(getContext(),listDayOfWeek);
        adapter.setOnOneItemClickListener(clickItemDayListener);
        mRcvDay.setAdapter(adapter);
        setLayoutManager(mRcvDay);

        viewTimeOpen = view.findViewById(R.id.layout_open_start);
        viewTimeClose = view.findViewById(R.id.layout_open_end);
        viewPicker = view.findViewById(R.id.viewPicker);

        tvCancel = view.findViewById(R.id.tvCancel);
        tvDone = view.findViewById(R.id.tvDone);
        tvSave = view.findViewById(R.id.tvSave);
        tvCancel.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        swOpen24h = view.findViewById(R.id.swtOpen24h);
       // The hidden row is made INVISIBLE rather than GONE, so it keeps its space and the layout
       // does not shift between modes.
       if(isGoneViewOpen24h){
            llOpenClose.setVisibility(View.VISIBLE);
            llOpen24h.setVisibility(View.INVISIBLE);
        }else {
            llOpenClose.setVisibility(View.INVISIBLE);
            llOpen24h.setVisibility(View.VISIBLE);
        }
        // Discount mode overrides the visibility set just above: it hides both switch rows and the
        // day grid and shows the label.
        if(discountViewVisivility){
            llOpenClose.setVisibility(View.GONE);
            llOpen24h.setVisibility(View.GONE);
            mRcvDay.setVisibility(View.GONE);
            rlLebel.setVisibility(View.VISIBLE);
            view.findViewById(R.id.line2).setVisibility(View.INVISIBLE);
        }else{
            rlLebel.setVisibility(View.GONE);
        }
        // A checked open/closed switch means the days are closed, so the time pickers are hidden.
        swOpenClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    viewPicker.setVisibility(View.GONE);
                }else {
                    viewPicker.setVisibility(View.VISIBLE);
                }

            }
        });

        // Both listeners are registered before initEditHour runs, so its setChecked calls also
        // show or hide the picker.
        swOpen24h.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    setOnOpen24h();
                }else {
                    setOffOpen24h();
                }

            }
        });
        // In add mode the current* fields stay unset here, which is harmless because
        // getOperationHoursInfo reads the pickers directly.
        if(editPosition!=-1){
            initEditHour();
        }else {
            openView = new TimeOpenView(getContext(), viewTimeOpen, onChangeValuePickerFrom, 8, 0, TimeOpenView.TIME_DEFAULT, false);
            closeView = new TimeOpenView(getContext(), viewTimeClose, onChangeValuePickerTo, 8, 0, TimeOpenView.TIME_DEFAULT, true);
        }

        // Done stays disabled until clickItemDayListener sees a selected day. In edit mode Done is
        // invisible and Save is used instead.
        setEnabledTextView(tvDone,false);
    }

    private void initEditHour() {
        tvDone.setVisibility(View.INVISIBLE);
        tvSave.setVisibility(View.VISIBLE);
        setEnabledTextView(tvSave,true);
        List<DayOpenCloseInfo> listDayOpenCloseInfo = operationHoursInfo.getListDayOpenCloseInfo();
        if(listDayOpenCloseInfo!=null && listDayOpenCloseInfo.size()>0){
            for (DayOpenCloseInfo dayOpenCloseInfo : listDayOpenCloseInfo){
                // Marks each stored day as selected on the same DayInfo objects the adapter holds.
                // A day index that is not below the list size is skipped.
                if(listDayOfWeek.size()>dayOpenCloseInfo.getFrom().getDay()){
                    listDayOfWeek.get(dayOpenCloseInfo.getFrom().getDay()).setSelect(true);
                }
                // The switch is set once per entry, so the last entry's state is the one that
                // remains.
                if(!isGoneViewOpen24h){
                    swOpen24h.setChecked(dayOpenCloseInfo.isOpen24h());
                }else {
                    swOpenClose.setChecked(dayOpenCloseInfo.getOpen() != 1);
                }

            }
            // Both pickers and the current* fields take only the first entry's times. When the
            // info was built by getOperationHoursInfo, every day carries the same times.
            if(listDayOpenCloseInfo!=null && listDayOpenCloseInfo.size()>0 && listDayOpenCloseInfo.get(0)!=null){
                openView = new TimeOpenView(getContext(), viewTimeOpen, onChangeValuePickerFrom, listDayOpenCloseInfo.get(0).getFrom().getHour(), listDayOpenCloseInfo.get(0).getFrom().getMinute(), listDayOpenCloseInfo.get(0).getFrom().getTime(), false);
                currentHourFrom = listDayOpenCloseInfo.get(0).getFrom().getHour();
                currentMinFrom = listDayOpenCloseInfo.get(0).getFrom().getMinute();
                currentTimeFrom = listDayOpenCloseInfo.get(0).getFrom().getTime();

                closeView = new TimeOpenView(getContext(), viewTimeClose, onChangeValuePickerTo, listDayOpenCloseInfo.get(0).getTo().getHour(), listDayOpenCloseInfo.get(0).getTo().getMinute(), listDayOpenCloseInfo.get(0).getTo().getTime(), true);

                currentHourTo = listDayOpenCloseInfo.get(0).getTo().getHour();
                currentMinTo = listDayOpenCloseInfo.get(0).getTo().getMinute();
                currentTimeTo = listDayOpenCloseInfo.get(0).getTo().getTime();
            }
        }
    }

    /**
     * Enabled buttons are drawn red and disabled ones grey.
     */
    private void setEnabledTextView(TextView textView, boolean enabled) {
        if(enabled){
            textView.setEnabled(true);
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.text_red));
        }else {
            textView.setEnabled(false);
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.event_text_grey2));
        }

    }

    private void setOnOpen24h() {
        viewPicker.setVisibility(View.GONE);
    }

    private void setOffOpen24h() {
        viewPicker.setVisibility(View.VISIBLE);
    }

    private boolean hasDaySelect() {
        for (DayInfo dayInfo : listDayOfWeek) {
            if (dayInfo.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one unselected DayInfo per entry of TimeFormatHelper.getVeryShortDays. The array
     * index becomes the day number later stored in each TimeDay.
     */
    private void setDefaultListDay() {
        listDayOfWeek = new ArrayList<>();
        for (int i = 0; i < TimeFormatHelper.getVeryShortDays().length; i++) {
            DayInfo info = new DayInfo(i, false);
            listDayOfWeek.add(info);
        }
    }

    private void setLayoutManager(RecyclerView view) {
        // Seven columns, so a seven-day list fits in a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        view.setLayoutManager(layoutManager);
    }

    /**
     * Dispatches by view id. Cancel dismisses without calling back.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCancel) {
            actionCancel();
        } else if (id == R.id.tvDone) {
            actionDone();
        } else if (id == R.id.tvSave) {
            actionSave(editPosition);
        }

    }

    private TimeOpenView.OnChangeValuePicker onChangeValuePickerFrom = new TimeOpenView.OnChangeValuePicker() {
        @Override
        public void onChangePicker(int hour, int minute, String sValue) {
            currentHourFrom = hour;
            currentMinFrom = minute;
            currentTimeFrom = sValue;
        }
    };

    private TimeOpenView.OnChangeValuePicker onChangeValuePickerTo = new TimeOpenView.OnChangeValuePicker() {
        @Override
        public void onChangePicker(int hour, int minute, String sValue) {
            currentHourTo = hour;
            currentMinTo = minute;
            currentTimeTo = sValue;

        }
    };

    private void actionCancel() {
        dismiss();
    }

    /**
     * Does nothing if no day is selected. On success it dismisses first and then calls back; if
     * the opening-hours check fails, the dialog stays open and shows the error toast.
     */
    private void actionDone() {
        if (!checkConditionAddHour()) {
            return;
        }
        OperationHoursInfo operationHoursInfo = getOperationHoursInfo();
        if(isOpeningHours || checkWithOpeningHours(operationHoursInfo)){
            dismiss();
            actionAddHour.actionDone(operationHoursInfo);
        }else {
            showToast();
        }

    }

    /**
     * Returns true once any day is selected. Done and Save do nothing otherwise.
     */
    private boolean checkConditionAddHour() {
        for (DayInfo dayInfo : listDayOfWeek) {
            if (dayInfo.isSelect()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Despite the flag's name, this returns true only when the added hours fit inside an open slot
     * of the opening hours on each added day. Callers go ahead on true and show the error toast on
     * false. With no opening hours for such a day, or with the added day marked closed, the result
     * is false.
     */
    private boolean checkWithOpeningHours(OperationHoursInfo operationHoursInfoAdd) {
        // The application's stored opening hours, converted by OperationHoursInfo.from into a
        // list. Each added entry is matched against entries from any of them that have the same
        // day index.
        com.braritec.pos.signup.model.OpenHoursRequest.OpenHours hours = PosApplication.getOrderSetting().getOpen_hours();
        List<OperationHoursInfo> operationHours = new ArrayList<>();
        operationHours.addAll(OperationHoursInfo.from(hours));
        boolean isAddHoursWrong = false;
        // every added day is compared against the opening hours, and each must fit
        Iterator<DayOpenCloseInfo> iterator = operationHoursInfoAdd.getListDayOpenCloseInfo().iterator();
        while (iterator.hasNext()) {
            isAddHoursWrong = false;
            DayOpenCloseInfo currenHoursInfo = iterator.next();
            List<DayOpenCloseInfo> currentDayOpenCloseInfos = new ArrayList<>();
            currentDayOpenCloseInfos.clear();
            for (int i = 0; i < operationHours.size(); i++) {
                List<DayOpenCloseInfo> dayCloseInfos = operationHours.get(i).getListDayOpenCloseInfo();
                for (DayOpenCloseInfo dayCloseInfo : dayCloseInfos) {
                    if (currenHoursInfo.getFrom().getDay() == dayCloseInfo.getFrom().getDay()) {
                        currentDayOpenCloseInfos.add(dayCloseInfo);
                    }
                }
            }
            // check added current hours
            for (DayOpenCloseInfo openCloseInfoAdd : currentDayOpenCloseInfos) {
                // An entry fits when it is open, the same-day opening entry is open, and
                // validateTimings places it inside that entry. One matching slot is enough.
                if (currenHoursInfo.getOpen() == 1 && openCloseInfoAdd.getOpen() == 1 && validateTimings(currenHoursInfo, openCloseInfoAdd)) {
                    isAddHoursWrong = true;
                    break;
                }
            }
            // The first added day that fits no slot stops the loop, and the method returns false.
            // An empty added list also returns false.
            if (!isAddHoursWrong) {
                break;
            }
        }
        return isAddHoursWrong;
    }

    private OperationHoursInfo getOperationHoursInfo() {

        // Chooses the times. A checked 24-hour switch, or a checked open/closed switch meaning
        // closed, writes the OPEN_24 constants; otherwise the values are read straight from both
        // pickers.
        if(!isGoneViewOpen24h){
            if(swOpen24h.isChecked()){
                currentHourFrom = OPEN_24_HOUR_FROM;
                currentMinFrom = OPEN_24_MIN_FROM;
                currentTimeFrom = OPEN_24_TIME_FROM;

                currentHourTo = OPEN_24_HOUR_TO;
                currentMinTo = OPEN_24_MIN_TO;
                currentTimeTo = OPEN_24_TIME_TO;
            }else {
                currentHourFrom = openView.getCurrentHour();
                currentMinFrom = openView.getCurrentMin();
                currentTimeFrom = openView.getCurrentAmPm();

                currentHourTo = closeView.getCurrentHour();
                currentMinTo = closeView.getCurrentMin();
                currentTimeTo = closeView.getCurrentAmPm();
            }
        }else {
            if(!swOpenClose.isChecked()){
                currentHourFrom = openView.getCurrentHour();
                currentMinFrom = openView.getCurrentMin();
                currentTimeFrom = openView.getCurrentAmPm();

                currentHourTo = closeView.getCurrentHour();
                currentMinTo = closeView.getCurrentMin();
                currentTimeTo = closeView.getCurrentAmPm();
            }else {
                currentHourFrom = OPEN_24_HOUR_FROM;
                currentMinFrom = OPEN_24_MIN_FROM;
                currentTimeFrom = OPEN_24_TIME_FROM;

                currentHourTo = OPEN_24_HOUR_TO;
                currentMinTo = OPEN_24_MIN_TO;
                currentTimeTo = OPEN_24_TIME_TO;
            }
        }


        List<DayOpenCloseInfo> listDayOpenCloseInfo = new ArrayList<>();
        // Example: Monday and Wednesday are selected, the pickers read 9:30 and 5:00 with their
        // AM/PM values, and 24-hour is off. The result is two entries, each with open 1 and
        // open24h false, a from TimeDay of that day at 9:30 and a to TimeDay at 5:00.
        for (DayInfo dayInfo : listDayOfWeek) {
            if (dayInfo.isSelect()) {
                DayOpenCloseInfo dayOpenCloseInfo = new DayOpenCloseInfo();
                // In 24-hour mode every day is open (1) and open24h records the switch. In
                // open/closed mode a checked switch gives 0, and open24h is left unset.
                if(!isGoneViewOpen24h){
                    if(swOpen24h.isChecked()){
                        dayOpenCloseInfo.setOpen24h(true);
                    }else {
                        dayOpenCloseInfo.setOpen24h(false);
                    }
                    dayOpenCloseInfo.setOpen(1);
                }else {
                    dayOpenCloseInfo.setOpen(swOpenClose.isChecked()?0:1);
                }

                DayOpenCloseInfo.TimeDay timeDayForm = new DayOpenCloseInfo.TimeDay();
                timeDayForm.setDay(dayInfo.getDay());
                timeDayForm.setHour(currentHourFrom);
                timeDayForm.setMinute(currentMinFrom);
                timeDayForm.setTime(currentTimeFrom);

                DayOpenCloseInfo.TimeDay timeDayTo = new DayOpenCloseInfo.TimeDay();
                timeDayTo.setDay(dayInfo.getDay());
                timeDayTo.setHour(currentHourTo);
                timeDayTo.setMinute(currentMinTo);
                timeDayTo.setTime(currentTimeTo);

                dayOpenCloseInfo.setFrom(timeDayForm);
                dayOpenCloseInfo.setTo(timeDayTo);

                listDayOpenCloseInfo.add(dayOpenCloseInfo);
            }
        }
        // The returned object is the dialog's operationHoursInfo field, so any other data given
        // through setOperationHoursInfo travels along with the new day list.
        operationHoursInfo.setListDayOpenCloseInfo(listDayOpenCloseInfo);
        return operationHoursInfo;
    }


    public int getLayoutId(){

        return R.layout.dialog_sign_up_add_hours;
    }

    /**
     * Runs after a day tap. It enables Save in edit mode, or Done in add mode, exactly when
     * listDayOfWeek holds a selected day.
     */
    private DateAdapter.OnClickItemDayListener clickItemDayListener = new DateAdapter.OnClickItemDayListener() {
        @Override
        public void onClick(int position) {
            if(editPosition!=-1){
                if (hasDaySelect()) {
                    setEnabledTextView(tvSave,true);
                } else {
                    setEnabledTextView(tvSave,false);
                }
            }else {
                if (hasDaySelect()) {
                    setEnabledTextView(tvDone,true);
                } else {
                    setEnabledTextView(tvDone,false);
                }
            }

        }
    };

    /**
     * Follows the same path as actionDone, except the callback runs before dismiss and receives
     * editPosition.
     */
    private void actionSave(int editPosition){
        if(checkConditionAddHour()){
            OperationHoursInfo operationHoursInfo = getOperationHoursInfo();
            if(isOpeningHours || checkWithOpeningHours(operationHoursInfo)){
                actionAddHour.actionSave(editPosition,operationHoursInfo);
                dismiss();
            } else{
                showToast();
            }
        }

    }

    /**
     * Compares "HH:mm" strings from get24H through checktimings (a at or after b). A range whose
     * start equals its end is rejected first. A close of 00:00 in hour2 is taken as 23:59, the end
     * of that day. The remaining checks require hour2's open <= hour1's open, hour1's close <=
     * hour2's close, and hour1's close not before its own open, so a range crossing midnight
     * fails. Example: hour2 08:00-00:00 becomes 08:00-23:59; hour1 09:30-17:00 passes, while
     * 07:00-10:00 fails because 07:00 is before 08:00.
     */
    private boolean validateTimings(DayOpenCloseInfo hour1, DayOpenCloseInfo hour2) {
        // true when hour1 lies within hour2
        if(hour1.getFrom().get24H().contentEquals(hour1.getTo().get24H())){
            return false;
        }
        String maxTime = "23:59";
        String daFrom = hour2.getTo().get24H();
        if (daFrom.contentEquals("00:00"))
            daFrom = "23:59";
        // hour1's close must be no later than 23:59.
        if (!checktimings(maxTime, hour1.getTo().get24H())) {
            return false;
        }
        if (!checktimings(hour1.getFrom().get24H(), hour2.getFrom().get24H())) {
            return false;
        }
        if (!checktimings(daFrom, hour1.getFrom().get24H())) {
            return false;
        }
        if (!checktimings(daFrom, hour1.getTo().get24H())) {
            return false;
        }
        if (!checktimings(hour1.getTo().get24H(), hour2.getFrom().get24H())) {
            return false;
        }

        if (!checktimings(hour1.getTo().get24H(), hour1.getFrom().get24H())) {
            return false;
        }


        return true;
    }



    /**
     * Parses both strings with "HH:mm" into dates on the same day and returns true when open24 is
     * at or after close24. For example, ("17:00","09:30") and ("09:30","09:30") are both true. A
     * string that fails to parse is logged and gives false, so a bad time makes validateTimings
     * reject the range.
     */
    private boolean checktimings(String open24, String close24) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTime = open24;
        Date currentTimeDate = null;
        Date end24Date = null;
        try {
            currentTimeDate = sdf.parse(currentTime);
            currentTime = close24;
            end24Date = sdf.parse(currentTime);
            int value = currentTimeDate.compareTo(end24Date);

            if (value >= 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shown when the new hours do not fit the application's opening hours. The dialog stays open
     * so the user can change them.
     */
    void showToast() {
        Toast.makeText(mContext, getContext().getString(R.string.error_operation_hours), Toast.LENGTH_LONG).show();
    }

}
