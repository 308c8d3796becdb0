/*
 * Stand-in for com.yydcdut.sdlv.MenuItem (the SlideAndDragListView library, which no registry
 * serves): one menu button, built with its Builder.
 */
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class MenuItem {
    /** A button on the row's right side, shown by sliding the row to the left. */
    public static final int DIRECTION_RIGHT = -1;

    int width;
    Drawable background;
    String text;
    int direction = DIRECTION_RIGHT;
    int textColor;
    int textSize;

    public static class Builder {
        private final MenuItem item = new MenuItem();

        public Builder setWidth(int width) {
            item.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            item.background = background;
            return this;
        }

        public Builder setText(String text) {
            item.text = text;
            return this;
        }

        public Builder setDirection(int direction) {
            item.direction = direction;
            return this;
        }

        public Builder setTextColor(int textColor) {
            item.textColor = textColor;
            return this;
        }

        /** In sp. */
        public Builder setTextSize(int textSize) {
            item.textSize = textSize;
            return this;
        }

        public MenuItem build() {
            return item;
        }
    }
}
