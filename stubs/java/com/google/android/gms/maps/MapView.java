// Stand-in for com.google.android.gms.maps.MapView (Google Maps SDK): a plain solid-coloured view holding a GoogleMap; it renders no map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    }

    /** Calls back onMapReady with this view's map on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Calls back without needing onCreate forwarded first, unlike the SDK's MapView, which
        // needs its lifecycle calls.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public GoogleMap getMap() {
        return map;
    }
}
