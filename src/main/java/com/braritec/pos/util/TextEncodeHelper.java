/*
 * Converts strings to and from two plain-text forms: a Base64 string with its characters reversed,
 * and a gzip-compressed payload with a 4-byte length header, Base64-encoded. encrypt and decrypt
 * undo each other and both use the in-place reverse helper. compress and decompress also undo each
 * other, with decompress skipping the header that compress writes. The class keeps no state beyond
 * its log tag.
 */
package com.braritec.pos.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class TextEncodeHelper {

    private static final String TAG = "TextEncodeHelper";
    /**
     * Base64-encodes the platform-default bytes of input, then reverses the encoded bytes, so any
     * trailing newline added by Base64.DEFAULT becomes the first character.
     */
    public static String encrypt(String input){
        byte[] encodeByte = Base64.encode(input.getBytes(), Base64.DEFAULT);
        reverse(encodeByte);
        String encrypt = new String(encodeByte);
        Log.d(TAG, "input len: " + input.length() + " ->" + encrypt.length());
        return encrypt;
    }

    /**
     * Swaps ends inward in place; for example [a,b,c] swaps indexes 0 and 2 to give [c,b,a], then
     * stops when i and j meet at 1. Null, empty and one-element arrays are left as they are.
     */
    private static void reverse(byte[] array) {
        if (array == null) {
            return;
        }
        int i = 0;
        int j = array.length - 1;
        byte tmp;
        while (j > i) {
            tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
            j--;
            i++;
        }
    }

    /**
     * Undoes encrypt in the opposite order, reversing first and then Base64-decoding; malformed
     * Base64 makes Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    public static String decrypt(String input){
        byte[] encryptByte = input.getBytes();
        reverse(encryptByte);
        String decodeBase64String = new String(Base64.decode(encryptByte, Base64.DEFAULT));
        return decodeBase64String;
    }

    /**
     * Null or empty gives "" rather than null; "abc" becomes "Abc", and a string that already
     * starts upper-case is returned as is.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String compress(String str) {
        Log.d(TAG, "before compress len: " + str.length());
        try {
            // Header holds the char count of str, not the byte count, as a little-endian int.
            byte[] lengthBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(str.length()).array();
            ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            gzip.close();
            out.close();
            // Output layout is the 4 header bytes followed by the gzip stream, and decompress
            // relies on exactly this offset.
            byte[] b = new byte[lengthBuffer.length + out.toByteArray().length];
            System.arraycopy(lengthBuffer, 0, b, 0, lengthBuffer.length);
            System.arraycopy(out.toByteArray(), 0, b, lengthBuffer.length, out.toByteArray().length);
            String compresedStr = android.util.Base64.encodeToString(b, android.util.Base64.DEFAULT);
            str = compresedStr;
        } catch (Exception ex) {
            // On any failure the input string is returned unchanged.
            ex.printStackTrace();
        }
        Log.d(TAG, "after compress len: " + str.length());
        return str;
    }

    public static String decompress(String str) {
        Log.d(TAG, "before decompress len: " + str.length());
        try {
            byte[] data = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
            // Four bytes or fewer can hold no gzip data after the header, so an empty string is
            // returned.
            if (data.length > 4) {
                // skip the 4-byte length prefix written by compress()
                GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data, 4, data.length - 4));
                int readData = 0;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Reads one byte at a time until read() returns -1 at the end of the stream.
                while (readData != -1) {
                    readData = gzip.read();
                    if (readData != -1)
                        out.write(readData);
                }
                gzip.close();
                out.close();
                return new String(out.toByteArray(), "UTF-8");
            } else
                return "";

        } catch (Exception ex) {
            // A decode or gzip failure falls through and returns the input string unchanged.
            ex.printStackTrace();
        }
        Log.d(TAG, "after decompress len: " + str.length());
        return str;
    }
}
