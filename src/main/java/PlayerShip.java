/*
 * Player jet sprite that moves according to the move field, fires from a fixed pool of 35 reusable
 * bullets and blinks for a time after respawning. Update applies one movement step and any pending
 * shot, and Draw renders the ship, its exhaust and the bullets. Lives, health and weaponPower are
 * static, so PowerUp changes them directly. State 1 is normal play and state 2 is the blinking
 * phase; in state 0, Update respawns the ship while lives remain.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayerShip extends Sprite {

    GameCanvas parent;
    int totalFrames = 3;
    Image[] shipImgs;
    Image[] shipFireImgs;
    int currentFrame = 1;
    int currentFFrame = 0;
    int speed;
    int move = 0;
    boolean shooting = false;
    int MaxBullets;
    int LastBullet;
    Bullet[] Bullets;
    static int Lives = 3;
    static int health = 0;
    static int weaponPower = 0;
    boolean blinkVisible = false;
    int count = 0;
    int bcounter = 0;

    PlayerShip(GameCanvas parent) {
        super();
        this.parent = parent;
        try {

            speed = 10;

            shipImgs = new Image[totalFrames];
            shipImgs[0] = Image.createImage("/pship/jet0.png");
            shipImgs[1] = Image.createImage("/pship/jet1.png");
            shipImgs[2] = Image.createImage("/pship/jet2.png");
            shipFireImgs = new Image[2];
            shipFireImgs[0] = Image.createImage("/pship/f1.png");
            shipFireImgs[1] = Image.createImage("/pship/f2.png");



        } catch (Exception e) {
            System.out.println("ERROR" + e);
            System.out.println("ERROR LOADING PlayerSHIP Image");
        }

        width = shipImgs[0].getWidth();
        height = shipImgs[0].getHeight();

        MaxBullets = 35;
        Bullets = new Bullet[MaxBullets];
        for (int i = 0; i < MaxBullets; i++) {
            Bullets[i] = new Bullet();
        }


        // Reset runs last because resetPos needs the ship images and width to compute the starting
        // position.
        Reset();
    }

    public void Reset() {
        Lives = 3;
        health = 10;
        weaponPower = 0;
        resetPos();

    }

    public void resetPos() {
        currentFrame = 1;
        currentFFrame = 0;
        move = 0;
        LastBullet = 0;
        shooting = false;


        // Centres the ship and places it 20 px above the bottom edge; for example, a 128 px screen
        // and a 20 px ship give x = 54.
        x = parent.WIDTH / 2 - width / 2;
        y = parent.HEIGHT - 20 - shipImgs[0].getHeight();
        state = 1;
    }

    public void Draw(Graphics g) {
        if (state == 1) {

            g.drawImage(shipImgs[currentFrame], x, y, Graphics.LEFT | Graphics.TOP);

            // The exhaust flame is drawn only while moving up, offset by 7 and 21 px, and it
            // switches between its two frames on each draw.
            switch (move) {
                case 1:

                    g.drawImage(shipFireImgs[currentFFrame], x + 7, y + 21, Graphics.LEFT | Graphics.TOP);
                    currentFFrame = (currentFFrame == 0) ? 1 : 0;

            }
            for (int j = 0; j < MaxBullets; j++) {

                Bullets[j].handle(g);
            }
        } else if (state == 2) {

            // blink while respawning
            if (blinkVisible) {
                g.drawImage(shipImgs[currentFrame], x, y, Graphics.LEFT | Graphics.TOP);
            }
            blinkVisible = !blinkVisible;

            // The ship shows on every other call, and after 21 calls bcounter passes 20 and state
            // 1 resumes; bullets are not drawn during this phase.
            bcounter++;
            if (bcounter > 20) {
                state = 1;
                bcounter = 0;
            }


        }

    }

    public void Update() {

        // Each step moves speed / 2 = 5 px and picks frame 0 for left, 2 for right and 1
        // otherwise; the bounds are checked before the step, so for example y = 3 becomes -2.
        if (move > 0 && count < 5) {

            switch (move) {
                case 1: //turn up
                    currentFrame = 1;
                    if (y > 0) {
                        y -= (speed / 2);
                    }
                    break;
                case 2://turn down
                    currentFrame = 1;
                    if (y < parent.HEIGHT - (height + 10)) {
                        y += (speed / 2);
                    }
                    break;
                case 3:
                    currentFrame = 2;
                    if (x < parent.WIDTH - width) {
                        x += (speed / 2);
                    }
                    break;
                case 4:
                    currentFrame = 0;
                    if (x > 0) {
                        x -= (speed / 2);
                    }
                    break;
                default:
                    break;
            }
        } else if (count >= 5) {
            count = 0;
            currentFrame = 1;
        }

        if (shooting) {
            move = 0;
            // Bullets are reused in turn, and the index wraps to 0 before each shot; for example,
            // at LastBullet 34 with weaponPower 2 the shots use slots 34, 0 and 1.
            if (LastBullet >= MaxBullets) {
                LastBullet = 0;
            }
            // weaponPower 0 fires one centre shot, 1 fires two shots from the ship's edges 5 px
            // higher, and 2 fires all three.
            if (weaponPower == 0 || weaponPower == 2) {
                Bullets[LastBullet].fire(x + width / 2, y, 0, -1, 0);
                LastBullet++;
            }
            if (weaponPower == 1 || weaponPower == 2) {
                if (LastBullet >= MaxBullets) {
                    LastBullet = 0;
                }
                Bullets[LastBullet].fire(x, y - 5, 0, -1, 0);
                LastBullet++;
                if (LastBullet >= MaxBullets) {
                    LastBullet = 0;
                }
                Bullets[LastBullet].fire(x + width, y - 5, 0, -1, 0);
                LastBullet++;
            }
            // Clearing the flag limits each request to one volley.
            shooting = false;

        }

        if (state == 0) {

            if (Lives > 0) {
                resetPos();
                state = 2;

            }
        }
    }
}
