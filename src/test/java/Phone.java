import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts JetAttack in MicroEmulator without a screen, as the phone starts it, and sends it keys
 * through the emulated display.
 */
class Phone {

    /**
     * These are device key codes; GameCanvas maps the arrows and select through getGameAction.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6;

    static JetAttack start() {
        // With an in-memory record store, each start begins with no stored settings or records.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "JetAttack"});
        JetAttack midlet = (JetAttack) MIDletBridge.getCurrentMIDlet();
        // The canvas is shown only after loading ends, so the MIDlet is ready when this returns.
        waitFor(() -> midlet.canvas != null && midlet.display.getCurrent() == midlet.canvas);
        return midlet;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses and releases a key, and returns once the MIDlet has handled both. */
    static void press(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        boolean[] handled = {false};
        // callSerially runs after the key events queued before it, so both have been handled when
        // it runs.
        display().getDisplay().callSerially(() -> handled[0] = true);
        waitFor(() -> handled[0]);
    }

    /** From the menu's first item, with no game under way. */
    static void newGame() {
        press(SELECT);
        assertEquals(2, GameCanvas.gameState);
    }

    /** An enemy shot that stands on the player's ship and hits it in the next frame. */
    static void hitPlayer(GameCanvas canvas) {
        waitFor(() -> GameCanvas.pShip.state == 1);
        // An offset of 5 puts the shot inside the ship's area.
        canvas.eweapons.add(new EWeapon(canvas, 0, GameCanvas.pShip.x + 5, GameCanvas.pShip.y + 5, 0));
    }

    static void waitFor(BooleanSupplier condition) {
        // Each wait fails after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
