/*
 * Every step that can post work on the main looper ends in idle, so fragment switches and list
 * updates have finished before a test asserts.
 */
package com.example.stepbystep;

import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/** Test helper: drives MainActivity as a user does and reads what it stored. */
final class App {

    private App() {
    }

    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Runs every task queued on the paused main looper; without it, fragment transactions and
     * adapter updates would still be pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) view(fragment, id)).setText(text);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the position
     * must be on screen.
     */
    static View row(MainActivity main, int position) {
        RecyclerView list = (RecyclerView) view(main.coreFragment, R.id.core_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the first column of the first row as a string and throws when there are no rows, so
     * tests join fields with || into one column.
     */
    static String text(MainActivity main, String sql) {
        return DatabaseUtils.stringForQuery(new DatabaseHelper(main).getReadableDatabase(), sql, null);
    }
}
