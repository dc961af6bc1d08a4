// Stand-in for com.rilixtech.CountryCodePicker (not served; the served com.hbb20:ccp does not resolve beside
// this AndroidX set): a text view showing the selected country's phone code over a short country table;
// a click opens a plain list dialog to pick another country.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class CountryCodePicker extends TextView {
    // ISO code, name, phone code
    private static final String[][] COUNTRIES = {
            {"VN", "Vietnam", "84"},
            {"IN", "India", "91"},
            {"US", "United States", "1"},
            {"SG", "Singapore", "65"},
            {"TH", "Thailand", "66"},
            {"MY", "Malaysia", "60"},
            {"ID", "Indonesia", "62"},
            {"PH", "Philippines", "63"},
            {"JP", "Japan", "81"},
            {"KR", "South Korea", "82"},
            {"CN", "China", "86"},
            {"AU", "Australia", "61"},
            {"GB", "United Kingdom", "44"},
            {"FR", "France", "33"},
            {"DE", "Germany", "49"},
    };

    private String[] selected = COUNTRIES[0];
    private boolean showFlag = true;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showPicker());
        showSelection();
    }

    private void showPicker() {
        String[] labels = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) labels[i] = COUNTRIES[i][1] + " (+" + COUNTRIES[i][2] + ")";
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> {
                    selected = COUNTRIES[which];
                    showSelection();
                })
                .show();
    }

    private void showSelection() {
        setText((showFlag ? selected[0] + " " : "") + "+" + selected[2]);
    }

    public void showFlag(boolean show) {
        showFlag = show;
        showSelection();
    }

    /** Phone code without "+", e.g. "84". */
    public String getSelectedCountryCode() {
        return selected[2];
    }

    /** ISO 3166 code, e.g. "VN". */
    public String getSelectedCountryNameCode() {
        return selected[0];
    }

    /** Selects the first country with this phone code; an unknown code keeps the selection. */
    public void setCountryForPhoneCode(int phoneCode) {
        for (String[] c : COUNTRIES) {
            if (c[2].equals(String.valueOf(phoneCode))) {
                selected = c;
                showSelection();
                return;
            }
        }
    }

    /** Accepts "84" or "+84"; text that is no number keeps the selection. */
    public void setCountryForPhoneCode(String phoneCode) {
        if (phoneCode == null) return;
        try {
            setCountryForPhoneCode(Integer.parseInt(phoneCode.trim().replace("+", "")));
        } catch (NumberFormatException e) {
            Log.w("CountryCodePicker", "not a phone code: " + phoneCode);
        }
    }
}
