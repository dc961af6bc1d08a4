package com.braritec.pos.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A single shared instance keeps the application context of whichever context was passed most recently.
 */
public class ToastMessgaHelper {
    private Context context;
    private static ToastMessgaHelper toastMessgeHelper;

    public static ToastMessgaHelper newInstance(Context context){
        if(toastMessgeHelper == null){
            toastMessgeHelper = new ToastMessgaHelper();
        }
        // Replaced on every call, so toasts use the latest caller's application context.
        toastMessgeHelper.context = context.getApplicationContext();
        return toastMessgeHelper;
    }

    public void showToastMessageShort(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }
}
