/*
 * Inflates either the ringtone list or the clock list layout for one pager page, chosen by the
 * code passed to newInstance; the adapter then fills the inflated list.
 */
package com.priritra.alarm_clock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the ViewPager: an empty list that ClockFragmentViewPagerAdapter fills.
 */
public class ClockFragment extends Fragment {

    public static ClockFragment newInstance(int which) {
        ClockFragment fragment = new ClockFragment();
        Bundle bundle = new Bundle();
        // The code is kept in the arguments rather than a field, since the fragment manager
        // restores arguments when it recreates the fragment.
        bundle.putInt("which", which);
        fragment.setArguments(bundle);
        return fragment;
    }

    public int GetWhichTab() {
        return getArguments().getInt("which");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 100: 铃声列表页，101: 闹钟列表页
        int layout = GetWhichTab() == 100 ? R.layout.fragment_voice_list : R.layout.fragment_clock_list;
        return inflater.inflate(layout, container, false);
    }
}
