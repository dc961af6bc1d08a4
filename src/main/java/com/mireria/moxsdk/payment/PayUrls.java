/*
 * Builds payment page URLs from a base that a static sandbox flag selects and Constant.onServer
 * then transforms. The begin URL embeds the transaction id, and the complete URL marks the end of
 * the flow.
 */
package com.mireria.moxsdk.payment;

import com.braritec.pos.constant.Constant;

public class PayUrls {
    private static boolean sandbox = false;

    public static String getBaseUrl(){
        return Constant.onServer(sandbox ? "https://sandbox.codapayments.com/airtime" : "https://airtime.codapayments.com/airtime");
    }

    public static String getBeginUrl(String txid){
        return String.format("%s/begin?type=3&txn_id=%s&browser_type=mobile-web", getBaseUrl(), txid);
    }

    public static String getCompleteUrl(){
        return getBaseUrl() + "/complete";
    }

    /**
     * URLs are rebuilt on every call, so the change applies to the next URL requested.
     */
    public static void setSandbox(boolean isSandbox){
        sandbox = isSandbox;
    }
}
