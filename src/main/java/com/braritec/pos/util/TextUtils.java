/*
 * Static helpers for text checks and conversions: null-aware comparison, email, phone and URL
 * pattern checks, phone parsing through libphonenumber, Base64-to-bitmap decoding, an input filter
 * that rejects surrogate characters, and temporary-id generation. The only shared member is the
 * public EMOJI_FILTER field, which every EditText passed to disableEmojisEditTextView reuses. The
 * email and phone validators return false for null or empty input instead of throwing.
 */
package com.braritec.pos.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Patterns;
import android.widget.EditText;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.UUID;

public class TextUtils {

    /**
     * Prefix that marks ids made by generateTempUUID and that isTempUUID tests for.
     */
    public final static String TEMP_UUID_PREFIX = "temp_";

    /**
     * Returning "" drops the whole inserted text, while returning null accepts it unchanged, so a
     * paste containing one surrogate character loses every character in it.
     */
    public static InputFilter EMOJI_FILTER = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {

                int type = Character.getType(source.charAt(index));

                // Any character outside the Basic Multilingual Plane is stored as a surrogate
                // pair, so this rejects every such character, not only emoji.
                if (type == Character.SURROGATE) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Two nulls count as equal and one null as unequal; otherwise it relies on equals, so a String
     * and a StringBuilder holding the same characters compare unequal.
     */
    public static boolean compare(CharSequence str1, CharSequence str2) {
        if (isNull(str1) && isNull(str2)) {
            return true;
        } else if (isNull(str1) && !isNull(str2)) {
            return false;
        } else if (!isNull(str1) && isNull(str2)) {
            return false;
        } else {
            return str1.equals(str2);
        }
    }

    /**
     * Same null rules as compare, with case-insensitive matching of the text.
     */
    public static boolean compareIgnoreCase(String str1, String str2) {
        if (isNull(str1) && isNull(str2)) {
            return true;
        } else if (isNull(str1) && !isNull(str2)) {
            return false;
        } else if (!isNull(str1) && isNull(str2)) {
            return false;
        } else {
            return str1.equalsIgnoreCase(str2);
        }
    }

    public static boolean isNull(CharSequence str1) {
        return str1 == null;
    }

    /**
     * isEmpty
     *
     * @param str the string to check
     * @return true if the string is null or empty
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * isValidEmailAddress
     *
     * @param email the address to check
     * @return true if the email is valid
     */
    public static boolean isValidEmailAddress(String email) {
        if (isEmpty(email)) {
            return false;
        }
        try {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * For codes 91, 84, 1 and 65 the digit count must be exact, so "65" with "12345678" passes to
     * the pattern check while "1234567" fails.
     */
    public static boolean isValidPhoneAddress(String country_code, String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        try {
            if (country_code.equals("91")) {
                if (phone.length() != 10)
                    return false;
            } else if (country_code.equals("84")) {
                if (phone.length() != 9)
                    return false;
            } else if (country_code.equals("1")) {
                if (phone.length() != 10)
                    return false;
            } else if (country_code.equals("65")) {
                if (phone.length() != 8)
                    return false;
            }
            // Any other country code skips the length check and uses only the generic phone
            // pattern.
            return Patterns.PHONE.matcher(phone).matches();

        } catch (Exception e) {
            // A null country_code throws at equals and ends up here as false.
            return false;
        }
    }

    /**
     * isValidPhoneAddress
     *
     * @param phone the phone number to check
     * @return true if the phone number is valid
     */
    public static boolean isValidPhoneAddress(String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        try {
            return Patterns.PHONE.matcher(phone).matches();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decodes Base64 String to Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String base64String) {
        if (isEmpty(base64String)) {
            return null;
        }
        // Stays empty if decoding fails, and BitmapFactory returns null for data it cannot decode,
        // so bad input gives null.
        byte[] decodedByte = new byte[0];
        try {
            decodedByte = Base64.decode(base64String, Base64.DEFAULT);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }


    /**
     * A null or empty str gives false whatever substr is.
     */
    public static boolean contains(String str, String substr) {
        if (isEmpty(str)) {
            return false;
        }
        return str.contains(substr);
    }


    /**
     * Blocks emoji input in the given EditText.
     *
     * @param editText
     */
    public static void disableEmojisEditTextView(EditText editText) {
        // setFilters replaces any filters already set on the field, such as a length limit.
        editText.setFilters(new InputFilter[]{EMOJI_FILTER});
    }


    public static boolean isNumberedString(String str) {
        // Matches digits with an optional fractional part: "12" and "12.5" pass, while "-1", ".5"
        // and "1." fail.
        String pattern = "\\d+(?:\\.\\d+)?";
        if (str.matches(pattern))
            return true;
        return false;
    }

    public static int getCountryCode(String phoneNumber) {
        // phoneNumber is expected in international form: +<country code><number>
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            // An empty default region means the number must begin with '+' and its country code to
            // parse.
            PhoneNumber numberParsed = phoneUtil.parse(phoneNumber, "");
            return numberParsed.getCountryCode();
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        // Any parse failure falls back to 84.
        return 84;
    }


    public static String removeCountryCode(String phoneNumber) {
        // phoneNumber is expected in international form: +<country code><number>
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try {
            PhoneNumber numberParsed = phoneUtil.parse(phoneNumber, "");
            // The national number is held as a long, so it is returned as plain digits with no
            // formatting.
            return String.valueOf(numberParsed.getNationalNumber());
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }
        return "";
    }

    /**
     * trim the string
     *
     * @param str
     * @return
     */
    public static String trim(String str) {
        // Null and "" are returned as they are; any other value loses leading and trailing
        // whitespace.
        return isEmpty(str) ? str : str.trim();
    }

    // generate a temporary uuid.
    public static String generateTempUUID() {
        // The first 16 characters of a UUID string include its hyphens at 8 and 13, giving ids
        // like "temp_xxxxxxxx-xxxx-xx" of 21 characters.
        return TextUtils.TEMP_UUID_PREFIX + UUID.randomUUID().toString().substring(0, 16);
    }

    public static boolean isTempUUID(String uuid) {
        if (uuid != null)
            return uuid.startsWith(TextUtils.TEMP_UUID_PREFIX);
        return false;
    }

    /**
     * Only 1 maps to true; 0, 2 and negative values all map to false.
     */
    public static boolean convertToBoolean(int val) {
        return val == 1;
    }

    public static int convertToInt(boolean val) {
        return val ? 1 : 0;
    }


    /**
     * The whole string must match the pattern, not just a part of it.
     */
    public static boolean isValidURL(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public static String getShortName(String name){
        if(name == null)
            name = "";
        // Repeated spaces yield empty items, which the length check skips; "north star shop"
        // collects "nss".
        String[] array = name.split(" ");
        String result = "";
        if(array != null && array.length > 0){
            for(String item : array){
                char[] s = item.toCharArray();
                if(s != null && s.length > 0)
                    result += s[0];
            }
        }
        // Keeps at most two initials, so "nss" becomes "NS" after upper-casing.
        if(result.length() > 2)
            result = result.substring(0, 2);
        return result.toUpperCase();
    }

}
