/*
 * Supplies the four pages of a tabbed pager. getItem creates a new fragment for each position, and
 * getPageTitle reads the matching title from TAB_TITLES.
 */
package com.live.riadtv.fragemnt;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        // Only the page on screen reaches the resumed state, and the other pages stay at most
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        } else if (fm != null) {
            this.context = context;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "fm");
            throw null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives MatchesFragemnt, 1 gives CategoryFragemnt, 2 gives MoviesFragemnt, and
        // 3 or any other value gives SerieFragemnt.
        if (position != 0) {
            if (position == 1) {
                return new CategoryFragemnt();
            }
            if (position == 2) {
                return new MoviesFragemnt();
            }
            return new SerieFragemnt();
        }
        return new MatchesFragemnt();
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position must be between 0 and 3, because any other index throws
        // ArrayIndexOutOfBoundsException.
        return this.context.getResources().getString(SectionsPagerAdapterKt.TAB_TITLES[position].intValue());
    }
}
