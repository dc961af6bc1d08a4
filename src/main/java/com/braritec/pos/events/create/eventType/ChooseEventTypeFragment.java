/*
 * Lists event types for the user to pick one. The presenter must be set through setPresenter
 * before the views are built, since initViews asks it for the adapter's first list and initData
 * calls its start to load data. Results come back through showData, which replaces the adapter's
 * list. Tapping a row posts EventChoiceEventType on the default EventBus and closes the picker, as
 * a dialog when a dialog callback exists and otherwise as a fragment.
 */
package com.braritec.pos.events.create.eventType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.room.Events.EventTypes.EventTypeEntity;
import com.braritec.pos.event.events.EventChoiceEventType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseEventTypeFragment  extends BaseFragment implements View.OnClickListener,ChooseEventTypeContract.View{

    private RecyclerView rcvEventTypes;
    private static int nbOfColumn = 2;
    private EventTypeRecyclerViewAdapter eventTypeRecyclerViewAdapter;
    private ChooseEventTypeContract.Presenter mPresenter;
    private ImageView mImgMenu;


    public static ChooseEventTypeFragment newInstance() {
        return new ChooseEventTypeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        hideKeyboard();
    }




    @Override
    protected void initViews() {

        TextView tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
        // The page title is hidden on this screen.
        tvPageTitle.setVisibility(View.GONE);

        rcvEventTypes = (RecyclerView) findViewById(R.id.rcv_event_types);
        mImgMenu = (ImageView) findViewById(R.id.imgMenu);
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getContext());
        rcvEventTypes.setLayoutManager(lm);
        // The presenter's list is only the starting content; loaded data replaces it in showData.
        eventTypeRecyclerViewAdapter = new EventTypeRecyclerViewAdapter(getContext(), mPresenter.getListEventType());
        eventTypeRecyclerViewAdapter.setClickListener(new EventTypeRecyclerViewAdapter.OneEventTypeClickListener() {
            @Override
            public void onEventTypeClick(EventTypeEntity OneEventType) {
                EventBus.getDefault().post(new EventChoiceEventType(OneEventType));
                // Closes after posting, so the choice is sent before the picker goes away.
                onBack();
            }
        });

        rcvEventTypes.setAdapter(eventTypeRecyclerViewAdapter);

        mImgMenu.setOnClickListener(this);


    }


    @Override
    protected void initData() {
        mPresenter.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_event_types;
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        return true;
    }

    @Override
    public void onClick(View view) {
        // The menu icon acts as a close button.
        if (view.getId() == R.id.imgMenu) {
            onBack();
        }

    }

    @Override
    public void setPresenter(ChooseEventTypeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Shared close path for row taps, the back key and the menu icon; it picks the dialog callback
     * when present so the picker closes whether it is shown as a dialog or as a fragment.
     */
    protected void onBack(){
        if (getDialogFragmentCallBack() != null) {
            getDialogFragmentCallBack().closeDialog();
        } else {
            closeCurrentFragment();
        }
    }

    @Override
    public void showData(List<EventTypeEntity> list) {
        // Swaps in the new list and then redraws all rows, since setData alone does not notify.
        eventTypeRecyclerViewAdapter.setData(list);
        eventTypeRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProcessing() {
        showProcessing(getContext());
    }
}
