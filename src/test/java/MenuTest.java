/*
 * Starts the MIDlet once for both tests. The first checks that loading finished and that the menu
 * selection moves and stops at the top. The second toggles the sound item twice, each time setting
 * the field the other way before reading the stored value back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    static JetAttack midlet;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
    }

    @Test
    public void startLoadsEverythingAndShowsTheMenuWhoseSelectionMoves() {
        assertEquals(1, GameCanvas.gameState);
        // Each of the ten loading steps ran.
        assertEquals(GameCanvas.totalMedia, GameCanvas.loadedMedia);
        // The splash's timer ends once the game canvas is up.
        Phone.waitFor(() -> !((Thread) midlet.lg.timer).isAlive());
        assertEquals(0, GameCanvas.selRectPos);
        Phone.press(Phone.DOWN);
        assertEquals(1, GameCanvas.selRectPos);
        Phone.press(Phone.UP);
        assertEquals(0, GameCanvas.selRectPos);
        // The selection stays on the menu's items.
        Phone.press(Phone.UP);
        assertEquals(0, GameCanvas.selRectPos);
    }

    @Test
    public void soundSettingIsStoredAndReadBack() {
        // Item 1 is the sound switch.
        GameCanvas.selRectPos = 1;
        assertTrue(GameCanvas.sndEnable);
        Phone.press(Phone.SELECT);
        assertFalse(GameCanvas.sndEnable);
        // Set against the stored value, so getSettings must change it back.
        GameCanvas.sndEnable = true;
        GameCanvas.gdm.getSettings();
        assertFalse(GameCanvas.sndEnable);
        // The second save replaces the stored setting.
        Phone.press(Phone.SELECT);
        assertTrue(GameCanvas.sndEnable);
        GameCanvas.sndEnable = false;
        GameCanvas.gdm.getSettings();
        assertTrue(GameCanvas.sndEnable);
    }
}
