package com.braritec.pos.chat;

import android.os.Bundle;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.util.ScreenHelper;

/**
 * Hosts the support chat page on its own, opened from the slide menu's chat button.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenHelper.setupOrientation(this);
        initDefaultFragment(new ChatWebViewFragment(), getIntent().getExtras());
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
