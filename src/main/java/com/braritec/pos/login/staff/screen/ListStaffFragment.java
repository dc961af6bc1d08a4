/*
 * Lists the user profiles stored in the local Room database as a grid of tappable tiles, and
 * offers links to log in with another account or to register. initViews builds the adapter over
 * this fragment's own listUser list, and initData then starts observing the profile table. Each
 * emission refills that list in place and re-attaches the adapter so the grid redraws. Tapping a
 * profile that has an email or a phone opens the password screen for it as a saved account. A
 * language change sets the locale and restarts the app shortly afterwards.
 */
package com.braritec.pos.login.staff.screen;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.profile.UserProfileEntity;
import com.braritec.pos.login.business.BusinessLoginFragmentV2;
import com.braritec.pos.login.business.FragmentLoginPassword;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.login.staff.adapter.StaffAdapter;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.signup.SignUpActivity;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ListStaffFragment extends BaseFragment implements View.OnClickListener {
    private static final int NUMBER_COLUMN_PHONE = 2;
    private static final int NUMBER_COLUMN_TAB_10_INCH = 4;
    private RecyclerView mRcvListStaff;
    private StaffAdapter adapter;
    /**
     * This list object is shared with the adapter. showUserProfiles therefore clears and refills
     * it and must never replace it with a new list.
     */
    private List<UserProfileEntity> listUser = new ArrayList<>();
    TextView tvLogin;
    TextView tvRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_list_staff;
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    protected void initViews() {
        mRcvListStaff = (RecyclerView) findViewById(R.id.rcvListStaff);
        adapter = new StaffAdapter(getContext(), listUser);
        mRcvListStaff.setAdapter(adapter);
        setLayoutManager(mRcvListStaff);
        tvLogin = (TextView) findViewById(R.id.tv_login_another_account);
        tvRegister = (TextView) findViewById(R.id.tv_create_new_account);
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        adapter.setOnOneItemClickListener(new StaffAdapter.OnClickItemOrderListener() {
            @Override
            public void onClick(UserProfileEntity order) {
                goToLoginPasswordScreen(order);
            }
        });
        tvLanguageName = (TextView) findViewById(R.id.tv_language_name);
        initLanguageView();

    }


    private void goToLoginPasswordScreen(UserProfileEntity user) {
        // A profile with neither an email nor a phone does nothing on tap. Otherwise a Login
        // marked as a saved account is built and the password screen replaces the content frame,
        // on the back stack so back returns here.
        if (!TextUtils.isEmpty(user.getEmail()) || !TextUtils.isEmpty(user.getPhone())) {
            Login login = new Login(user);
            login.setSavedAccount(true);
            FragmentLoginPassword fragment = FragmentLoginPassword.newInstance(login);
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.contentFrame, fragment)
                    .addToBackStack("FragmentLoginPassword")
                    .commit();
        }
    }


    @Override
    protected void initData() {
        loadData();
    }


    void loadData() {
        // The observer is tied to this fragment's lifecycle, so every later change to the profile
        // table calls showUserProfiles again until the fragment is destroyed.
        DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase()
                .userProfileDao()
                .getUserProfiles()
                .observe(this, new Observer<List<UserProfileEntity>>() {
                    @Override
                    public void onChanged(List<UserProfileEntity> users) {
                        showUserProfiles(users);
                    }
                });
    }


    void showUserProfiles(List<UserProfileEntity> listUser) {
        // Clearing and refilling keeps the adapter's list reference valid. Setting the adapter
        // again, with a fresh layout manager, makes the RecyclerView rebind every row, because the
        // adapter is never notified of the change.
        this.listUser.clear();
        this.listUser.addAll(listUser);
        mRcvListStaff.setAdapter(adapter);
        setLayoutManager(mRcvListStaff);
    }

    private void setLayoutManager(RecyclerView rcv) {
        GridLayoutManager layoutManager;
        // Orientation alone picks the column count, whatever the device size: 4 in landscape, 2
        // otherwise.
        if (ScreenHelper.isLandscape(getContext())) {
            layoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_10_INCH);
        } else {
            layoutManager = new GridLayoutManager(getContext(), NUMBER_COLUMN_PHONE);
        }
        rcv.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        if (v == tvLogin) {
            goToLoginScreen();
        } else if (v == tvRegister) {
            goToRegisterScreen();
        }
    }

    @Override
    protected void onLanguageChanged(LanguageInfo lang) {
        LanguageHelper.setLocale(getContext(), lang.getPosition());
        // The restart is posted to the main looper about 100 ms later, so it runs after this
        // callback has returned and after the new locale has been set.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.restartApp(getActivity());
            }
        }, 100);
    }


    private void goToLoginScreen() {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentFrame, BusinessLoginFragmentV2.newInstance())
                .addToBackStack("FragmentLoginPassword")
                .commit();
    }

    private void goToRegisterScreen() {
        // The hosting context is cast to BaseActivity, so this fragment must live in one.
        SignUpActivity.startRegister((BaseActivity) getContext(), 0, null);
    }


}
