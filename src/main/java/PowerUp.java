/*
 * Bonus item that drifts down the screen in a repeating zigzag and applies its effect when it
 * overlaps the player ship. The constructor ends with resetpos, so x1 and y1 are replaced, and the
 * item is not drawn while its state is 0.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PowerUp extends Sprite {

    Image[] imgs;

    int dx = 1, dy = 1;
    int speed;
    int rspeed;
    GameCanvas parent;
    int currentFrame = 0;
    int count = 0;
    int ID = 0;

    PowerUp(int x1, int y1, int speed, GameCanvas parent, Image[] im) {
        super();
        x = x1;
        y = y1;
        this.parent = parent;
        this.speed = speed;
        imgs = im;
        width = imgs[0].getWidth();
        height = imgs[0].getHeight();
        if (x > this.parent.WIDTH / 2) {
            dx = 1;
        } else {
            dx = -1;
        }
        dy = 1;
        state = 0;
        rspeed = 2;
        resetpos();
    }

    public void resetpos() {
        // The unsigned shift makes the random value non-negative; with WIDTH 128 and width 16, x
        // starts between -16 and 111, and any value up to 16 becomes 32.
        x = ((GameCanvas.random.nextInt() >>> 1) % parent.WIDTH) - width;
        if (x <= width) {
            x = 2 * width;
        }
        y = 20;
    }

    public void Draw(Graphics g) {

        if (state == 1) {

            currentFrame = (currentFrame == 0) ? 1 : 0;

            g.drawImage(imgs[currentFrame], x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void Move() {


        // Over each 60-call cycle the item moves 15 steps down-right, 15 down-left, 15 up-left and
        // 15 up-right; with rspeed 2, x comes back to where it started and y gains 30 px. The 61st
        // call adds speed + 1 more and checks whether the item has left the bottom.
        if (count < 15) {



            x += rspeed;
            y += rspeed;
            count++;

        } else if (count >= 15 && count < 30) {

            x -= rspeed;
            y += rspeed;
            count++;
        } else if (count >= 30 && count < 45) {


            x -= rspeed;
            y -= (rspeed / 2);
            count++;

        } else if (count >= 45 && count < 60) {


            x += rspeed;
            y -= (rspeed / 2);
            count++;
        } else if (count >= 60) {
            count = 0;
            y += (speed + 1);
            if (y > parent.HEIGHT) {
                state = 0;
            }
        }

        if (checkCollision(GameCanvas.pShip)) {

            state = 0;
            // Type 0 raises weaponPower only from 0 to 1 and afterwards speeds up bullets and
            // restores health; type 1 adds a life. Both scores are multiplied by Level.
            if (ID == 0) {
                if (PlayerShip.weaponPower < 1) {

                    PlayerShip.weaponPower++;
                } else {
                    // Speed of bullet will increase if weaponpower crossed limit
                    Bullet.speed += 2;
                    PlayerShip.health = 10;
                }
                GameCanvas.Score = GameCanvas.Score + (50*GameCanvas.Level);
            }
            if (ID == 1) {
                PlayerShip.Lives++;
                GameCanvas.Score = GameCanvas.Score + (100*GameCanvas.Level);
            }
            resetpos();
        }


    }

    boolean checkCollision(PlayerShip obj) {
        if ((obj.state == 0) || (state == 0)) {
            return false;
        }
        // The item must lie strictly inside the ship horizontally and overlap it vertically.
        if (x > obj.x && (x + width) < (obj.x + obj.width) && (y + height) > obj.y && y < (obj.y + obj.height)) {
            return true;
        }
        return false;
    }
}
