/*
 * Builds and drives the settings form for one printer: paper size, beeper, work days, one-time
 * print windows, manufacturer, model, language, receipt copies and name. Every user change is sent
 * to the contract's presenter, and the presenter renders state back through the View callbacks
 * such as showPaperSizeSelected or showDaysSelected. Editing is locked on each onStart and
 * unlocked only by an EventOnPermissionCheckSuccess event from the EventBus; an EventPrintersSaved
 * event locks it again. Time windows are rows built at runtime inside layoutTimeCashier, and each
 * row opens a time picker and can delete itself by its index. mPresenter must be set before any
 * lifecycle method or listener runs, because all of them call it.
 */
package com.braritec.pos.setting.printing;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.printer.Printer;
import com.braritec.pos.event.permission.EventOnPermissionCheckSuccess;
import com.braritec.pos.event.print.EventPrintersSaved;
import com.braritec.pos.util.AppUtils;

import java.sql.Time;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is the click listener for every static control itself, and onClick tells them apart
 * by view identity or resource id.
 */
public class OnePrinterSettingFragment extends BaseFragment implements View.OnClickListener,OnePrinterSettingFragmentContract.View {

    /**
     * The adapters are built when the instance is constructed, from the application context, so
     * they exist before any view does; initViews attaches them to the spinners, and showLanguage
     * and showNbOfReceiptCashier look up positions in them by text.
     */
    private ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter
            .createFromResource(PosApplication.getInstance().getApplicationContext(), R.array.language_printing_array, android.R.layout.simple_spinner_item);
    private ArrayAdapter<CharSequence> nbCashierCopiesAdapter = ArrayAdapter
            .createFromResource(PosApplication.getInstance().getApplicationContext(), R.array.number_receipt_copies, android.R.layout.simple_spinner_item);
    private ArrayAdapter<CharSequence> printerModelAdapter = ArrayAdapter
            .createFromResource(PosApplication.getInstance().getApplicationContext(), R.array.printer_models_array, android.R.layout.simple_spinner_item);
    private View CashierButton, BarButton, actCashier, inActCashier, actBar, inActBar, llPrintTest, imageViewDeletePrinter;
    private TextView text80mm, text76mm, text58mm, textBeeper, textModelTitle, tvPrinterName;
    private RelativeLayout rlCashierButton, layoutModelSpinner;
    private Button btn80mm, btn76mm, btn58mm, btnBeeper, btnTimeCashier, btnMonday, btnTuesday, btnWednesday,
            btnThursday, btnFriday, btnSaturday, btnSunday, btnManufacturerEpson, btnManufacturerOther;
    private LinearLayout layoutTimeCashier, layoutManufacturerEpson, layoutManufacturerOther;
    private Spinner spnLanguagePrint, spnCashierCopies, spnPrinterModel;
    private ImageView imPencil;
    /**
     * Number of children that layoutTimeCashier holds right after inflation, read at the end of
     * initViews. It is subtracted from a new row's child index so that runtime rows are numbered
     * from 0: with 2 inflated children, the first added row sits at child index 2 and gets index
     * 0.
     */
    private int nb;
    private Printer p;
    /**
     * Ordered Monday to Sunday, which is the index order showDaysSelected expects in its boolean
     * array.
     */
    private Button[] arrayButtonDays;
    private OnePrinterSettingFragmentContract.Presenter mPresenter;

    public Spinner getSpnLanguagePrint() {
        return spnLanguagePrint;
    }

    public void setmPresenter(OnePrinterSettingFragmentContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public void setSpnLanguagePrint(Spinner spnLanguagePrint) {
        this.spnLanguagePrint = spnLanguagePrint;
    }

    /**
     * Replacing the field does not re-attach anything to spnLanguagePrint; only later lookups in
     * showLanguage use the new adapter.
     */
    public void setLanguageAdapter(ArrayAdapter<CharSequence> languageAdapter) {
        this.languageAdapter = languageAdapter;
    }

    public void setSpnCashierCopies(Spinner spnCashierCopies) {
        this.spnCashierCopies = spnCashierCopies;
    }

    public void setNbCashierCopiesAdapter(ArrayAdapter<CharSequence> nbCashierCopiesAdapter) {
        this.nbCashierCopiesAdapter = nbCashierCopiesAdapter;
    }

    public Spinner getSpnCashierCopies() {
        return spnCashierCopies;
    }

    public TextView getTvPrinterName() {
        return tvPrinterName;
    }

    public void setTvPrinterName(TextView tvPrinterName) {
        this.tvPrinterName = tvPrinterName;
    }

    public Button getBtnBeeper() {
        return btnBeeper;
    }

    public void setBtnBeeper(Button btnBeeper) {
        this.btnBeeper = btnBeeper;
    }

    public OnePrinterSettingFragmentContract.Presenter getmPresenter() {
        return mPresenter;
    }

    public View getActCashier() {
        return actCashier;
    }

    public void setActCashier(View actCashier) {
        this.actCashier = actCashier;
    }

    public View getInActCashier() {
        return inActCashier;
    }

    public void setInActCashier(View inActCashier) {
        this.inActCashier = inActCashier;
    }


    @Override
    public void onClick(View view) {

        // The print test is handled before the permission check, so it works while the form is
        // locked. Every other click is ignored while the presenter reports no permission.
        if (view == llPrintTest) {
            mPresenter.printTest();
            return;
        }

        if (mPresenter.permissionStateToManagePrinterSettings()) {
            switch (view.getId()) {
                case R.id.btn_80mm:
                case R.id.text_80mm:
                    // The view marks the button before the presenter is told, and the presenter
                    // receives the size as a label such as "80mm", not as the int used for
                    // display.
                    showPaperSizeSelected(80);
                    mPresenter.paperSizeChanged("80mm");
                    break;

                case R.id.btn_76mm:
                case R.id.text_76mm:
                    showPaperSizeSelected(76);
                    mPresenter.paperSizeChanged("76mm");
                    break;

                case R.id.btn_58mm:
                case R.id.text_58mm:
                    showPaperSizeSelected(58);
                    mPresenter.paperSizeChanged("58mm");
                    break;
                case R.id.btn_beeper:
                case R.id.text_beeper:
                    // Toggle: the new selected state is the opposite of the current one, and that
                    // new value is what the presenter receives.
                    if (btnBeeper.isSelected()) {
                        btnBeeper.setSelected(false);
                        mPresenter.beeperChanged(false);
                    } else {
                        btnBeeper.setSelected(true);
                        mPresenter.beeperChanged(true);
                    }
                    break;
                case R.id.btn_monday:
                    // Each day button toggles its own selected state and reports the English day
                    // name together with the new state. The same pattern repeats for all seven
                    // days.
                    if (btnMonday.isSelected()) {
                        btnMonday.setSelected(false);
                        mPresenter.workDayChanged("Monday", false);
                    } else {
                        btnMonday.setSelected(true);
                        mPresenter.workDayChanged("Monday", true);
                    }
                    break;
                case R.id.btn_tuesday:
                    if (btnTuesday.isSelected()) {
                        btnTuesday.setSelected(false);
                        mPresenter.workDayChanged("Tuesday", false);
                    } else {
                        btnTuesday.setSelected(true);
                        mPresenter.workDayChanged("Tuesday", true);
                    }
                    break;
                case R.id.btn_wednesday:
                    if (btnWednesday.isSelected()) {
                        btnWednesday.setSelected(false);
                        mPresenter.workDayChanged("Wednesday", false);
                    } else {
                        btnWednesday.setSelected(true);
                        mPresenter.workDayChanged("Wednesday", true);
                    }
                    break;
                case R.id.btn_thursday:
                    if (btnThursday.isSelected()) {
                        btnThursday.setSelected(false);
                        mPresenter.workDayChanged("Thursday", false);
                    } else {
                        btnThursday.setSelected(true);
                        mPresenter.workDayChanged("Thursday", true);
                    }
                    break;
                case R.id.btn_friday:
                    if (btnFriday.isSelected()) {
                        btnFriday.setSelected(false);
                        mPresenter.workDayChanged("Friday", false);
                    } else {
                        btnFriday.setSelected(true);
                        mPresenter.workDayChanged("Friday", true);
                    }
                    break;
                case R.id.btn_saturday:
                    if (btnSaturday.isSelected()) {
                        btnSaturday.setSelected(false);
                        mPresenter.workDayChanged("Saturday", false);
                    } else {
                        btnSaturday.setSelected(true);
                        mPresenter.workDayChanged("Saturday", true);
                    }
                    break;
                case R.id.btn_sunday:

                    if (btnSunday.isSelected()) {
                        btnSunday.setSelected(false);
                        mPresenter.workDayChanged("Sunday", false);
                    } else {
                        btnSunday.setSelected(true);
                        mPresenter.workDayChanged("Sunday", true);
                    }
                    break;
                case R.id.btn_add_time_cashier:
                    // Adds an empty row. With setTimeOne false the Date arguments are not shown:
                    // both ends read "Time", and picks on this row are not sent to the presenter.
                    addOneTimeLayout(new Date(), new Date(), false);
                    break;
                case R.id.rl_cashier_button:
                    // The view does not flip the cashier state itself. It passes the current
                    // visibility of actCashier (VISIBLE or GONE) and leaves the decision to the
                    // presenter; activateCashier and inactivateCashier render the result.
                    mPresenter.cashierStateChanged(actCashier.getVisibility());
                    break;
                case R.id.ll_printer_manufacturer_epson:
                    // Only reacts when this manufacturer is not already selected, so repeated taps
                    // send nothing. Code 11 is the value showManufacturerToActivate maps to
                    // btnManufacturerEpson.
                    if (!btnManufacturerEpson.isSelected()) {
                        showManufacturerToActivate(11);
                        mPresenter.manufacturerChanged(11);
                    }
                    break;

                case R.id.ll_printer_manufacturer_other:
                    if (!btnManufacturerOther.isSelected()) {
                        // Code 10 is the value showManufacturerToActivate maps to
                        // btnManufacturerOther.
                        showManufacturerToActivate(10);
                        mPresenter.manufacturerChanged(10);
                    }
                    break;
                case R.id.ic_pencil:
                case R.id.tv_printer_name:
                    // The pencil icon and the name text both open the same rename dialog.
                    setupDialogName(tvPrinterName);
                    break;
                case R.id.ic_delete_printer:
                    // Deletion needs confirmation: only the positive button calls deletePrinter,
                    // and the negative button just cancels the dialog.
                    new MaterialDialog.Builder(getContext())
                            .title(R.string.print_delete)
                            .content(R.string.print_delete_want)
                            .positiveText(R.string.print_yes)
                            .negativeText(R.string.no_thanks)
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.cancel();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    mPresenter.deletePrinter();
                                }
                            })
                            .show();
                    break;

                default:
                    break;
            }

        }


    }

    /*************************************
     * Init UI elements.
     **************************************/
    @Override
    protected void initViews() {
        // The layout holds the cashier button under one id, so CashierButton and rlCashierButton
        // below both refer to it.
        CashierButton = findViewById(R.id.rl_cashier_button);
        BarButton = findViewById(R.id.rl_bar_button);
        actCashier = findViewById(R.id.btn_cashier_act);
        inActCashier = findViewById(R.id.btn_cashier_inact);
        actBar = findViewById(R.id.btn_bar_act);
        inActBar = findViewById(R.id.btn_bar_inact);
        text80mm = (TextView) findViewById(R.id.text_80mm);
        text76mm = (TextView) findViewById(R.id.text_76mm);
        text58mm = (TextView) findViewById(R.id.text_58mm);
        textBeeper = (TextView) findViewById(R.id.text_beeper);
        textModelTitle = (TextView) findViewById(R.id.text_printer_model);

        btnBeeper = (Button) findViewById(R.id.btn_beeper);
        btn80mm = (Button) findViewById(R.id.btn_80mm);
        btn76mm = (Button) findViewById(R.id.btn_76mm);
        btn58mm = (Button) findViewById(R.id.btn_58mm);
        btnTimeCashier = (Button) findViewById(R.id.btn_add_time_cashier);
        btnMonday = (Button) findViewById(R.id.btn_monday);
        btnTuesday = (Button) findViewById(R.id.btn_tuesday);
        btnWednesday = (Button) findViewById(R.id.btn_wednesday);
        btnThursday = (Button) findViewById(R.id.btn_thursday);
        btnFriday = (Button) findViewById(R.id.btn_friday);
        btnSaturday = (Button) findViewById(R.id.btn_saturday);
        btnSunday = (Button) findViewById(R.id.btn_sunday);
        btnManufacturerEpson = (Button) findViewById(R.id.btn_manufacturer_epson);
        btnManufacturerOther = (Button) findViewById(R.id.btn_manufacturer_other);
        imageViewDeletePrinter = findViewById(R.id.ic_delete_printer);

        spnLanguagePrint = (Spinner) findViewById(R.id.spinner_language_printer);
        spnCashierCopies = (Spinner) findViewById(R.id.spinner_cashier_copies);
        spnPrinterModel = (Spinner) findViewById(R.id.spinner_model_printer);

        layoutTimeCashier = (LinearLayout) findViewById(R.id.layout_time_cashier);
        layoutManufacturerEpson = (LinearLayout) findViewById(R.id.ll_printer_manufacturer_epson);
        layoutManufacturerOther = (LinearLayout) findViewById(R.id.ll_printer_manufacturer_other);
        layoutModelSpinner = (RelativeLayout)findViewById(R.id.rl_printer_model);

        imPencil = (ImageView) findViewById(R.id.ic_pencil);
        tvPrinterName = (TextView) findViewById(R.id.tv_printer_name);
        llPrintTest = findViewById(R.id.ic_printer_test);
        rlCashierButton = (RelativeLayout)findViewById(R.id.rl_cashier_button);


        // Built after the lookups so that it holds the actual day buttons, not nulls.
        arrayButtonDays = new Button[]{btnMonday, btnTuesday, btnWednesday, btnThursday, btnFriday, btnSaturday, btnSunday};



        // Both the button and its label are registered for paper size and beeper, and onClick
        // treats the two ids the same.
        btn80mm.setOnClickListener(this);
        btn76mm.setOnClickListener(this);
        btn58mm.setOnClickListener(this);
        text80mm.setOnClickListener(this);
        text76mm.setOnClickListener(this);
        text58mm.setOnClickListener(this);
        btnBeeper.setOnClickListener(this);
        textBeeper.setOnClickListener(this);
        btnMonday.setOnClickListener(this);
        btnTuesday.setOnClickListener(this);
        btnWednesday.setOnClickListener(this);
        btnThursday.setOnClickListener(this);
        btnFriday.setOnClickListener(this);
        btnSaturday.setOnClickListener(this);
        btnSunday.setOnClickListener(this);
        btnTimeCashier.setOnClickListener(this);
        imageViewDeletePrinter.setOnClickListener(this);
        imPencil.setOnClickListener(this);
        tvPrinterName.setOnClickListener(this);
        llPrintTest.setOnClickListener(this);
        rlCashierButton.setOnClickListener(this);
        layoutManufacturerEpson.setOnClickListener(this);
        layoutManufacturerOther.setOnClickListener(this);


        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnLanguagePrint.setAdapter(languageAdapter);
        spnLanguagePrint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner selections are gated too, because setSelection calls from showLanguage,
                // showNbOfReceiptCashier and showPrinterModelSpinner also fire onItemSelected;
                // while locked, those programmatic selections are not echoed back to the
                // presenter.
                if (mPresenter.permissionStateToManagePrinterSettings()) {
                    // Position i indexes the same string array the adapter was created from, so
                    // the chosen text is the language value.
                    String language = getResources().getStringArray(R.array.language_printing_array)[i];
                    mPresenter.languageChanged(language);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        nbCashierCopiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCashierCopies.setAdapter(nbCashierCopiesAdapter);
        spnCashierCopies.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mPresenter.permissionStateToManagePrinterSettings()) {
                    String nbCopi = getResources().getStringArray(R.array.number_receipt_copies)[i];
                    // The copies array holds numeric strings, which are parsed to an int here; for
                    // example, entry "2" sends 2.
                    int nbCopies = Integer.parseInt(nbCopi);
                    mPresenter.nbReceiptCashierChanged(nbCopies);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        printerModelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPrinterModel.setAdapter(printerModelAdapter);
        spnPrinterModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (mPresenter.permissionStateToManagePrinterSettings()) {
                    // The model is sent as its spinner position, the same index
                    // showPrinterModelSpinner later selects.
                    mPresenter.printerModelChanged(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Read after every static view is in place and before any runtime row is added.
        nb = layoutTimeCashier.getChildCount();

    }

    @Override
    protected void initData() {
        // The presenter starts first, so it can fill the form, and then the delete and rename
        // controls are hidden until the permission event. INVISIBLE on the pencil keeps its space
        // in the layout, while GONE on the delete icon does not.
        mPresenter.start();
        imageViewDeletePrinter.setVisibility(View.GONE);
        imPencil.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setPresenter(OnePrinterSettingFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_printer_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, the language and copy count are pulled from the presenter again and
        // re-selected in the spinners.
        showLanguage(mPresenter.getLanguage());
        showNbOfReceiptCashier(mPresenter.getNbCashier());
    }

    @Override
    public void showPaperSizeSelected(int paperSize) {
        // Exactly one of the three buttons ends up selected for 80, 76 or 58. Any other value
        // leaves all three as they were.
        switch (paperSize) {

            case 80:
                btn80mm.setSelected(true);
                btn76mm.setSelected(false);
                btn58mm.setSelected(false);
                break;
            case 76:
                btn80mm.setSelected(false);
                btn76mm.setSelected(true);
                btn58mm.setSelected(false);
                break;
            case 58:
                btn80mm.setSelected(false);
                btn76mm.setSelected(false);
                btn58mm.setSelected(true);
        }
    }

    /**
     * Builds an empty time row in the same way as addOneTimeLayout with setTimeOne false. Its
     * delete action differs: it checks only hasOneTimePrinter, not whether the row's times were
     * set.
     */
    @Override
    public void initOneTimePrinter() {
        final LinearLayout linearLayout = new LinearLayout(getContext());
                final TextView viewStart = new TextView(getContext()), viewEnd = new TextView(getContext());
        final TextView textTo = new TextView(getContext());
        final TextView delete = new TextView(getContext());
        final Space space = new Space(getContext());
        // The row stretches to full width with a 6sdp margin on all sides, and its children are
        // laid out horizontally.
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        paramsLayout.setMargins((int) getResources().getDimension(R.dimen._6sdp),
                (int) getResources().getDimension(R.dimen._6sdp),
                (int) getResources().getDimension(R.dimen._6sdp),
                (int) getResources().getDimension(R.dimen._6sdp));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(paramsLayout);

        final TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        viewStart.setLayoutParams(params);
        params.setMargins((int) getResources().getDimension(R.dimen._40sdp), 0, (int) getResources().getDimension(R.dimen._40sdp), 0);
        textTo.setLayoutParams(params);
        params.setMargins((int) getResources().getDimension(R.dimen._10sdp), 0, 0, 0);
        viewEnd.setLayoutParams(params);
        params.setMargins((int) getResources().getDimension(R.dimen._20sdp), 0, 0, 0);
        space.setLayoutParams(params);
        delete.setLayoutParams(params);

        delete.setText(" X ");
        textTo.setText(" to ");
        viewEnd.setText("Time");
        viewStart.setText("Time");

        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) getResources().getDimension(R.dimen._6sdp));
        viewEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) getResources().getDimension(R.dimen._6sdp));
        viewStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) getResources().getDimension(R.dimen._6sdp));

        viewStart.setTextColor(this.getResources().getColor(R.color.red_300));
        viewEnd.setTextColor(this.getResources().getColor(R.color.red_300));


        // The row is attached before its index is read, because indexOfChild returns -1 for a view
        // that is not a child. The index is captured once here and stays fixed for the row's life.
        layoutTimeCashier.addView(linearLayout);
        final int indexNewLayout = layoutTimeCashier.indexOfChild(linearLayout) - nb;
        linearLayout.addView(viewStart);
        linearLayout.addView(textTo);
        linearLayout.addView(viewEnd);
        linearLayout.addView(space);
        linearLayout.addView(delete);

        viewStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first argument is the view the picked time is written into, and the second
                // is the other end of the same row. true marks the tapped view as the start.
                setupDialogTime(viewStart, viewEnd, true, false);

            }
        });

        viewEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same call with the roles swapped: the end view receives the time, and false
                // marks it as the end.
                setupDialogTime(viewEnd, viewStart, false, false);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed from the screen first; the presenter is told afterwards,
                // using the index captured when the row was built.
                linearLayout.removeAllViews();
                layoutTimeCashier.removeView(linearLayout);
                if (mPresenter.hasOneTimePrinter()) {
                    mPresenter.deleteOneTimePrinter(indexNewLayout);
                }
            }
        });

    }

    @Override
    public void activateCashier() {
        // Active and inactive are two views: exactly one of them is visible, and onClick reads
        // actCashier's visibility as the current state.
        actCashier.setVisibility(View.VISIBLE);
        inActCashier.setVisibility(View.GONE);
    }

    @Override
    public void inactivateCashier() {
        actCashier.setVisibility(View.GONE);
        inActCashier.setVisibility(View.VISIBLE);
    }

    @Override
    public void showKitchen() {
        // Renders the same as inactivateCashier.
        actCashier.setVisibility(View.GONE);
        inActCashier.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectBeeper() {
        btnBeeper.setSelected(true);
    }

    @Override
    public void unselectBeeper() {
        btnBeeper.setSelected(false);
    }

    @Override
    public void showDaysSelected(boolean[] daysSelected) {
        // Applied only when the array length matches the seven day buttons; index 0 is Monday and
        // index 6 is Sunday. Any other length leaves the buttons unchanged.
        if (daysSelected != null & arrayButtonDays != null) {
            if (daysSelected.length == arrayButtonDays.length) {
                for (int i = 0; i < arrayButtonDays.length; i++) {
                    arrayButtonDays[i].setSelected(daysSelected[i]);
                }
            }
        }
    }

    @Override
    public void showLanguage(String language) {
        // The position is found by text equality against the adapter's entries, so the language
        // string must match an entry of language_printing_array exactly.
        int spinnerControl = languageAdapter.getPosition(language);
        spnLanguagePrint.setSelection(spinnerControl);
    }

    @Override
    public void showNbOfReceiptCashier(int nbCashierCopies) {
        // The count is turned into text, for example 3 becomes "3", because the adapter holds
        // CharSequence entries from number_receipt_copies.
        int spinnerControl = nbCashierCopiesAdapter.getPosition(nbCashierCopies + "");
        spnCashierCopies.setSelection(spinnerControl);

    }

    @Override
    public void addOneTimeLayout(Date timeStart, Date TimeEnd, final boolean setTimeOne) {

        final LinearLayout linearLayout = new LinearLayout(getContext());
        final TextView viewStart = new TextView(getContext()), viewEnd = new TextView(getContext());
        final TextView textTo = new TextView(getContext());
        final TextView delete = new TextView(getContext());
        final Space space = new Space(getContext());

        // This local count shadows the field and is not used below; the row index uses this.nb.
        int nb = layoutTimeCashier.getChildCount();
        String vStart = "Time";
        String vEnd = "Time";
        // With setTimeOne true the texts show the given times, for example 14:30 as "02:30 PM"
        // (marker per default locale; convertToString does not upper-case it). Otherwise both ends
        // keep the "Time" placeholder.
        if (setTimeOne) {
            vStart = vStart.replace("Time", convertToString(timeStart));
            vEnd = vEnd.replace("Time", convertToString(TimeEnd));

        }
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        paramsLayout.setMargins((int) getResources().getDimension(R.dimen._6sdp),
                (int) getResources().getDimension(R.dimen._6sdp),
                (int) getResources().getDimension(R.dimen._6sdp),
                (int) getResources().getDimension(R.dimen._6sdp));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(paramsLayout);

        final TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        viewStart.setLayoutParams(params);
        params.setMargins((int) getResources().getDimension(R.dimen._40sdp), 0, (int) getResources().getDimension(R.dimen._40sdp), 0);
        textTo.setLayoutParams(params);
        params.setMargins((int) getResources().getDimension(R.dimen._10sdp), 0, 0, 0);
        viewEnd.setLayoutParams(params);
        params.setMargins((int) getResources().getDimension(R.dimen._20sdp), 0, 0, 0);
        space.setLayoutParams(params);
        delete.setLayoutParams(params);

        delete.setText(" X ");
        textTo.setText(" to ");
        viewStart.setText(vStart);
        viewEnd.setText(vEnd);
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) getResources().getDimension(R.dimen._6sdp));
        viewEnd.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) getResources().getDimension(R.dimen._6sdp));
        viewStart.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) getResources().getDimension(R.dimen._6sdp));

        viewStart.setTextColor(this.getResources().getColor(R.color.red_300));
        viewEnd.setTextColor(this.getResources().getColor(R.color.red_300));


        layoutTimeCashier.addView(linearLayout);
        final int indexNewLayout = layoutTimeCashier.indexOfChild(linearLayout) - this.nb;
        linearLayout.addView(viewStart);
        linearLayout.addView(textTo);
        linearLayout.addView(viewEnd);
        linearLayout.addView(space);
        linearLayout.addView(delete);

        viewStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setTimeOne is passed on, so picks on a row loaded from the presenter's saved
                // times are reported through addOneTimePrinter, while picks on a fresh row are
                // not.
                setupDialogTime(viewStart, viewEnd, true, setTimeOne);

            }
        });

        viewEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupDialogTime(viewEnd, viewStart, false, setTimeOne);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout.removeAllViews();
                layoutTimeCashier.removeView(linearLayout);
                // The presenter is told about the deletion only when both ends hold a time rather
                // than the "Time" placeholder, so rows that were never filled in are dropped from
                // the screen alone.
                if (mPresenter.hasOneTimePrinter() && !viewEnd.getText().toString().equals("Time") &&
                        !viewStart.getText().toString().equals("Time")) {
                    mPresenter.deleteOneTimePrinter(indexNewLayout);
                }
            }
        });

    }


    private void changeBoolean(boolean setTimeOne) {
    }

    @Override
    public void showPrinterName(String printerName) {
        tvPrinterName.setText(printerName);
    }

    @Override
    public void showManufacturerToActivate(int manufacturer) {

        // 10 selects the other-manufacturer button and 11 selects btnManufacturerEpson; any other
        // code leaves both as they were.
        switch (manufacturer) {
            case 10:
                btnManufacturerEpson.setSelected(false);
                btnManufacturerOther.setSelected(true);
                break;
            case 11:
                btnManufacturerEpson.setSelected(true);
                btnManufacturerOther.setSelected(false);
                break;
        }
    }

    @Override
    public void showPrinterModelSpinner(int model) {
        // The spinner, its container and its title are shown together, and model is the position
        // index to select.
        spnPrinterModel.setVisibility(View.VISIBLE);
        layoutModelSpinner.setVisibility(View.VISIBLE);
        textModelTitle.setVisibility(View.VISIBLE);
        spnPrinterModel.setSelection(model);
    }

    @Override
    public void hidePrinterModelSpinner() {
        // INVISIBLE rather than GONE keeps the space, so the rest of the form does not shift when
        // the model block hides.
        spnPrinterModel.setVisibility(View.INVISIBLE);
        layoutModelSpinner.setVisibility(View.INVISIBLE);
        textModelTitle.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updatePrintName(String newName) {
        tvPrinterName.setText(newName);
    }

    /************************************************************
     * Setup time of one time printer.
     * and add new one time printer to one-time-printer list.
     ******************************************************************/

    private void setupDialogTime(final TextView viewStart, final TextView viewEnd, final boolean setText, final boolean setTimeOne) {
        String strTvTime1 = viewStart.getText().toString();
        final String strTvTime2 = viewEnd.getText().toString();

        int hour = 0;
        int minute = 0;
        // Only text containing ":" is parsed; the "Time" placeholder skips parsing, so hour stays
        // 0.
        if (strTvTime1.contains(":")) {

            SimpleDateFormat inputFormatter = new SimpleDateFormat("hh:mm a");
            try {
                Date time = inputFormatter.parse(strTvTime1);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);

                // HOUR_OF_DAY gives 0 to 23, which is the value the picker expects; for example
                // "02:30 PM" parses to 14 and 30.
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // When nothing was parsed, the picker opens at the current time.
        if (hour == 0) {
            Calendar now = Calendar.getInstance();
            hour = now.get(Calendar.HOUR_OF_DAY);
            minute = now.get(Calendar.MINUTE);
        }
        // One-element arrays let the anonymous listeners below write values that the dismiss
        // listener reads later, since captured locals must be effectively final.
        final int[] hourOfDayAll = new int[1];
        final int[] minuteAll = new int[1];
        // The flag records whether the dialog was cancelled; it starts true, meaning the picked
        // time should be written on dismiss.
        final boolean strTv [] = {true};
        TimePickerDialog.OnTimeSetListener mTimeSetListener =
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        hourOfDayAll[0] = hourOfDay;
                        minuteAll[0] = minute;

                    }
                };
        // false asks for the 12-hour picker, matching the "hh:mm a" text format.
        final TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                mTimeSetListener, hour, minute, false);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancel runs before dismiss, so clearing the flag here stops onDismiss from
                // writing the time.
                strTv[0] = false;
            }
        });

        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(strTv[0]){
                    // After OK, hourOfDayAll and minuteAll hold the picked values, which are
                    // formatted by getTime and written only when they differ from the current
                    // text.
                    String time = getTime(hourOfDayAll[0], minuteAll[0]);
                    if (!time.equals(viewStart.getText().toString())) {
                        viewStart.setText(time);
                    }
                }else {
                    // Resets the flag after a cancel.
                    strTv[0] = true;
                }
            }
        });

        // The positive button is replaced, so the forwarded onClick is what makes the dialog run
        // its own OK handling and call mTimeSetListener. Without it the picked values would never
        // reach the arrays, and onDismiss would format 0:00.
        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                timePickerDialog.onClick(dialog, which);

                if (setTimeOne) {
                    // Argument order follows setText, so addOneTimePrinter always receives the
                    // start first: strTvTime1 belongs to the tapped view and strTvTime2 to the
                    // other end.
                    if (setText) {
                        Date TimeStart = convertToDate(strTvTime1);
                        Date TimeEnd = convertToDate(strTvTime2);
                        mPresenter.addOneTimePrinter(TimeStart, TimeEnd);
                    } else {
                        Date TimeStart = convertToDate(strTvTime2);
                        Date TimeEnd = convertToDate(strTvTime1);
                        mPresenter.addOneTimePrinter(TimeStart, TimeEnd);
                    }
                } else {
                    changeBoolean(setTimeOne);
                }
            }
        });

        timePickerDialog.show();
    }
    /********************************************************************
     * Setup name of printer.
     *****************************************************************/
    private void setupDialogName(final TextView tvPrinter) {
        // Builds a rename dialog around an EditText prefilled with the current name, and shows the
        // keyboard for it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_edit_text, null);
        builder.setView(view);
        final EditText edt = view.findViewById(R.id.edit1);
        edt.setText(tvPrinter.getText());
        AppUtils.showKeyboard(getContext(), edt);
        builder.setTitle(getResources().getString(R.string.screen_printer_name_title_dialog));
        builder.setMessage(getResources().getString(R.string.screen_printer_name_mesg_dialog));
        builder.setPositiveButton(getContext().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String editedLine = edt.getText().toString();
                // The new name must contain at least one word character; blank or punctuation-only
                // input does nothing, and the old name stays.
                if (editedLine.matches(".*\\w.*")) {
                    // Only the display is cut to 15 characters: a 20-character name shows its
                    // first 15, while the presenter receives the full text.
                    if (editedLine.length() > 15) {
                        tvPrinter.setText(editedLine.substring(0, 15));
                    } else {
                        tvPrinter.setText(editedLine);
                    }
                mPresenter.printerNameHasChanged(editedLine);
                }

            }
        });
        // The cancel button has no action; the dialog closes on its own.
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /*********************************************************
     * Write time in @hh:mm a@ format, upper case.
     ***********************************************************/
    private String getTime(int hour, int minute) {
        // Builds the time from hour and minute, with seconds at 0, and formats it as "hh:mm a" in
        // upper case; for example 14 and 5 give "02:05 PM". Upper case keeps the text matching the
        // AM/PM patterns in convertToDate.
        Time time = new Time(hour, minute, 0);
        Format formatter = new SimpleDateFormat("hh:mm a");
        return formatter.format(time).toUpperCase();
    }

    /************************************************************
     * Convert String date to java Date form.
     *
     * @return Date
     **************************************************************/
    private Date convertToDate(String sDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        Date date = new Date();
        // Only "two digits, colon, two digits, blank, AM or PM" is parsed. Anything else, such as
        // "Time" or a lower-case "02:05 pm", returns the current date and time, and so does a
        // failed parse.
        if (sDate.matches("\\d{2}[:]\\d{2}\\p{Blank}AM")) {

            try {
                date = dateFormat.parse(sDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (sDate.matches("\\d{2}[:]\\d{2}\\p{Blank}PM")) {
            try {
                date = dateFormat.parse(sDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    private String convertToString(Date date) {
        // Same "hh:mm a" pattern as getTime, but without upper-casing, so the AM/PM marker follows
        // the default locale.
        String pattern = "hh:mm a";
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }

    /******************************
     * Eventbus.
     * allow to change data.
     ********************************/
    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with unregistration in onStop, so events are only received while
        // the fragment is started.
        EventBus.getDefault().register(this);

        // Editing is locked again on every start. The spinners take their enabled state from the
        // presenter, and onClick checks the same flag for every other control.
        mPresenter.allowManagePrinterSettings(false);
        spnPrinterModel.setEnabled(mPresenter.permissionStateToManagePrinterSettings());
        spnCashierCopies.setEnabled(mPresenter.permissionStateToManagePrinterSettings());
        spnLanguagePrint.setEnabled(mPresenter.permissionStateToManagePrinterSettings());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering stops onEvent calls on a stopped fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventOnPermissionCheckSuccess event) {
        // A successful permission check unlocks editing: the spinners follow the presenter's new
        // state, and the delete and rename controls become visible.
        mPresenter.allowManagePrinterSettings(true);
        spnPrinterModel.setEnabled(mPresenter.permissionStateToManagePrinterSettings());
        spnCashierCopies.setEnabled(mPresenter.permissionStateToManagePrinterSettings());
        spnLanguagePrint.setEnabled(mPresenter.permissionStateToManagePrinterSettings());
        imageViewDeletePrinter.setVisibility(View.VISIBLE);
        imPencil.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(EventPrintersSaved event) {
        // Once the printers are saved, editing is locked again; the spinners are disabled
        // directly, and the delete and rename controls are hidden as in initData.
        mPresenter.allowManagePrinterSettings(false);
        spnPrinterModel.setEnabled(false);
        spnCashierCopies.setEnabled(false);
        spnLanguagePrint.setEnabled(false);
        imageViewDeletePrinter.setVisibility(View.GONE);
        imPencil.setVisibility(View.INVISIBLE);
    }
}
