// Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps; a renderer, whose map
// needs the Play services app): a Fragment with a plain view; getMapAsync hands its GoogleMap to the
// callback on the main thread once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        map = new GoogleMap(view);
        view.post(this::ready);
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) new Handler(Looper.getMainLooper()).post(this::ready);
    }

    private void ready() {
        List<OnMapReadyCallback> now = new ArrayList<>(waiting);
        waiting.clear();
        for (OnMapReadyCallback callback : now) callback.onMapReady(map);
    }
}
