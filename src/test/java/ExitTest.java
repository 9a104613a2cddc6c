/*
 * Selects the menu's Exit item by key, then checks that the MIDlet leaves and that the game loop's
 * running flag is cleared.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitItemEndsTheMidlet() {
        JetAttack midlet = Phone.start();
        GameCanvas.selRectPos = 3;
        Phone.display().keyPressed(Phone.SELECT);
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertFalse(midlet.canvas.running);
    }
}
