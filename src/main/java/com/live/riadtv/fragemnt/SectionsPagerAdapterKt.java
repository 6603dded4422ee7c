/*
 * Holds the four tab title string resources, indexed by pager position.
 */
package com.live.riadtv.fragemnt;

import com.live.riadtv.R;

public final class SectionsPagerAdapterKt {
    static final Integer[] TAB_TITLES = {R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3, R.string.tab_text_4};
}
