/*
 * Supplies the shared screen plumbing for the app's fragments. onCreateView inflates the layout
 * from getLayoutId once, binds views and wires the optional top menu. It then calls initViews,
 * restores saved state and calls initData, and returns the same root view for later view rebuilds.
 * State from onSaveState is held in mSavedState from onDestroyView until the view is rebuilt or
 * written into the instance-state bundle. Helpers forward menu, navigation and fragment changes to
 * the hosting BaseActivity or MainActivity, or to a DialogFragmentCallBack when one is set, beside
 * a keyed waiting dialog, a lazily opened Realm, language views and a keyboard-visibility
 * listener.
 */
package com.braritec.pos.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.chat.ChatActivity;
import com.braritec.pos.data.model.item.FoodItem;
import com.braritec.pos.mainscreen.MainActivity;
import com.braritec.pos.menu.screen.product.view.EditProductFragmentV2;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.SnackBarHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Fragment Class
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Key of the nested bundle that carries onSaveState's output inside the fragment's
     * instance-state bundle.
     */
    protected static final String KEY_SAVE_STATE = "key_save_state";
    private static final String TAG = "BaseFragment";

    /**
     * Static, so one value is shared by every fragment in the process rather than held per
     * instance.
     */
    public static FoodItem foodItem;

    /**
     * When set, closeScreen and addFragment act on the hosting dialog instead of the activity.
     */
    private DialogFragmentCallBack dialogFragmentCallBack;
    /**
     * show back button
     */
    public static final int TYPE_MENU_BACK = 1;
    /**
     * show slide menu button
     */
    public static final int TYPE_MENU_OPEN_MENU = 2;
    /**
     * show filter button
     */
    public static final int TYPE_MENU_FILTER = 3;
    /**
     * layout main
     */
    public View mRootView;
    /**
     * others
     */
    protected boolean mVisible;
    /**
     * Snapshot from onDestroyView, kept while the fragment has no view; onCreateView prefers it
     * over the system bundle and clears it after restoring.
     */
    protected Bundle mSavedState = null;
    /**
     * Opened lazily by getRealm and closed in onDestroy; null after closeRealm.
     */
    private Realm realm;

    protected View llnLanguage;
    protected ImageView imgLanguage;
    protected TextView tvLanguageName;

    protected LanguageInfo languageInfo;
    /**
     * processing for current fragment
     */
    protected Dialog mWaitingDialog;
    /**
     * menu for this fragment
     */
    protected View mMenuView;
    /**
     * title of menu
     */
    protected TextView mTvMenuTitle;
    /**
     * image of menu
     */
    protected ImageView mImgMenu;
    /**
     * filter button for menu
     */
    protected ImageView mImgStyle;

    /**
     * Keys of operations currently covered by the waiting dialog; removeProcessing hides the
     * dialog only once this list is empty.
     */
    protected List<String> listKeyProcessing = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once per instance; when the view is rebuilt after
        // onDestroyView the same root is returned and initViews and initData do not run again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            // Returning true consumes every touch that reaches the root, so touches on empty areas
            // do not pass to views behind this fragment.
            mRootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // Binding comes first so injected fields exist when setupMenu and initViews run;
            // setupMenu runs before initViews so a subclass can then change the menu type or
            // listener.
            ButterKnife.bind(this, mRootView);
            setupMenu();
            initViews();

            // A bundle from the system is only used when no snapshot from onDestroyView is
            // waiting.
            if (savedInstanceState != null) {
                if (mSavedState == null) {
                    mSavedState = savedInstanceState.getBundle(KEY_SAVE_STATE);
                }
            }

            if (mSavedState != null) {
                onRestoreInstanceState(mSavedState);
                // Cleared so the same snapshot is not restored twice.
                mSavedState = null;
            }

            // Runs after the restore so data loading can use the restored values.
            initData();
        }

        return mRootView;
    }

    /**
     * update title of menu
     *
     * @param title
     */
    protected void updateMenuTitle(String title) {
        if (mTvMenuTitle != null) {
            mTvMenuTitle.setText(title);
        }
    }

    /**
     * update type of menu in screen
     *
     * @param type
     */
    protected void updateMenuType(int type) {
        // TYPE_MENU_FILTER and any other value change nothing; TYPE_MENU_BACK only swaps the icon
        // and keeps the current click listener, so pair it with setupBackButtonAction.
        switch (type) {
            case TYPE_MENU_OPEN_MENU:
                if (mMenuView == null) {
                    break;
                }

                mImgMenu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_menu));

                mMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMenu();
                    }
                });

                break;

            case TYPE_MENU_BACK:
                if (mImgMenu != null) {
                    mImgMenu.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_back));
                }
        }
    }

    /**
     * When click back button
     */
    public boolean onBackPressed() {
        // Subclasses override this to handle back; the listener set by setupBackButtonAction
        // ignores the returned value.
        hideKeyboard();
        return false;
    }

    /**
     * add back action for menu button
     */
    protected void setupBackButtonAction() {
        if (mMenuView == null) {
            return;
        }

        // Replaces the openMenu listener set by setupMenu.
        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * setup for menu
     */
    protected void setupMenu() {
        // Views are looked up only on the first call; a layout without rllMenu gets no menu or
        // filter wiring.
        if (mMenuView == null) {
            mMenuView = findViewById(R.id.rllMenu);
            mImgMenu = (ImageView) findViewById(R.id.imgMenu);
            mImgStyle = (ImageView) findViewById(R.id.imgStyleList);
            mTvMenuTitle = (TextView) findViewById(R.id.tvPageTitle);
        }

        if (mMenuView == null) {
            return;
        }

        mMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });

        // The filter button is wired only when the menu view also exists, since the check above
        // returns first.
        if (mImgStyle == null) {
            return;
        }

        mImgStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilterMenu();
            }
        });
    }

    /**
     * build filter view
     *
     * @param isVisible
     */
    protected void setFilterVisivility(boolean isVisible) {
        if (mImgStyle == null) {
            return;
        }

        // The icon is reset to the filter image on every call, replacing any icon set before.
        mImgStyle.setImageResource(R.drawable.filter2);

        if (isVisible) {
            mImgStyle.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the button's space from the layout.
            mImgStyle.setVisibility(View.GONE);
        }
    }

    /**
     * find a view inside the root layout, null if not inflated yet
     */
    public <T extends View> T findViewById(int resId) {
        // The return type is inferred from the caller, so a wrong target type fails with a
        // ClassCastException at the call site.
        return mRootView != null ? mRootView.findViewById(resId) : null;
    }

    public void showProcessing(Context context) {
        // The dialog is built once with the first context given and reused afterwards, even when a
        // later call passes another context.
        if (mWaitingDialog == null)
            initDialog(context);
        mWaitingDialog.show();
    }

    public void showProcessing(Context context, String key) {
        if (mWaitingDialog == null) {
            initDialog(context);
        }

        // Example: keys "a" then "b" are added; removeProcessing("a") leaves ["b"] and the dialog
        // stays, removeProcessing("b") empties the list and hides it. A key added twice must be
        // removed twice, since List.remove drops one occurrence.
        listKeyProcessing.add(key);

        mWaitingDialog.show();
    }

    protected void initDialog(Context context) {
        // Indeterminate spinner; back can cancel it but a touch outside cannot, and autoDismiss
        // false keeps it open until dismissed in code.
        mWaitingDialog = new MaterialDialog.Builder(context)
                .content(R.string.msg_waiting)
                .autoDismiss(false)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .progress(true, 0).build();
    }

    public void hideProcessing() {
        // Any exception from dismiss is swallowed; the key list is not cleared here, so pending
        // keys stay recorded.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            try {
                mWaitingDialog.dismiss();
            } catch (Exception c) {
            }
        }
    }

    /**
     * remove a processing key, hide the dialog when no key is left
     *
     * @param key
     */
    public void removeProcessing(String key) {
        if (listKeyProcessing != null && listKeyProcessing.size() > 0) {
            listKeyProcessing.remove(key);
        }

        // Also true when showProcessing was called without a key, so removing any key then hides
        // the dialog.
        if (listKeyProcessing != null && listKeyProcessing.size() == 0) {
            hideProcessing();
        }
    }

    protected Bundle onSaveState() {
        // TODO implement in subclass
        return new Bundle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Taken when the view goes away while the fragment itself may survive, such as on a
        // back-stack replace, so onCreateView can restore it later.
        mSavedState = onSaveState();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Takes a fresh snapshot while the view exists, otherwise prefers the one from onDestroyView.
        bundle.putBundle(KEY_SAVE_STATE, getView() == null && mSavedState != null ? mSavedState : onSaveState());
    }

    /**
     * Called from onCreateView after initViews and before initData, with the bundle produced by
     * onSaveState.
     */
    protected void onRestoreInstanceState(Bundle bundle) {
        // TODO implement in subclass
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Realm is closed when the fragment itself is destroyed, not on view destruction, so
        // it stays open across view rebuilds.
        closeRealm();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mVisible is true only between onStart and onStop.
        mVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mVisible = false;
    }

    public void finishActivity() {
        // Throws when the fragment is no longer attached, because getActivity then returns null.
        getActivity().finish();
    }

    public void closeCurrentFragment() {
        try {
            // Queues one pop from the activity's back stack. It has not run yet, so contentFrame
            // still holds the closing fragment: closing an EditProductFragmentV2 also pops the
            // item view under it, back to the menu list.
            getActivity().getSupportFragmentManager().popBackStack();
            Fragment fragment = getBaseActivity().getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            if (fragment instanceof EditProductFragmentV2) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    /**
     * event open filter menu
     */
    public void openFilterMenu() {
        FragmentActivity activity = getActivity();
        // Only a MainActivity host opens a filter menu; other hosts ignore the call.
        if (activity != null && activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.openFilterMenu();
        }
    }

    /**
     * event open menu
     */
    public void openMenu() {
        try{
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                baseActivity.openMenu();
            }

            // The two checks are independent: in a ChatActivity the menu button closes the
            // activity, and a host matching both would open the menu and then finish.
            if (activity != null && activity instanceof ChatActivity) {
                getActivity().finish();
            }
        }catch (Exception c){
            c.printStackTrace();
        }
    }

    /**
     * event close menu
     */
    protected void closeMenu() {
        // No-op when the host is missing or is not a BaseActivity.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.closeMenu();
        }
    }

    public void lockSlideMenu() {
        // Same host check as closeMenu; lockSlideMenu and unlockSlideMenu forward to the
        // BaseActivity methods of the same names.
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.lockSlideMenu();
        }
    }

    public void unlockSlideMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.unlockSlideMenu();
        }
    }

    /**
     * hide keyboard
     */
    public void hideKeyboard() {
        try {
            // Nothing is hidden when no view has focus; a non-Activity context or a detached
            // fragment raises an exception that is caught and printed.
            View view = ((Activity) getContext()).getCurrentFocus();

            if (view != null) {
                InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    /**
     * hide keyboard for the given view
     *
     * @param view
     */
    public void hideKeyboard(View view) {
        try {
            if (view != null) {
                // Uses the given view's window token instead of the focused view, so callers can
                // pass any view in the same window.
                InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * @param message
     */
    public void showError(String message) {
        // Skipped when detached; the snackbar is anchored on mRootView.
        if (getActivity() == null) {
            return;
        }
        SnackBarHelper.newInstance(mRootView).showSnackBar(message, null);
    }

    protected Realm getRealm() {
        // Opens the default Realm on first use or after it was closed; Realm instances are tied to
        // the thread that opened them, so later calls should come from that thread.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    protected void closeRealm() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
            // Nulled so the next getRealm opens a fresh instance.
            realm = null;
        }
    }

    /**
     * listener call back for dialog
     *
     * @param dialogFragmentCallBack
     */
    public void setDialogFragmentCallBack(DialogFragmentCallBack dialogFragmentCallBack) {
        this.dialogFragmentCallBack = dialogFragmentCallBack;
    }

    public DialogFragmentCallBack getDialogFragmentCallBack() {
        return dialogFragmentCallBack;
    }

    /**
     * close current child fragment
     */
    public void closeScreen() {
        // Counts the back stack of the manager holding this fragment, while closeCurrentFragment
        // pops the activity's manager. With an empty stack the hosting dialog is closed when a
        // callback is set, otherwise the activity finishes.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            if (getDialogFragmentCallBack() != null) {
                getDialogFragmentCallBack().closeDialog();
            } else {
                getActivity().finish();
            }
        } else {
            closeCurrentFragment();
        }
    }

    /**
     * get Basic activity
     *
     * @return
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    public void replaceFragment(int contentId, BaseFragment baseFragment, boolean isAddToBackStack) {
        // Uses the child manager, so contentId must be a container inside this fragment's layout.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(contentId, baseFragment);

        if (isAddToBackStack) {
            // The entry is named after the fragment's class, so a pop by name can target it.
            transaction.addToBackStack(baseFragment.getClass().getName());
        }

        // Commits even after state has been saved; such a change can be lost if the activity is
        // later restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * @param baseFragment
     * @param bundle
     * @param isShow
     */
    public void addFragment(BaseFragment baseFragment, Bundle bundle, boolean isShow) {
        try {
            // With a dialog callback the bundle is not passed on; otherwise the host must be a
            // BaseActivity, and a failed cast is caught and printed.
            if (getDialogFragmentCallBack() != null) {
                getDialogFragmentCallBack().addFragmentToDialog(baseFragment, isShow);
            } else {
                ((BaseActivity) getActivity()).replaceFragment(baseFragment, bundle, isShow);
            }
        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    public LanguageInfo getLanguageInfo() {
        return languageInfo;
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }

    /**
     * init language view
     */
    protected void initLanguageView() {
        tvLanguageName = (TextView) findViewById(R.id.tv_language_name);
        imgLanguage = (ImageView) findViewById(R.id.img_language);
        llnLanguage = (View) findViewById(R.id.llnLanguage);
        // Saved settings are read only when no LanguageInfo is set yet, so a value given through
        // setLanguageInfo beforehand wins.
        if (languageInfo == null) {
            languageInfo = new LanguageInfo();
            languageInfo.setImgResource(LanguageHelper.getSavedLanguageImage(getContext()));
            languageInfo.setPosition(LanguageHelper.getSavedLanguagePosition(getContext()));
            languageInfo.setCountryCode(LanguageHelper.getSavedLanguageCode(getContext()));
            languageInfo.setCountryName(LanguageHelper.getSavedLanguageName(getContext()));
        }

        // All three views are optional; missing ones are skipped.
        if (llnLanguage != null) {
            llnLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLanguage();
                }
            });
        }

        if (imgLanguage != null) {
            imgLanguage.setImageResource(languageInfo.getImgResource());
        }

        if (tvLanguageName != null) {
            tvLanguageName.setText(languageInfo.getCountryName());
        }
    }

    /**
     * show dialog choice language
     */
    protected void showLanguage() {
        // The dialog opens on the current position, so initLanguageView or setLanguageInfo must
        // have set languageInfo first.
        LanguageHelper.DialogChoiceLanguage dialogChoiceLanguage = new LanguageHelper.DialogChoiceLanguage(getContext(), languageInfo.getPosition(), new LanguageHelper.DialogChoiceLanguage.OnChoiceListener() {
            @Override
            public void onChoice(int position, LanguageInfo languageInfo) {
                // Sets the position on the LanguageInfo passed by the dialog, not on the field;
                // onLanguageChanged then stores it as the field.
                languageInfo.setPosition(position);
                onLanguageChanged(languageInfo);
            }
        });
        dialogChoiceLanguage.show();
    }

    /**
     * @param languageInfo
     */
    protected void onLanguageChanged(LanguageInfo languageInfo) {
        // Subclasses can override to apply the language further; the base only stores it and
        // refreshes the icon and name.
        this.languageInfo = languageInfo;

        if (imgLanguage != null) {
            imgLanguage.setImageResource(languageInfo.getImgResource());
        }

        if (tvLanguageName != null) {
            tvLanguageName.setText(languageInfo.getCountryName());
        }
    }

    /**
     * Hooks called from the listener of attachKeyboardListeners; empty by default.
     */
    protected void onShowKeyboard() {

    }

    protected void onHideKeyboard() {

    }

    /**
     * handle event show keyboard
     */
    protected void attachKeyboardListeners(int idRootView) {
        // idRootView must name a ViewGroup in this fragment's layout; a new listener is added on
        // each call.
        final ViewGroup rootLayout = (ViewGroup) findViewById(idRootView);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(r);

                int screenHeight = rootLayout.getRootView().getHeight();
                // Height hidden below the visible window frame, taken as the keyboard height.
                int keypadHeight = screenHeight - r.bottom;

                // Over 15% of the root height counts as an open keyboard. Example: root height
                // 2000 and visible bottom 1200 give 800 > 300, so onShowKeyboard; bottom 2000
                // gives 0, so onHideKeyboard. This runs on every layout pass, so the hooks can
                // repeat with the same state.
                if (keypadHeight > screenHeight * 0.15) {
                    onShowKeyboard();
                } else {
                    onHideKeyboard();
                }
            }
        });
    }
}
