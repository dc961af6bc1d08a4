/*
 * Permission keys and static helpers that decide whether the current user may perform an action.
 * checkPermission looks the key up in the application-wide permission list and calls back either
 * success or a need for a supervisor. The caller's PermissionPendingData is passed through as
 * given, so the caller can resume the action afterwards. showSuperVisorDialog then opens the
 * supervisor staff list, as a dialog in landscape or as a pushed fragment in portrait. It hands
 * the same callback and pending data onward. The class holds no state.
 */
package com.braritec.pos.permission;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.data.room.staff.Permission;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.permission.screen.AuthorizeActionDialogFragment;
import com.braritec.pos.permission.screen.AuthorizeActionFragment;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;

import java.util.List;

/**
 * Each constant is a permission key, compared for equality against Permission.getKey() or plain
 * string entries.
 */
public class PermissionManager {

    public static final String PERMISSION_CANCEL_ORDER = "acl.pos.order.CANCEL_ORDER";
    public static final String PERMISSION_MANAGE_DISCOUNT = "acl.pos.order.MANAGE_ORDER_DISCOUNT";
    public static final String PERMISSION_MANAGE_TAX = "acl.pos.order.MANAGE_ORDER_TAX";
    public static final String PERMISSION_MANAGE_OPEN_ITEM = "acl.pos.order.MANAGE_OPEN_ITEM";
    public static final String PERMISSION_REFUND_ORDER = "acl.pos.transaction.REFUND_ORDER";
    public static final String PERMISSION_CLOSE_CASH = "acl.pos.transaction.CLOSE_CASH";
    public static final String PERMISSION_DEPOSIT = "acl.pos.customer.DEPOSIT";
    public static final String PERMISSION_MANAGE_VOUCHER = "acl.pos.voucher.MANAGE_VOUCHER";
    public static final String PERMISSION_SEND_VOUCHER = "acl.pos.customer.SEND_VOUCHER";
    public static final String PERMISSION_MANAGE_CUSTOMER = "acl.pos.customer.MANAGE_CUSTOMER";

    public static final String PERMISSION_ADD_ORDER = "acl.pos.order.ADD_ORDER";
    public static final String PERMISSION_UPDATE_ORDER  = "acl.pos.order.UPDATE_ORDER";


    public static final String PERMISSION_MANAGE_CATALOGUE = "acl.pos.catalogue.POS_MANAGE_CATALOGUE";
    public static final String PERMISSION_MANAGE_OUTLET = "acl.pos.outlet.POS_MANAGE_OUTLET";
    public static final String PERMISSION_MANAGE_OUTLET_SETTING = "acl.pos.outlet.POS_MANAGE_OUTLET_SETTING";
    public static final String PERMISSION_POS_MANAGE_TAX = "acl.pos.tax.MANAGE_TAX";


    public static final String PERMISSION_MANAGE_LOYALTY = "acl.pos.voucher.MANAGE_LOYALTY";


    public static final String PERMISSION_VIEW_TRANSACTION = "acl.pos.transaction.VIEW_TRANSACTION";

    public static final String PERMISSION_POS_LOGIN = "acl.pos.login.POS_LOGIN";

    public static final String PERMISSION_MANAGE_SUPPLIER_ORDER = "acl.pos.supplier.MANAGE_SUPPLIER_ORDER";
    public static final String PERMISSION_POS_VIEW_SALE_DASHBOARD = "acl.pos.dashboard.VIEW_SALE_DASHBOARD";

    public static final String PERMISSION_TIME_LOGGING = "acl.pos.timelog.TIME_LOGGING";
    public static final String PERMISSION_AUTHORIZE_ACTION = "acl.pos.supervisor.AUTHORIZE_ACTION";
    public static final String PERMISSION_MANAGE_PRINTER_SETTINGS = "acl.pos.printer.MANAGE_PRINTER_SETTINGS";
    public static final String PERMISSION_VIEW_PRINTER_SETTINGS = "acl.pos.printer.VIEW_PRINTER_SETTINGS";

    public static final String PERMISSION_VIEW_SUPPLIER = "acl.pos.supplier.VIEW_SUPPLIER";

    public static final String PERMISSION_PAY_BY_CASH = "acl.pos.payment.PAY_BY_CASH";
    public static final String PERMISSION_PAY_BY_CARD = "acl.pos.payment.PAY_BY_CARD";

    /**
     * Plain string variant: true only if some entry equals the key exactly. A null list or an
     * empty key gives false. Entries must be non-null, because equals is called on each one.
     */
    public static boolean hasPermission(List<String> permissions, String permissionId) {
        if (permissions == null) {
            return false;
        }
        if (TextUtils.isEmpty(permissionId)) {
            return false;
        }

        if (permissions != null) {
            for (String permission : permissions) {
                if (permission.equals(permissionId)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Granted only when an entry's key matches and its value is exactly 1. For example, with
     * [{key:K, value:0}, {key:K, value:1}] the first entry is skipped and the second returns true.
     * A lone value-0 entry gives false.
     */
    public static boolean newHasPermission(String permissionId, List<Permission> listPermission) {
        if (listPermission == null) {
            return false;
        }
        if (TextUtils.isEmpty(permissionId)) {
            return false;
        }

        if (listPermission != null) {
            for (Permission permission : listPermission) {
                if (permission.getKey().equals(permissionId) && permission.getValue() == 1) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * Calls back synchronously, exactly once, and only with success or need-supervisor; the reason
     * and fail callbacks are never chosen here.
     */
    public static void checkPermission(String permissionId, CheckPermissionCallback callback, PermissionPendingData object) {
        if (newHasPermission(permissionId, PosApplication.getListPermission())) {
            callback.onPermissionCheckSuccess(permissionId, object);

        } else {
            callback.onPermissionCheckNeedSuperVisor(permissionId, object);
        }
    }

    /**
     * In landscape the activity must be a FragmentActivity, and in portrait a BaseActivity, since
     * both are cast unchecked. The empty Bundle passed here later becomes the arguments of the
     * child screens.
     */
    public static void showSuperVisorDialog(Activity activity, String permissionId, CheckPermissionCallback callback, PermissionPendingData object) {
        if (ScreenHelper.isLandscape(activity)) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            AuthorizeActionDialogFragment dialog = AuthorizeActionDialogFragment.newInstance(new Bundle(), permissionId, callback, object);
            dialog.show(manager, AuthorizeActionDialogFragment.class.getName());
        } else {
            ((BaseActivity) activity).addFragment(AuthorizeActionFragment.newInstance(permissionId, callback, object), null, true);
        }
    }

    public static Dialog showAnswerCollectionDialog(Activity activity, String permissionId, AnswerCollectionCallback callback, PermissionPendingData object) {
        return null;
    }
}
