/**
 * Base class for game objects that holds position, size and state. One check reports box overlap
 * with the player ship, and only while the ship's state is 1; the other reports a bullet lying
 * inside the sprite horizontally and between its top and bottom.
 */
public class Sprite{

    int x = 0, y = 0;
    int width = 0, height = 0;
    int state = 0;

    boolean checkCollision(PlayerShip obj) {
        if (obj.state != 1) {
            return false;
        }
        if ((obj.x + obj.width > x)&&(obj.y + obj.height > y)) {
            if ((obj.x < x + width)&&(obj.y < y + height)) {
                return true;
            }
        }
        return false;
    }

    boolean checkCollision(Bullet obj) {
        if (obj.y < y) {
            return false;
        }
        if (obj.x > x && (obj.x + obj.width) < (x + width) && obj.y< (y + height)) {
            return true;
        }
        return false;
    }
    
}
