/*
 * Drives the surah screen through its play, stop, repeat and row-tap controls and follows the
 * highlight over time. Time moves only when idle advances the main looper, and the shadow player
 * runs for the duration Phone read from the WAV file. The millisecond counts below are chosen to
 * land just before or after row start times and the end of the audio.
 */
package com.renlenix.four.qul;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QulActivityTest extends AppTest {

    @Test
    public void openSurahListsItsRows() {
        // Al-Ikhlas has five rows: position 0 is the Bismillah row with no counter, and positions
        // 1 to 4 are its ayas. The default translation index shows English.
        QulActivity qul = openSurah(R.id.llSurah2).get();
        assertEquals("Al-Ikhlas", ((TextView) qul.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(5, ((RecyclerView) qul.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertNull(text(row(qul, 0), R.id.tvArabicCounter));
        assertEquals("1", text(row(qul, 1), R.id.tvArabicCounter));
        assertEquals("قُلْ هُوَ اللَّهُ أَحَدٌ", text(row(qul, 1), R.id.tvArabic));
        assertEquals("Say, \"He is Allah, the One.", text(row(qul, 1), R.id.tvTranslation));
        // Nothing is highlighted until playback starts.
        assertEquals(-1, highlighted(qul));
    }

    @Test
    public void playHighlightsRowsPausesResumesAndEnds() {
        QulActivity qul = openSurah(R.id.llSurah2).get();
        play(qul);
        // With no reciter stored, the index reads 0 and the first reciter's file plays.
        assertEquals(R.raw.ikhlas_reciter_1, shadowOf(qul.mediaPlayer).getSourceResId());
        // Row 0 is highlighted at the start. After 1500 ms row 1 is, so row 1 begins at or before
        // 1500 ms.
        assertEquals(0, highlighted(qul));
        assertEquals(R.drawable.ic_pause, icon(qul));
        idle(1500);
        assertEquals(1, highlighted(qul));

        // The same button now pauses playback, and the highlight stays on row 1 through 2000 ms of
        // idle time.
        play(qul);
        assertEquals(R.drawable.ic_play, icon(qul));
        idle(2000);
        assertEquals(1, highlighted(qul));
        play(qul);
        assertEquals(R.drawable.ic_pause, icon(qul));

        // The last row (position 4, from 4000 ms) lasts to the end of the 6000 ms audio.
        idle(3000);
        // Playback resumed at about 1500 ms of audio; 3000 ms more reaches 4500 ms, past the last
        // row's start.
        assertEquals(4, highlighted(qul));
        idle(1400);
        assertEquals(4, highlighted(qul));
        // At about 6100 ms the audio has ended: the highlight is cleared, the play icon returns
        // and the player is released to null.
        idle(200);
        assertEquals(-1, highlighted(qul));
        assertEquals(R.drawable.ic_play, icon(qul));
        assertNull(qul.mediaPlayer);
    }

    @Test
    public void stopEndsPlaybackAndClearsTheHighlight() {
        QulActivity qul = openSurah(R.id.llSurah1).get();
        play(qul);
        // Stop releases the player at once and clears the highlight in the middle of the surah.
        idle(2500);
        qul.findViewById(R.id.llStop).performClick();
        assertNull(qul.mediaPlayer);
        assertEquals(-1, highlighted(qul));
        assertEquals(R.drawable.ic_play, icon(qul));
    }

    @Test
    public void repeatStartsTheSurahAgainFromTheFirstRow() {
        QulActivity qul = openSurah(R.id.llSurah2).get();
        // Repeat can be switched on before playing, and a toast reports its state.
        qul.findViewById(R.id.llRepeat).performClick();
        assertEquals("Repeat on", ShadowToast.getTextOfLatestToast());
        play(qul);
        // 6100 ms passes the end of the audio. With repeat on, playback starts over at row 0 and
        // keeps going.
        idle(6100);
        assertEquals(0, highlighted(qul));
        assertTrue(qul.mediaPlayer.isPlaying());

        qul.findViewById(R.id.llRepeat).performClick();
        assertEquals("Repeat off", ShadowToast.getTextOfLatestToast());
        // With repeat off, the next pass runs to the end, about 6200 ms after the restart, and
        // releases the player.
        idle(6100);
        assertNull(qul.mediaPlayer);
    }

    @Test
    public void tappingARowSeeksOnlyWhilePlaying() {
        QulActivity qul = openSurah(R.id.llSurah4).get();
        // Before playback starts, a row tap changes nothing.
        row(qul, 3).performClick();
        assertEquals(-1, highlighted(qul));

        play(qul);
        // While playing, tapping row 3 seeks there. 1100 ms later row 4 is highlighted, so in
        // An-Nas row 4 begins within 1100 ms of row 3.
        row(qul, 3).performClick();
        assertEquals(3, highlighted(qul));
        idle(1100);
        assertEquals(4, highlighted(qul));

        // The second press pauses playback, and a tap on row 1 while paused leaves the highlight
        // on row 4.
        play(qul);
        row(qul, 1).performClick();
        assertEquals(4, highlighted(qul));
    }

    @Test
    public void comingBackAfterAnotherReciterPlaysThatReciter() {
        ActivityController<QulActivity> controller = openSurah(R.id.llSurah3);
        QulActivity qul = controller.get();
        play(qul);
        qul.findViewById(R.id.ivSettings).performClick();
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(qul).getNextStartedActivity());
        // Stopping the surah screen, as when settings cover it, releases its player.
        controller.pause().stop();
        assertNull(qul.mediaPlayer);

        settings.setup().get().findViewById(R.id.flReciter).performClick();
        // Index 3 is the fourth reciter. After the restart the screen plays falaq_reciter_4, so
        // the reciter choice is read again rather than kept from creation.
        SettingActivityTest.choose(settings.get(), 3);
        settings.pause().stop().destroy();
        controller.restart().resume();
        play(qul);
        assertEquals(R.raw.falaq_reciter_4, shadowOf(qul.mediaPlayer).getSourceResId());
    }

    @Test
    public void toolbarBackLeavesTheSurah() {
        QulActivity qul = openSurah(R.id.llSurah1).get();
        qul.findViewById(R.id.ivBack).performClick();
        assertTrue(qul.isFinishing());
    }

    private static void play(QulActivity qul) {
        qul.findViewById(R.id.llPlay).performClick();
    }

    private static int icon(QulActivity qul) {
        // Reads which drawable resource the button image was created from, to tell the play icon
        // from the pause icon.
        return shadowOf(((ImageView) qul.findViewById(R.id.ivMediaPlayButton)).getDrawable()).getCreatedFromResId();
    }
}
