package com.my.weatherapp;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: starts the weather service replacement, launches Start
 * as Android would, follows its intent to MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        HttpServer service = TestHost.startService();
        MainActivity main = TestHost.launch();
        System.out.println("Title:       " + main.getTitle());
        System.out.println("Time:        " + TestHost.text(main, R.id.time_textView));
        System.out.println("Temperature: " + TestHost.text(main, R.id.temp_textView));
        System.out.println("Description: " + TestHost.text(main, R.id.description_textView));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int tab = 0; tab < tabs.getTabCount(); tab++) {
            RecyclerView list = TestHost.tab(main, tab);
            System.out.println(tabs.getTabAt(tab).getText() + " (" + list.getAdapter().getItemCount() + " rows; those on the screen):");
            for (String row : TestHost.rows(list)) {
                System.out.println("  " + row);
            }
        }
        service.stop(0);
    }
}
