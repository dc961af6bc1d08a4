/*
 * Screen listing staff members who hold a given permission, so one of them can authorise an
 * action. initData observes every stored staff member and parses each one's JSON permission
 * string. A staff member is kept only when some entry has the target key and a value of 1.
 * listUser is the same list instance the adapter holds, so it is refilled in place. Tapping a row
 * opens PermissionLoginFragmentV2, inside rootDialog if one was set, otherwise pushed on the
 * activity. An EventBus message with the key KEY_AUTHORISATION_ACTION closes the screen.
 */
package com.braritec.pos.permission.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.room.DatabaseCreator;
import com.braritec.pos.data.room.staff.Permission;
import com.braritec.pos.data.room.staff.StaffItem;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.adapter.UserAdapter;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ScreenHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthorizeActionFragment extends BaseFragment {
    /**
     * Grid column counts: 2 in portrait, 4 in landscape.
     */
    private static final int NUMBER_COLUMN_PHONE = 2;
    private static final int NUMBER_COLUMN_TAB_10_INCH = 4;
    private UserAdapter adapter;
    /**
     * Shared by reference with the adapter and passed to the login screen; it is mutated, never
     * reassigned.
     */
    private List<StaffItem> listUser = new ArrayList<>();

    private RecyclerView mRcvListStaff;
    /**
     * Null when shown as a plain fragment; when set, navigation and closing go through the dialog.
     */
    private AuthorizeActionDialogFragment rootDialog;
    private String permissionId;
    private CheckPermissionCallback checkPermissionCallback;
    private PermissionPendingData pendingData;

    public void setRootDialog(AuthorizeActionDialogFragment rootDialog) {
        this.rootDialog = rootDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_user_permission;
    }

    /**
     * The values are kept in fields, not arguments, so they exist only on this instance.
     */
    public static AuthorizeActionFragment newInstance(String permissionId, CheckPermissionCallback checkPermissionCallback, PermissionPendingData pendingData) {
        AuthorizeActionFragment fragment = new AuthorizeActionFragment();
        fragment.permissionId = permissionId;
        fragment.checkPermissionCallback = checkPermissionCallback;
        fragment.pendingData = pendingData;
        return fragment;
    }

    @Override
    protected void initViews() {
        mRcvListStaff = (RecyclerView) findViewById(R.id.rcvListStaff);
        adapter = new UserAdapter(getContext(), listUser);
        mRcvListStaff.setAdapter(adapter);
        setLayoutManager(mRcvListStaff);
        adapter.setOnOneItemClickListener(new UserAdapter.OnClickItemOrderListener() {
            @Override
            public void onClick(int position) {
                // The position indexes listUser, which is passed along so the login screen can
                // find the chosen staff member.
                if (rootDialog == null) {
                    ((BaseActivity) getActivity()).addFragment(PermissionLoginFragmentV2.newInstance(position, listUser, permissionId, checkPermissionCallback, pendingData), null, true);
                } else {
                    rootDialog.addPermissionLoginFragment(position, listUser, permissionId, checkPermissionCallback, pendingData);
                }
            }
        });
        // Registration lasts until onDestroy, so events arrive even while another screen covers
        // this one.
        EventBus.getDefault().register(this);
        setupMenu();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setupMenu() {
        mImgMenu = findViewById(R.id.imgMenu);
        mImgMenu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_cross_red));

        mTvMenuTitle = findViewById(R.id.tvPageTitle);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a dialog, only this fragment closes; inside a dialog, the whole dialog
                // is dismissed.
                if (rootDialog == null) {
                    closeCurrentFragment();
                } else {
                    rootDialog.dismiss();
                }
            }
        });
        mTvMenuTitle.setText(getString(R.string.AuthorizeAction));
    }

    @Override
    protected void initData() {

        // The observation is tied to this fragment's lifecycle, so onChanged runs again whenever
        // the staff data changes while the fragment is active.
        LiveData<List<StaffItem>> liveDataStaff = DatabaseCreator.getInstance(PosApplication.getInstance()).getDatabase().staffDao().loadStaffs();
        liveDataStaff.observe(this, new Observer<List<StaffItem>>() {
            @Override
            public void onChanged(List<StaffItem> staffItems) {
                // The list is rebuilt in place, then the adapter and layout manager are set again,
                // which makes the RecyclerView rebind every row without explicit change
                // notifications.
                listUser.clear();
                listUser.addAll(getListStaff(staffItems, permissionId));
                mRcvListStaff.setAdapter(adapter);
                setLayoutManager(mRcvListStaff);
            }
        });
    }

    /**
     * A null input gives an empty list. For example, of three staff members where only one has the
     * key with value 1, one row results.
     */
    private List<StaffItem> getListStaff(List<StaffItem> staffs, String permissionId) {
        List<StaffItem> listUser = new ArrayList<>();
        if (staffs != null) {
            for (StaffItem staff : staffs) {
                if (checkStaff(staff, permissionId))
                    listUser.add(staff);
            }
        }
        return listUser;
    }

    private boolean checkStaff(StaffItem staffItem, String permissionId) {
        // Permissions are stored as a JSON string; Gson yields null for null input, which is
        // treated as having no permission.
        List<Permission> listPermission = stringToListPermission(staffItem.getPermission());
        if (listPermission == null) {
            return false;
        }
        for (Permission perm : listPermission) {
            // Same rule as PermissionManager.newHasPermission: the key must match and the value
            // must be exactly 1.
            if (perm.getKey().equals(permissionId) && perm.getValue() == 1) {
                return true;
            }
        }
        return false;
    }

    private void setLayoutManager(RecyclerView recyclerView) {
        if (ScreenHelper.isLandscape(getContext())) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), NUMBER_COLUMN_TAB_10_INCH));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), NUMBER_COLUMN_PHONE));
        }
    }

    public static List<Permission> stringToListPermission(String listPermission) {
        // An anonymous TypeToken subclass captures List<Permission>, which erasure would otherwise
        // lose, so Gson builds Permission objects and not maps.
        Type listType = new TypeToken<List<Permission>>() {
        }.getType();
        return new Gson().fromJson(listPermission, listType);
    }

    @Subscribe
    public void onMessageEvent(EventHelper eventHelper) {
        // The event key must be non-null, since equals is called on it directly.
        if (eventHelper.getKey().equals("KEY_AUTHORISATION_ACTION")) {
            closeCurrentFragment();
        }
    }
}
