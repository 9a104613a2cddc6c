package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia UI API's tone player, a device of the phone that no registry serves. It
 * plays nothing; it keeps the state that play and stop set.
 */
public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 1;
    private static final int SOUND_STOPPED = 0;

    private int state = SOUND_STOPPED;

    public Sound(byte[] data, int type) {
    }

    /**
     * This ignores loop and plays nothing; state stays playing until stop, unlike Nokia's Sound,
     * which stops when done.
     */
    public void play(int loop) {
        state = SOUND_PLAYING;
    }

    public void stop() {
        state = SOUND_STOPPED;
    }

    public int getState() {
        return state;
    }
}
