/*
 * Hosts ChangeFragment as its only screen. It reads the order number, amount paid, change and
 * currency symbol from the launching Intent and passes them to ChangeFragment.newInstance.
 * PaymentFragment.showChangeScreen fills these extras under the key constants declared here, and
 * the screen runs without a slide menu.
 */
package com.braritec.pos.payment.screen.change;

import android.os.Bundle;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.util.ScreenHelper;

public class PaymentChangeActivity extends BaseActivity {

    /**
     * The sender and this activity must use the same key strings. PaymentFragment writes the
     * extras with these constants, and onCreate reads them back.
     */
    public static final String KEY_CHANGE = "KEY_CHANGE";
    public static final String KEY_INPUT_AMOUNT = "KEY_INPUT_AMOUNT";
    public static final String KEY_ORDER_NUMBER = "KEY_ORDER_NUMBER";
    public static final String KEY_CURRENCY = "KEY_CURRENCY";

    @Override
    protected boolean hasSlideMenu() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //settingOrienTation
        ScreenHelper.setupOrientation(this);
        String noOrder = getIntent().getStringExtra(KEY_ORDER_NUMBER);
        // A missing amount extra becomes 0 rather than failing. A missing string extra comes back
        // as null and reaches the fragment as null.
        double total = getIntent().getDoubleExtra(KEY_INPUT_AMOUNT,0);
        double change = getIntent().getDoubleExtra(KEY_CHANGE,0);
        String currency = getIntent().getStringExtra(KEY_CURRENCY);
        ChangeFragment changeFragment = ChangeFragment.newInstance(noOrder,change,total,currency);
        //first screen
        initDefaultFragment(changeFragment, null);
    }

    protected void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_default;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
