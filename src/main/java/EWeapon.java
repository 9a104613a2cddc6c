/*
 * Enemy shot that falls straight down at its own speed. Setup must run first, because fire reads
 * the first type-1 image to size every shot. Each move call checks for a hit on the player ship,
 * which drains one point of player health and can cost a life, then moves the shot or deactivates
 * it at the bottom edge; Draw alternates between two animation frames.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


public class EWeapon extends Sprite
{
    static Image wpnType1Imgs[] = null;
    static Image wpnType2Imgs[] = null;
    static int wpn1TotalFrames = 0, wpn2TotalFrames = 0;

    int type = 0, fcounter = 0;
    int speed;

    GameCanvas parent;


    /**
     * Builds an inactive shot at 0,0; fire sets state to 1, so state is cleared again afterwards.
     */
    EWeapon(GameCanvas parent)
    {
	   this.parent = parent;
           type = 0;
           fire(0, 0, 0);
           speed = 0;
           state = 0;
    }

    EWeapon(GameCanvas parent, int type, int x, int y, int wspeed)
    {
	    this.parent = parent;
        speed = wspeed;
        fire(x, y, type);
    }

    static void Setup(Image wpnType1Imgs[], Image wpnType2Imgs[])
    {
        EWeapon.wpnType1Imgs = wpnType1Imgs;
        EWeapon.wpnType2Imgs = wpnType2Imgs;
        wpn1TotalFrames = 2;
        wpn2TotalFrames = 2;
    }

    public void fire(int x, int y, int wtype)
    {
        this.x = x;
        this.y = y;
        state = 1;
        type = wtype;
        width = wpnType1Imgs[0].getWidth();
        height = wpnType1Imgs[0].getHeight();
        fcounter = 0;
    }

    void Draw(Graphics g)
    {
            if(state == 0)
                return;

            if(type==0)
               g.drawImage(wpnType1Imgs[fcounter], x, y, g.TOP | g.LEFT);
            else if(type==1)
               g.drawImage(wpnType2Imgs[fcounter], x, y, g.TOP | g.LEFT);

             // Frames alternate 0 and 1 on every draw, so both image arrays need at least two
             // entries; a type other than 0 or 1 draws nothing.
             fcounter = (fcounter==0)?1:0;
    }

    public void move()
    {
        if (state == 1)
        {
            if(checkCollision(parent.pShip))
            {
                PlayerShip.health--;

                // Player health is shared statically; when it falls to 0 the player loses a life
                // and weapon power, the game ends on the last life, and otherwise health refills
                // to 10.
                if (PlayerShip.health <= 0)
                {
                    parent.addExplosion(parent.pShip.x+(parent.pShip.width/2),
                           parent.pShip.y+(parent.pShip.height/2),1);

                    parent.removeAllBullets();
                    // kill
                    parent.pShip.state = 0;
                    parent.pShip.Lives--;
                    PlayerShip.weaponPower = 0;
                    parent.playExpSnd();

                    if (parent.pShip.Lives == 0)
                    {
                        parent.gameover = true;
                    }
                    else
                        PlayerShip.health = 10;
                }

                parent.addExplosion(x, y-height, 0);
                parent.playExpSnd();
                state = 0;
            }

            // A shot gets state 0 once y reaches HEIGHT, and EWeaponVector then drops it.
            if (y < parent.HEIGHT)
            {
                y = y + speed;
            }
            else
                state = 0;
        }
    }
}
