// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a working replacement written from the app's calls; not the library's code.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows carry the menu built by the creator to the right of the row view. A
 * horizontal swipe left scrolls the row to reveal the buttons; released past half the menu width
 * the row stays open. A button click reports (position, menu, index) and closes the row unless the
 * listener returns true. Taps on the row itself still reach the item click listener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;
    private float downX, downY;
    private Row touched, open;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new Wrapper(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) down(ev);
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            down(ev);
        } else if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            int x = (touched == open ? touched.menuWidth : 0) + (int) (downX - ev.getX());
            touched.scrollTo(Math.max(0, Math.min(touched.menuWidth, x)), 0);
            return true;
        } else if (swiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            swiping = false;
            open = touched.getScrollX() > touched.menuWidth / 2 ? touched : null;
            // The row jumps open or shut at once here, judged only by distance; the library
            // animates this move with a scroller and also opens the menu on a fast fling.
            touched.scrollTo(open == touched ? touched.menuWidth : 0, 0);
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Finds the touched row and closes another open one. */
    private void down(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        touched = position == INVALID_POSITION ? null : (Row) getChildAt(position - getFirstVisiblePosition());
        if (open != null && open != touched) {
            // Closed at once, without the library's close animation.
            open.scrollTo(0, 0);
            open = null;
        }
    }

    /** True while a horizontal swipe on a row with a menu goes on; the list's own press is cancelled. */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (swiping || touched == null || touched.menuWidth == 0
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return swiping;
        }
        swiping = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /** The adapter's row view followed by the menu buttons, which sit past the right edge. */
    private class Row extends LinearLayout {

        View item;
        SwipeMenu menu;
        int position, menuWidth;

        Row() {
            super(SwipeMenuListView.this.getContext());
        }

        void bind(int position, View view) {
            this.position = position;
            if (view != item) {
                if (item != null) removeView(item);
                item = view;
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            }
            if (menu == null && creator != null) {
                menu = new SwipeMenu();
                creator.create(menu);
                for (int i = 0; i < menu.items.size(); i++) addButton(menu.items.get(i), i);
            }
            scrollTo(0, 0);
        }

        private void addButton(SwipeMenuItem it, final int index) {
            TextView button = new TextView(getContext());
            button.setBackground(it.background);
            button.setGravity(Gravity.CENTER);
            button.setText(it.title);
            button.setTextColor(it.titleColor);
            button.setTextSize(it.titleSize);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener == null || !menuListener.onMenuItemClick(position, menu, index)) {
                        // Closes at once, where the library animates the close.
                        scrollTo(0, 0);
                        if (open == Row.this) open = null;
                    }
                }
            });
            addView(button, new LayoutParams(it.width, LayoutParams.MATCH_PARENT));
            menuWidth += it.width;
        }
    }

    /** Hands everything to the app's adapter and wraps each row view in a Row. */
    private class Wrapper implements WrapperListAdapter {

        private final ListAdapter adapter;

        Wrapper(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView == null ? new Row() : (Row) convertView;
            row.bind(position, adapter.getView(position, row.item, parent));
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
