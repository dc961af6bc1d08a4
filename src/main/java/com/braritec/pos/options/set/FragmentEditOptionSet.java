/*
 * Edit screen for one existing option set, built on the create screen's fields and option list.
 * initData fills the fields and only then attaches text watchers, and Save stays disabled until a
 * field or an option changes. Save and Delete go straight to the local path when
 * isTemporaryChange() is true. Otherwise they first pass the catalogue permission check, whose
 * pending data 2 or 3 comes back through onPermissionAllowed. The local path posts EventBus
 * events, while the other path calls the server and writes the reply to Realm.
 */
package com.braritec.pos.options.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.data.realm.options.OptionsRealmHelper;
import com.braritec.pos.event.options.EventFCMOptionChanged;
import com.braritec.pos.event.options.EventOptionSetDeleted;
import com.braritec.pos.event.options.EventOptionSetUpdated;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.options.model.OptionSetBody;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.ParcelableHelper;
import com.braritec.pos.util.ScreenHelper;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class FragmentEditOptionSet extends FragmentCreateOptionSet {

    /**
     * Delete and Save sit in the update bar that initViews makes visible.
     */
    protected TextView tvDelete;
    protected TextView tvSave;

    /**
     * Mode and language are stored on the instance before it is shown, so fillData and the server
     * calls can read them later.
     */
    public static FragmentEditOptionSet newInstance(OptionSet optionSet, int mode,
                                                    LanguageInfo languageInfo) {
        FragmentEditOptionSet instance = new FragmentEditOptionSet();
        instance.setOptionSet(ParcelableHelper.copyObjectWithGson(optionSet));
        instance.setMode(mode);
        instance.setLanguageInfo(languageInfo);
        return instance;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(this);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvSave.setOnClickListener(this);
        findViewById(R.id.llnUpdate).setVisibility(View.VISIBLE);
        findViewById(R.id.tvAddNew).setVisibility(View.GONE);
        // Starts disabled; only the text watchers and onOptionUpdated turn it back on, so an
        // untouched set can't be saved.
        disableSaveButton();
    }

    /**
     * Each watcher stores the replaced text in beforeTextChanged so onTextChanged can compare it
     * with the new text. Example: typing 5 after 1 in the min field compares "" with "5" and
     * enables Save.
     */
    private void addTextWatchers() {
        edtMinChoice.addTextChangedListener(new TextWatcher() {
            private String replaced = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Holds exactly the count characters about to be replaced; for a plain insertion
                // count is 0, so this is "".
                replaced = s.subSequence(start, start + count).toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True when the changed characters differ from the ones they replaced, such as
                // typing, deleting, replacing or pasting. Setting the same text again does not
                // enable Save.
                boolean isDelete = !replaced.equals(s.subSequence(start, start + count).toString());
                if (isDelete) {
                    enableSaveButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtMaxChoice.addTextChangedListener(new TextWatcher() {
            private String replaced = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                replaced = s.subSequence(start, start + count).toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the min-choice field.
                boolean isDelete = !replaced.equals(s.subSequence(start, start + count).toString());
                if (isDelete) {
                    enableSaveButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtName.addTextChangedListener(new TextWatcher() {
            private String replaced = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                replaced = s.subSequence(start, start + count).toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the min-choice field.
                boolean isDelete = !replaced.equals(s.subSequence(start, start + count).toString());
                if (isDelete) {
                    enableSaveButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        if (mOptionSet != null) {
            // The title shows the set's name; a missing set gives an empty title.
            updateMenuTitle(mOptionSet.getName());
        } else {
            updateMenuTitle("");
        }
        // Fields are filled before the watchers exist, so the initial setText calls don't enable
        // Save.
        fillData();
        addTextWatchers();
    }

    @Override
    protected void fillData() {
        super.fillData();

        // Name in the current language, looked up by the language's country code.
        edtName.setText(String.valueOf(mOptionSet.getNameByLanguageCode(
                languageInfo.getCountryCode())));
        optionAdapter.setLanguageCode(languageInfo.getCountryCode());
        // A null option list is shown as an empty one.
        optionAdapter.setData(mOptionSet.getCatOption() == null ? new ArrayList<>() : mOptionSet.getCatOption());
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLanguageChanged(LanguageInfo languageInfo) {
        super.onLanguageChanged(languageInfo);
        // Refills name and options in the new language; the watchers are attached by now, so a
        // name that differs from the shown one enables Save.
        fillData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Validation runs before the permission check, so an invalid form never asks for
        // permission.
        if (v == tvSave) {
            if (validate()) {
                if (isTemporaryChange()) {
                    updateOptionSet();
                } else {
                    // The pending data 2 comes back as buttonType in onPermissionAllowed, which
                    // then continues with updateOptionSet.
                    PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback,
                            new PermissionPendingData(2));
                }

            }
        } else if (v == tvDelete) {
            if (isTemporaryChange()) {
                confirmDeleteOptionSet();
            } else {
                // Pending data 3 makes onPermissionAllowed open the delete confirmation.
                PermissionManager.checkPermission("acl.pos.catalogue.POS_MANAGE_CATALOGUE", checkPermissionCallback,
                        new PermissionPendingData(3));
            }
        }
    }

    /**
     * Deletion runs only from the positive button; the negative button and cancelling just
     * dismiss.
     */
    private void confirmDeleteOptionSet() {
        new MaterialDialog.Builder(getContext())
                .content(R.string.DeleteOptionSetConfirm)
                .positiveText(R.string.ok)
                .negativeText(R.string.no_thanks)
                .negativeColor(getResources().getColor(R.color.grey_500))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        deleteOptionSet();
                    }
                })
                .cancelable(true)
                .build().show();
    }

    /**
     * The item variant overrides this and reports the deletion through its callback instead.
     */
    protected void deleteOptionSet() {
        if (isTemporaryChange()) {
            onOptionSetDeleted(mOptionSet);
        } else {
            sendDeleteOptionSet();
        }
    }

    /**
     * Shows progress, sends the delete for this set's uuid and the current outlet, and hides
     * progress on every outcome before acting on it.
     */
    private void sendDeleteOptionSet() {
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_CATALOG);
        PosApplication.getAuthorization();
        String outletId = PosApplication.getOutletId();
        // A missing set sends an empty uuid.
        String optSetUuid = mOptionSet == null ? "" : mOptionSet.getOptSetUuid();
        RestClient.INSTANCE.getRestService().deleteOptionSet(optSetUuid, outletId, 1, AppInfoHelper.getDeviceId(), languageInfo.getCountryCode()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                hideProcessing();

                // Success needs a body whose error flag is false; anything else goes to the error
                // branch.
                if ((response != null) && (response.body() != null) && (!response.body().getError())) {
                    onOptionSetDeleted(mOptionSet);
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    // Shows the server's general message when the error body parses with a
                    // message, otherwise the generic connection error string.
                    String msg = (error != null && error.getMessage() != null) ?
                            error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                // Network failures always show the generic connection error.
                showError(msg);
            }
        });
    }

    /**
     * Default translations are updated before buildRequest so the request carries them.
     */
    protected void updateOptionSet() {
        updateDefaultTranslations();
        OptionSetBody request = buildRequest();
        if (isTemporaryChange()) {
            // Local path: the set is rebuilt from the request without any server call.
            OptionSet updatedOptionSet = optionSetFromRequest(request);
            onFinishEditOptionSet(updatedOptionSet);
        } else {
            sendUpdateOptionSet(request);
        }
    }

    /**
     * Progress and error handling match sendDeleteOptionSet, but success here also needs non-null
     * data in the reply.
     */
    private void sendUpdateOptionSet(OptionSetBody request) {
        showProcessing(getContext());
        RestClient.initSerializeNulls(Constant.API_ROOT_CATALOG);
        PosApplication.getAuthorization();
        String outletId = PosApplication.getOutletId();
        String optSetUuid = mOptionSet == null ? "" : mOptionSet.getOptSetUuid();
        RestClient.INSTANCE.getRestService().updateOptionSet(optSetUuid, outletId, AppInfoHelper.getDeviceId(), languageInfo.getCountryCode(), request).enqueue(new Callback<BaseResponse<OptionSet>>() {
            @Override
            public void onResponse(Response<BaseResponse<OptionSet>> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && (response.body() != null) && (response.body().getData() != null) && !response.body().getError()) {
                    OptionSet updatedOptionSet = response.body().getData();
                    // The reply's option list is replaced by the one edited on this screen before
                    // it is stored.
                    updatedOptionSet.setCatOption(mOptionSet.getCatOption());
                    onFinishEditOptionSet(updatedOptionSet);
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    String msg = (error != null && error.getMessage() != null) ?
                            error.getMessage().getGeneral() : PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    showError(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                String msg = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                showError(msg);
            }
        });
    }

    /**
     * Stores or posts the result first and closes the screen afterwards.
     */
    private void onFinishEditOptionSet(OptionSet updatedOptionSet) {
        onOptionSetUpdated(updatedOptionSet);
        closeScreen();
    }

    private void onOptionSetUpdated(OptionSet optionSet) {
        if (isTemporaryChange()) {
            // Local path only posts the event; the server path stores the set through
            // saveOptionSet.
            EventBus.getDefault().post(new EventOptionSetUpdated(optionSet));
        } else {
            saveOptionSet(optionSet);
        }
    }

    private void onOptionSetDeleted(OptionSet optionSet) {
        // In landscape only the detail pane is removed; in portrait the whole screen closes.
        if (ScreenHelper.isLandscape(getContext())) {
            removeOptionSetDetailScreen();
        } else {
            closeScreen();
        }
        if (isTemporaryChange()) {
            EventBus.getDefault().post(new EventOptionSetDeleted(optionSet));
        } else {
            // Server path: the deleted set is also removed from the local Realm store by its uuid.
            OptionsRealmHelper.deleteOptionSet(optionSet.getOptSetUuid());
        }
    }

    @Override
    protected void onOptionUpdated(OptionSet optionSet) {
        super.onOptionUpdated(optionSet);
        // Any change reported for the option list counts as an edit.
        enableSaveButton();
    }

    private void enableSaveButton() {
        tvSave.setEnabled(true);
        tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.text_red));
    }

    private void disableSaveButton() {
        tvSave.setEnabled(false);
        tvSave.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
    }

    @Override
    protected void createNewOption() {
        super.createNewOption();
    }

    @Override
    protected boolean validate() {
        return super.validate();
    }

    @Override
    protected void onPermissionAllowed(int buttonType) {
        // Values match the PermissionPendingData built in onClick; any other value is ignored.
        switch (buttonType) {
            case 2:
                updateOptionSet();
                break;
            case 3:
                confirmDeleteOptionSet();
                break;
        }
    }

    @Subscribe
    public void onMessageEvent(EventFCMOptionChanged event) {
        // Notifications are ignored while isTemporaryChange() is true.
        if (!isTemporaryChange()) {
            String optSetUuid = event.getManagementObject().getObjectIdentify();
            int action = event.getManagementObject().getType();
            // Only events for the set on screen are handled; type 2 reloads it from Realm and type
            // 3 leaves the screen the same way onOptionSetDeleted does.
            if (mOptionSet.getOptSetUuid().equals(optSetUuid)) {
                switch (action) {
                    case 2:
                        reloadOptionSet(optSetUuid);
                        break;
                    case 3:
                        if (ScreenHelper.isLandscape(getContext())) {
                            removeOptionSetDetailScreen();
                        } else {
                            closeScreen();
                        }
                }
            }
        }
    }

    /**
     * Reads the stored set by uuid and replaces mOptionSet with an unmanaged copy, which stays
     * usable after the Realm instance is closed. If no set is found, the screen stays unchanged.
     */
    private void reloadOptionSet(String optSetUuid) {
        Realm realm = Realm.getDefaultInstance();
        OptionSet optionSet = realm.where(OptionSet.class).equalTo("optSetUuid", optSetUuid).findFirst();
        if (optionSet != null) {
            mOptionSet = realm.copyFromRealm(optionSet);
            fillData();
        }
        realm.close();
    }
}
