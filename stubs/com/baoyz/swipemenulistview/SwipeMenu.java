// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a working replacement written from the app's calls; not the library's code.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** The buttons behind one row, in the order added (the click reports this index). */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
