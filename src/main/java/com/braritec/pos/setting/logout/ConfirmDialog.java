/*
 * Asks the user to confirm logout: Yes clears the app's session state and returns to the login
 * screen, and No only closes the dialog.
 */
package com.braritec.pos.setting.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.fcm.POSFirebaseInstanceIdService;
import com.braritec.pos.login.LoginActivity;
import com.braritec.pos.util.DatabaseHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.view.dialog.BaseDialog;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private Button btnYes;
    private Button btnNo;
    /**
     * Kept as an Activity so that logOut can start the login screen and finish the current
     * activity.
     */
    private Activity context;


    public ConfirmDialog(Activity context) {
        super(context);
        this.context= context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are looked up only after the layout is set, because findViewById searches
        // the content view.
        setContentView(R.layout.dialog_confirm_logout);

        btnYes = (Button) findViewById(R.id.dialog_confirm_logout_btn_yes);
        btnYes.setOnClickListener(this);

        btnNo = (Button) findViewById(R.id.dialog_confirm_logout_btn_no);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_logout_btn_yes: {
                logOut();
                break;
            }

            case R.id.dialog_confirm_logout_btn_no: {
                dismiss();
                break;
            }
        }

    }

    /**
     * Unsubscribes from the push topic, clears shared preferences and the local database, and
     * resets both login flags. The intent is built from the dialog's context but started from the
     * stored Activity, which is then finished so it does not stay behind the login screen.
     */
    private void logOut() {
        dismiss();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        POSFirebaseInstanceIdService.unSubscribeFromTopic();
        SharedPreferencesHelper.clear();
        DatabaseHelper.clearDataBase(getContext());
        PosApplication.setLoggedin(false);
        PosApplication.setFirstLoggedin(false);
        context.startActivity(intent);
        context.finish();
        dismiss();
    }
}
