/*
 * Formats phone numbers for dialing with a country code, or for display with most digits hidden.
 */
package com.braritec.pos.util;

public class PhoneNumberHelper {
    /**
     * After trimming, removes a single leading zero. For example, ("84", " 0912345678") gives "+84
     * 912345678".
     */
    public static String convertPhoneNumberWithCountryCode(String countryCode, String inputPhone) {
        if (!TextUtils.isEmpty(inputPhone)) {
            inputPhone = inputPhone.trim();
            char[] phoneCharacters = inputPhone.toCharArray();
            if (phoneCharacters != null && phoneCharacters.length > 0 && "0".equals(phoneCharacters[0] + "")) {
                inputPhone = inputPhone.replaceFirst("0", "");
            }
        }
        return "+" + countryCode + " " + inputPhone;
    }

    /**
     * Replaces every character except the last four with 'x', and skips the prefix when
     * countryCode is 0. For example, (1, "5551234567") gives "+1xxxxxx4567". Numbers of four
     * characters or fewer are shown in full.
     */
    public static String getDisplayPhoneNumber(int countryCode, String number) {
        StringBuilder sb = new StringBuilder();

        if (countryCode != 0) {
            sb.append("+").append(countryCode);
        }

        if (number != null) {
            for (int i = 0; i < number.length(); i++) {
                if (i < number.length() - 4) {
                    sb.append('x');
                } else {
                    sb.append(number.charAt(i));
                }
            }
        }

        return sb.toString();
    }
}
