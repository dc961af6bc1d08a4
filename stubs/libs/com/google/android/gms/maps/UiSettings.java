// Stand-in for com.google.android.gms.maps.UiSettings (play-services-maps; a renderer): the plain map view
// draws no controls, so the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
