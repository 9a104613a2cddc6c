/*
 * Starts one game for all tests and drives it through key presses and direct changes to game
 * fields, waiting on the game thread rather than stepping frames. Before each test the ship gets
 * nine lives and must be in state 1. The tests share that one game, so a test that pauses play
 * returns to it at the end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

    static GameCanvas canvas;

    @BeforeClass
    public static void start() {
        canvas = Phone.start().canvas;
        Phone.newGame();
    }

    @Before
    public void shipReady() {
        // Enough lives that the hits in these tests never end the game.
        PlayerShip.Lives = 9;
        // Lets any blinking after a lost life end, so hits and catches count.
        Phone.waitFor(() -> GameCanvas.pShip.state == 1);
    }

    @Test
    public void shotFiredByKeyDestroysEnemyInItsPathAndScores() {
        PlayerShip ship = GameCanvas.pShip;
        int score = GameCanvas.Score;
        Image enemy = canvas.eshipImgs[3];
        // A ship that neither moves nor fires, straight above the player's gun.
        EShip target = new EShip(canvas, enemy, null, ship.x + ship.width / 2 - enemy.getWidth() / 2, 40, 0, 0, 3, 0);
        canvas.eships.add(target);
        // Up to 100 shots, 80 ms apart, until the target dies.
        for (int i = 0; i < 100 && target.state == 1; i++) {
            Phone.press(Phone.SELECT);
            sleep(80);
        }
        assertEquals(0, target.state);
        // Other kills in the meantime can only add to the score.
        assertTrue(GameCanvas.Score >= score + 100);
        Phone.waitFor(() -> !canvas.eships.contains(target));
    }

    @Test
    public void arrowKeysMoveTheShipAndReleaseStopsIt() {
        // Each row holds a key, then the expected sign of the change in x and in y; LEFT must
        // lower x, UP must lower y.
        int[][] keys = {{Phone.LEFT, -1, 0}, {Phone.RIGHT, 1, 0}, {Phone.UP, 0, -1}, {Phone.DOWN, 0, 1}};
        PlayerShip ship = GameCanvas.pShip;
        for (int[] key : keys) {
            int x = ship.x, y = ship.y;
            Phone.display().keyPressed(key[0]);
            // For LEFT, (ship.x - x) * -1 > 0 holds once x has fallen.
            Phone.waitFor(() -> (ship.x - x) * key[1] > 0 || (ship.y - y) * key[2] > 0);
            Phone.display().keyReleased(key[0]);
            // Released, the ship stops and, counting frames, levels again within six frames.
            sleep(600);
            assertEquals(0, ship.move);
            assertEquals(1, ship.currentFrame);
        }
    }

    @Test
    public void enemyShotCostsHealthAndAtZeroALife() {
        int health = PlayerShip.health;
        Phone.hitPlayer(canvas);
        Phone.waitFor(() -> PlayerShip.health < health);
        // A bullet in flight, standing still.
        GameCanvas.pShip.Bullets[0].fire(0, 100, 0, 0, 0);
        // One health point left, so the next hit costs a life and restores health to 10.
        PlayerShip.health = 1;
        Phone.hitPlayer(canvas);
        Phone.waitFor(() -> PlayerShip.Lives == 8);
        assertEquals(10, PlayerShip.health);
        // The ship comes back blinking, with its bullets gone.
        Phone.waitFor(() -> GameCanvas.pShip.state == 2);
        assertEquals(0, GameCanvas.pShip.Bullets[0].state);
        assertFalse(canvas.gameover);
    }

    @Test
    public void caughtPowerUpsWidenTheVolleyAndGiveALife() {
        // Reset so the caught weapon power-up shows as a rise to 1.
        PlayerShip.weaponPower = 0;
        dropOnShip(canvas.powerUps[0]);
        Phone.waitFor(() -> PlayerShip.weaponPower == 1);
        dropOnShip(canvas.powerUps[1]);
        Phone.waitFor(() -> PlayerShip.Lives == 10);
    }

    /** Puts a power-up on the player's ship, where its next step is caught. */
    static void dropOnShip(PowerUp powerUp) {
        powerUp.x = GameCanvas.pShip.x + 2;
        powerUp.y = GameCanvas.pShip.y;
        powerUp.count = 0;
        powerUp.state = 1;
    }

    @Test
    public void everyEighthKillReleasesTheWeaponPowerUp() {
        canvas.powerUps[0].state = 0;
        // One below DeadEShips, so the next frame sees a new kill total of 8, a multiple of 8.
        canvas.kills = 7;
        EShipVector.DeadEShips = 8;
        Phone.waitFor(() -> canvas.powerUps[0].state == 1);
    }

    @Test
    public void killsBringTheFinalShipWhoseDeathRaisesTheLevel() {
        int level = GameCanvas.Level;
        // Enough kills that addEnemies brings the final ship once the list is empty.
        EShipVector.DeadEShips = GameCanvas.KILLS_PER_LEVEL;
        // Enemies in state 0 are taken away, and the final ship comes in their place.
        for (int i = 0; i < canvas.eships.size(); i++) {
            ((EShip) canvas.eships.elementAt(i)).state = 0;
        }
        Phone.waitFor(() -> canvas.finalShip != null);
        EShip finalShip = canvas.finalShip;
        assertEquals(12, finalShip.formationType);
        // Lined up over the player's gun, so the shots reach it.
        finalShip.x = GameCanvas.pShip.x + GameCanvas.pShip.width / 2 - finalShip.width / 2;
        // Up to 200 shots, until the final ship's death raises Level.
        for (int i = 0; i < 200 && GameCanvas.Level == level; i++) {
            Phone.press(Phone.SELECT);
            sleep(80);
        }
        assertEquals(level + 1, GameCanvas.Level);
        assertEquals(0, EShipVector.DeadEShips);
    }

    @Test
    public void shipsAndShotsThatEndInTheSameFrameAreAllTakenAwayAndTheRestMove() {
        // Pauses play so the game thread stops moving the lists while the test edits them.
        Phone.press(Phone.LEFT_SOFT);
        // The frame under way ends before the test takes the enemies in hand.
        sleep(200);
        canvas.eships.removeAllElements();
        for (int i = 0; i < 2; i++) {
            EShip dead = new EShip(canvas, canvas.eshipImgs[0], null, 40 * i, 40, 0, 0, 0, 0);
            dead.state = 0;
            canvas.eships.add(dead);
        }
        canvas.eships.checkBulletHits(GameCanvas.pShip.Bullets, GameCanvas.pShip.MaxBullets);
        assertEquals(0, canvas.eships.size());
        canvas.eweapons.removeAllElements();
        // A shot at y HEIGHT leaves the screen on this move, while the one at y 0 moves to 4 and
        // stays.
        canvas.eweapons.add(new EWeapon(canvas, 0, 0, GameCanvas.HEIGHT, 4));
        EWeapon next = new EWeapon(canvas, 0, 0, 0, 4);
        canvas.eweapons.add(next);
        canvas.eweapons.move();
        assertEquals(1, canvas.eweapons.size());
        assertEquals(4, next.y);
        // Back into play for the next test.
        Phone.press(Phone.SELECT);
    }

    @Test
    public void softKeyLeavesTheGameAndTheMenuGoesBackToIt() {
        GameCanvas.Score = 1234;
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, GameCanvas.gameState);
        assertTrue(canvas.ingame);
        // Continue resumes the same game, so the score set before leaving is still there.
        Phone.press(Phone.SELECT);
        assertEquals(2, GameCanvas.gameState);
        assertEquals(1234, GameCanvas.Score);
    }

    /**
     * Wraps the interruption so callers need no checked exception.
     */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
