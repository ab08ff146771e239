/*
 * Starts MainActivity under Robolectric, switches its ViewPager to each page and prints one text
 * line per row of that page's list. launch and showPage drain the main looper after each step, so
 * work posted by setup or a page change has run before views are read. print then walks each row's
 * view tree depth-first through fields, which appends leaf views in layout order.
 */
package com.priritra.alarm_clock;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run by mvn -B test -Dtest=StartApp: opens MainActivity as the launcher does (its
 * bindService creates AlarmClockService, see the pom's robolectric.bindRealServices) and prints the
 * rows of its two pages. The tests start the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewGroup showPage(MainActivity activity, int position, int listId) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Without this idle, work the page change posts to the main looper would not have run when
        // the list is looked up.
        idle();
        return activity.findViewById(listId);
    }

    @Test
    public void start() {
        MainActivity activity = launch();
        print("闹钟", showPage(activity, 0, R.id.clockListLinearLayout));
        print("铃声", showPage(activity, 1, R.id.voiceListLinearLayout));
    }

    private static void print(String title, ViewGroup list) {
        System.out.println(title + ":");
        // Each direct child of the list counts as one row.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            fields(list.getChildAt(i), row);
            System.out.println(row);
        }
    }

    private static void fields(View view, StringBuilder row) {
        // CheckBox extends Button, which extends TextView, so these tests must stay in this order
        // or a checkbox would print as a button.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) fields(((ViewGroup) view).getChildAt(i), row);
        } else if (view instanceof CheckBox) {
            row.append(((CheckBox) view).isChecked() ? " [x]" : " [ ]");
        } else if (view instanceof Button) {
            // 绿色的星期按钮为闹铃
            boolean on = ((ColorDrawable) view.getBackground()).getColor() == Color.GREEN;
            // The background must be a ColorDrawable or the cast throws; a green button labelled 一
            // appends " 一+", any other color " 一-".
            row.append(" ").append(((Button) view).getText()).append(on ? "+" : "-");
        } else if (view instanceof TextView) {
            // Views of any other kind add nothing to the row.
            row.append(" ").append(((TextView) view).getText());
        }
    }
}
