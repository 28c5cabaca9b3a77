/*
 * For every raw resource, reads the WAV header and registers the length in milliseconds with
 * ShadowMediaPlayer, keyed by an android.resource URI built from the package name and the id.
 * Registration must happen before any MediaPlayer is given one of these sources.
 */
package com.renlenix.four.qul;

import android.content.Context;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * The host's part that a phone's decoder plays: it tells Robolectric's MediaPlayer how long each
 * raw recitation runs, read from its WAV header.
 */
public class Phone {

    public static void giveAudioDurations(Context context) throws IOException, IllegalAccessException {
        for (Field field : R.raw.class.getFields()) {
            // R.raw fields are static int ids, so getInt reads them with a null target.
            int id = field.getInt(null);
            DataSource source = DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id);
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(wavDuration(context, id), 0));
        }
    }

    private static int wavDuration(Context context, int id) throws IOException {
        try (InputStream in = context.getResources().openRawResource(id)) {
            // Only the first 44 bytes are read: the byte rate at offset 28 and the data size at
            // offset 40 of the canonical header. Each raw file must have that layout, and a
            // shorter file throws EOFException.
            byte[] header = new byte[44];
            new DataInputStream(in).readFully(header);
            long byteRate = littleEndian(header, 28);
            long dataSize = littleEndian(header, 40);
            // Milliseconds = data bytes × 1000 / bytes per second; for example, 96000 bytes at
            // 16000 bytes per second gives 6000 ms. A zero byte rate throws ArithmeticException.
            return (int) (dataSize * 1000 / byteRate);
        }
    }

    private static long littleEndian(byte[] bytes, int offset) {
        // Each byte is masked with 0xFFL before shifting, so sign extension cannot set high bits.
        return (bytes[offset] & 0xFFL) | (bytes[offset + 1] & 0xFFL) << 8
                | (bytes[offset + 2] & 0xFFL) << 16 | (bytes[offset + 3] & 0xFFL) << 24;
    }
}
