/*
 * Shows staff members as swipeable cards and asks the server to check the selected member's
 * password before a permission-guarded action goes ahead. newInstance fills the staff list,
 * permission id, callback and pending data, and initViews builds the pager from that list and
 * wires the confirm button to login. login sends the check asynchronously. On success,
 * confirmListener closes this screen, or the enclosing dialog set through setRootDialog, and then
 * reports the permission id and pending data to the callback.
 */
package com.braritec.pos.permission.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.room.staff.StaffItem;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.permission.CheckPermissionCallback;
import com.braritec.pos.permission.data.PermissionPendingData;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.ToastMessgaHelper;
import com.braritec.pos.view.viewpagercards.CardPagerAdapter;
import com.braritec.pos.view.viewpagercards.ShadowTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PermissionLoginFragmentV2 extends BaseFragment {
    ImageView imgConfirm;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;
    /**
     * Created with the fragment, so newInstance can addAll into it before any view exists; the
     * pager adapter and the confirm button both read this same list.
     */
    private List<StaffItem> mListUsers = new ArrayList<>();
    private String permissionId;
    private CheckPermissionCallback checkPermissionCallback;
    private PermissionPendingData pendingData;
    /**
     * Page the pager opens on, set once by newInstance; the confirm click reads the pager's live
     * position instead.
     */
    private int currentPosition;
    /**
     * When set, closing and success go through this dialog instead of this fragment's own
     * closeCurrentFragment.
     */
    private AuthorizeActionDialogFragment rootDialog;

    public void setRootDialog(AuthorizeActionDialogFragment rootDialog) {
        this.rootDialog = rootDialog;
    }

    /**
     * Sets fields directly on the new instance. The staff items are added to this fragment's own
     * list, so later changes to the caller's list object do not change the pages.
     */
    public static PermissionLoginFragmentV2 newInstance(int currentPosition, List<StaffItem> staffItemList, String resId, CheckPermissionCallback checkPermissionCallback, PermissionPendingData pendingData) {
        PermissionLoginFragmentV2 destination = new PermissionLoginFragmentV2();
        destination.mListUsers.addAll(staffItemList);
        destination.permissionId = resId;
        destination.checkPermissionCallback = checkPermissionCallback;
        destination.pendingData = pendingData;
        destination.currentPosition = currentPosition;
        return destination;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_authorize_action;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // confirmListener is a field initialiser, so it is already assigned when initViews runs
        // even though it is declared further down; the adapter gets the same listener that login
        // calls on success.
        mCardAdapter = new CardPagerAdapter(getActivity(), mListUsers, confirmListener);
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        mCardShadowTransformer.enableScaling(true);
        // Keeps more neighbouring cards alive in landscape, 5 pages each side against 3 in
        // portrait.
        if (ScreenHelper.isLandscape(getActivity())) {
            mViewPager.setOffscreenPageLimit(5);
        } else {
            mViewPager.setOffscreenPageLimit(3);
        }
        // Must come after setAdapter; before that the pager has no pages to move to.
        mViewPager.setCurrentItem(currentPosition, true);
        setupMenu();

        imgConfirm = (ImageView) findViewById(R.id.imgConfirm);
        // The button is shown only when there is at least one staff card, so the click handler's
        // get on the current position always has an item to read.
        if (mListUsers != null && mListUsers.size() > 0) {
            imgConfirm.setVisibility(View.VISIBLE);
        } else {
            imgConfirm.setVisibility(View.GONE);
        }
        imgConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentPosition = mViewPager.getCurrentItem();
                login(mListUsers.get(currentPosition));
            }
        });
    }

    @Override
    public void setupMenu() {
        mImgMenu = (ImageView) findViewById(R.id.imgMenu);
        mImgMenu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_back));
        mTvMenuTitle = (TextView) findViewById(R.id.tvPageTitle);
        mImgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Without a root dialog this fragment closes itself; inside one, the dialog closes
                // its current fragment.
                if (rootDialog == null)
                    closeCurrentFragment();
                else
                    rootDialog.closeCurrentFragment();
            }
        });
        mTvMenuTitle.setText(getString(R.string.AuthorizeAction));

    }

    /**
     * Does nothing when no callback was given. Otherwise it closes the screen first and then
     * reports success. Only the standalone path posts the KEY_AUTHORISATION_ACTION event.
     */
    private CardPagerAdapter.ConfirmListener confirmListener = new CardPagerAdapter.ConfirmListener() {
        @Override
        public void onSuccess() {
            if (checkPermissionCallback != null) {
                if (rootDialog == null) {
                    closeCurrentFragment();
                    EventBus.getDefault().post(new EventHelper("KEY_AUTHORISATION_ACTION", true));
                } else
                    rootDialog.dismiss();
                checkPermissionCallback.onPermissionCheckSuccess(permissionId, pendingData);
            }
        }
    };

    /**
     * Rejects only null or empty input, so any non-empty password is sent to the server for
     * checking.
     */
    private boolean checkConfirm(String codeConfirm) {
        if (TextUtils.isEmpty(codeConfirm))
            return false;
        return true;
    }

    /**
     * An empty stored password returns silently, with no request, progress or message.
     */
    private void login(StaffItem item) {
        String codeConfirm = item.getPassWord();
        if (!checkConfirm(codeConfirm)) {
            return;
        }
        // Points the shared client at the ACL root before the service is fetched on the next line.
        RestClient.init(Constant.API_ROOT_ACL);

        // Sends the staff member's uuid, the password and the fixed flag "1". A null call skips
        // everything, so no progress dialog is left open.
        Call<BaseResponse> call = RestClient.INSTANCE.getRestService().checkPassword(item.getUserUuid(), codeConfirm, "1");
        if (call != null) {
            // The activity is cast to BaseActivity for its progress and keyboard helpers; every
            // response path below cancels that progress before doing anything else.
            BaseActivity act = (BaseActivity) getActivity();
            act.showProgress(getString(R.string.msg_sending));
            act.hideKeyboard();
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                    act.cancelProgress();
                    if (response != null && response.isSuccess()) {
                        if (confirmListener != null) {
                            confirmListener.onSuccess();
                        }
                    } else {
                        // A non-success response shows the server's general message when one was
                        // parsed, and otherwise the generic connection error that onFailure also
                        // uses.
                        RestError er = RestClient.parseError(retrofit, response);
                        String mess = "";
                        if(er != null && er.getMessage() != null){
                            mess = er.getMessage().getGeneral();
                        } else {
                            mess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                        }
                        ToastMessgaHelper.newInstance(getContext()).showToastMessageShort(mess);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    act.cancelProgress();
                    String mess = PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
                    ToastMessgaHelper.newInstance(getContext()).showToastMessageShort(mess);
                }
            });
        }
    }


}
