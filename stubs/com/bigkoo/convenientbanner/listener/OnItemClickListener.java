// Stand-in for the banner item click listener of the ConvenientBanner library (not served by any registry here).
package com.bigkoo.convenientbanner.listener;

/** Called when a banner item is tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
