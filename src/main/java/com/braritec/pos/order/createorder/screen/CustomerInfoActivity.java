package com.braritec.pos.order.createorder.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.util.ScreenHelper;

import org.parceler.Parcels;

/**
 * Portrait host of an order's customer steps. Screen type 0 opens the phone step (for the order
 * wrapped under "key_order", if any) and 1 the address step; the extras become the step's
 * arguments. The steps finish this activity when done.
 */
public class CustomerInfoActivity extends BaseActivity {
    private static final String KEY_SCREEN_TYPE = "key_customer_screen_type";
    private static final int SCREEN_TYPE_ADDRESS = 1;

    public static void startCustomerInfoScreen(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setupOrientation(this);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        if (extras.getInt(KEY_SCREEN_TYPE) == SCREEN_TYPE_ADDRESS) {
            initDefaultFragment(AddAddressFragment.newInstance(null), extras);
        } else {
            Order order = Parcels.unwrap(extras.getParcelable("key_order"));
            initDefaultFragment(AddPhoneFragment.newInstance(order), extras);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_default;
    }

    @Override
    protected boolean hasSlideMenu() {
        return false;
    }
}
