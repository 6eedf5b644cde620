// Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper): a working replacement written from the app's calls; not the library's code.
package com.github.rubensousa.gravitysnaphelper;

/** Holds the snap callback that GravityPagerSnapHelper reports to. */
public final class GravitySnapHelper {

    private GravitySnapHelper() {
    }

    public interface SnapListener {
        void onSnap(int position);
    }
}
