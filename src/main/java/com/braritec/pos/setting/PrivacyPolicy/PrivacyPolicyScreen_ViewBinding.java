/*
 * Binds the policy screen's page title, four paragraph titles and WebView from the inflated view,
 * and nulls them on unbind. The five title views are looked up as plain View, so their TextView
 * type is not checked here; only the casts in initViews rely on it. The WebView lookup checks its
 * type.
 */
package com.braritec.pos.setting.PrivacyPolicy;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braritec.pos.R;

public class PrivacyPolicyScreen_ViewBinding implements Unbinder {
  private PrivacyPolicyScreen target;

  public PrivacyPolicyScreen_ViewBinding(PrivacyPolicyScreen target, View source) {
    this.target = target;

    // Every id is required: a missing one makes the constructor throw, with the field name in the
    // message.
    target.tvPageTitle = Utils.findRequiredView(source, R.id.tvPageTitle, "field 'tvPageTitle'");
    target.tvFirstParagraphTitle = Utils.findRequiredView(source, R.id.tv_first_paragraph_title, "field 'tvFirstParagraphTitle'");
    target.tvSecondParagraphTitle = Utils.findRequiredView(source, R.id.tv_second_paragraph_title, "field 'tvSecondParagraphTitle'");
    target.tvThirdParagraphTitle = Utils.findRequiredView(source, R.id.tv_third_paragraph_title, "field 'tvThirdParagraphTitle'");
    target.tvFourthParagraphTitle = Utils.findRequiredView(source, R.id.tv_fourth_paragraph_title, "field 'tvFourthParagraphTitle'");
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyScreen target = this.target;
    // A repeated unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.tvFirstParagraphTitle = null;
    target.tvSecondParagraphTitle = null;
    target.tvThirdParagraphTitle = null;
    target.tvFourthParagraphTitle = null;
    target.webview = null;
  }
}
