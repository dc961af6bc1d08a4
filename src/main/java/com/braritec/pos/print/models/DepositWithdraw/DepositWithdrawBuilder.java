/*
 * Assembles a DepositWithdrawModel for a printed deposit or withdrawal slip. It takes the caller's
 * customer name, type code, amount and balance, and adds the logged-in user's full name and the
 * current date and time. The two static formatters turn a millisecond timestamp into upper-cased
 * text in the default locale and time zone.
 */
package com.braritec.pos.print.models.DepositWithdraw;

import com.braritec.pos.application.PosApplication;
import com.braritec.pos.data.model.login.User;
import com.braritec.pos.data.model.printer.Printer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DepositWithdrawBuilder {

    public static DepositWithdrawModel buildReceipt(
            Printer printer,
            String customerName,
            int type,
            double amount,
            double balance
    ) {
        DepositWithdrawModel models =  new DepositWithdrawModel();

        models.setCustomerName(customerName);
        models.setType(type);
        models.setAmount(amount);
        User user = PosApplication.getUser_2();
        // Falls back to an empty string when no user is logged in or the user has no full name, so
        // the staff field is never null.
        models.setStaffName(user != null && user.getFullName() != null ? user.getFullName() : "");
        models.setBalance(balance);
        models.setDate(getDate(System.currentTimeMillis()));
        models.setTime(getTime(System.currentTimeMillis()));


        return models;
    }

    public static String getDate(long ti) {
        Date mCreatedDate = new Date(ti);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(mCreatedDate).toUpperCase();
    }

    public static String getTime(long ti) {
        Date mCreatedDate = new Date(ti);
        // Hour without padding and minutes, then the AM/PM marker with no space between them,
        // upper-cased; a quarter past two in the afternoon gives "2:15PM".
        SimpleDateFormat format = new SimpleDateFormat("h:mma");
        return format.format(mCreatedDate).toUpperCase();
    }
}
