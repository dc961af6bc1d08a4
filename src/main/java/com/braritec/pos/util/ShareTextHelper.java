/*
 * Shares a text message through a chooser that lists only Twitter and Facebook apps when any are
 * installed. Otherwise it falls back to the system chooser for every text/plain handler. shareUrl
 * tries the restricted chooser first and uses the boolean result to decide on the fallback.
 */
package com.braritec.pos.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import androidx.core.app.ShareCompat;

import java.util.ArrayList;
import java.util.List;

public class ShareTextHelper {
    public static void shareUrl(Activity activity, String title, String subject, String message) {
        if (!shareOnFacebookAndTwitter(activity, title, subject, message)) {
            shareUrlDefaultApps(activity, title, subject, message);
        }
    }

    public static boolean shareOnFacebookAndTwitter(Activity activity, String title, String subject, String message) {
        List<Intent> targetShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Lists every activity that can receive a plain-text ACTION_SEND.
        List<ResolveInfo> resInfos = activity.getPackageManager()
                .queryIntentActivities(shareIntent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                // Keeps activities whose package name contains the Twitter or Facebook app
                // identifiers.
                if ((packageName.contains("com.twitter.android")
                        || packageName.contains("com.facebook.katana"))
                        && !packageName.contains("com.twitter.android.DMActivity")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // The message and subject go in as extras; title is used only as the chooser's
                    // title.
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);
                }
            }
            if (!targetShareIntents.isEmpty()) {
                // The first matching intent becomes the chooser's main target, and the rest are
                // added as EXTRA_INITIAL_INTENTS, so each matching app appears as an option.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), title);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.
                        toArray(new Parcelable[]{}));
                activity.startActivity(chooserIntent);
                return true;
            }
        }
        // Returns false when no Twitter or Facebook activity matched, which triggers the default
        // chooser in shareUrl.
        return false;
    }

    public static void shareUrlDefaultApps(Activity activity, String title, String subject, String message) {
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setChooserTitle(title)
                .setSubject(subject)
                .setText(message);

        builder.getIntent();
        // startChooser builds the send intent from the builder's values and launches it inside a
        // chooser with the given title.
        builder.startChooser();
    }
}
