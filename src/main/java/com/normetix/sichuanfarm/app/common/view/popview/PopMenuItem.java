package com.normetix.sichuanfarm.app.common.view.popview;

/**
 * One row of a bottom pop menu; the tag tells the rows apart. No caller gives a row an icon or
 * highlights it, so the icon is not kept and no row is red-tagged.
 */
public class PopMenuItem {
    private final String title;
    private final int tag;

    public PopMenuItem(String title, Object icon, int tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRedTag() {
        return false;
    }

    public int getTag() {
        return tag;
    }
}
