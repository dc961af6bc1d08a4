// Stand-in for com.appsee.Appsee (a screen-recording analytics service, not served): records nothing and
// sends nothing; it only notes that the app started it.
package com.appsee;

import android.util.Log;

public class Appsee {
    private static boolean started;

    public static void start() {
        if (!started) Log.i("Appsee", "stand-in started: nothing is recorded");
        started = true;
    }
}
