/*
 * Shows a full-height panel pinned to the top right that lists the cancel reasons stored for an
 * order's type. It sends a cancel request for that order with the reason the user picked.
 * newInstance supplies the context, order, listener and width. onCreateView then inflates the
 * layout and fills the shared reason list, which the adapter, the validation and the request body
 * all read. Pressing confirm runs checkReasonCancel, dismisses the panel, then calls
 * requestCancelOrder. The API's onCancel callback closes the progress dialog and passes the
 * success flag to the listener.
 */
package com.braritec.pos.order.detail.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.model.order.OrderOnline;
import com.braritec.pos.data.model.order.ReasonCancelOrderOnline;
import com.braritec.pos.data.sync.order.OrderOnlineApiSync;
import com.braritec.pos.data.sync.order.callback.OrderOnlineCallBack;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.order.detail.adapter.ReasonCancelOrderAdapter;
import com.braritec.pos.util.AppInfoHelper;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.ToastMessgaHelper;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderOnlineDialog extends DialogFragment implements View.OnClickListener {

    private Button    btnCancel;
    private Context     context;
    private OnFinishCancelOrlderListener onfinishCancelOrlderListener;
    /**
     * Callbacks to the caller; within this class only onFinish is invoked, from the cancel API
     * result.
     */
    public interface OnFinishCancelOrlderListener {
        void onError(int withRQ, final String message);
        void onShow(int withRQ);
        void onFinish(boolean isSuccess, final String yandexOrderId);
    }
    View    viewRoot;
    private Order                           mOrder;
    private int         mWidth;
    private int         mHeight;
    private ProgressDialog progress;
    private View      container;
    private RecyclerView lvReason;
    private ReasonCancelOrderAdapter adapter;
    /**
     * Shared between the adapter, checkReasonCancel and getCheckReasonCancel; each entry's chosen
     * flag is what selection means here.
     */
    List<ReasonCancelOrderOnline.Reason> reason = new ArrayList<>();

    /**
     * Sets context, order, listener and size on a new instance, so values from an
     * earlier call never survive a later one.
     */
    public static CancelOrderOnlineDialog newInstance(Context context, int widthImage, int heightImage ,Order order,OnFinishCancelOrlderListener onfinishCancelOrlderListener){
        CancelOrderOnlineDialog showImageHelper = new CancelOrderOnlineDialog();
        showImageHelper.context = context;
        showImageHelper.mOrder = order;
        showImageHelper.onfinishCancelOrlderListener = onfinishCancelOrlderListener;
        showImageHelper.mWidth = widthImage;
        showImageHelper.mHeight = heightImage;
        return  showImageHelper;
    }

    // Hàm On Create của Dialog Fragment để set Full Screen cho DialogFragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.FullScreenDialogStyle;
        setStyle(style, theme);
        // Context, order and listener are only set by newInstance, so a recreated dialog closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // Width comes from newInstance, height fills the screen, and the window sits against
            // the top right edge.
            dialog.getWindow().setLayout(mWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching to the parent; the framework adds the returned view to the
        // dialog itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_cancel_order_online, container, false);
        btnCancel = (Button) view.findViewById(R.id.dialog_confirm_btn_cancel);
        btnCancel.setOnClickListener(this);

        viewRoot = view.findViewById(R.id.root_dialog);
        // A click on the root view closes the dialog without sending anything.
        viewRoot.setOnClickListener(this);
        this.container = view.findViewById(R.id.container);
        // Uses the context stored by newInstance, so newInstance must have been called with a
        // non-null context before the view is built.
        getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dialog_tranfer));
        initListReason(view);
        return view;
    }
    private void initListReason(View view){
        lvReason = (RecyclerView) view.findViewById(R.id.lv_reason_cancel_order);
        reason.clear();
        // The old list is cleared and then replaced by the list stored for this order's type, so
        // the adapter always starts from freshly loaded entries.
        reason = SharedPreferencesHelper.getListReasonCancelOrderOline(mOrder.getType());
        adapter = new ReasonCancelOrderAdapter(getContext(), reason, new ReasonCancelOrderAdapter.OnChangeCheckListener() {
            @Override
            public void onChange(int position, boolean checked) {
                // Redraws every row after any check change rather than only the changed position.
                adapter.notifyDataSetChanged();
            }
        });

        LinearLayoutManager linearlayout=new LinearLayoutManager(getContext());
        lvReason.setLayoutManager(linearlayout);
        lvReason.setHasFixedSize(true);

        lvReason.setAdapter(adapter);
        // Waits for the first layout pass of the container so its measured height is available.
        registerGetViewHeight(this.container);

    }
    private void registerGetViewHeight(final View layout) {
        ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Below API 16 only the older method name exists; either way the listener removes
                // itself, so this body runs once.
                if (Build.VERSION.SDK_INT < 16) {
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int height = layout.getMeasuredHeight();
                if(onfinishCancelOrlderListener != null){

                }
            }
        });
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.root_dialog:{
                dismiss();
                break;
            }
            case R.id.dialog_confirm_btn_cancel:{
                // Validation must pass first, because requestCancelOrder uses the first chosen
                // reason without a null check.
                if(checkReasonCancel()) {
                    Log.v("CheckReason","ok");
                    // The dialog is dismissed before the request starts; the progress dialog and
                    // the API callback still run after that.
                    dismiss();
                    requestCancelOrder();
                }
                break;
            }
        }


    }
    private void requestCancelOrder(){
        showProgress();
        OrderOnlineApiSync syncDB = new OrderOnlineApiSync(new OrderOnlineCallBack() {
            @Override
            public void onGetData(boolean isSuccess, String message, OrderOnline order) {

            }

            @Override
            public void onCancel(boolean isSuccess, String message) {
                // The progress dialog is closed for both outcomes before the listener is told.
                cancelProgress();
                if(isSuccess) {
                    if (onfinishCancelOrlderListener != null) {
                        // Only the success flag is passed on; the server message is dropped and
                        // the second argument is always an empty string.
                        onfinishCancelOrlderListener.onFinish(true, "");
                    }
                }else{
                    if (onfinishCancelOrlderListener != null) {
                        onfinishCancelOrlderListener.onFinish(false, "");
                    }
                }
            }

            @Override
            public void onConfirm(boolean isSuccess, String message) {

            }

            @Override
            public void onReceived(boolean isSuccess, String message) {

            }

            @Override
            public void onTheWay(boolean isSuccess, String message) {

            }

            @Override
            public void onDeliveryPartnerSwitch(boolean isSuccess, String message) {

            }

            @Override
            public void onGetReason(boolean isSuccess, String message, ReasonCancelOrderOnline listReasonCancel) {

            }
        });
        // The body carries outlet, cancelled status, device id and secret key, plus the chosen
        // reason built below.
        OrderOnlineApiSync.BodyCancelOrder body = new OrderOnlineApiSync.BodyCancelOrder();
        body.setOutletUuid(mOrder.getOutlet().getUuid());
        body.setStatus(Order.ORDER_CANCELLED);
        body.setDeviceId(AppInfoHelper.getDeviceId());
        body.setSecret_key(Configuration.getSecretKey());
        // Returns the first chosen entry in list order, so with several chosen, only that one is
        // sent.
        ReasonCancelOrderOnline.Reason reason = getCheckReasonCancel();
        OrderOnlineApiSync.BodyCancelOrder.CancelReason mReason = new OrderOnlineApiSync.BodyCancelOrder.CancelReason(reason.getId(),
                reason.getType(),reason.getTitle(),reason.getReasonOther() == null ? "" : reason.getReasonOther().trim());
        mReason.setTranslations(reason.getTranslations());
        body.setCancelReason(mReason);
        Log.v("bodyCancelReason", GsonUtils.objectToJson(mReason));
        // The token, order id and secret key go as separate arguments besides the body.
        syncDB.cancelOrder(PosApplication.getToken(),mOrder.getId(),Configuration.getSecretKey(),body);
    }
    /**
     * Returns null when nothing is chosen; callers rely on checkReasonCancel having passed first.
     */
    private ReasonCancelOrderOnline.Reason getCheckReasonCancel(){
        for(int i =0 ; i< reason.size(); i++){
            ReasonCancelOrderOnline.Reason mReason = reason.get(i);
            if(mReason.isChoise()){
               return mReason;
            }
        }
        return null;
    }
    private boolean checkReasonCancel(){
        // A null or empty list blocks cancelling and shows a toast.
        if(reason == null || reason.size() == 0) {
            Toast.makeText(context,getContext().getString(R.string.screen_online_order_reason_cancel_other), Toast.LENGTH_SHORT).show();
            return false;
        }
        String reasonOther  ="";
        boolean haveReOther = false;
        boolean isChoiceReason = false;
        for(int i =0 ; i< reason.size(); i++){
            ReasonCancelOrderOnline.Reason mReason = reason.get(i);
            // Type 2 marks a reason that needs typed text; if several such entries are chosen, the
            // text of the last one is checked.
            if(mReason.isChoise() && mReason.getType() == 2){
                haveReOther = true;
                reasonOther = mReason.getReasonOther();
            }else if(mReason.isChoise()){
                isChoiceReason =true;
            }
        }
        // A chosen type-2 reason decides the result even when other reasons are also chosen. For
        // example, type 1 chosen plus type 2 chosen with text "  " trims to empty, shows the toast
        // and returns false.
        if (haveReOther) {
            if (TextUtils.isEmpty(reasonOther) || TextUtils.isEmpty(reasonOther.trim())) {
                ToastMessgaHelper.newInstance(getContext()).showToastMessageShort(getContext().getString(R.string.screen_online_order_reason_cancel_other));
                return false;
            } else {
                return haveReOther;
            }
        }else if(isChoiceReason) {
            return isChoiceReason;
        }else{
            // Reached only when no entry is chosen at all.
            Toast.makeText(context,getContext().getString(R.string.screen_online_order_cancel_not_select_reason), Toast.LENGTH_SHORT).show();
            return isChoiceReason;
        }
    }
    public void showProgress() {
        // Each call makes a new dialog and overwrites the field, so cancelProgress closes only the
        // latest one.
        progress = new ProgressDialog(getContext());
        progress.setMessage(getString(R.string.msg_sending));
        progress.setIndeterminate(true);
        progress.show();
    }
    public void cancelProgress() {
        // Safe to call before showProgress has ever run, because the field is still null.
        if (progress != null) {
            progress.dismiss();
        }
    }

}
