/*
 * Builds a new option set from a name, minimum and maximum choice fields, and a list of options
 * edited through an adapter. The option list lives in mOptionSet and is shared with the adapter,
 * and each add, edit or delete recomputes the min and max input filters from the option count. On
 * submit, validate checks the form, then buildRequest turns the fields into a request body. In
 * MODE_UPDATE_ITEM mode the body is applied to mOptionSet locally; otherwise a catalogue
 * permission check runs before a REST create call whose result is saved to Realm. Either way the
 * screen closes and the created set is posted on the EventBus.
 */
package com.braritec.pos.options.set;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.realm.options.Option;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.data.realm.options.OptionsRealmHelper;
import com.braritec.pos.event.options.EventOptionSetCreated;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.options.FragmentOptionBase;
import com.braritec.pos.options.OptionSetListManager;
import com.braritec.pos.options.model.OptionSetBody;
import com.braritec.pos.options.set.adapter.OptionAdapter;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.language.TranslationBase;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.discount.InputFilterMinMax;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;

import io.realm.RealmList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Implements OptionAdapter.OnOptionAction so that edits and deletes made in the option rows come
 * back here and refresh the choice limits.
 */
public class FragmentCreateOptionSet extends FragmentOptionBase implements OptionAdapter.OnOptionAction {
    /**
     * Action codes travel inside PermissionPendingData and come back through
     * checkPermissionCallback. Only ACTION_CREATE_NEW_OPTION_SET has a case in this class's
     * onPermissionAllowed.
     */
    protected static final int ACTION_CREATE_NEW_OPTION_SET = 1;
    protected static final int ACTION_EDIT_OPTION_SET = 2;
    protected static final int ACTION_DELETE_OPTION_SET = 3;
    protected RecyclerView rcvOptionSet;
    protected EditText edtName;
    protected EditText edtMinChoice;
    protected EditText edtMaxChoice;
    protected TextView tvAddNewOption;
    protected TextView tvAddNew;
    protected ImageView imgAddNewOption;
    protected OptionAdapter optionAdapter;
    /**
     * The set being built. Its catOption size sets both choice limits, and its list becomes the
     * adapter's data on the first onOptionCreated.
     */
    protected OptionSet mOptionSet;

    /**
     * The mode decides isTemporaryChange, which chooses between local-only creation and the
     * permission-checked server call.
     */
    public static FragmentCreateOptionSet newInstance(int mode, LanguageInfo languageInfo) {
        final FragmentCreateOptionSet fragmentCreateOptionSet = new FragmentCreateOptionSet();
        fragmentCreateOptionSet.setOptionSet(FragmentCreateOptionSet.initNewOptionSet());
        fragmentCreateOptionSet.setMode(mode);
        fragmentCreateOptionSet.setLanguageInfo(languageInfo);
        return fragmentCreateOptionSet;
    }

    /**
     * Max choice is left unset, so fillData leaves the max field empty, while min starts at 0 and
     * shows "0".
     */
    private static OptionSet initNewOptionSet() {
        OptionSet optionSet = new OptionSet();
        optionSet.setMinChoice(0);
        optionSet.setOptSetUuid(TextUtils.generateTempUUID());
        return optionSet;
    }

    public OptionSet getOptionSet() {
        return mOptionSet;
    }

    public void setOptionSet(OptionSet optionSet) {
        mOptionSet = optionSet;
    }

    @Override
    protected int getLayoutId() {
        // Landscape without a dialog callback gets the landscape layout. Portrait, or any dialog
        // host, gets the standard layout.
        if (ScreenHelper.isLandscape(getContext()) && getDialogFragmentCallBack() == null)
            return R.layout.fr_option_set_create_land;
        return R.layout.fr_option_set_create;
    }

    @Override
    protected void initViews() {
        initLanguageView();
        // The layout may have no language selector, hence the null check before hiding it.
        if (llnLanguage != null) {
            llnLanguage.setVisibility(View.GONE);
        }
        initPhoto();
        setupBackButtonAction();

        edtName = (EditText) findViewById(R.id.edtName);
        edtMinChoice = (EditText) findViewById(R.id.edtMinChoice);
        edtMaxChoice = (EditText) findViewById(R.id.edtMaxChoice);
        imgAddNewOption = (ImageView) findViewById(R.id.imgAddNewOption);
        imgAddNewOption.setOnClickListener(this);
        tvAddNewOption = (TextView) findViewById(R.id.tvAddNewOption);
        tvAddNewOption.setOnClickListener(this);
        rcvOptionSet = (RecyclerView) findViewById(R.id.rcvOptionSet);
        tvAddNew = (TextView) findViewById(R.id.tvAddNew);
        tvAddNew.setOnClickListener(this);
        View llnUpdate = findViewById(R.id.llnUpdate);
        // INVISIBLE hides the update bar but keeps its space in the layout.
        llnUpdate.setVisibility(View.INVISIBLE);
        // Runs after the edit fields are looked up, because it sets filters on them and attaches
        // twMaxChoice.
        updateMinMaxChoiceLimit();
    }

    protected void initOptionListViews() {
        // The adapter starts with its own empty list and only shares mOptionSet's list once
        // onOptionCreated passes it in.
        optionAdapter = new OptionAdapter(getContext(), new ArrayList<>());
        optionAdapter.setLanguageCode(languageInfo.getCountryCode());
        rcvOptionSet.setAdapter(optionAdapter);
        optionAdapter.setOnItemAction(this);
        rcvOptionSet.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        updateMenuTitle(getString(R.string.AddOptionSet));
        fillData();
    }

    protected void fillData() {
        initOptionListViews();
        // With twMaxChoice attached, setting the max text first refreshes the min filter so its
        // upper bound is the loaded max before min is filled. A new set has no max, so the min
        // bound falls back to the option count.
        if (mOptionSet.getMaxChoice() != null) {
            edtMaxChoice.setText(String.valueOf(mOptionSet.getMaxChoice()));
        }
        // set max Choice first to have min = max
        if (mOptionSet.getMinChoice() != null) {
            edtMinChoice.setText(String.valueOf(mOptionSet.getMinChoice()));
        }

    }

    protected void updateMinMaxChoiceLimit() {
        // Min is capped by the typed max, or by the option count when max is blank; max is capped
        // by the option count. Example: 3 options and max "2" give min 0..2 and max 0..3.
        edtMinChoice.setFilters(new InputFilter[]{new InputFilterMinMax(0, getMinChoiceLimit())});
        edtMaxChoice.setFilters(new InputFilter[]{new InputFilterMinMax(0, getMaxChoiceLimit())});
        edtMaxChoice.addTextChangedListener(twMaxChoice);
    }

    /**
     * Reapplies the min filter on every change to the max field, so min's upper bound follows the
     * typed max. New filters only check later input, not text already in the min field.
     */
    private final TextWatcher twMaxChoice = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edtMinChoice.setFilters(new InputFilter[]{new InputFilterMinMax(0, getMinChoiceLimit())});
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * MinMax choices can not exceed with number of options
     */
    public int getMinChoiceLimit() {
        // An empty or non-numeric max field falls back to the option count. Example: max "" with 4
        // options gives 4.
        int maxChoice;
        try {
            String maxChoiceStr = edtMaxChoice.getText().toString().trim();
            maxChoice = Integer.parseInt(maxChoiceStr);
        } catch (NumberFormatException ignore) {
            maxChoice = getMaxChoiceLimit();
        }
        return maxChoice;
    }

    public int getMaxChoiceLimit() {
        // A null set or null option list yields 0, so with no options both fields only accept 0.
        if (mOptionSet != null && mOptionSet.getCatOption() != null) {
            return mOptionSet.getCatOption().size();
        } else {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Submitting validates first. Temporary mode creates immediately; otherwise the catalogue
        // permission is checked and the pending action code returns through the callback.
        if (v == tvAddNew) {
            if (validate()) {
                if (isTemporaryChange()) {
                    addNewOptionSet();
                } else {
                    PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback,
                            new PermissionPendingData(ACTION_CREATE_NEW_OPTION_SET));
                }
            }
        } else if (v == imgAddNewOption || v == tvAddNewOption) {
            createNewOption();
        }
    }

    protected void createNewOption() {
        // The model produces the option, and onOptionCreated places it at the top of the list and
        // the view.
        final Option newOption = mOptionSet.addNewOption();
        onOptionCreated(newOption);
    }

    protected void onOptionUpdated(OptionSet optionSet) {
        // Option count changed, so both filter bounds are rebuilt.
        updateMinMaxChoiceLimit();
    }

    protected void saveOptionSet(OptionSet optionSet) {
        OptionsRealmHelper.saveOptionSet(optionSet);
    }

    protected void updateDefaultTranslations() {
        // Refreshes default translations for the set's name and for each option.
        TranslationBase.updateDefaultTranslations(mOptionSet.getTranslations(), mOptionSet.getName());
        if (mOptionSet.getCatOption() != null) {
            for (Option option : mOptionSet.getCatOption()) {
                option.updateDefaultTranslations();
            }
        }
    }

    private void addNewOptionSet() {
        // Defaults are refreshed before the body is built, so the options placed in the body
        // already carry them.
        updateDefaultTranslations();
        OptionSetBody optionSetBody = buildRequest();
        if (isTemporaryChange()) {
            OptionSet optionSet = optionSetFromRequest(optionSetBody);
            onOptionSetCreated(optionSet);
        } else
            sendNewOptionSet(optionSetBody);
    }

    protected OptionSet optionSetFromRequest(OptionSetBody optionSetBody) {
        // Writes into mOptionSet itself rather than a new object, then stores the name under the
        // current language code. Defaults are refreshed again so they follow the new name.
        final OptionSet optionSet = mOptionSet;
        optionSet.setName(optionSetBody.getName());
        optionSet.setMaxChoice(optionSetBody.getMax_choice());
        optionSet.setMinChoice(optionSetBody.getMin_choice());
        optionSet.setTranslations(TranslationBase.updateTranslations(optionSet.getTranslations(), optionSetBody.getName(), languageInfo.getCountryCode()));
        updateDefaultTranslations();
        return optionSet;
    }

    private void sendNewOptionSet(OptionSetBody optionSetBody) {
        // The progress indicator is hidden in both callbacks. The request carries outlet id,
        // device id and language code.
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_CATALOG);
        PosApplication.getAuthorization();
        String outletId = PosApplication.getOutletId();
        RestClient.INSTANCE.getRestService().createOptionSet(outletId, AppInfoHelper.getDeviceId(), languageInfo.getCountryCode(), optionSetBody).enqueue(new Callback<BaseResponse<OptionSet>>() {
            @Override
            public void onResponse(Response<BaseResponse<OptionSet>> response, Retrofit retrofit) {
                hideProcessing();
                // Success needs a response, a body, data and a false error flag. Anything else
                // shows the parsed error's general message, or the generic connection text when
                // none is parsed.
                if (response != null && response.body() != null && response.body().getData() != null && !response.body().getError()) {
                    onOptionSetCreated(response.body().getData());
                } else {
                    // Error Response
                    RestError error = RestClient.parseError(retrofit, response);
                    String msg = error != null && error.getMessage() != null ? error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures always show the generic connection error.
                hideProcessing();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(msg);
            }
        });
    }


    private void onOptionSetCreated(OptionSet optionSet) {
        // The screen closes first. Only a set returned by the server is saved to Realm; a local
        // set is just announced through the event.
        closeScreen();
        if (!isTemporaryChange())
            saveOptionSet(optionSet);
        EventBus.getDefault().post(new EventOptionSetCreated(optionSet));
    }

    protected OptionSetBody buildRequest() {
        // Blank or non-numeric fields stay null rather than 0. Example: min "" gives null and max
        // "2" gives 2.
        Integer minChoice = null;
        Integer maxChoice = null;
        try {
            String minChoiceStr = edtMinChoice.getText().toString().trim();
            minChoice = new Integer(minChoiceStr);
        } catch (NumberFormatException ignore) {
        }
        try {
            String maxChoiceStr = edtMaxChoice.getText().toString().trim();
            maxChoice = new Integer(maxChoiceStr);
        } catch (NumberFormatException ignore) {
        }
        OptionSetBody optionSetBody = new OptionSetBody();
        optionSetBody.setName(edtName.getText().toString().trim());
        optionSetBody.setMin_choice(minChoice);
        optionSetBody.setMax_choice(maxChoice);
        // The body receives the set's own option list.
        optionSetBody.setOptions(mOptionSet.getCatOption());
        return optionSetBody;
    }

    protected boolean validate() {
        // Checks run in order and stop at the first failure: name, options, choice limits, then
        // duplicates.
        String name = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showError(getString(R.string.InputNameOptionSetValidation));
            return false;
        }
        boolean validOption = true;
        if (mOptionSet.getCatOption() != null) {
            for (Option option : mOptionSet.getCatOption()) {
                // Every option needs a non-empty name and a non-null price.
                if (TextUtils.isEmpty(option.getName()) || option.getPrice() == null) {
                    validOption = false;
                    break;
                }
            }
        }
        if (!validOption) {
            showError(getString(R.string.InputOptionValidation));
            return false;
        }
        OptionSetBody choiceBody = buildRequest();
        Integer minChoice = choiceBody.getMin_choice();
        Integer maxChoice = choiceBody.getMax_choice();
        // Null values skip this check. With 2 options, max "3" fails since 3 > 2. With max "2",
        // min "3" fails because the min limit reads the max field.
        if ((maxChoice != null && maxChoice > getMaxChoiceLimit())
                || (minChoice != null && minChoice > getMinChoiceLimit())) {
            showError("Min choice cannot exceed max choice, and max choice cannot exceed the number of options");
            return false;
        }
        if (duplicatedValidate()) {
            showError(getString(R.string.CannotCreateSameOptionSet));
            return false;
        }
        return true;
    }

    protected boolean duplicatedValidate() {
        // Duplicate names are checked against OptionSetListManager only in temporary mode; the
        // server path always passes here.
        if (isTemporaryChange()) {
            String name = edtName.getText().toString().trim();
            return OptionSetListManager.getInstance().checkDuplicate(mOptionSet, name, languageInfo.getCountryCode());
        } else
            return false;
    }

    @Override
    public boolean isTemporaryChange() {
        // MODE_UPDATE_ITEM keeps the change local with no server call.
        return mode == OptionSetFragment.MODE_UPDATE_ITEM;
    }

    public boolean hasInputData() {
        // A name, a non-zero min, any max, or at least one option counts as user input.
        OptionSetBody optionSetBody = buildRequest();
        if (!TextUtils.isEmpty(optionSetBody.getName())) {
            return true;
        } else if (optionSetBody.getMin_choice() != null && optionSetBody.getMin_choice() != 0) {
            // min choice = 0 is default value not user input
            return true;
        } else if (optionSetBody.getMax_choice() != null) {
            return true;
        } else if (optionSetBody.getOptions() != null && !optionSetBody.getOptions().isEmpty()) {
            return true;
        }
        return false;
    }


    public void onOptionCreated(Option option) {
        RealmList<Option> data = mOptionSet.getCatOption();
        // Creates the list on first use, then inserts at index 0 so the newest option shows first.
        if (data == null)
            data = new RealmList<>();
        data.add(0, option);

        mOptionSet.setCatOption(data);
        optionAdapter.setData(data);
        optionAdapter.notifyDataSetChanged();
        onOptionUpdated(mOptionSet);
        // After scrolling to the top, focus and keyboard are requested 100 ms later. If row 0 is
        // not laid out yet or is not an ItemHolder, the exception is swallowed and focusing is
        // skipped.
        rcvOptionSet.scrollToPosition(0);
        rcvOptionSet.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    final OptionAdapter.ItemHolder itemHolder = (OptionAdapter.ItemHolder) rcvOptionSet.findViewHolderForAdapterPosition(0);
                    itemHolder.focus();
                    AppUtils.showKeyboard(getContext(), itemHolder.tvName);
                } catch (NullPointerException | ClassCastException ignore) {
                }
            }
        }, 100);
    }

    @Override
    public void onOptionEdited(Option option) {
        onOptionUpdated(mOptionSet);
    }

    @Override
    public void onOptionDeleted(Option option) {
        // The adapter shows this same list after creation, so removing from it and notifying
        // updates the rows.
        RealmList<Option> data = mOptionSet.getCatOption();
        if (data != null)
            data.remove(option);
        optionAdapter.notifyDataSetChanged();
        onOptionUpdated(mOptionSet);
    }

    @Override
    protected void onLanguageChanged(LanguageInfo languageInfo) {
        super.onLanguageChanged(languageInfo);
        // The adapter may not exist yet; once it does, rows are redrawn in the new language.
        if (optionAdapter != null) {
            optionAdapter.setLanguageCode(languageInfo.getCountryCode());
            optionAdapter.notifyDataSetChanged();
        }
    }

    protected void updateOptionViewsWhenUpdated() {

    }

    /**
     * Only the catalogue-manage tag triggers an action, using the pending sub-action. Failure and
     * reason callbacks do nothing.
     */
    protected CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {

        @Override
        public void onPermissionCheckSuccess(String actionTag, PermissionPendingData pendingData) {
            switch (actionTag) {
                case "acl.pos.catalogue.POS_MANAGE_CATALOGUE":
                    int action = pendingData.getSubAction();
                    onPermissionAllowed(action);

                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String actionTag, String reason, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String actionTag, PermissionPendingData pendingData) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(final String actionTag, final PermissionPendingData pendingData) {
            // Passing this same callback to the supervisor dialog means an approval comes back
            // through onPermissionCheckSuccess.
            PermissionManager.showSuperVisorDialog(getActivity(), actionTag, checkPermissionCallback, pendingData);
        }

    };

    protected void onPermissionAllowed(int action) {
        switch (action) {
            case ACTION_CREATE_NEW_OPTION_SET:
                addNewOptionSet();
                break;
        }
    }

    protected void removeOptionSetDetailScreen() {
        // commitNowAllowingStateLoss removes the fragment at once, even after the host's state has
        // been saved.
        getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
    }

    @Override
    public void closeScreen() {
        // In landscape, the screen closes only when hosted with a dialog callback. Without one it
        // stays open in the landscape layout; portrait always closes.
        if (ScreenHelper.isLandscape(getContext())) {
            if (getDialogFragmentCallBack() != null)
                super.closeScreen();
        } else {
            super.closeScreen();
        }
    }


}
