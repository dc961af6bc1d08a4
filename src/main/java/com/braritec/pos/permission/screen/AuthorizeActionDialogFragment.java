/*
 * Dialog that hosts the supervisor-authorisation flow inside R.id.root_dialog. On first creation
 * it adds the staff list, and picking a staff member replaces it with PermissionLoginFragmentV2.
 * Both steps go onto the child back stack, so closeCurrentFragment steps back one screen. The
 * permission id, callback and pending data live only in fields set by newInstance and are
 * forwarded to each child, together with this dialog as their root.
 */
package com.braritec.pos.permission.screen;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braritec.pos.R;
import com.braritec.pos.data.room.staff.StaffItem;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.data.PermissionPendingData;

import java.util.List;

public class AuthorizeActionDialogFragment extends DialogFragment {
    private String permissionId;
    /**
     * Shared arguments bundle: the same instance is set as arguments on every child this dialog
     * creates.
     */
    private Bundle mBundle;
    private CheckPermissionCallback checkPermissionCallback;
    private PermissionPendingData pendingData;

    public static AuthorizeActionDialogFragment newInstance(Bundle bundle, String permissionId, CheckPermissionCallback checkPermissionCallback, PermissionPendingData pendingData) {
        AuthorizeActionDialogFragment fragment = new AuthorizeActionDialogFragment();
        fragment.mBundle = bundle;
        fragment.permissionId = permissionId;
        fragment.checkPermissionCallback = checkPermissionCallback;
        fragment.pendingData = pendingData;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // This runs before onCreateView, but commit() is asynchronous, so the child is attached
        // after R.id.root_dialog has been inflated. On recreation the field-held permission id and
        // callback are gone, so the dialog closes instead of showing an empty list.
        if (savedInstanceState == null) {
            addAuthorizeActionListFragment();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_authorize_action, container);
        getDialog().setCanceledOnTouchOutside(false); // disable click outside to cancel
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Applied on each start, when the dialog window exists, to make the dialog fill the
            // screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void addAuthorizeActionListFragment() {

        AuthorizeActionFragment fragment = AuthorizeActionFragment.newInstance(permissionId, checkPermissionCallback, pendingData);
        if (mBundle != null) {
            fragment.setArguments(mBundle);
        }
        // Lets the child route navigation and closing through this dialog instead of the activity.
        fragment.setRootDialog(this);
        getChildFragmentManager().beginTransaction()
                .add(R.id.root_dialog, fragment)
                .addToBackStack(AuthorizeActionFragment.class.getSimpleName())
                .commit();
    }

    public void addPermissionLoginFragment(int position, List<StaffItem> listStaff, String permissionId, CheckPermissionCallback checkPermissionCallback, PermissionPendingData pendingData) {

        PermissionLoginFragmentV2 fragment = PermissionLoginFragmentV2.newInstance(position, listStaff, permissionId, checkPermissionCallback, pendingData);
        if (mBundle != null) {
            fragment.setArguments(mBundle);
        }
        fragment.setRootDialog(this);
        // Replacing the list with the login screen keeps the list transaction on the back stack,
        // so popping it brings the list back.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.root_dialog, fragment)
                .addToBackStack(PermissionLoginFragmentV2.class.getSimpleName())
                .commit();
    }

    public void closeCurrentFragment() {
        // Pops only the topmost child transaction; after the login screen this restores the staff
        // list.
        getChildFragmentManager().popBackStack();
    }

}
