/*
 * Plays the recitation of the surah chosen on the home screen and highlights the row being
 * recited. loadData keeps the database rows of that surah and picks an audio resource and a
 * timestamp array from the surah index and the reciter preference. Playback runs a MediaPlayer
 * alongside a countdown timer that ticks every 10 ms; each tick compares the player position with
 * endTime and moves ayahNo to the next row. The player, timer, ayahNo, endTime and isLastAyah are
 * shared by the click handlers, the timer and onCompletion. Stop, onPause and completion release
 * the player and cancel the timer.
 */
package com.renlenix.four.qul;

import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlenix.four.qul.adapter.QulAdapter;
import com.renlenix.four.qul.base.ToolbarActivity;
import com.renlenix.four.qul.constant.Globals;
import com.renlenix.four.qul.entity.QulObject;
import com.renlenix.four.qul.inrfc.Interfaces;
import com.renlenix.four.qul.utils.GetterSetterUtil;
import com.renlenix.four.qul.utils.Utils;
import com.renlenix.four.qul.view.DividerItemDecoration;

import java.util.ArrayList;

public class QulActivity extends ToolbarActivity implements Interfaces.OnItemClickListener, MediaPlayer.OnCompletionListener {

    private LinearLayout llPlay, llStop, llRepeat;
    private ImageView ivMediaPlayButton;
    private RecyclerView rvDataItems;
    /**
     * Start offsets in milliseconds, one per list row and indexed by row position; entry ayahNo +
     * 1 is where the current row ends. They are passed straight to MediaPlayer.seekTo.
     */
    private int[] surrahTimeArray;

    /**
     * Read from GetterSetterUtil in initializeControls; loadData compares it with each row's surah
     * ID.
     */
    private int surrahIndex = 0;
    private int resourceMediaID;

    private ArrayList<QulObject> mList = new ArrayList<>();
    private QulAdapter adapter;
    public MediaPlayer mediaPlayer;
    private SurrahTimer timer;
    private boolean isRepeat = false;

    /**
     * Set once the highlighted row is the final one, so the timer stops advancing.
     */
    private boolean isLastAyah = false;
    private int ayahNo = 0;
    /**
     * Player position, in milliseconds, at which the timer moves to the next row.
     */
    private long endTime = 0;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.app_name;
    }

    @Override
    protected void initializeControls() {
        super.initializeControls();

        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ivBack.setVisibility(View.VISIBLE);
        ivSettings.setVisibility(View.VISIBLE);

        surrahIndex = GetterSetterUtil.getSurrahIndex();
        llPlay = findViewById(R.id.llPlay);
        ivMediaPlayButton = findViewById(R.id.ivMediaPlayButton);
        llStop = findViewById(R.id.llStop);
        llRepeat = findViewById(R.id.llRepeat);

        rvDataItems = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter shares mList, which loadData refills, and sends row taps to onItemClick.
        adapter = new QulAdapter(mList, this);
        rvDataItems.setAdapter(adapter);
        rvDataItems.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rvDataItems.setLayoutManager(layoutManager);
        // loadData runs after the adapter exists, since it resets the selection and pushes the new
        // list to it.
        loadData();
        updateTitle(GetterSetterUtil.getSurrahName());
    }

    @Override
    protected void attachListeners() {
        super.attachListeners();
        llPlay.setOnClickListener(this);
        llStop.setOnClickListener(this);
        llRepeat.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onPause has already released the player, so reloading here picks up a reciter preference
        // that changed while the screen was away.
        loadData();
    }

    @Override
    public void onClick(View view) {
        // The superclass handles the toolbar views first; the checks below only match this
        // screen's controls.
        super.onClick(view);
        if (view == llPlay) {
            playAudio();
        } else if (view == llStop) {
            // Stop releases the player, so the next Play starts again from row 0.
            stopTimerAndMedia();
            ivMediaPlayButton.setImageResource(R.drawable.ic_play);
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
            rvDataItems.scrollToPosition(0);
        } else if (view == llRepeat) {
            // Only the flag flips here; onCompletion reads it when the audio ends.
            if (isRepeat) {
                isRepeat = false;
                Utils.showToast(getString(R.string.repeat_off));
            } else {
                isRepeat = true;
                Utils.showToast(getString(R.string.repeat_on));
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps are ignored while stopped or paused, because seeking needs a playing player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            ayahNo = position;

            // endTime is set for the tapped row before seeking, so the next tick does not jump
            // straight past it. For surah 3 with 5 ayats, tapping row 2 gives endTime =
            // surrahTimeArray[3].
            if (isSuratLastAyat()) {
                endTime = mediaPlayer.getDuration();
                isLastAyah = true;
            } else {
                endTime = surrahTimeArray[ayahNo + 1];
                isLastAyah = false;
            }
            Log.d("EndTime", endTime + "");
            highlightAyah();
            mediaPlayer.pause();
            mediaPlayer.seekTo(surrahTimeArray[ayahNo]);
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases the player and the timer and resets the button icon; the
        // highlight stays until the next reload.
        stopTimerAndMedia();
        ivMediaPlayButton.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The player and timer are released before deciding, so playAudio then finds mediaPlayer
        // null and starts fresh from row 0.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (timer != null) {
                timer.stopTimer();
                timer = null;
            }
        }
        if (isRepeat) {
            playAudio();
        } else {
            adapter.setSelectedPosition(-1);
            adapter.notifyDataSetChanged();
            rvDataItems.scrollToPosition(0);
            ivMediaPlayButton.setImageResource(R.drawable.ic_play);
        }
    }

    private void loadData() {
        mList.clear();
        // getAllData returns rows for every surah; only those whose surah ID matches surrahIndex
        // are kept.
        ArrayList<QulObject> templateItems = AppController.getInstance().getDatabaseAccess().getAllData();
        for (QulObject object : templateItems) {
            if (object.getSurrahID() == surrahIndex) {
                mList.add(object);
            }
        }
        // The selection is cleared so no row stays highlighted from an earlier load.
        adapter.setSelectedPosition(-1);
        adapter.updateList(mList);

        // Reciter indexes 0 to 3 each select one audio file and its matching timestamp array. Any
        // other value matches no case and leaves both fields as they were.
        int reciterIndex = Utils.getIntPrefs(Globals.PreConstants.RECITER_INDEX);
        if (surrahIndex == 1) {
            switch (reciterIndex) {
                case 0:
                    resourceMediaID = R.raw.kafiron_reciter_1;
                    surrahTimeArray = getResources().getIntArray(R.array.kafiron_reciter_1);
                    break;
                case 1:
                    resourceMediaID = R.raw.kafiron_reciter_2;
                    surrahTimeArray = getResources().getIntArray(R.array.kafiron_reciter_2);
                    break;
                case 2:
                    resourceMediaID = R.raw.kafiron_reciter_3;
                    surrahTimeArray = getResources().getIntArray(R.array.kafiron_reciter_3);
                    break;
                case 3:
                    resourceMediaID = R.raw.kafiron_reciter_4;
                    surrahTimeArray = getResources().getIntArray(R.array.kafiron_reciter_4);
                    break;
            }
        } else if (surrahIndex == 2) {
            switch (reciterIndex) {
                case 0:
                    resourceMediaID = R.raw.ikhlas_reciter_1;
                    surrahTimeArray = getResources().getIntArray(R.array.ikhlas_reciter_1);
                    break;
                case 1:
                    resourceMediaID = R.raw.ikhlas_reciter_2;
                    surrahTimeArray = getResources().getIntArray(R.array.ikhlas_reciter_2);
                    break;
                case 2:
                    resourceMediaID = R.raw.ikhlas_reciter_3;
                    surrahTimeArray = getResources().getIntArray(R.array.ikhlas_reciter_3);
                    break;
                case 3:
                    resourceMediaID = R.raw.ikhlas_reciter_4;
                    surrahTimeArray = getResources().getIntArray(R.array.ikhlas_reciter_4);
                    break;
            }
        } else if (surrahIndex == 3) {
            switch (reciterIndex) {
                case 0:
                    resourceMediaID = R.raw.falaq_reciter_1;
                    surrahTimeArray = getResources().getIntArray(R.array.falaq_reciter_1);
                    break;
                case 1:
                    resourceMediaID = R.raw.falaq_reciter_2;
                    surrahTimeArray = getResources().getIntArray(R.array.falaq_reciter_2);
                    break;
                case 2:
                    resourceMediaID = R.raw.falaq_reciter_3;
                    surrahTimeArray = getResources().getIntArray(R.array.falaq_reciter_3);
                    break;
                case 3:
                    resourceMediaID = R.raw.falaq_reciter_4;
                    surrahTimeArray = getResources().getIntArray(R.array.falaq_reciter_4);
                    break;
            }
        } else {
            switch (reciterIndex) {
                case 0:
                    resourceMediaID = R.raw.nas_reciter_1;
                    surrahTimeArray = getResources().getIntArray(R.array.nas_reciter_1);
                    break;
                case 1:
                    resourceMediaID = R.raw.nas_reciter_2;
                    surrahTimeArray = getResources().getIntArray(R.array.nas_reciter_2);
                    break;
                case 2:
                    resourceMediaID = R.raw.nas_reciter_3;
                    surrahTimeArray = getResources().getIntArray(R.array.nas_reciter_3);
                    break;
                case 3:
                    resourceMediaID = R.raw.nas_reciter_4;
                    surrahTimeArray = getResources().getIntArray(R.array.nas_reciter_4);
                    break;
            }
        }
    }

    /**
     * ayahNo is a zero-based list position, so rows 0 to the ayat count exist. Every other row reads
     * surrahTimeArray[ayahNo + 1], so the array needs that count + 1 entries. For example, surah 2
     * has 4, so row 3 ends at surrahTimeArray[4] and row 4 runs to the duration.
     */
    public boolean isSuratLastAyat() {
        if (ayahNo == getTotalAyats(surrahIndex)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes surahNo from 1 to 4 and maps it onto the zero-based table.
     */
    public int getTotalAyats(int surahNo) {
        // Ayah counts of the four surahs, indexed from surah 1
        int[] totalAyats = {6, 4, 5, 6};
        return totalAyats[surahNo - 1];
    }

    /**
     * stop() is called only while playing, but the player is always released. The timer is
     * cancelled only inside this branch, when a player existed.
     */
    private void stopTimerAndMedia() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (timer != null) {
                timer.stopTimer();
                timer = null;
            }
        }
    }

    /**
     * The countdown lasts 432000000 ms, which is five days, so it runs until stopTimerAndMedia or
     * onCompletion cancels it. A timer that already exists is left running.
     */
    public void createTimer() {
        try {
            if (timer == null) {
                timer = new SurrahTimer(432000000, 10);
                timer.startTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three states: no player starts from row 0, a playing player pauses, and a paused player
     * resumes where it stopped.
     */
    private void playAudio() {
        if (mediaPlayer == null) {
            isLastAyah = false;
            ayahNo = 0;
            highlightAyah();
            // Row 0 ends at the second offset, so a fresh start sets endTime = surrahTimeArray[1].
            endTime = surrahTimeArray[ayahNo + 1];
            Log.d("EndTime", endTime + "");
            createMediaPlayer();
            ivMediaPlayButton.setImageResource(R.drawable.ic_pause);
            createTimer();
        } else if (mediaPlayer.isPlaying()) {
            ivMediaPlayButton.setImageResource(R.drawable.ic_play);
            mediaPlayer.pause();
        } else {
            ivMediaPlayButton.setImageResource(R.drawable.ic_pause);
            mediaPlayer.start();
        }
    }

    private void createMediaPlayer() {
        // MediaPlayer.create returns a player that is already prepared, so start can follow at
        // once. The completion listener lets onCompletion run when the audio ends.
        mediaPlayer = MediaPlayer.create(this, resourceMediaID);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.start();
    }


    /**
     * Called from the timer tick. For surah 2, which has 4 ayats, moving from row 3 to row 4 makes
     * ayahNo equal that count, so endTime becomes the full duration and isLastAyah turns true.
     */
    public void nextAyah() {
        ayahNo++;
        if (isSuratLastAyat()) {
            endTime = mediaPlayer.getDuration();
            isLastAyah = true;
        } else {
            endTime = surrahTimeArray[ayahNo + 1];
            isLastAyah = false;
        }
        Log.d("EndTime", endTime + "");
        highlightAyah();
    }

    /**
     * notifyDataSetChanged redraws every row so the old highlight is cleared, and the scroll keeps
     * the current row on screen.
     */
    private void highlightAyah() {
        adapter.setSelectedPosition(ayahNo);
        adapter.notifyDataSetChanged();
        rvDataItems.scrollToPosition(ayahNo);
    }

    /**
     * Wraps a CountDownTimer so the activity can start and cancel it as one object.
     */
    private class SurrahTimer {
        private SurrahCount counter;

        SurrahTimer(long totalTime, long tick) {
            counter = new SurrahCount(totalTime, tick);
        }

        void startTimer() {
            counter.start();
        }

        void stopTimer() {
            counter.cancel();
        }

        private class SurrahCount extends CountDownTimer {
            SurrahCount(long totalTime, long tick) {
                super(totalTime, tick);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The position reaching endTime triggers the advance. Nothing advances while
                // paused or on the last row, whose endTime is already the full duration.
                if (mediaPlayer.getCurrentPosition() >= endTime) {
                    if (mediaPlayer.isPlaying() && !isLastAyah) {
                        nextAyah();
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }
    }
}
