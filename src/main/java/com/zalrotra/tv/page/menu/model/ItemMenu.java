package com.zalrotra.tv.page.menu.model;

import com.zalrotra.tv.R;

/**
 * One menu row: its title, its content (a page name or a URL) and the name of its icon drawable.
 */
public class ItemMenu {

    private String title;
    private String content;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The id of the drawable that the icon names, or 0 when there is none by that name.
     */
    public int getIcon() {
        try {
            return R.drawable.class.getField(icon).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
