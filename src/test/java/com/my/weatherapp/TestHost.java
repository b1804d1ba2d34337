package com.my.weatherapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import weatherservice.WeatherService;

/**
 * What Android does around the app, for the tests and the start command: the weather service
 * replacement on this machine, the launch from Start, the main looper, a finger on the screen.
 */
class TestHost {

    /** The weather service replacement around each test of a class. */
    static class Service extends ExternalResource {
        HttpServer server;

        @Override
        protected void before() throws IOException {
            server = startService();
        }

        @Override
        protected void after() {
            server.stop(0);
        }
    }

    static HttpServer startService() throws IOException {
        HttpServer service = WeatherService.start(0);
        System.setProperty("weather.service.url", "http://127.0.0.1:" + service.getAddress().getPort() + "/");
        return service;
    }

    /** Launches Start and follows its intent to MainActivity once the answer is shown. */
    static MainActivity launch() throws InterruptedException {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        return awaitAnswer(main);
    }

    static MainActivity awaitAnswer(MainActivity main) throws InterruptedException {
        TextView description = main.findViewById(R.id.description_textView);
        for (int i = 0; i < 500 && description.getText().toString().equals(main.getString(R.string.connecting_string)); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Drags a finger down over the main screen, as a user pulls to refresh. */
    static void pull(MainActivity main) {
        SwipeRefreshLayout layout = main.findViewById(R.id.main_swipe_refresh_layout);
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, 610, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric draws no frames, so the spinner's view animation never reports its end as a
        // drawn frame does on a device: report it here.
        try {
            Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            onAnimationEnd.setAccessible(true);
            for (int i = 0; i < layout.getChildCount(); i++) {
                onAnimationEnd.invoke(layout.getChildAt(i));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Selects a tab and gives its list. */
    static RecyclerView tab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.viewPager);
        return (RecyclerView) ((ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The texts of each row of a list that are on the screen. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            rows.add(texts(list.getChildAt(row)).trim());
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "  ";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
