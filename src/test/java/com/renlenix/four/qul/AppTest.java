/*
 * Each test starts from a set-up HomeActivity and reaches other screens as the app does: it
 * clicks, then builds the next activity from the intent Home started. The helpers lay out the
 * surah list and read rows back as plain values: visible text or null, the font file, and which
 * row carries the highlight colour. Owned store items are static, so they are cleared after every
 * test.
 */
package com.renlenix.four.qul;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlenix.four.qul.inapp.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTypeface;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would: HomeActivity from the launcher, the screens it opens from the
 * intents it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;

    @Before
    public void startHome() throws Exception {
        // Must run before Home is built, so every raw recitation already has a duration when a
        // screen prepares a MediaPlayer. Without it, Robolectric's player has no media info for
        // the source.
        Phone.giveAudioDurations(RuntimeEnvironment.getApplication());
        // setup runs create, start and resume and makes the activity visible, so by the time a
        // test begins Home has already stored its default settings.
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
    }

    @After
    public void emptyStore() {
        // Items marked owned through IabHelper.setOwned are static; without this call they would
        // carry into the next test and unlock ad removal there.
        IabHelper.clearOwned();
    }

    protected Intent nextStarted() {
        // Removes and returns the oldest intent Home has started that no one has taken yet, or
        // null when there is none. Each call consumes one intent.
        return shadowOf(home).getNextStartedActivity();
    }

    protected ActivityController<QulActivity> openSurah(int rowId) {
        home.findViewById(rowId).performClick();
        // Each call creates a new QulActivity, which reads the prefs as they stand now, so
        // settings changed earlier in a test show up in its rows.
        return Robolectric.buildActivity(QulActivity.class, nextStarted()).setup();
    }

    protected static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected static View row(QulActivity qul, int position) {
        RecyclerView list = qul.findViewById(R.id.recyclerView);
        // Robolectric does not lay out views by itself, and a RecyclerView binds no holders until
        // it is laid out. 480 by 4000 pixels is tall enough for the rows these tests read. An
        // unbound position would return a null holder, and the next line would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // Returns null for a hidden view, so assertNull can check that a row leaves a field out,
        // such as the counter on the first row.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** The font file a row's text view draws with. */
    protected static String font(View row, int id) {
        Typeface typeface = ((TextView) row.findViewById(id)).getTypeface();
        // The family name recorded by the shadow is the font file path that tests compare against,
        // such as fonts/nafees.ttf.
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    /** The list position of the highlighted row, or -1. */
    protected static int highlighted(QulActivity qul) {
        RecyclerView list = qul.findViewById(R.id.recyclerView);
        // A row counts as highlighted when its background is a ColorDrawable of exactly this
        // colour. Any other drawable type makes the cast below throw.
        int selected = ContextCompat.getColor(qul, R.color.bg_rahman_selected);
        int found = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((ColorDrawable) row(qul, i).getBackground()).getColor() == selected) {
                // Fails as soon as a second row matches, so a result also proves that at most one
                // row is highlighted.
                assertEquals("one highlighted row", -1, found);
                found = i;
            }
        }
        return found;
    }
}
