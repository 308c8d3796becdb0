/*
 * Stand-in for com.yydcdut.sdlv.Menu (the SlideAndDragListView library, which no registry serves):
 * the buttons a SlideAndDragListView row shows when it is slid open, and the answers a menu click
 * listener gives back.
 */
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    /** A menu click answer: leave the row open. */
    public static final int ITEM_NOTHING = 0;
    /** A menu click answer: slide the row closed again. */
    public static final int ITEM_SCROLL_BACK = 1;

    final List<MenuItem> items = new ArrayList<>();

    /** The caller's two display flags; this stand-in draws its rows the same whatever they are. */
    public Menu(boolean first, boolean second) {
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }
}
