/*
 * Entry point and host for the sign-up flow. When the device supports landscape, startRegister
 * shows the first step inside a dialog that back and outside touches cannot close. Otherwise it
 * starts this activity with the step and email as extras, which onCreate reads back. In both paths
 * initSignUpPage maps the step to its fragment and seeds the shared entity with the email. The
 * activity rechecks network status on each resume and on each network-change event.
 */
package com.braritec.pos.signup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.DialogFragmentHelper;
import com.braritec.pos.event.connection.EventNetWorkChange;
import com.braritec.pos.signup.addhour.AddHoursFragment;
import com.braritec.pos.signup.businesstype.BusinessLicenseFragment;
import com.braritec.pos.signup.businesstype.BusinessTypeFragment1;
import com.braritec.pos.signup.businesstype.BusinessTypeFragment2;
import com.braritec.pos.signup.createAccount.InputEmailFragment;
import com.braritec.pos.signup.createAccount.SignUpCreatePasswordFragment;
import com.braritec.pos.signup.deliveryInformation.DeliveryInformationFragment;
import com.braritec.pos.signup.model.Constants;
import com.braritec.pos.signup.searchbussiness.SearchBusinessFragment;
import com.braritec.pos.util.NetworkUtil;
import com.braritec.pos.util.ScreenHelper;

import org.greenrobot.eventbus.Subscribe;

public class SignUpActivity extends BaseActivity {


    /**
     * step picks the first page and registerEmail prefills the entity. Both go either straight
     * into the dialog's fragment or through the intent extras.
     */
    public static void startRegister(BaseActivity activity, int step, String registerEmail) {
        if (ScreenHelper.isSupportLandscape(activity)) {
            DialogFragmentHelper dialog = DialogFragmentHelper.newInstance(initSignUpPage(step, registerEmail));
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true; // Do not hide dialog
                    } else {
                        // Other keys keep their default handling.
                        return false;
                    }
                }
            });
            // The window is not resized for the keyboard, and touches outside do not close it, so
            // only the steps' own actions end the dialog.
            dialog.setKeyboardInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            dialog.setCancelOnTouchOutSide(false);
            dialog.show(activity.getSupportFragmentManager(), null);
        } else {
            Intent intent = new Intent(activity, SignUpActivity.class);
            // These keys must match the ones onCreate reads.
            intent.putExtra("key_boarding_step", step);
            intent.putExtra("key_boarding_email", registerEmail);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing step extra reads as 0 and a missing email as null; both pass to initSignUpPage
        // unchanged.
        final int REGISTER_STEP = getIntent().getIntExtra("key_boarding_step", 0);
        final String EMAIL = getIntent().getStringExtra("key_boarding_email");
        initDefaultFragment(initSignUpPage(REGISTER_STEP, EMAIL), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks connectivity each time the activity returns to the foreground.
        checkStatusNetwork(NetworkUtil.getConnectivityStatus(this));
    }


    private static BaseSignUpFragment initSignUpPage(final int REGISTER_STEP, final String EMAIL) {
        BaseSignUpFragment initialFragment;
        // Any value matching no case starts at InputEmailFragment. That includes the 0 from a
        // missing extra, when no step constant is 0.
        switch (REGISTER_STEP) {
            case Constants.STEP_CREATE_PASSWORD:
                initialFragment = new SignUpCreatePasswordFragment();
                break;
            case Constants.STEP_SEARCH_BUSINESS:
                initialFragment = new SearchBusinessFragment();
                break;
            case Constants.STEP_BUSINESS_LICENSE:
                initialFragment = new BusinessLicenseFragment();
                break;
            case Constants.STEP_BUSINESS_TYPE1:
                initialFragment = new BusinessTypeFragment1();
                break;
            case Constants.STEP_BUSINESS_TYPE2:
                initialFragment = new BusinessTypeFragment2();
                break;
            case Constants.STEP_BUSINESS_ADD_HOURS:
                initialFragment = new AddHoursFragment();
                break;
            case Constants.STEP_BUSINESS_DELIVERY_INFO:
                initialFragment = new DeliveryInformationFragment();
                break;
            default:
                initialFragment = new InputEmailFragment();
                break;
        }

        // getSignUpEntity creates the entity here, because a new fragment has none yet. A null
        // email is stored as is.
        initialFragment.getSignUpEntity().setEmail(EMAIL);
        return initialFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_staff;
    }

    protected void initViews() {

    }

    @Override
    protected boolean hasSlideMenu() {
        return false;
    }

    @Subscribe
    public void onMessageEvent(EventNetWorkChange event) {
        checkStatusNetwork(event.getStatus());
    }
}
