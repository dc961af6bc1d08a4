/*
 * Shows a given fragment instance in its own activity without a slide menu. start stores the
 * fragment in a process-wide static map under a random UUID and puts only that key into the
 * intent. onCreate looks the key up, shows the fragment with initDefaultFragment and removes the
 * entry, or finishes when no fragment is found.
 */
package com.braritec.pos.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.braritec.pos.R;
import com.braritec.pos.util.ScreenHelper;

import java.util.HashMap;
import java.util.UUID;

/**
 * Class manager fragment and activity<br>
 * Fragment will be stored to cache and find by key
 */
public class ContainerActivityHelper extends BaseActivity {

    /**
     * key to store
     */
    private static final String FRAGMENT_KEY = "fragment_key";
    /**
     * store cache Fragment
     */
    private static HashMap<String, BaseFragment> sBaseFragments;

    public static void start(Context context, BaseFragment baseFragment) {
        // A fresh random key per launch keeps separate launches from overwriting each other's
        // fragment.
        String key = UUID.randomUUID().toString();
        putFragmentToMap(key, baseFragment);

        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_KEY, key);

        Intent intent = new Intent(context, ContainerActivityHelper.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static void putFragmentToMap(String key, BaseFragment baseFragment) {
        if (sBaseFragments == null) {
            sBaseFragments = new HashMap<>();
        }

        sBaseFragments.put(key, baseFragment);
    }

    private static BaseFragment getFragment(String key) {
        if (sBaseFragments != null) {
            return sBaseFragments.get(key);
        }

        return null;
    }

    private static void removeFragment(String key) {
        if (sBaseFragments != null) {
            sBaseFragments.remove(key);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is set before any content is shown.
        ScreenHelper.setupOrientation(this);
        Intent intent = getIntent();
        String key = intent.getStringExtra(FRAGMENT_KEY);
        // The map is static, so it is empty after the process restarts; the lookup then fails and
        // the activity finishes.
        BaseFragment baseFragment = getFragment(key);
        if (baseFragment != null) {
            initDefaultFragment(baseFragment, null);
            // Removed once shown, so a later onCreate with the same intent finds nothing and
            // finishes.
            removeFragment(key);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_default;
    }

    @Override
    protected boolean hasSlideMenu() {
        return false;
    }
}
