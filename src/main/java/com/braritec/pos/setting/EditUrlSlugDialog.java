/*
 * Full-screen dialog for editing the outlet's URL slug. It shows the web app root link as fixed
 * text, prefills an edit box with the current slug and opens the keyboard. Saving hands the dialog
 * and the typed text to a listener, which decides what to do and whether to dismiss. Tapping the
 * outside view dismisses without saving.
 */
package com.braritec.pos.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.view.dialog.BaseDialog;

public class EditUrlSlugDialog extends BaseDialog {

    @BindView(R.id.tvRootUrl)
    TextView tvRootUrl;
    @BindView(R.id.edtUrl)
    EditText edtUrl;

    private OnDialogButtonClick mOnDialogButtonClick;

    public EditUrlSlugDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // ADJUST_RESIZE shrinks the window when the keyboard opens. MATCH_PARENT makes the dialog
        // fill the screen, so taps around the content land on outsideView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnDialogButtonClick(OnDialogButtonClick onDialogButtonClick) {
        mOnDialogButtonClick = onDialogButtonClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit_url_slug;
    }

    @Override
    protected void initViews() {
        AppUtils.showKeyboard(getContext(), edtUrl);
        tvRootUrl.setText(Configuration.getWepAppRootLink());
        edtUrl.setText(PosApplication.getOutletInfo().getSlug());
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.llnSendVoucher)
    void onSendVoucher() {
        // Without a listener the save tap does nothing. The text is passed untrimmed, so an empty
        // box gives an empty string.
        if (mOnDialogButtonClick != null) {
            mOnDialogButtonClick.onSaveUrlSlug(this, edtUrl.getText().toString());
        }
    }

    @OnClick(R.id.outsideView)
    void clickOutSide() {
        this.dismiss();
    }

    public interface OnDialogButtonClick {
        void onSaveUrlSlug(Dialog dialog, String urlSlug);
    }
}
