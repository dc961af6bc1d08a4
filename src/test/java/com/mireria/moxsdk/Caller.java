package com.mireria.moxsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

/** A caller of the SDK as the README shows it: it hands its activity results to MoxSdk. */
public class Caller extends Activity {
    int resultCode;
    Intent result;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.resultCode = resultCode;
        this.result = data;
        MoxSdk.onActivityResult(requestCode, resultCode, data);
    }

    /** Runs the main looper until the condition holds (background work and the backend answer meanwhile). */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }
}
