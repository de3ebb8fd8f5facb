/*
 * Holds two empty nested types, TabBadge and TabInfo, with no state or behaviour.
 */
package com.lanlenia.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * A vertical tab: its badge and its info.
 */
public class TabItem {

    public static class TabBadge {
    }

    public static class TabInfo {
    }
}
