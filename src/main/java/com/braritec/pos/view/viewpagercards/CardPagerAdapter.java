package com.braritec.pos.view.viewpagercards;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.room.staff.StaffItem;
import com.braritec.pos.network.BaseResponse;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.ToastMessgaHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One card per staff member: avatar, name and a password field. The typed password is kept on the
 * StaffItem; "done" on the keyboard checks it with the server and reports success to the
 * ConfirmListener.
 */
public class CardPagerAdapter extends PagerAdapter {

    public static final int MAX_ELEVATION_FACTOR = 8;

    private final Context mContext;
    private final List<StaffItem> mItems;
    private final ConfirmListener mConfirmListener;
    private float mBaseElevation;

    public CardPagerAdapter(Context context, List<StaffItem> items, ConfirmListener confirmListener) {
        mContext = context;
        mItems = items == null ? new ArrayList<StaffItem>() : items;
        mConfirmListener = confirmListener;
    }

    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_card_staff, container, false);
        container.addView(view);
        bind(mItems.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void bind(final StaffItem item, View view) {
        ImageView imgAvatar = view.findViewById(R.id.imv_avatar);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvNameShort = view.findViewById(R.id.tv_name_short);
        EditText edtPassword = view.findViewById(R.id.edt_password);
        String fullName = item.getBizUser() == null || item.getBizUser().getUser_profile() == null
                ? "" : item.getBizUser().getUser_profile().getFullName();
        String photo = item.getBizUser() == null || item.getBizUser().getUser_profile() == null
                ? null : item.getBizUser().getUser_profile().getPhoto();
        tvName.setText(fullName == null ? "" : fullName);
        tvNameShort.setText(TextUtils.getShortName(fullName == null ? "" : fullName));
        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.getInstance().displayImage(photo, imgAvatar, ImageLoaderHelper.DEFAULT_OPTIONS);
        }
        edtPassword.setText(item.getPassWord());
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setPassWord(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkPassword(item);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * An empty password sends nothing. A wrong one shows the server's message.
     */
    private void checkPassword(StaffItem item) {
        if (TextUtils.isEmpty(item.getPassWord())) {
            return;
        }
        RestClient.init(Constant.API_ROOT_ACL);
        RestClient.INSTANCE.getRestService().checkPassword(item.getUserUuid(), item.getPassWord(), "1")
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Response<BaseResponse> response, Retrofit retrofit) {
                        if (response != null && response.isSuccess()) {
                            if (mConfirmListener != null) {
                                mConfirmListener.onSuccess();
                            }
                        } else {
                            RestError er = RestClient.parseError(retrofit, response);
                            showError(er != null && er.getMessage() != null ? er.getMessage().getGeneral() : null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        showError(null);
                    }
                });
    }

    private void showError(String message) {
        String text = TextUtils.isEmpty(message)
                ? PosApplication.getInstance().getResources().getString(R.string.ConnectServerError) : message;
        ToastMessgaHelper.newInstance(mContext).showToastMessageShort(text);
    }

    public interface ConfirmListener {
        void onSuccess();
    }
}
