/*
 * Holds static state shared across screens: the mode set by the main menu, and one ToneGenerator
 * created on the first feedback call and reused afterwards.
 */
package util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The game mode of the quiz (1 is the classic game, 2 the yes/no game) and the tones that answer
 * a right (kind 2) or wrong (kind 3) guess.
 */
public class GameMode {

    public static int currentMode;

    private static final int TONE_DURATION_MS = 150;
    private static ToneGenerator toneGenerator;

    public static void playFeedback(int kind, Context context) {
        // Created lazily and kept, so every tone after the first reuses this generator.
        if (toneGenerator == null)
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);

        // Any kind other than 2 or 3 plays nothing, though the generator has still been created
        // above.
        if (kind == 2)
            toneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, TONE_DURATION_MS);
        else if (kind == 3)
            toneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, TONE_DURATION_MS);
    }
}
