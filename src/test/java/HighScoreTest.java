/*
 * Plays the end of a game through the emulated phone. loseGameWith starts a game, sets its score,
 * leaves one life and one health point, puts an enemy shot on the ship and waits until play ends.
 * Each test sets rscore first, so the score either beats it and brings the name form, or falls
 * short and returns to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

public class HighScoreTest {

    static JetAttack midlet;

    @BeforeClass
    public static void start() {
        midlet = Phone.start();
    }

    /** Starts a game with the given score and loses its last life. */
    static void loseGameWith(int score) {
        Phone.newGame();
        GameCanvas.Score = score;
        PlayerShip.Lives = 1;
        PlayerShip.health = 1;
        Phone.hitPlayer(midlet.canvas);
        Phone.waitFor(() -> GameCanvas.gameState != 2);
    }

    @Test
    public void newHighScoreIsSavedUnderTheNameGiven() {
        // Any positive score beats 0.
        GameCanvas.rscore = 0;
        loseGameWith(500);
        Phone.waitFor(() -> midlet.display.getCurrent() instanceof Form);
        assertTrue(midlet.canvas.keyboardmode);
        midlet.highScoreName_TF.setString("Ace");
        // Sending the form's Save command makes the parent store the name and show the high-score
        // screen.
        midlet.commandAction(new Command("Save", Command.BACK, 1), midlet.display.getCurrent());
        assertEquals(5, GameCanvas.gameState);
        assertFalse(midlet.canvas.ingame);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.canvas);
        // What the record store holds, as the next start reads it.
        GameCanvas.rname = null;
        GameCanvas.rscore = 0;
        GameCanvas.gdm.GetRecords();
        assertEquals("Ace", GameCanvas.rname);
        assertEquals(500, GameCanvas.rscore);
        // A key on the high-score screen leads back to the menu.
        Phone.press(Phone.SELECT);
        assertEquals(1, GameCanvas.gameState);
    }

    @Test
    public void lowerScoreEndsTheGameWithoutTheForm() {
        // Above the score of 10, so endGame goes straight to the menu.
        GameCanvas.rscore = 1000;
        loseGameWith(10);
        assertEquals(1, GameCanvas.gameState);
        assertFalse(midlet.canvas.ingame);
        assertFalse(midlet.canvas.keyboardmode);
        assertSame(midlet.canvas, midlet.display.getCurrent());
        assertEquals(1000, GameCanvas.rscore);
    }
}
