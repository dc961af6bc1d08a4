/*
 * Edits the free-text information of an event being created. newInstance stores the starting text,
 * which initViews copies into the edit box once the views exist, and then shows the keyboard.
 * Tapping apply reads the text, closes the screen the same way as the back key, and posts an
 * EventUpdateEventInfo carrying the text on the default EventBus for whatever screen listens.
 */
package com.braritec.pos.events.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.event.events.EventUpdateEventInfo;
import com.braritec.pos.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class EventInfoFragment extends BaseFragment implements View.OnClickListener {

    TextView tvApply;
    EditText edtInfo;
    /**
     * Text to prefill, held here because newInstance runs before the views exist; initViews reads
     * it.
     */
    String initInfo;

    public static EventInfoFragment newInstance(String info) {
        EventInfoFragment eventInfoFragment = new EventInfoFragment();
        eventInfoFragment.setInitInfo(info);
        return eventInfoFragment;
    }


    @Override
    public void onStart() {
        super.onStart();
        hideKeyboard();
    }

    @Override
    protected void initData() {

    }

    private void setUpMenu() {
        mTvMenuTitle.setText(getString(R.string.Information));
    }

    @Override
    protected void initViews() {
        tvApply = (TextView) findViewById(R.id.tvApply);
        tvApply.setOnClickListener(this);
        edtInfo = (EditText) findViewById(R.id.edtInfo);
        // A null initInfo leaves the box empty.
        edtInfo.setText(initInfo);
        setupBackButtonAction();
        setUpMenu();
        AppUtils.showKeyboard(getContext(), edtInfo);
    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard before closing, so it does not stay open over the screen below;
        // returning true marks the back press as handled.
        AppUtils.hideKeyboard(getActivity());
        closeScreen();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_info;
    }

    @Override
    public void onClick(View view) {
        if (view == tvApply){
            applyInfo();
        }
    }

    private void applyInfo() {
        // The text is read before onBackPressed closes the screen, while the box still holds the
        // user's edit.
        String info = edtInfo.getText().toString();
        onBackPressed();
        // The event is posted after closing, so a subscriber receives it once this screen has been
        // dismissed.
        EventBus.getDefault().post(new EventUpdateEventInfo(info));
    }

    public void setInitInfo(String initInfo) {
        this.initInfo = initInfo;
    }
}
