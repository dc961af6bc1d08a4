/*
 * Manages the app language as a position saved in shared preferences, and maps that position to a
 * language code through a two-entry list (English, Vietnamese). settingLanguage is the entry point
 * that returns a Context whose configuration uses that locale. On first run, when nothing is
 * saved, it takes the device language, saves the matching position, and falls back to English if
 * the language is unsupported. The class also maps display names to flag drawables, picks
 * per-language text out of JSON arrays, and offers two pickers: a MaterialDialog and a
 * RecyclerView dialog built from the same language list resource.
 */
package com.braritec.pos.setting.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.setting.adapter.LanguageAdapter;
import com.braritec.pos.setting.model.LanguageInfo;
import com.braritec.pos.util.SharedPreferencesHelper;
import com.braritec.pos.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageHelper {

    /**
     * Position in this array is the saved preference value, so its order has to match
     * R.array.language_list, which supplies display names for the same positions.
     */
    private static final String[] LANGUAGE_CODE_LIST = {
           Constant.CODE_EN,
             Constant.CODE_VI
    };

    public static int CODE_NO_SUPPORT_LANGUAGE = -1;
    public static int CODE_DEF_LANGUAGE = 0;
    public static String TAG =LanguageHelper.class.getSimpleName();
    /**
     * Positions past the end are clamped to the last entry. For example, position 5 gives "vi".
     */
    public static String getLanguageCodeAt(int position) {
        if (position >= LANGUAGE_CODE_LIST.length) {
            return LANGUAGE_CODE_LIST[LANGUAGE_CODE_LIST.length -1];
        }
        return LANGUAGE_CODE_LIST[position];
    }

    /**
     * Only saves the position, and the context argument is not used. The new language takes effect
     * the next time settingLanguage or updateLocale builds a context.
     */
    public static void setLocale(Context context, int position) {
        SharedPreferencesHelper.putInt(Constant.LANGUAGE_PREF_KEY, position);
    }

    private static Context updateLocale(Context context) {

       String  lang = getSavedLanguageCode(context);
        Log.v(TAG,"setLocale: " + lang);
        Locale locale = new Locale(lang);
        return wrap(context, locale);
    }

    private static Context wrap(Context context, Locale locale) {
        // Changes the process-wide default locale, so getDeaultLanguage afterwards reports the
        // app's chosen language rather than the device's.
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = new Configuration(resources.getConfiguration());
        // On API 24 and above, the locale list is set as well as the single locale, and a new
        // configuration context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);

            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);

            context = context.createConfigurationContext(configuration);

        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                configuration.setLocale(locale);
                context = context.createConfigurationContext(configuration);
            } catch (Exception e) {
                Log.v(TAG,"ex: "+ e.getMessage());
            }

        } else {
            // Below API 17, the shared Resources are updated in place and the same context is
            // returned.
            configuration.locale = locale;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }

        return context;
    }

    public static String getCurrentLanguage(Context context) {
        return getSavedLanguageCode(context);
    }

    /**
     * Exact, case-sensitive match against the supported codes, so "EN" returns false.
     */
    public static boolean isSupportLang(String code) {
        for (String item : LANGUAGE_CODE_LIST) {
            if (item.equals(code)) {
                return true;
            }
        }
        return false;
    }

    public static String getSavedLanguageCode(Context context) {
        return getLanguageCodeAt(getSavedLanguagePosition(context));
    }

    /**
     * Indexes the language list resource by saved position, relying on that array being ordered
     * like LANGUAGE_CODE_LIST.
     */
    public static String getSavedLanguageName(Context context) {
        String[] countryList = context.getResources().getStringArray(R.array.language_list);
        int language = getSavedLanguagePosition(context);
        return countryList[language];
    }

    public static int getSavedLanguageImage(Context context) {
        String[] countryList = context.getResources().getStringArray(R.array.language_list);
        String countryName = "";
        // An out-of-range position is caught here, leaving the name empty, which
        // getFlagByNameCountry maps to the no-image drawable.
        try {
            countryName = countryList[getSavedLanguagePosition(context)];
        }catch (Exception ex) {
            ex.printStackTrace();
        }

        return getFlagByNameCountry(countryName);
    }

    /**
     * A missing preference reads as -1, and anything below 1 becomes 0. So an unsaved language
     * gives position 0 ("en"), while a saved 1 stays 1 ("vi").
     */
    public static int getSavedLanguagePosition(Context context) {
        int language = SharedPreferencesHelper.getInt(Constant.LANGUAGE_PREF_KEY, CODE_NO_SUPPORT_LANGUAGE);

        if (language < 1) {
            language = 0;
        }

        return language;
    }
    /**
     * Matches the exact display name. Any name not listed, including the empty string, gets the
     * no-image drawable.
     */
    @DrawableRes
    public static final int getFlagByNameCountry(String countryName) {
        @DrawableRes int result;
        switch (countryName) {
            case Constant.COUNTRY_CHINA:
                result =R.drawable.flag_zh;
                break;
            case Constant.COUNTRY_ENGLISH:
                result =R.drawable.flag_en;
                break;
            case Constant.COUNTRY_FRENCH:
                result =R.drawable.flag_fr;
                break;
            case Constant.COUNTRY_INDONESIA:
                result =R.drawable.flag_in;
                break;
            case Constant.COUNTRY_KOREAN:
                result =R.drawable.flag_ko;
                break;
            case Constant.COUNTRY_JAPANNESE:
                result =R.drawable.flag_ja;
                break;
            case Constant.COUNTRY_RUSSIA:
                result =R.drawable.flag_russia;
                break;
            case Constant.COUNTRY_SPANISH:
                result =R.drawable.flag_es;
                break;
            case Constant.COUNTRY_VIETNAM:
                result =R.drawable.flag_vi;
                break;
            default:
                result = R.drawable.no_image;
                break;
        }
        return result;
    }

    /**
     * Only "en" (0) and "vi" (1) map to a position. Every other code, listed or not, returns
     * CODE_NO_SUPPORT_LANGUAGE.
     */
    public static final int getPositionLanguageByCountryCode(String country) {
        int result;
        switch (country) {
            case Constant.CODE_EN:
                result =0;
                break;
            case Constant.CODE_ES:
                result = CODE_NO_SUPPORT_LANGUAGE;
                break;
            case Constant.CODE_FR:
                result = CODE_NO_SUPPORT_LANGUAGE;
                break;
            case Constant.CODE_JA:
                result = CODE_NO_SUPPORT_LANGUAGE;
                break;
            case Constant.CODE_KO:
                result = CODE_NO_SUPPORT_LANGUAGE;
                break;
            case Constant.CODE_VI:
                result =1;
                break;
            default:
                result = CODE_NO_SUPPORT_LANGUAGE;
                break;
        }
        return result;
    }

    public  static  void showLanguageDialog(Context activity, MaterialDialog.ListCallbackSingleChoice listener) {
        int language = getSavedLanguagePosition(activity);
        SharedPreferencesHelper.getInt("LANGUAGE_PREF_KEY", 0);
        // The saved position is preselected, and the caller's listener handles the choice.
        new MaterialDialog.Builder(activity)
                .title(R.string.screen_setting_language)
                .items(R.array.language_list)
                .itemsCallbackSingleChoice(language, listener)
                .positiveText(R.string.cast_tracks_chooser_dialog_ok)
                .show();
    }

    /**
     * Returns "" for an empty key or JSON. Otherwise it uses the first array element as a fallback
     * and replaces it with the first element whose "language_id" equals the current code, ignoring
     * case. For example, with code "vi" and
     * [{"language_id":"en","t":"A"},{"language_id":"vi","t":"B"}], key "t" gives "B", and it gives
     * "A" when no "vi" entry exists. Invalid JSON or a missing key also gives "".
     */
    public static String getStringForCurrentLanguage(String key, String jSonTilte) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(jSonTilte)) return "";
        String code =LanguageHelper.getSavedLanguageCode(PosApplication.getInstance());
        String phraseTitle ="";
        try {
            JSONArray array =new JSONArray(jSonTilte);
            JSONObject language =null;
            if (array !=null && array.length() > 0) {
                language =array.getJSONObject(0);
                for(int i=0; i < array.length(); i++) {
                    JSONObject item =array.getJSONObject(i);
                    if (code.equalsIgnoreCase(item.getString("language_id"))) {
                        language =item;
                        break;
                    }
                }
            }

            if (language != null) {
                phraseTitle =language.getString(key);
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return phraseTitle;

    }

    public  static String getDeaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static Context settingLanguage(Context context) {
        int language =SharedPreferencesHelper.getInt(Constant.LANGUAGE_PREF_KEY, CODE_NO_SUPPORT_LANGUAGE);
        // Any saved value, including 0, skips detection. Only the missing-preference default of -1
        // triggers first-run setup.
        if (language != -1) {
            Log.v(TAG,"SaveLanguagePosition: " + LanguageHelper.getSavedLanguagePosition(context));
            return updateLocale(context);
        }else {
            Log.v(TAG,"SaveLanguagePosition: " + LanguageHelper.getSavedLanguagePosition(context));
            String defaultLanguage =getDeaultLanguage();
            Log.v(TAG,"defaultLanguage: " + defaultLanguage);
            // First run: a device language "vi" saves position 1, and an unsupported one such as
            // "fr" saves the default position 0. Either way the saved value is then applied.
            int positionLanguage = getPositionLanguageByCountryCode(defaultLanguage);
            Log.v(TAG,"positionLanguage: " + positionLanguage);
            if (positionLanguage == CODE_NO_SUPPORT_LANGUAGE) {
                setLocale(context, CODE_DEF_LANGUAGE);
                return updateLocale(context);
            }
            setLocale(context, positionLanguage);
            return updateLocale(context);
        }
    }

    /**
     * Lists every entry of R.array.language_list with its flag and code, and reports the tapped
     * language through OnChoiceListener.
     */
    public static class DialogChoiceLanguage extends  BaseDialog implements View.OnClickListener{
        private ArrayList<LanguageInfo> arrayLanguage = new ArrayList<>();
        private LanguageAdapter languageAdapter;
        private  int currentPosition ;
        private  int lastCheckLanguage ;
        private RecyclerView lvLanguage;
        private Button btnOk;
        OnChoiceListener onChangeCheckListener;
        private Context context;

        public DialogChoiceLanguage(Context context, int positionLastCheck,  OnChoiceListener onChangeCheckListener) {
            super(context);
            this.context = context;
            this.onChangeCheckListener = onChangeCheckListener;
            this.lastCheckLanguage =positionLastCheck;
            getData();
        }

        /**
         * Index i is read from both the resource array and LANGUAGE_CODE_LIST, so the resource
         * array must not have more entries than the code list.
         */
        private void getData(){
            String[] contryName = context.getResources().getStringArray(R.array.language_list);
            for (int i =0; i < contryName.length; i++) {
                LanguageInfo info = new LanguageInfo();
                info.setChoise(false);
                info.setImgResource(getFlagByNameCountry(contryName[i]));
                info.setCountryName(contryName[i]);
                info.setCountryCode(LanguageHelper.LANGUAGE_CODE_LIST[i]);
                arrayLanguage.add(info);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            btnOk = (Button) findViewById(R.id.dialog_choise_language_ok);
            btnOk.setOnClickListener(this);
            lvLanguage = (RecyclerView) findViewById(R.id.lv_language);
            languageAdapter = new LanguageAdapter(context, arrayLanguage, new LanguageAdapter.OnChangeCheckListener() {
                @Override
                public void onChange(int index, boolean isCheck) {
                    currentPosition = index;
                    // Tapping the already-active language does nothing and leaves the dialog open.
                    // Any other choice is reported and closes the dialog.
                    if (currentPosition != lastCheckLanguage) {
                        onChangeCheckListener.onChoice(currentPosition, arrayLanguage.get(currentPosition));
                        dismiss();
                    }
                }
            }, lastCheckLanguage);
            lvLanguage.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            lvLanguage.setLayoutManager(layoutManager);
            lvLanguage.setAdapter(languageAdapter);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.dialog_choise_language;
        }

        public  interface OnChoiceListener {
            void onChoice(int position, LanguageInfo language);
        }
    }

}
