// Stand-in for Google Play services' BitmapDescriptor: the marker hue it was made with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
