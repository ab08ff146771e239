/*
 * Supplies the two pages of the main screen's pager, both ClockFragment instances: page 0 is the
 * clock list (tab code 101) and page 1 the voice list (100). When a page becomes the primary item,
 * setPrimaryItem rebuilds that page's rows from MainActivity's configFile, using the activity's
 * row builders, and appends a blank, non-focusable row at the end. The Context passed in must be
 * the MainActivity, since every lookup casts it. currentFragment remembers the last page filled,
 * so rows are rebuilt only when the current page changes.
 */
package com.priritra.alarm_clock;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ClockFragmentViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must agree with the cases handled in getItem and getPageTitle.
     */
    private final static int PAGE_COUNT = 2;
    private Context mContext;

    public ClockFragmentViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment yet for a position; any
     * position other than 0 or 1 falls back to the clock list.
     */
    @Override
    public Fragment getItem(int position) {
        // 101: 闹钟列表页，100: 铃声列表页
        int which = 101;
        switch (position) {
            case 0: // 闹钟列表页
                which = 101;
                break;
            case 1: // 铃声列表页
                which = 100;
                break;
        }
        return ClockFragment.newInstance(which);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 get the clock-list title.
        switch (position) {
            case 0:
                return "闹钟";
            case 1:
                return "铃声";
        }
        return "闹钟";
    }

    /**
     * The fragment whose rows were last built; it is set back to null when its layout was not
     * found, so the next call retries.
     */
    public ClockFragment currentFragment;

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this on every layout pass; the rows are only rebuilt when another page
        // has become current, so a row being typed in keeps its view and focus.
        if (object == currentFragment) {
            return;
        }
        // Recorded before filling, so if configFile is still null nothing is filled and this page
        // is not filled again until another page has been current.
        currentFragment = ((ClockFragment) object);
        super.setPrimaryItem(container, position, object);
        if (((MainActivity) mContext).configFile != null) {
            // 100: 铃声列表页
            if (currentFragment.GetWhichTab() == 100) {
                // findViewById on the activity searches its whole view tree, not only this
                // fragment.
                LinearLayout parentLayout = ((MainActivity) mContext).findViewById(R.id.voiceListLinearLayout);
                if(parentLayout == null) {
                    // The page's layout may not be inflated yet; in that case there is nothing to
                    // fill, and the next call tries again.
                    currentFragment = null;
                    return;
                }
                // Old rows are removed first, so each call leaves one row per voice plus the blank
                // row.
                parentLayout.removeAllViews();

                // The container is made focusable and takes focus before the new rows are added,
                // so no editor in them starts out focused.
                parentLayout.setFocusable(true);
                parentLayout.setFocusableInTouchMode(true);
                parentLayout.requestFocus();

                for (Voice voice : ((MainActivity) mContext).configFile.voiceList) {
                    parentLayout.addView(((MainActivity) mContext).CreateOneVoiceLinearLayout(voice));
                }

                // 列表末尾添加一个空白控件
                LinearLayout spaceLinearLayout = new LinearLayout(mContext);
                spaceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                parentLayout.addView(spaceLinearLayout);
                EditText spaceEditText = new EditText(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        90.0f
                );
                spaceEditText.setLayoutParams(layoutParams);
                spaceEditText.setText(" ");
                spaceEditText.setFocusable(false);
                spaceEditText.setFocusableInTouchMode(false);
                spaceLinearLayout.addView(spaceEditText);
            } else if (currentFragment.GetWhichTab() == 101) { // 101: 闹钟列表页
                // Same steps as the voice page, using clockList and clockListLinearLayout.
                LinearLayout parentLayout = ((MainActivity) mContext).findViewById(R.id.clockListLinearLayout);
                if(parentLayout == null) {
                    // 页面布局还未生成时（首次调用），下次调用时再填充
                    currentFragment = null;
                    return;
                }
                parentLayout.removeAllViews();

                parentLayout.setFocusable(true);
                parentLayout.setFocusableInTouchMode(true);
                parentLayout.requestFocus();

                ((MainActivity) mContext).hourEditTextList.clear();
                ((MainActivity) mContext).minuteEditTextList.clear();

                // The activity's hour and minute editor lists were cleared just above, as the old
                // rows were removed by removeAllViews; one row is added here per clock in
                // clockList order.
                for (Clock clock : ((MainActivity) mContext).configFile.clockList) {
                    parentLayout.addView(((MainActivity) mContext).CreateOneClockLinearLayout(clock));
                }

                // 列表末尾添加一个空白控件
                LinearLayout spaceLinearLayout = new LinearLayout(mContext);
                spaceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                parentLayout.addView(spaceLinearLayout);
                EditText spaceEditText = new EditText(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        90.0f
                );
                spaceEditText.setLayoutParams(layoutParams);
                spaceEditText.setText(" ");
                spaceEditText.setFocusable(false);
                spaceEditText.setFocusableInTouchMode(false);
                spaceLinearLayout.addView(spaceEditText);
            }
        }
    }

}
