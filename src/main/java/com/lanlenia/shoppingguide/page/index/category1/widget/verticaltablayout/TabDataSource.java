/*
 * Describes a list of tabs as a count plus, for each position, its height, top offset, and the
 * badge and info objects defined in TabItem.
 */
package com.lanlenia.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface TabDataSource {

    int getCount();
    int getItemHeight(int position);
    int getItemTop(int position);

    TabItem.TabBadge getItemBadge(int position);
    TabItem.TabInfo getItemInfo(int position);
}
