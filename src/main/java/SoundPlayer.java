/*
 * Loads five tone sounds from resources into static Sound objects and plays them on request. Each
 * play method except playBg first stops every sound, and play starts a sound, once, only if it is
 * not already playing.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundPlayer {

    static Sound bombSound;
    static Sound shootSound, bgSound, hallSound, highscoreSound;
    int pickAlive, placeAlive;

    public SoundPlayer(MIDlet parent) {
        pickAlive = 0;
        placeAlive = 0;
        try {
            byte[] buffer = new byte[1000];
            bombSound = GameSound(parent, "/bomb.ott", buffer);
            shootSound = GameSound(parent, "/shoot.ott", buffer);
            bgSound = GameSound(parent, "/bg.ott", buffer);
            hallSound = GameSound(parent, "/hall.ott", buffer);
            highscoreSound = GameSound(parent, "/hiscore.ott", buffer);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Sound GameSound(
            MIDlet parent,
            String name,
            byte[] buffer) throws Exception {
        DataInputStream dis = new DataInputStream(parent.getClass().getResourceAsStream(name));

        // A single read fills at most the shared 1000-byte buffer, and the copy is sized to the
        // count that read returns, so the Sound gets exactly the bytes read.
        byte[] b = new byte[dis.read(buffer)];
        System.arraycopy(buffer, 0, b, 0, b.length);
        // return the sound
        Sound sound = new Sound(b, Sound.FORMAT_TONE);
        dis.close();
        return sound;
    }

    public void stopSounds() {
        bombSound.stop();
        shootSound.stop();
        bgSound.stop();
        hallSound.stop();
        highscoreSound.stop();
    }

    public void playExpo() {
        stopSounds();
        play(bombSound);
    }

    public void playHall() {
        stopSounds();
        play(hallSound);
    }

    public void playHighScore() {
        stopSounds();
        play(highscoreSound);
    }

    public void playBg() {

        play(bgSound);
    }

    public void playShoot() {
        stopSounds();
        play(shootSound);
    }

    public void play(Sound sound) {
        if (sound.getState() != Sound.SOUND_PLAYING) {
            sound.play(1);
        }
    }
}
