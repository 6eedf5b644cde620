// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a working replacement written from the app's calls; not the library's code.
package com.baoyz.swipemenulistview;

/** Fills the menu of each row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
