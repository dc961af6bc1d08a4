/*
 * Lists the outlet roles from a login response and logs the user into the chosen one.
 * loginWithOutlet is static and takes the activity, so it runs without an instance of this
 * fragment. A choice first checks POS-login permission for that role. It then stores the login
 * info, the role and the logged-in flag in PosApplication, saves a UserProfileEntity and opens the
 * main screen. With exactly one role, onResume chooses it without a tap.
 */
package com.braritec.pos.login.outlet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.login.OutletInfo;
import com.braritec.pos.data.model.login.OutletRoles;
import com.braritec.pos.data.room.profile.UserProfileEntity;
import com.braritec.pos.data.room.profile.UserProfileHelper;
import com.braritec.pos.login.model.Login;
import com.braritec.pos.network.api.model.login.LoginResponse;
import com.braritec.pos.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the outlets a user holds a role in. Choosing one logs in with that outlet; a single outlet
 * is chosen by itself.
 */
public class ChooseOutletFragment extends BaseFragment {

    private LoginResponse loginResponse;
    private Login login;
    /**
     * Never null: newInstance keeps this empty list when given null, so onResume and the adapter
     * need no null check.
     */
    private List<OutletRoles> outletRoles = new ArrayList<>();

    public static ChooseOutletFragment newInstance(LoginResponse loginResponse, Login login, List<OutletRoles> outletRoles) {
        ChooseOutletFragment fragment = new ChooseOutletFragment();
        fragment.loginResponse = loginResponse;
        fragment.login = login;
        if (outletRoles != null) {
            fragment.outletRoles = outletRoles;
        }
        return fragment;
    }

    /**
     * Logs in with the outlet of the given role when the role grants POS login: stores the login,
     * the role and its permissions, saves the account for the saved-account list and opens the
     * main screen. Returns false, doing nothing, when the role lacks that permission.
     */
    public static boolean loginWithOutlet(Activity activity, OutletRoles outletRole, LoginResponse loginResponse, Login login) {
        // A null role is refused the same way as a role without the permission, so both cases
        // return false.
        if (outletRole == null || !PermissionManager.newHasPermission(PermissionManager.PERMISSION_POS_LOGIN,
                PosApplication.getListPermissionOfUserOutlet(outletRole))) {
            return false;
        }
        // Everything is stored before gotoMainScreen runs, so the main screen opens only after the
        // login, role, flag and profile are saved.
        PosApplication.saveLoginInfo(loginResponse);
        PosApplication.saveOutletRoles(outletRole);
        PosApplication.setLoggedin(true);
        UserProfileHelper.saveUserProfile(createUserProfile(outletRole, loginResponse, login));
        PosApplication.gotoMainScreen(activity);
        return true;
    }

    /**
     * Takes the user uuid and name from the response, and the outlet uuid and logo from the role.
     * Email, phone and country code come from login. loginResponse.getUser() is dereferenced, so
     * it must be non-null.
     */
    private static UserProfileEntity createUserProfile(OutletRoles outletRole, LoginResponse loginResponse, Login login) {
        UserProfileEntity profile = new UserProfileEntity();
        profile.setUuid(loginResponse.getUser().getUser_uuid());
        profile.setFullName(loginResponse.getUser().getFullName());
        profile.setOutletUuid(outletRole.getOutlet_uuid());
        // A role without biz_outlet leaves the photo unset.
        if (outletRole.getBiz_outlet() != null) {
            profile.setPhoto(outletRole.getBiz_outlet().getLogo());
        }
        // A null login leaves the profile's contact fields empty.
        if (login != null) {
            profile.setEmail(login.getEmail());
            profile.setPhone(login.getPhone());
            profile.setCountryCode(login.getCountryCode());
        }
        return profile;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_choose_outlet;
    }

    @Override
    protected void initViews() {
        setupBackButtonAction();
        RecyclerView rcvOutlet = (RecyclerView) findViewById(R.id.rcvOutlet);
        rcvOutlet.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvOutlet.setAdapter(new OutletAdapter());
    }

    @Override
    protected void initData() {
        updateMenuTitle(getString(R.string.choose_outlet_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen with one role attempts that login
        // again; with zero roles the list is simply empty.
        if (outletRoles.size() == 1) {
            chooseOutlet(outletRoles.get(0));
        }
    }

    private void chooseOutlet(OutletRoles outletRole) {
        // When the role is refused, the user stays on the list and sees an error.
        if (!loginWithOutlet(getActivity(), outletRole, loginResponse, login)) {
            showError(getString(R.string.msg_no_login_permission));
        }
    }

    @Override
    public boolean onBackPressed() {
        closeCurrentFragment();
        return true;
    }

    private class OutletAdapter extends RecyclerView.Adapter<OutletAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_outlet, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so the click listener keeps this row's role.
            final OutletRoles role = outletRoles.get(position);
            OutletInfo outlet = role.getBiz_outlet();
            // Without outlet info the outlet uuid stands in for the name, and the address and role
            // name show empty.
            holder.tvName.setText(outlet != null ? outlet.getName() : role.getOutlet_uuid());
            holder.tvAddress.setText(outlet != null ? outlet.getAddress() : "");
            holder.tvRole.setText(role.getBiz_role() != null ? role.getBiz_role().getName() : "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseOutlet(role);
                }
            });
        }

        @Override
        public int getItemCount() {
            return outletRoles.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvAddress;
            final TextView tvRole;

            ViewHolder(View v) {
                super(v);
                tvName = v.findViewById(R.id.tv_outlet_name);
                tvAddress = v.findViewById(R.id.tv_outlet_address);
                tvRole = v.findViewById(R.id.tv_outlet_role);
            }
        }
    }
}
