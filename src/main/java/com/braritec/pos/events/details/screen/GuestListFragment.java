/*
 * Shows the guests of one event in two tabs, interested and going, and only one list is shown at a
 * time. newInstance replaces null guest lists on the given event with empty ones and copies both
 * into the fragment's own lists. initViews writes the two counts. initData builds an adapter for
 * the tab chosen by isTabInterested. Tapping the other tab flips that flag and rebuilds the
 * adapter, but only when the target tab has guests.
 */
package com.braritec.pos.events.details.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.events.details.adapter.GuestListAdapter;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.events.model.EventUser;

import java.util.ArrayList;
import java.util.List;

public class GuestListFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRcvQuestList;
    private TextView tvNumberInterested, tvTitleInterested, tvNumberGoing, tvTitleGoing, tvNoContent;
    private View viewInterested, viewOnGoing;
    private GuestListAdapter adapter;
    /**
     * These are snapshots copied in newInstance; later changes to the event's lists are not shown
     * here.
     */
    private List<EventUser> listQuestInterested = new ArrayList<>();
    private List<EventUser> listQuestOnGoing = new ArrayList<>();
    private Event mEvent;
    /**
     * Selects the tab that changeTabQuestList renders and that changeColorTextInTab highlights;
     * onClick changes it.
     */
    private boolean isTabInterested = true;

    public GuestListFragment() {

    }

    /**
     * This mutates the caller's event: null interesting or ongoing lists are replaced by empty
     * ones, so the counts and addAll calls below never meet null.
     */
    public static GuestListFragment newInstance(Event mEvent, boolean isTabInterested) {
        GuestListFragment fragment = new GuestListFragment();
        if (mEvent.getInteresting() == null) {
            mEvent.setInteresting(new ArrayList<EventUser>());
        }
        if (mEvent.getOngoing() == null) {
            mEvent.setOngoing(new ArrayList<EventUser>());
        }
        fragment.mEvent = mEvent;
        fragment.listQuestInterested.addAll(fragment.mEvent.getInteresting());
        fragment.listQuestOnGoing.addAll(fragment.mEvent.getOngoing());
        fragment.isTabInterested = isTabInterested;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_quest_list;
    }

    @Override
    protected void initViews() {

        setUpMenu();
        mRcvQuestList = (RecyclerView) findViewById(R.id.rcvQuestList);
        viewInterested = findViewById(R.id.llInterested);
        viewInterested.setOnClickListener(this);
        viewOnGoing = findViewById(R.id.llOnGoing);
        viewOnGoing.setOnClickListener(this);
        tvNumberInterested = (TextView) findViewById(R.id.tvNumberInterested);
        tvTitleInterested = (TextView) findViewById(R.id.tvInterested);
        tvNumberGoing = (TextView) findViewById(R.id.tvNumberGoing);
        tvTitleGoing = (TextView) findViewById(R.id.tvGoing);
        // The counts are written once, since the guest lists are not reloaded afterwards.
        tvNumberGoing.setText(getNumberOnGoing(mEvent) + "");
        tvNumberInterested.setText(getNumberInterested(mEvent) + "");

        tvNoContent = (TextView) findViewById(R.id.tvNoContent);
    }

    @Override
    protected void initData() {

        changeTabQuestList();

    }

    /**
     * Each tab switch creates a new adapter over the matching snapshot list. INVISIBLE hides the
     * no-content label but keeps its layout space. An empty tab can be shown only when it was
     * chosen through newInstance, because onClick refuses to switch to an empty tab.
     */
    private void changeTabQuestList() {
        if (isTabInterested) {
            adapter = new GuestListAdapter(getContext(), listQuestInterested);
            if (getNumberInterested(mEvent) == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
            } else {
                tvNoContent.setVisibility(View.INVISIBLE);
            }
        } else {
            adapter = new GuestListAdapter(getContext(), listQuestOnGoing);
            if (getNumberOnGoing(mEvent) == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
            } else {
                tvNoContent.setVisibility(View.INVISIBLE);
            }
        }
        mRcvQuestList.setAdapter(adapter);
        setLayoutManager(mRcvQuestList);
        changeColorTextInTab();
    }

    /**
     * The selected tab's number and title use order_red; the other tab's use event_text_grey2.
     */
    private void changeColorTextInTab() {
        if (isTabInterested) {
            tvNumberInterested.setTextColor(ContextCompat.getColor(getContext(), R.color.order_red));
            tvTitleInterested.setTextColor(ContextCompat.getColor(getContext(), R.color.order_red));
            tvNumberGoing.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
            tvTitleGoing.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
        } else {
            tvNumberInterested.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
            tvTitleInterested.setTextColor(ContextCompat.getColor(getContext(), R.color.event_text_grey2));
            tvNumberGoing.setTextColor(ContextCompat.getColor(getContext(), R.color.order_red));
            tvTitleGoing.setTextColor(ContextCompat.getColor(getContext(), R.color.order_red));
        }
    }

    private void setLayoutManager(RecyclerView rec) {

        rec.setLayoutManager(new GridLayoutManager(getContext(), 1));

    }

    private void setUpMenu() {
        mImgMenu = (ImageView) findViewById(R.id.imgMenu);
        mTvMenuTitle = (TextView) findViewById(R.id.tvPageTitle);
        mTvMenuTitle.setText(getString(R.string.GuestList));
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so the icon and the system back key
                // close the screen the same way.
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // closeScreen is inherited from BaseFragment, and returning true marks every back press as
        // handled here.
        closeScreen();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llInterested:
                // Switching only happens when the target tab has guests and is not already
                // selected; otherwise the tap changes nothing.
                if (getNumberInterested(mEvent) > 0) {
                    if (!isTabInterested) {
                        isTabInterested = true;
                        changeTabQuestList();
                    }
                }
                break;
            case R.id.llOnGoing:
                if (getNumberOnGoing(mEvent) > 0) {
                    if (isTabInterested) {
                        isTabInterested = false;
                        changeTabQuestList();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Null-safe counts, where a missing list counts as zero; the parameter shadows the field of
     * the same name.
     */
    private int getNumberOnGoing(Event mEvent) {
        if (mEvent.getOngoing() != null) {
            return mEvent.getOngoing().size();
        }
        return 0;
    }

    private int getNumberInterested(Event mEvent) {
        if (mEvent.getInteresting() != null) {
            return mEvent.getInteresting().size();
        }
        return 0;
    }
}
