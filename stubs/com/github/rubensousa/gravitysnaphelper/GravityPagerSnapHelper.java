// Stand-in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper): a working replacement written from the app's calls; not the library's code.
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Pages the list like PagerSnapHelper but aligns the snapped item's start edge (TOP, START) or end
 * edge (BOTTOM, END) with the list's. Each time the list comes to rest on a different item, its
 * adapter position goes to the listener. Without enableSnapLastItem a start-gravity helper
 * neither snaps nor reports while the last item is fully shown, which leaves the end of the list
 * to an end-gravity helper.
 *
 * The app attaches a TOP and a BOTTOM helper to the same list. A RecyclerView takes one fling
 * listener only, so a helper attached to a list that another helper already snaps just watches
 * the list and reports.
 */
public class GravityPagerSnapHelper extends PagerSnapHelper {

    private final boolean start;
    private final boolean snapLastItem;
    private final GravitySnapHelper.SnapListener listener;
    private int lastPosition = RecyclerView.NO_POSITION;

    public GravityPagerSnapHelper(int gravity, boolean enableSnapLastItem, GravitySnapHelper.SnapListener listener) {
        start = gravity == Gravity.TOP || gravity == Gravity.START || gravity == Gravity.LEFT;
        snapLastItem = enableSnapLastItem;
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getOnFlingListener() == null) super.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || listener == null) return;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View view = findSnapView(layoutManager);
                int position = view == null ? RecyclerView.NO_POSITION : layoutManager.getPosition(view);
                if (position != RecyclerView.NO_POSITION && position != lastPosition) {
                    lastPosition = position;
                    listener.onSnap(position);
                }
            }
        });
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper = helper(layoutManager);
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (start && !snapLastItem && layoutManager.getPosition(child) == layoutManager.getItemCount() - 1
                    && helper.getDecoratedEnd(child) <= helper.getEndAfterPadding()) {
                return null;
            }
            int distance = Math.abs(distance(helper, child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        out[layoutManager.canScrollVertically() ? 1 : 0] = distance(helper(layoutManager), targetView);
        return out;
    }

    private int distance(OrientationHelper helper, View child) {
        return start ? helper.getDecoratedStart(child) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(child) - helper.getEndAfterPadding();
    }

    private static OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.canScrollVertically() ? OrientationHelper.createVerticalHelper(layoutManager)
                : OrientationHelper.createHorizontalHelper(layoutManager);
    }
}
