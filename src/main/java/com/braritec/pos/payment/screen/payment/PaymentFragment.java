/*
 * Payment screen view for the presenter in PaymentContract. It builds its presenter in onCreate,
 * wires the amount field, custom number keyboard, method list and buttons in initViews, then calls
 * presenter.start in initData. The presenter then drives the screen through the View methods. The
 * screen works in two modes, chosen by hasOrder: paying a given order, or taking a standalone
 * payment. Pay presses pass through a permission check keyed by the selected method before
 * presenter.pay runs. When payment is done with an order, the screen closes, may open the change
 * screen, and posts EventPayDone. The fragment also subscribes to that event itself. Several steps
 * cast the presenter to PaymentPresenter to read its mCurrentMethod, mChange and mInputAmount
 * fields, so the presenter must be that type.
 */
package com.braritec.pos.payment.screen.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.event.payment.EventPayDone;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.mainscreen.slidemenu.MenuItem;
import com.braritec.pos.payment.adapter.MethodAdapter;
import com.braritec.pos.payment.moca.MocaQRCodeFragment;
import com.braritec.pos.payment.model.PaymentMethodView;
import com.braritec.pos.payment.screen.change.PaymentChangeActivity;
import com.braritec.pos.payment.vimo.VimoQRCodeFragment;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.PermissionManager;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.SnackBarHelper;
import com.braritec.pos.view.keyboard.EditTextTextChangeListener;
import com.braritec.pos.view.keyboard.NumberKeyboard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentFragment extends BaseFragment implements PaymentContract.View, View.OnClickListener, MethodAdapter.OnPaymentMethodSelected {

    /**
     * Set only by setPresenter. It must be non-null before initViews, because hasOrder is called
     * there.
     */
    private PaymentContract.Presenter mPresenter;

    private TextView mTvTotalTitle;

    private TextView mTvTotal;

    private TextView mTvAmount;

    private EditText mEdtAmount;

    private View mGenerateQR;

    private RecyclerView mRcvPaymentMethods;

    private MethodAdapter mMethodAdapter;

    private NumberKeyboard mNumberKeyboard;

    private View llKeyboard;

    private View llListPaymentMethod;

    private ViewGroup mViewEqual;

    private EditText mEdtRemark;

    private Order mOrder;
    /**
     * Arguments key under which newInstance stores the order as JSON.
     */
    private static final String ARG_ORDER = "ARG_ORDER";

    private View mBtnPay;

    private Double mChange = 0D;

    /**
     * Links mEdtAmount with mNumberKeyboard. Its listening flag is switched per payment method and
     * through setIsListener from the presenter.
     */
    private EditTextTextChangeListener mEditTextTextChangeListener;

    /**
     * The order is both set on the field and serialized into arguments. onCreate uses the
     * arguments only when the field is still null.
     */
    public static PaymentFragment newInstance(Order order) {
        PaymentFragment paymentFragment = new PaymentFragment();
        paymentFragment.setOrder(order);
        // Also kept in arguments, so a recreated payment screen still pays this order.
        Bundle args = new Bundle();
        args.putString(ARG_ORDER, GsonUtils.objectToJson(order));
        paymentFragment.setArguments(args);
        return paymentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is null only on an instance not built through newInstance, such as one the
        // system recreated. The arguments Bundle survives that.
        if (mOrder == null && getArguments() != null) {
            mOrder = GsonUtils.orderFromJson(getArguments().getString(ARG_ORDER));
        }
        // The constructed object is not kept here. mPresenter is set only through setPresenter,
        // which must run before initViews calls hasOrder(). mOrder is set through newInstance or,
        // for a recreated screen, from the arguments above.
        new PaymentPresenter(this, mOrder);
        // Registered for the fragment's whole life. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        mTvTotalTitle = (TextView) findViewById(R.id.tvTotalTitle);
        mTvTotal = (TextView) findViewById(R.id.tvTotal);
        mTvAmount = (TextView) findViewById(R.id.tvAmount);
        mEdtAmount = (EditText) findViewById(R.id.edtAmount);
        mGenerateQR = findViewById(R.id.tvGenerateQR);
        mGenerateQR.setOnClickListener(this);
        mBtnPay = findViewById(R.id.tvPay);
        mBtnPay.setOnClickListener(this);
        // The custom keyboard wraps the layoutKeyboard view. onShowKeyboard and onHideKeyboard
        // toggle that same view.
        mNumberKeyboard = new NumberKeyboard(findViewById(R.id.layoutKeyboard));
        mEditTextTextChangeListener = new EditTextTextChangeListener(mEdtAmount, mNumberKeyboard);
        mEditTextTextChangeListener.setIsListener(true);
        mEdtAmount.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each edit, so onTextChanged can tell a real change from
            // a same-text replacement.
            private String mTextBefore = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mTextBefore = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs when the changed length differs or the text itself changed.
                if (count != before || !s.toString().equals(mTextBefore)) {
                    // For example, replacing "7" with "7" gives before = 1, count = 1 and equal
                    // text, so validation is skipped.
                    mPresenter.validInputAmount(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mRcvPaymentMethods = (RecyclerView) findViewById(R.id.rcvPaymentMethods);

        mViewEqual = (ViewGroup) findViewById(R.id.llnEqual);
        // The equal-amount shortcut is offered only with an order. INVISIBLE keeps its space in
        // the layout.
        if (mPresenter.hasOrder()) {
            mViewEqual.setVisibility(View.VISIBLE);
        } else {
            mViewEqual.setVisibility(View.INVISIBLE);
        }
        mViewEqual.setOnClickListener(this);

        mEdtRemark = (EditText) findViewById(R.id.edtRemark);

        mEdtAmount = (EditText) findViewById(R.id.edtRemark);

        // Must come after the views exist, because it looks up layoutKeyboard.
        attachKeyboardListeners();
    }

    /**
     * Called lazily from the first showPaymentMethods. The adapter starts with an empty list and
     * receives real data through setData.
     */
    void initPaymentMethodsView() {
        List<PaymentMethodView> methodList = new ArrayList<>();
        mMethodAdapter = new MethodAdapter(getContext(), methodList);
        mMethodAdapter.setOnPaymentMethodSelected(this);
        mRcvPaymentMethods.setAdapter(mMethodAdapter);
        mRcvPaymentMethods.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_payment_payment;
    }

    @Override
    protected void initData() {
        // The current activity is registered with the application before start, so anything the
        // presenter triggers sees this screen's activity.
        PosApplication.getInstance().setCurrentActivity(getActivity());
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setPresenter(PaymentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void updateInput(CharSequence input) {
        // Input from the presenter goes through the text-change listener, not straight into the
        // EditText. The keyboard link therefore sees the same update.
        mEditTextTextChangeListener.updateEditText(input);
    }

    @Override
    public void gotoQRCodeScreen(int method, double total) {
        // 12: Moca, 11: Vimo
        if (method == 12) {
            ((BaseActivity)getActivity()).replaceFragment(MocaQRCodeFragment.newInstance(total,mOrder),null,false);
        } else if (method == 11) {
            ((BaseActivity) getActivity()).replaceFragment(VimoQRCodeFragment.newInstance(total, mOrder), null, false);
        }
    }

    @Override
    public void showPaymentMethods(List<PaymentMethodView> methodList) {
        // The adapter exists only after the first list arrives. updateSelectedMethod relies on
        // that having happened.
        if (null == mMethodAdapter) {
            initPaymentMethodsView();
        }
        mMethodAdapter.setData(methodList);
        mMethodAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTotalPay(double total) {
        // With an order, the header shows the total and a back arrow that closes this fragment,
        // and the slide menu is locked. Without one, the total is hidden and the icon opens the
        // menu. Each call replaces the previous click listener.
        if (mPresenter.hasOrder()) {
            mTvTotal.setVisibility(View.VISIBLE);
            // With a voucher the amount shown is what is still left to pay, so the title reads
            // Remaining instead of total.
            if (mOrder.hasVoucher()) {
                mTvTotalTitle.setText(R.string.Remaining);
            } else {
                mTvTotalTitle.setText(R.string.total);
            }
            // Needs mOrder, its outlet and currency to be non-null whenever hasOrder is true.
            mTvTotal.setText(NumberFormatHelper.priceFormatWithCurrency(total, mOrder.getOutlet().getCurrency().getSymbolNative()));
            mImgMenu.setImageResource(R.drawable.ic_back);
            lockSlideMenu();
            mMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeCurrentFragment();
                }
            });
        } else {
            mTvTotal.setVisibility(View.GONE);
            mTvTotalTitle.setText(R.string.payment);
            mImgMenu.setImageResource(R.drawable.ic_menu);
            unlockSlideMenu();
            mMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMenu();
                }
            });
        }

    }

    @Override
    public void updateTotalAmount(String amount) {
        mTvAmount.setText(amount);
    }

    @Override
    public void showQRCodeGenerateButton() {
        mGenerateQR.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideQRCodeGenerateButton() {
        mGenerateQR.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPayButton() {
        mBtnPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePayButton() {
        mBtnPay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRemark() {
        mEdtRemark.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRemark() {
        mEdtRemark.setVisibility(View.GONE);
    }

    @Override
    public void showChange(double change) {
        // Only stored here. onPayDone decides on the change screen from the presenter's mChange,
        // not from this field.
        mChange = change;
    }

    @Override
    public void hideChange() {

    }

    @Override
    public void updateSelectedMethod(int methodId) {
        mMethodAdapter.updateSelectedMethod(methodId);
        mMethodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPaying() {
        showProcessing(getContext());
    }

    @Override
    public void onPayFail(String err) {
        hideProcessing();
        // The host activity must be a BaseActivity, because the snack bar is anchored on its
        // coordinator layout.
        SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(err, null);
    }

    @Override
    public void onPayDone() {
        hideProcessing();
        // Same snack bar, but a different message for order and standalone payments.
        if (mPresenter.hasOrder()){
            SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(getString(R.string.msg_payment_done), null);
        }else {
            SnackBarHelper.newInstance(((BaseActivity) getActivity()).getCoordinatorLayout()).showSnackBar(getString(R.string.msg_payment_without_done), null);
        }
        if (mPresenter.hasOrder()){
            // With an order: close this screen first, open the change screen only when the
            // presenter's change is above zero, then broadcast completion.
            closeCurrentFragment();
            if ((((PaymentPresenter) mPresenter).mChange) > 0){
                showChangeScreen();
            }
            // This fragment is itself a subscriber while registered, so onMessageEvent can also
            // run for this post.
            EventBus.getDefault().post(new EventPayDone(mOrder));
        }else {
            // A standalone payment keeps the screen open and clears the input for the next
            // payment.
            mPresenter.resetInput();
        }


    }

    @Override
    public void setIsListener(boolean flag) {
        mEditTextTextChangeListener.setIsListener(flag);
    }

    /**
     * Packs the presenter's change and input amount, the order number and the outlet currency
     * symbol under PaymentChangeActivity's keys. That activity reads them back with 0 as the
     * default for the amounts.
     */
    private void showChangeScreen(){
        double change = ((PaymentPresenter)mPresenter).mChange;
        double inputAmount = ((PaymentPresenter)mPresenter).mInputAmount;
        Bundle bundle = new Bundle();
        bundle.putDouble(PaymentChangeActivity.KEY_CHANGE,change);
        bundle.putDouble(PaymentChangeActivity.KEY_INPUT_AMOUNT,inputAmount);
        bundle.putString(PaymentChangeActivity.KEY_ORDER_NUMBER,mOrder.getNumber());
        bundle.putString(PaymentChangeActivity.KEY_CURRENCY,mOrder.getOutlet().getCurrency().getSymbolNative());
        Intent intent = new Intent(getContext(), PaymentChangeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Separate ifs rather than else-if. Each clicked view matches at most one of them.
        if (v == mGenerateQR) {
            mPresenter.generateQRCode();
        }
        if (v == mViewEqual) {
            mPresenter.fillEqualAmount();
        }
        // Paying is deferred. The permission check calls back into checkPermissionCallback, and
        // pay() runs only from onPermissionCheckSuccess. Methods other than 1 and 2 do nothing
        // here.
        if (v == mBtnPay) {
            // 1: cash, 2: card
            switch (((PaymentPresenter) mPresenter).mCurrentMethod) {
                case 1:
                    PermissionManager.checkPermission("acl.pos.payment.PAY_BY_CASH", checkPermissionCallback, null);
                    break;
                case 2:
                    PermissionManager.checkPermission("acl.pos.payment.PAY_BY_CARD", checkPermissionCallback, null);
                    break;
            }

        }
    }

    @Override
    public void onPaymentMethodSelected(PaymentMethodView method) {
        // The presenter is told about the selection first. After that, the keyboard listening flag
        // is set.
        mPresenter.onSelectPaymentMethod(method.getId());
        // Every listed method turns listening off with an order and on without one. Any other id
        // leaves the flag as it was.
        switch (method.getId()) {
            case 1:
                if (mPresenter.hasOrder()){
                    mEditTextTextChangeListener.setIsListener(false);
                }else {
                    mEditTextTextChangeListener.setIsListener(true);
                }
                break;
            case 2:
                if (mPresenter.hasOrder()){
                    mEditTextTextChangeListener.setIsListener(false);
                }else {
                    mEditTextTextChangeListener.setIsListener(true);
                }
                break;
            case 12:
                if (mPresenter.hasOrder()) {
                    mEditTextTextChangeListener.setIsListener(false);
                }else {
                    mEditTextTextChangeListener.setIsListener(true);
                }
                break;
            case 11:
                if (mPresenter.hasOrder()) {
                    mEditTextTextChangeListener.setIsListener(false);
                }else {
                    mEditTextTextChangeListener.setIsListener(true);
                }
        }
    }

    @Override
    public boolean onBackPressed() {
        // With an order, back only closes this fragment and reports the press as handled.
        // Otherwise the base class decides.
        if (mPresenter.hasOrder()) {
            closeCurrentFragment();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Both permission keys lead to the same pay() call. When a supervisor is needed, the dialog
     * receives this same callback, so the supervisor's outcome comes back through these methods.
     */
    private CheckPermissionCallback checkPermissionCallback = new CheckPermissionCallback() {
        @Override
        public void onPermissionCheckSuccess(String key, PermissionPendingData pendingDataObject) {
            switch (key) {
                case "acl.pos.payment.PAY_BY_CASH":
                    mPresenter.pay();
                    break;
                case "acl.pos.payment.PAY_BY_CARD":
                    mPresenter.pay();
                    break;
            }
        }

        @Override
        public void onPermissionCheckFail(String aclKey, String reasonMessage, PermissionPendingData pendingDataObject) {

        }

        @Override
        public void onPermissionCheckNeedToCollectReason(String key, PermissionPendingData pendingDataObject) {

        }

        @Override
        public void onPermissionCheckNeedSuperVisor(String aclKey, PermissionPendingData pendingDataObject) {
            PermissionManager.showSuperVisorDialog(getActivity(), aclKey, checkPermissionCallback, pendingDataObject);
        }

    };

    /**
     * The presenter receives the order in onCreate. Replacing the field after that changes only
     * this fragment's reference.
     */
    public void setOrder(Order order) {
        this.mOrder = order;
    }

    public Order getOrder() {
        return mOrder;
    }

    /**
     * With an order, a landscape screen just closes this fragment, while portrait asks the
     * activity to open menu item 1. Without an order, the input is cleared.
     */
    @Subscribe
    public void onMessageEvent(EventPayDone eventPayDone) {
        if (mPresenter.hasOrder()) {
            if (ScreenHelper.isLandscape(getContext())) {
                closeCurrentFragment();
            } else {
                ((BaseActivity) getActivity()).clickMenuItem(new MenuItem(1));
            }
        } else {
            mPresenter.resetInput();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onShowKeyboard() {
        findViewById(R.id.layoutKeyboard).setVisibility(View.GONE);
        findViewById(R.id.rcvPaymentMethods).setVisibility(View.GONE);
        findViewById(R.id.rllBottom).setVisibility(View.GONE);
    }

    @Override
    protected void onHideKeyboard() {
        findViewById(R.id.layoutKeyboard).setVisibility(View.VISIBLE);
        findViewById(R.id.rcvPaymentMethods).setVisibility(View.VISIBLE);
        findViewById(R.id.rllBottom).setVisibility(View.VISIBLE);
    }

    protected void attachKeyboardListeners() {
        // The base class watches root_layout to fire onShowKeyboard and onHideKeyboard.
        super.attachKeyboardListeners(R.id.root_layout);
        llKeyboard = findViewById(R.id.layoutKeyboard);
    }
}
