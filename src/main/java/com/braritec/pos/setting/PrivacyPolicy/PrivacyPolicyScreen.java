/*
 * Shows either the terms and conditions or the privacy policy page in a WebView, in English or
 * Vietnamese depending on the saved language. newInstance records the choice both in the static
 * misTnC and in the fragment's arguments. initViews reads the choice back, bolds the four
 * paragraph titles, picks the path and title, and loads the page from the server root. Back closes
 * the screen.
 */
package com.braritec.pos.setting.PrivacyPolicy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.setting.language.LanguageHelper;

public class PrivacyPolicyScreen extends BaseFragment {
    /**
     * Static, so every instance shares the last value set by newInstance. Each fragment also keeps
     * its own choice in its arguments and restores this field from them in initViews.
     */
    public static boolean misTnC = false;

    @BindView(R.id.tvPageTitle)
    protected View tvPageTitle;
    @BindView(R.id.tv_first_paragraph_title)
    protected View tvFirstParagraphTitle;
    @BindView(R.id.tv_second_paragraph_title)
    protected View tvSecondParagraphTitle;
    @BindView(R.id.tv_third_paragraph_title)
    protected View tvThirdParagraphTitle;
    @BindView(R.id.tv_fourth_paragraph_title)
    protected View tvFourthParagraphTitle;
    @BindView(R.id.webview)
    protected WebView webview;


    public PrivacyPolicyScreen() {
    }

    /**
     * The static field is overwritten before the fragment is built, so creating a second screen
     * changes misTnC for any earlier one until that one's initViews runs again.
     */
    public static PrivacyPolicyScreen newInstance(boolean isTnC) {
        PrivacyPolicyScreen.misTnC = isTnC;
        PrivacyPolicyScreen fragment = new PrivacyPolicyScreen();
        Bundle args = new Bundle();
        args.putBoolean("isTnC", isTnC);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_setting_privacy_screen;
    }

    @Override
    public boolean onBackPressed() {
        closeScreen();
        return true;
    }

    @Override
    protected void initViews() {
        this.updateMenuTitle(getString(R.string.Partner));
        setupBackButtonAction();
        ((TextView) tvFirstParagraphTitle).setTypeface(null, Typeface.BOLD);
        ((TextView) tvSecondParagraphTitle).setTypeface(null, Typeface.BOLD);
        ((TextView) tvThirdParagraphTitle).setTypeface(null, Typeface.BOLD);
        ((TextView) tvFourthParagraphTitle).setTypeface(null, Typeface.BOLD);

        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are turned on so the loaded page's scripts and web storage
        // can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        String urlPath;
        String title;
        String languageCode = LanguageHelper.getSavedLanguageCode(PosApplication.getInstance());
        if (getArguments() != null) {
            // The stored argument wins. If the key is absent, the current static value is kept as
            // the default.
            misTnC = getArguments().getBoolean("isTnC", misTnC);
        }
        if (misTnC) {
            // Only exactly "en" selects English, and any other code, such as "vi" or "fr", gets
            // the Vietnamese page and title. For example, isTnC true with "en" gives the path
            // "/terms-conditions?source=app&lang=en".
            if (languageCode.contentEquals("en")) {
                urlPath = "/terms-conditions?source=app&lang=en";
                title = "Terms & Conditions";
            } else {
                urlPath = "/terms-conditions?source=app&lang=vi";
                title = "Điều khoản";
            }
        } else {
            if (languageCode.contentEquals("en")) {
                urlPath = "/privacy?source=app&lang=en";
                title = "Privacy Policy";
            } else {
                urlPath = "/privacy?source=app&lang=vi";
                title = "Chính sách bảo mật";
            }
        }
        // The full address is the server root (the one setting) plus the chosen path and query.
        String urlTnC = Constant.SERVER + urlPath;
        ((TextView) tvPageTitle).setText(title);
        webview.loadUrl(urlTnC);
    }

    @Override
    protected void initData() {

    }
}
