package com.example.stepbystep;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.stepbystep.core.CoreItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here (README: "Start the app"):
 * MainActivity from the launcher on a new device, then what its core screen lists.
 * Not part of the test suite: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Idling lets the intro intent and the core list settle before they are printed.
     */
    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intro = shadowOf(main).getNextStartedActivity();
        // getShortClassName drops the package prefix when it matches the app's package.
        System.out.println("Started: " + (intro == null ? "none" : intro.getComponent().getShortClassName()));
        System.out.println("Core screen:");
        for (CoreItem item : main.coreFragment.coreItems) {
            System.out.println("  " + item.getItemText());
        }
    }
}
