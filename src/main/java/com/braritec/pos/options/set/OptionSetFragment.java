/*
 * Lists option sets and opens the create and edit screens, passing on its mode and language. Sets
 * come from DataLoader and are appended to mOptions, which backs the adapter. The fragment stays
 * on the EventBus from onCreate to onDestroy, and each EventOptionSetCreated clears the list and
 * loads it again. newInstance picks the landscape subclass on landscape screens, always in
 * managing mode.
 */
package com.braritec.pos.options.set;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.base.ContainerActivityHelper;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.realm.options.OptionSet;
import com.braritec.pos.data.sync.DataLoader;
import com.braritec.pos.event.options.EventOptionSetCreated;
import com.braritec.pos.options.set.adapter.OptionSetAdapter;
import com.braritec.pos.options.set.landscape.OptionSetFragmentLand;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OptionSetFragment extends BaseFragment implements OptionSetAdapter.OnOptionSetAction, View.OnClickListener {

    private static final String TAG = "OptionSetFragment";

    /**
     * newInstance sets managing mode; the item editing screen uses MODE_UPDATE_ITEM.
     */
    public static final int MODE_MANAGING = 0;
    public static final int MODE_UPDATE_ITEM = 1;

    private RecyclerView mRecyclerView;
    private ImageView imgAddNewOptionSet;
    private TextView tvAddNewOptionSet;

    protected OptionSetAdapter mOptionSetAdapter;
    protected List<OptionSet> mOptions = new ArrayList<>();

    protected int mode;

    public static OptionSetFragment newInstance(Context context) {
        OptionSetFragment sampleFragment;
        if (ScreenHelper.isLandscape(context)) {
            sampleFragment = new OptionSetFragmentLand();
        } else {
            sampleFragment = new OptionSetFragment();
        }
        sampleFragment.setMode(MODE_MANAGING);
        return sampleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        setupMenu();

        mRecyclerView = (RecyclerView) findViewById(R.id.rcvOptionSet);
        imgAddNewOptionSet = (ImageView) findViewById(R.id.imgAddNewOptionSet);
        tvAddNewOptionSet = (TextView) findViewById(R.id.tvAddNewOptionSet);
        imgAddNewOptionSet.setOnClickListener(this);
        tvAddNewOptionSet.setOnClickListener(this);
        mOptionSetAdapter = new OptionSetAdapter(getContext(), mOptions);
        mOptionSetAdapter.setLanguageInfo(languageInfo);
        mOptionSetAdapter.setOnItemAction(this);
        // The adapter gets the mode the fragment had when its views were built; later setMode
        // calls don't reach it.
        mOptionSetAdapter.setMode(mode);
        mRecyclerView.setAdapter(mOptionSetAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        updateMenuTitle(getString(R.string.OptionSet));
        loadOptionSets();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_option_set;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickOptionSet(OptionSet optionSet, int position) {
        // The edit screen receives this fragment's mode and language along with the tapped set.
        FragmentEditOptionSet updateOptionSetFragment = FragmentEditOptionSet.newInstance(optionSet, mode, languageInfo);
        ContainerActivityHelper.start(getContext(), updateOptionSetFragment);
    }

    @Override
    public void onOptionSetSelected(OptionSet optionSet, int position) {
        // Selection is stored on the set itself, and the whole list is redrawn.
        optionSet.setSelected(true);
        mOptionSetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOptionSetUnSelected(OptionSet optionSet, int position) {
        optionSet.setSelected(false);
        mOptionSetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == imgAddNewOptionSet || v == tvAddNewOptionSet) {
            addNewOptionSet();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected void addNewOptionSet() {
        FragmentCreateOptionSet fragmentCreateOptionSet = FragmentCreateOptionSet.newInstance(mode, languageInfo);
        ContainerActivityHelper.start(getContext(), fragmentCreateOptionSet);
    }

    protected void loadOptionSets() {
        // Progress is hidden on both outcomes; a load error is only logged and leaves the list as
        // it was.
        showProcessing(getActivity());
        new DataLoader().loadOptions(new DataLoader.LoadArrayCallback<OptionSet>() {
            @Override
            public void onLoadArraySuccess(List<OptionSet> list) {
                hideProcessing();
                showOptionSets(list);
            }

            @Override
            public void onLoadArrayError(String error) {
                hideProcessing();
                AppUtils.printLog(Constant.LogType.ERROR, error);
            }
        });
    }

    @Subscribe
    public void onMessageEvent(EventOptionSetCreated event) {
        // Cleared first because showOptionSets appends rather than replaces.
        mOptions.clear();
        loadOptionSets();
    }

    protected void showOptionSets(List<OptionSet> optionSets) {
        // An empty result leaves mOptions and the adapter untouched.
        if (!optionSets.isEmpty()) {
            mOptions.addAll(optionSets);
            mOptionSetAdapter.replaceData(mOptions);
        }
    }
}
