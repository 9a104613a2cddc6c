/*
 * Runs the game screen on its own thread, which builds every image, sprite pool and data manager
 * while counting each step in loadedMedia, then loops every FRAME_DELAY ms, redrawing an
 * off-screen image that paint copies to the display. The game only advances while gameState is 2.
 * Key handlers run on the event thread and only set fields: gameState, selRectPos, and the ship's
 * move and shooting flags. The next frame reads those fields. Each frame's update scrolls the
 * backgrounds, moves the player and enemies, resolves bullet hits, releases power-ups on kill
 * counts and raises the level when the final ship dies. Much of the state sits in static fields
 * that the tests set and read directly.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen. Its thread loads the images and sounds while the splash counts loadedMedia,
 * then shows the menu and runs the game one frame at a time, drawing each frame off screen.
 */
public class GameCanvas extends FullCanvas implements Runnable {

    // Screens: 0 loading, 1 menu, 2 play, 4 waiting for the high-score name, 5 high score.
    static int gameState = 0;
    /**
     * Index of the highlighted menu item, kept by menuAction between 0 and MENU_ITEMS - 1; FIRE
     * acts on it.
     */
    static int selRectPos = 0;
    /**
     * Created in load; fills sndEnable, rname and rscore from storage and saves the sound setting.
     */
    static GameDataManager gdm;
    /**
     * The score to beat; endGame raises it as soon as Score exceeds it, before the name form
     * appears.
     */
    static int rscore = 0;
    /**
     * Holder of the high score; null shows as "None yet" on the high-score screen.
     */
    static String rname = null;
    /**
     * Checked before every sound call in this class; toggled by menu item 1 and stored through
     * gdm.
     */
    static boolean sndEnable = true;
    // Loading steps counted by the splash's bar; 100 / totalMedia must be a whole number.
    static int loadedMedia = 0;
    /**
     * load calls loaded() exactly ten times, so when nothing fails the count ends equal to this.
     */
    static int totalMedia = 10;
    /**
     * Starts at 1; addEnemies picks from 4 formation types per level, up to 12.
     */
    static int Level = 1;
    /**
     * Only newGame resets it, so leaving for the menu and continuing keeps the score.
     */
    static int Score = 0;
    static Random random = new Random();
    static PlayerShip pShip;

    /**
     * Layout constants for a 176 x 208 screen; clearing and the off-screen image use getWidth and
     * getHeight instead.
     */
    static final int WIDTH = 176;
    static final int HEIGHT = 208;
    /**
     * Sleep between frames in milliseconds; update and drawing time come on top, so a frame lasts
     * at least this long.
     */
    static final int FRAME_DELAY = 70;
    // Kills in a level before its final ship (type 12) comes.
    static final int KILLS_PER_LEVEL = 20;
    /**
     * Must match the length of the items array in render.
     */
    static final int MENU_ITEMS = 4;

    JetAttack parent;
    /**
     * Set while the high-score name form is up; keyPressed ignores every key then.
     */
    boolean keyboardmode = false;
    /**
     * True from newGame until the game ends; it turns the first menu item into Continue, which
     * resumes the game instead of restarting it.
     */
    boolean ingame = false;
    /**
     * update checks it only at the end of a frame, and endGame clears it.
     */
    boolean gameover = false;
    /**
     * Loop flag of run; Exit clears it, so the thread stops after its current frame.
     */
    boolean running = true;

    EShipVector eships;
    EWeaponVector eweapons;
    int MaxEWeaponsOnScreen = 8;
    /**
     * Fixed pool reused by addExplosion, where state 0 marks a free slot.
     */
    Explosion[] explosions;
    PowerUp[] powerUps;
    BackGround[] bgs;
    SoundPlayer sp;
    Image[] eshipImgs;
    /**
     * The level's final ship while it is in play, otherwise null; its state turning 0 ends the
     * level.
     */
    EShip finalShip = null;
    /**
     * Last DeadEShips value that update has seen, so each new kill total is checked for power-ups
     * only once.
     */
    int kills = 0;
    /**
     * Frame buffer; render and paint both lock on it, so the display never copies a half-drawn
     * frame.
     */
    Image offscreen;

    /**
     * Starts the game thread at once; everything else is built on that thread by load.
     */
    GameCanvas(JetAttack parent) {
        this.parent = parent;
        new Thread(this).start();
    }

    public void run() {
        load();
        // The first frame is drawn before the canvas becomes current, so paint never copies an
        // empty buffer.
        render();
        parent.display.setCurrent(this);
        parent.lg.destroy();
        while (running) {
            try {
                Thread.sleep(FRAME_DELAY);
            } catch (InterruptedException e) {
            }
            // Menu and high-score screens only redraw, so a game left for the menu stays frozen
            // where it was.
            if (gameState == 2) {
                update();
            }
            render();
            // repaint only queues paint, which copies the buffer under the same lock.
            repaint();
        }
    }

    private void load() {
        loadedMedia = 0;
        // Made first, because render and paint lock on it.
        offscreen = Image.createImage(getWidth(), getHeight());
        try {
            Bullet.Setup(Image.createImage("/bullet.png"));
            loaded();
            EWeapon.Setup(loadFrames("/eweapon/w1_", 2), loadFrames("/eweapon/w2_", 2));
            loaded();
            Explosion.Setup(loadFrames("/explosion/x1_", 3), loadFrames("/explosion/x2_", 3));
            loaded();
            eshipImgs = loadFrames("/eship/e", 13);
            loaded();
            powerUps = new PowerUp[2];
            for (int i = 0; i < powerUps.length; i++) {
                // Each power-up gets its own two frames; index 0 is the one update releases every
                // 8 kills, index 1 every 12.
                powerUps[i] = new PowerUp(0, 0, 10, this, loadFrames("/powerup/p" + (i + 1) + "_", 2));
                powerUps[i].ID = i;
            }
            loaded();
        } catch (IOException e) {
            System.out.println("ERROR LOADING images " + e);
        }
        pShip = new PlayerShip(this);
        loaded();
        eships = new EShipVector(this);
        eweapons = new EWeaponVector(this);
        explosions = new Explosion[10];
        for (int i = 0; i < explosions.length; i++) {
            explosions[i] = new Explosion();
        }
        // Drawn in array order, so later layers appear over earlier ones.
        bgs = new BackGround[] {new BackGround(2, 1, 1, this), new BackGround(1, 2, 2, this),
            new BackGround(3, 2, 4, this)};
        loaded();
        sp = new SoundPlayer(parent);
        loaded();
        gdm = new GameDataManager(this);
        // Reads the stored sound setting before any sound can play.
        gdm.getSettings();
        loaded();
        gdm.GetRecords();
        loaded();
        // Set last, so the menu appears only after every object that update and render use exists.
        gameState = 1;
    }

    /**
     * Loads frames numbered from 0: prefix "/eweapon/w1_" with count 2 gives w1_0.png and
     * w1_1.png. A missing file throws and ends load's image steps.
     */
    private Image[] loadFrames(String prefix, int count) throws IOException {
        Image[] frames = new Image[count];
        for (int i = 0; i < count; i++) {
            frames[i] = Image.createImage(prefix + i + ".png");
        }
        return frames;
    }

    private void loaded() {
        loadedMedia++;
        // A short pause keeps the splash in view while its bar fills.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Clears everything a previous game left (bullets, enemies, enemy shots, the final ship and
     * falling power-ups), so nothing carries over, then switches to play.
     */
    private void newGame() {
        Score = 0;
        Level = 1;
        kills = 0;
        pShip.Reset();
        Bullet.reset();
        removeAllBullets();
        eships.clear();
        eweapons.clear();
        finalShip = null;
        for (int i = 0; i < powerUps.length; i++) {
            powerUps[i].state = 0;
        }
        gameover = false;
        ingame = true;
        gameState = 2;
        if (sndEnable) {
            sp.playBg();
        }
    }

    /**
     * Moves come before hit checks, so collisions use this frame's positions; kill bookkeeping
     * follows the hits, and gameover is handled last.
     */
    private void update() {
        for (int i = 0; i < bgs.length; i++) {
            bgs[i].Update();
        }
        // PlayerShip.Update levels the ship again once count reaches 5.
        pShip.count++;
        pShip.Update();
        addEnemies();
        eships.move();
        eweapons.move();
        eships.checkBulletHits(pShip.Bullets, pShip.MaxBullets);
        eweapons.checkBulletHits(pShip.Bullets, pShip.MaxBullets);
        for (int i = 0; i < powerUps.length; i++) {
            if (powerUps[i].state == 1) {
                powerUps[i].Move();
            }
        }
        // A weapon power-up every 8 kills, a life every 12.
        if (EShipVector.DeadEShips > kills) {
            kills = EShipVector.DeadEShips;
            if (kills % 8 == 0) {
                releasePowerUp(powerUps[0]);
            }
            if (kills % 12 == 0) {
                releasePowerUp(powerUps[1]);
            }
        }
        // The dead final ship ends the level; leftovers are cleared and the kill count restarts.
        if (finalShip != null && finalShip.state == 0) {
            finalShip = null;
            eships.clear();
            kills = 0;
            Level++;
        }
        if (gameover) {
            endGame();
        }
    }

    /**
     * A new formation of four comes when the last one is gone, of a type from 0 to 11 (more types
     * as the level rises); after KILLS_PER_LEVEL kills the final ship comes instead.
     */
    private void addEnemies() {
        // Nothing spawns while any ship remains in the list, so a formation must be gone entirely
        // before the next one comes.
        if (eships.size() > 0) {
            return;
        }
        if (EShipVector.DeadEShips >= KILLS_PER_LEVEL) {
            Image img = eshipImgs[12];
            // Centred horizontally, with y at minus its height so it enters from the top; it is
            // added alone, so the check above keeps it the only ship.
            finalShip = new EShip(this, img, null, (WIDTH - img.getWidth()) / 2, -img.getHeight(), 2, 1, 12, 0);
            eships.add(finalShip);
            return;
        }
        // The >>> 1 shift clears the sign bit, so % yields 0 to bound - 1; the bound is 4 at level
        // 1 (types 0 to 3), 8 at level 2 and 12 from level 3 on.
        int type = (random.nextInt() >>> 1) % Math.min(12, 4 * Level);
        Image img = eshipImgs[type];
        for (int m = 0; m < 4; m++) {
            // The dispersing formation comes down in one column and spreads out itself.
            int x = (type == 6) ? (WIDTH - img.getWidth()) / 2 : 10 + m * (WIDTH - 20 - img.getWidth()) / 3;
            // Each member starts higher by the image height plus 10; a 16-high image gives y =
            // -26, -52, -78 and -104, so they enter one after another.
            eships.add(new EShip(this, img, null, x, -(m + 1) * (img.getHeight() + 10), 3, type > 8 ? 1 : 0, type, m));
        }
    }

    /**
     * Only a power-up not already falling (state 0) is restarted, so a release while it is out is
     * lost.
     */
    private void releasePowerUp(PowerUp p) {
        if (p.state == 0) {
            p.resetpos();
            p.state = 1;
        }
    }

    /**
     * A new record raises rscore and then waits in state 4, with keys ignored, while the parent's
     * form asks for a name; otherwise the game ends straight to the menu with New Game first.
     */
    private void endGame() {
        gameover = false;
        if (Score > rscore) {
            rscore = Score;
            if (sndEnable) {
                sp.playHighScore();
            }
            gameState = 4;
            keyboardmode = true;
            parent.ShowForm();
        } else {
            ingame = false;
            gameState = 1;
            selRectPos = 0;
        }
    }

    /**
     * Takes the first free slot; when all ten are busy, the explosion is dropped.
     */
    void addExplosion(int x, int y, int type) {
        for (int i = 0; i < explosions.length; i++) {
            if (explosions[i].state == 0) {
                explosions[i].fire(x, y, type);
                return;
            }
        }
    }

    void playExpSnd() {
        if (sndEnable) {
            sp.playExpo();
        }
    }

    void removeAllBullets() {
        for (int i = 0; i < pShip.MaxBullets; i++) {
            pShip.Bullets[i].hide();
        }
    }

    /**
     * Runs on the event thread, so it only sets fields for the game thread to act on.
     */
    protected void keyPressed(int keyCode) {
        if (keyboardmode) {
            return;
        }
        // Either soft key leaves a game under way for the menu.
        if (gameState == 2 && (keyCode == -6 || keyCode == -7)) {
            gameState = 1;
            selRectPos = 0;
            return;
        }
        int action = getGameAction(keyCode);
        if (gameState == 1) {
            menuAction(action);
        } else if (gameState == 2) {
            // Directions map to move codes 1 up, 2 down, 3 right and 4 left; keyReleased sets 0.
            if (action == UP) {
                pShip.move = 1;
            } else if (action == DOWN) {
                pShip.move = 2;
            } else if (action == RIGHT) {
                pShip.move = 3;
            } else if (action == LEFT) {
                pShip.move = 4;
            } else if (action == FIRE) {
                pShip.shooting = true;
                if (sndEnable) {
                    sp.playShoot();
                }
            }
        } else if (gameState == 5) {
            // A key on the high-score screen returns to the menu.
            gameState = 1;
        }
    }

    /**
     * Any release stops the ship, even of a key that did not move it, such as FIRE.
     */
    protected void keyReleased(int keyCode) {
        if (gameState == 2) {
            pShip.move = 0;
        }
    }

    private void menuAction(int action) {
        // UP at item 0 and DOWN at the last item do nothing, so the selection never wraps.
        if (action == UP && selRectPos > 0) {
            selRectPos--;
        } else if (action == DOWN && selRectPos < MENU_ITEMS - 1) {
            selRectPos++;
        } else if (action == FIRE) {
            switch (selRectPos) {
                case 0:
                    if (ingame) {
                        gameState = 2;
                    } else {
                        newGame();
                    }
                    break;
                case 1:
                    sndEnable = !sndEnable;
                    // Stored as 1 or 0 at once, so the next start reads it back.
                    gdm.saveSettings(sndEnable ? 1 : 0);
                    if (!sndEnable) {
                        sp.stopSounds();
                    }
                    break;
                case 2:
                    gameState = 5;
                    if (sndEnable) {
                        sp.playHall();
                    }
                    break;
                case 3:
                    // Cleared before the MIDlet exits, so the game loop ends.
                    running = false;
                    parent.exitMIDlet();
                    break;
            }
        }
    }

    /**
     * Draws a whole frame for the current state: play with its status line in state 2, the record
     * in state 5, and the menu otherwise, which includes loading and state 4.
     */
    private void render() {
        synchronized (offscreen) {
            Graphics g = offscreen.getGraphics();
            g.setColor(0x000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            for (int i = 0; i < bgs.length; i++) {
                bgs[i].Draw(g);
            }
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            if (gameState == 2) {
                // Painted back to front: power-ups, enemies, enemy shots, the player, explosions,
                // and the status text on top.
                for (int i = 0; i < powerUps.length; i++) {
                    powerUps[i].Draw(g);
                }
                eships.draw(g);
                eweapons.draw(g);
                pShip.Draw(g);
                for (int i = 0; i < explosions.length; i++) {
                    explosions[i].Draw(g);
                }
                g.setColor(0xffffff);
                g.drawString("Score " + Score + " Lives " + PlayerShip.Lives + " Health " + PlayerShip.health + " Lv "
                        + Level, 2, HEIGHT, Graphics.TOP | Graphics.LEFT);
            } else if (gameState == 5) {
                g.setColor(0xfcff00);
                g.drawString("High Score", WIDTH / 2, 60, Graphics.TOP | Graphics.HCENTER);
                g.setColor(0xffffff);
                g.drawString(rname == null ? "None yet" : rname, WIDTH / 2, 90, Graphics.TOP | Graphics.HCENTER);
                g.drawString("" + rscore, WIDTH / 2, 110, Graphics.TOP | Graphics.HCENTER);
            } else {
                String[] items = {ingame ? "Continue" : "New Game", sndEnable ? "Sound On" : "Sound Off",
                    "High Score", "Exit"};
                for (int i = 0; i < items.length; i++) {
                    // Items sit 26 apart from y 60 (60, 86, 112 and 138); the highlight box starts
                    // 4 above the text and spans from 36 to WIDTH - 36.
                    int y = 60 + i * 26;
                    if (i == selRectPos) {
                        g.setColor(0xfcff00);
                        g.drawRect(36, y - 4, WIDTH - 72, 20);
                    }
                    g.setColor(0xffffff);
                    g.drawString(items[i], WIDTH / 2, y, Graphics.TOP | Graphics.HCENTER);
                }
            }
        }
    }

    /**
     * Waits for a frame being drawn by render, because both hold the same lock.
     */
    protected void paint(Graphics g) {
        synchronized (offscreen) {
            g.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
