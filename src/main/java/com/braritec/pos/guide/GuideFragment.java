/*
 * Runs the first-launch introduction. initData reads the title, subtitle and image-name string
 * arrays, builds one GuideEntity per index and hands them to a GuidePagerAdapter on the ViewPager;
 * initIndicators then shows one dot per page. Each page selection goes through updateIndicator and
 * updatePage, which highlight the current dot and switch between the language row and the button
 * row. The language row shows only on the first page and the buttons only on the last. The login
 * tap adds a business login fragment over this one, and choosing a language resets the locale and
 * restarts the app.
 */
package com.braritec.pos.guide;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseActivity;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.guide.model.GuideEntity;
import com.braritec.pos.login.business.BusinessLoginFragmentV2;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.signup.SignUpActivity;
import com.braritec.pos.util.AppUtils;
import com.braritec.pos.util.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment implements View.OnClickListener {

    protected ViewPager mViewPager;
    private GuidePagerAdapter mPageAdapter;
    /**
     * Row holding the login and register buttons; enableButtons and disableButtons switch it
     * between visible and invisible.
     */
    private View llnButtons;
    private View tvLogin;
    private View tvRegister;

    @Override
    protected void initLanguageView() {
        super.initLanguageView();
        // Looked up here because initViews calls this method before the page listener is added and
        // before disableButtons needs the view.
        llnButtons = findViewById(R.id.llnButtons);
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // Must run before enableLanguageChange and disableButtons at the end of this method, since
        // it sets llnButtons.
        initLanguageView();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Relies on indicators having been filled by initIndicators, which initData calls.
                updateIndicator(i);
                updatePage(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tvLogin = findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);
        tvRegister = findViewById(R.id.btnRegister);
        tvRegister.setOnClickListener(this);
        tvRegister.setVisibility(View.GONE);

        // Sets the page-0 state up front, matching what updatePage(0) would do: language row
        // visible, buttons hidden.
        enableLanguageChange();
        disableButtons();
    }

    /**
     * Shows the language row only on page 0 and the buttons only on the last page. With 4 pages, i
     * = 3 shows the buttons and hides the language row, and i = 1 or 2 hides both. The page-0
     * check comes first, so with a single page the buttons stay hidden.
     */
    private void updatePage(int i) {
        if (i == 0) {
            enableLanguageChange();
            disableButtons();
            return;
        } else {
            if (i == mPageAdapter.getCount() - 1) {
                enableButtons();
            } else {
                disableButtons();
            }
            disableLanguageChange();
        }
    }

    private void disableLanguageChange() {
        llnLanguage.setVisibility(View.INVISIBLE);
    }

    private void enableButtons() {
        llnButtons.setVisibility(View.VISIBLE);
    }

    private void disableButtons() {
        llnButtons.setVisibility(View.INVISIBLE);
    }

    private void enableLanguageChange() {
        llnLanguage.setVisibility(View.VISIBLE);
    }

    protected void nextStep() {
    }

    @Override
    protected void initData() {
        List<GuideEntity> list = new ArrayList<>();

        String[] title = getContext().getResources().getStringArray(R.array.introduction_title);
        String[] subTitle = getContext().getResources().getStringArray(R.array.introduction_sub_title);
        String[] photoResIds;
        // Screens that support landscape get the landscape image names, the others the portrait
        // ones.
        if (ScreenHelper.isSupportLandscape(getContext())) {
            photoResIds = getContext().getResources().getStringArray(R.array.introduction_landscape);
        } else {
            photoResIds = getContext().getResources().getStringArray(R.array.introduction_portrait);
        }
        // The three arrays need the same length, since each index below is read from all of them.
        int max = Math.max(title.length, Math.max(subTitle.length, photoResIds.length));

        for (int i = 0; i < max; i++) {
            // Adding .png turns the name into a file name under the assets introductions folder,
            // which GuideFragmentBody.initData opens.
            list.add(new GuideEntity(title[i], subTitle[i], photoResIds[i] + ".png"));
        }
        // A later call reuses the adapter: setData swaps the list, and notifyDataSetChanged makes
        // the ViewPager recount the pages.
        if (mPageAdapter == null) {
            mPageAdapter = new GuidePagerAdapter(getChildFragmentManager(), list);
            mViewPager.setAdapter(mPageAdapter);
        } else {
            mPageAdapter.setData(list);
            mPageAdapter.notifyDataSetChanged();
        }

        // Runs after the adapter is set or updated, so getCount matches the new list.
        initIndicators();
    }

    /**
     * Looks up a drawable id by resource name in this app's package; getIdentifier returns 0 when
     * no drawable has that name.
     */
    public int gitIdByNameImage(String nameImage) {
        return getContext().getResources().getIdentifier(nameImage, "drawable", getActivity().getPackageName());
    }


    /**
     * Dots for the current pages only, in page order, indexed directly by page position in
     * updateIndicator.
     */
    List<ImageView> indicators;

    /**
     * The layout has ten indicator views. All are hidden first, then the first getCount() are
     * shown, so the page count must not exceed ten.
     */
    void initIndicators() {
        List<ImageView> mIndicators = new ArrayList<>();
        mIndicators.add((ImageView) findViewById(R.id.indicator1));
        mIndicators.add((ImageView) findViewById(R.id.indicator2));
        mIndicators.add((ImageView) findViewById(R.id.indicator3));
        mIndicators.add((ImageView) findViewById(R.id.indicator4));
        mIndicators.add((ImageView) findViewById(R.id.indicator5));
        mIndicators.add((ImageView) findViewById(R.id.indicator6));
        mIndicators.add((ImageView) findViewById(R.id.indicator7));
        mIndicators.add((ImageView) findViewById(R.id.indicator8));
        mIndicators.add((ImageView) findViewById(R.id.indicator9));
        mIndicators.add((ImageView) findViewById(R.id.indicator10));
        for (ImageView imageView : mIndicators) {
            imageView.setVisibility(View.GONE);
        }

        indicators = new ArrayList<>();
        for (int i = 0; i < mPageAdapter.getCount(); i++) {
            ImageView imageView = mIndicators.get(i);
            indicators.add(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets every dot to the unselected image with a padding of 1.5 dp, then clears the padding
     * on the current dot so it draws larger. At density 2.0 the unselected padding is (int) 3.0 =
     * 3 px on each side.
     */
    void updateIndicator(int position) {
        for (ImageView imageView : indicators) {
            imageView.setImageResource(R.drawable.ic_indicator_unselected);
            int unselectedPad = (int) (ScreenHelper.getDensity(getActivity()) * 1.5);
            imageView.setPadding(unselectedPad, unselectedPad, unselectedPad, unselectedPad);
        }
        indicators.get(position).setPadding(0, 0, 0, 0);
        indicators.get(position).setImageResource(R.drawable.ic_indicator_selected);
    }


    @Override
    public void onClick(View v) {
        if (v == tvLogin) {
            login();
        } else if (v == tvRegister) {
            register();
        }
    }

    private void register() {
        SignUpActivity.startRegister((BaseActivity) getContext(), 0, null);
    }

    private void login() {
        ((BaseActivity) getActivity()).addFragment(new BusinessLoginFragmentV2(), null, true);
    }

    @Override
    protected void onLanguageChanged(LanguageInfo language) {
        // The language's position selects the locale. The restart is posted to the main looper 100
        // ms later, so it runs after this callback has returned.
        LanguageHelper.setLocale(getContext(), language.getPosition());
        //restart activity
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.restartApp(getActivity());
            }
        }, 100);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_guide_pager;
    }
}
