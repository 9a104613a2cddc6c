/*
 * Enemy ship sprite whose movement and firing depend on a formation code. The constructor stores
 * position, speed and weapon, then SetFormVars turns the code into behavior flags and a firing
 * delay. Each Update call moves the ship by those flags, fires through Fire when allowed, and
 * checks for a crash with the player ship; Draw renders it while state is 1. Fire adds EWeapon
 * shots to the parent's list, paced by a frame counter and the on-screen shot limit.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


public class EShip extends Sprite
{
    GameCanvas parent;
    int totalFrames = 1;

    Image shipImgs[];
    Image shipFireImgs[] = null;

    int currentFrame = 0, currentFFrame = 0;
    int speed = 0, weapon = 0;
    int wspeed = 0; // weapon speed

    int formationType;

    Image shipImg;

    /**
     * Behavior flags set by SetFormVars and read by Update on every frame; dispersing ships switch
     * fireEnable on themselves once they reach their column.
     */
    boolean zigzag = false, repos = false, xrebounce = false,
            yrebounce = false, fireEnable = false, disperse = false,
            finalShip = false;

    /**
     * health counts extra hits: EShipVector takes one off per hit while it is above 0 and kills
     * the ship on a hit at 0, so most ships die at once and the final ship, starting at 10, dies
     * on the eleventh hit.
     */
    int health = 0, bulletHitCount = 0, formMemNo = 0, reverseCounter = 0;

    boolean blinkVisible = false;


    /**
     * dx and dy are plus or minus 1 multipliers for the sideways and vertical steps; burstCounter
     * and holdfire time the final ship's bursts.
     */
    int dx = 1, dy = 1, burstCounter=0, holdfire = 0;

    // Number of Frames since the last shot
    int DelayBetweenFires = 0;
    // Number of Frames to wait between firing
    int MaxDelayBetweenFires = 5;


    EShip(GameCanvas parent, Image shipimg, Image frameset[], int xpos, int ypos,
         int speed, int weapon, int formationtype,
         int formationmemno)
    {
           this.parent = parent;
           x = xpos;
           y = ypos;
           this.speed = speed;
           this.weapon = weapon;

           shipImg = shipimg;
           shipFireImgs = frameset;
           formMemNo = formationmemno;
           width = shipImg.getWidth();
           height = shipImg.getHeight();
           // Shot speed grows with the level, e.g. 10 pixels per frame at level 3; SetFormVars
           // overrides it to 5 for some formations.
           wspeed  = 7 + parent.Level;

           state = 1;
           MaxDelayBetweenFires = 10;
           formationType = formationtype;
           // Must run after formationType is stored, since it reads it; it also replaces the delay
           // of 10 set just above.
           SetFormVars();
    }


    /**
     * Codes outside 0..12 match no case and leave every flag false, so such a ship only drifts
     * down and never fires.
     */
    public void SetFormVars()
    {
           switch (formationType)
           {

           case 0:
                  // Firing starts from level 3 up; the delay shrinks with the level, e.g. level 5
                  // gives 20, so a shot comes on every 21st Fire call.
                  if(parent.Level>2)
                         fireEnable = true;

                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  break;

           case 1:
                  // Formations 1 and 2 start firing from level 2.
                  if(parent.Level>1)
                         fireEnable = true;

                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  break;

           case 2:
                  if(parent.Level>1)
                         fireEnable = true;

                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  break;

           case 3:
                  // No fire flag is set here, so this formation never shoots.
                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  break;

           case 4:
                  fireEnable = true;
                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  break;

           case 5: // zigzagger
                  zigzag = true;
                  fireEnable = true;
                  bulletHitCount = 0;
                  MaxDelayBetweenFires = (30-parent.Level);
                  wspeed  = 5;
                  break;

           case 6: // dispersing
                  // Starts without fire; Update enables it when the ship reaches its side column.
                  disperse = true;
                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  wspeed  = 5;
                  break;

           case 7:
                  fireEnable = true;
                  yrebounce = true;
                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  break;

           case 8:
                  yrebounce = true;
                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  break;

           case 9:
                  MaxDelayBetweenFires = 25 - GameCanvas.Level;
                  xrebounce = true;
                  break;

           case 10:
                  fireEnable = true;
                  MaxDelayBetweenFires = 20 - GameCanvas.Level;
                  break;

           case 11:
                  MaxDelayBetweenFires = 20 - GameCanvas.Level;
                  // Formation 11 reverses on a timer in Update rather than at the screen edges.
                  xrebounce = true;
                  reverseCounter = 0;
                  break;

           case 12: // final
                  finalShip = true;
                  health = 10;
                  bulletHitCount = 0;
                  // A delay of 0 allows a shot on every other frame. Real pacing comes from the
                  // burstCounter and holdfire cycle in Update.
                  MaxDelayBetweenFires = 0;
                  wspeed  = 5;
                  break;
           }

    }

    public void Draw(Graphics g)
    {

            if (state == 1)
            {
                    // Draw the sprite
                    if (shipImgs != null)
                           currentFrame = (currentFrame == 0) ? 1 : 0;
                    // The ship is drawn on every other frame only while health is exactly 5, which
                    // only the final ship can reach, since health only drops from a positive
                    // start.
                    if (health == 5)
                    {
                           blinkVisible = !blinkVisible;
                           if (blinkVisible)
                                  g.drawImage(shipImg, x, y, g.TOP | g.LEFT);
                    }
                    else
                           g.drawImage(shipImg, x, y, g.TOP | g.LEFT);
                    // Fire
                    g.setColor(255, 252, 0);



                    if (shipFireImgs != null)
                           currentFFrame = (currentFFrame == 0) ? 1 : 0;
            }

    }



    public void Update()
    {
            if (state == 1)
            {


                    // The final ship descends until y reaches 10, then holds position and fires in
                    // bursts; the early return skips all other movement and the crash check.
                    if(formationType == 12)
                    {
                           if (y < 10)
                                  y = y + speed;
                           else
                           {
                                  // Trace: holdfire starts at 0, so the first burst fires on
                                  // frames 1 to 35; on frame 36 holdfire becomes 30, and in each
                                  // later 36-frame cycle it drops below 0 on frame 31, giving
                                  // shots on frames 31 to 35.
                                  burstCounter++;
                                  holdfire--;

                                  if (burstCounter > 35)
                                  {
                                         holdfire=30;
                                         burstCounter=0;
                                  }
                                  if (holdfire < 0)
                                         Fire();
                           }
                           return;
                    }

                    // Ships move by speed times dy, so a negative dy makes them climb; formation 4
                    // ignores dy and always descends.
                    if (y < parent.HEIGHT)
                    {
                           if (formationType == 4)
                                  y = y + speed;
                           else
                                  y = y + (dy * speed);
                    }
                    else
                    {
                           // Past the bottom edge a ship is either placed back above the screen or
                           // given state 0 so EShipVector removes it.
                           if (repos)
                           {
                                  // Spawn height grows with the level: at level 2 on a 208-pixel
                                  // screen the ship goes 208 pixels plus its own height above the
                                  // top.
                                  y = -height - (parent.Level * parent.HEIGHT / 2);
                                  // >>> 1 clears the sign bit so the modulo gives a column from 0
                                  // to WIDTH-1.
                                  x = (parent.random.nextInt() >>> 1) %
                                      parent.WIDTH;
                           }
                           else
                                  state = 0;
                    }

                    // Dispersal begins 15 pixels above the first third of the screen; members 0 to
                    // 3 each slide to their own column and then start firing, while other member
                    // numbers keep falling straight.
                    if (disperse && y > (parent.HEIGHT / 3) - 15)
                    {
                           switch (formMemNo)
                           {
                                  case 0:
                                         // With a 176-pixel width the targets are x = 117, 59, 147
                                         // and 29 for members 0 to 3; the outer two also drop
                                         // faster while they travel.
                                         if (x < (parent.WIDTH / 2) + (parent.WIDTH / 6))
                                                x += speed / 2;
                                         else
                                         {
                                                x = (parent.WIDTH / 2) + (parent.WIDTH / 6);
                                                fireEnable = true;
                                         }

                                         break;

                                  case 1:
                                         if (x > (parent.WIDTH / 2) - (parent.WIDTH / 6))
                                                x -= speed / 2;
                                         else
                                         {
                                                x = (parent.WIDTH / 2) - (parent.WIDTH / 6);
                                                fireEnable = true;
                                         }

                                         break;

                                  case 2:
                                         if (x < parent.WIDTH - (parent.WIDTH / 6))
                                         {
                                                x += speed * 3;
                                                y += speed;
                                         }
                                         else
                                         {
                                                x = parent.WIDTH - (parent.WIDTH / 6);
                                                fireEnable = true;
                                         }

                                         break;

                                  case 3:
                                         if (x > (parent.WIDTH / 6))
                                         {
                                                x -= speed * 3;
                                                y += speed + speed / 2;
                                         }
                                         else
                                         {
                                                x = (parent.WIDTH / 6);
                                                fireEnable = true;
                                         }

                                         break;
                           }
                    }

                    // Zigzag ships bounce between the side edges and turn back at the bottom
                    // margin and again when climbing above the top, so they keep patrolling the
                    // screen instead of leaving it.
                    if (zigzag)
                    {
                           x += speed * dx;

                           if (x >= parent.WIDTH - width || x <= 0)
                                  dx = -dx;

                           if (y >= parent.HEIGHT - height)
                                  dy = -dy;

                           if (y <= 0 && dy < 0)
                                  dy = -dy;
                    }

                    if (xrebounce)
                    {
                           x += speed * dx;

                           // Formation 11 flips direction on every sixth call as reverseCounter
                           // runs 0 to 5, regardless of the edges; other rebounding ships turn at
                           // the edges.
                           if (formationType == 11)
                           {
                                  if(reverseCounter > 4)
                                  {
                                         reverseCounter = 0;
                                         dx = -dx;
                                  }
                                  else
                                         reverseCounter++;
                           }
                           else
                           {
                                  if (x >= parent.WIDTH - width || x <= 0)
                                         dx = -dx;
                           }
                    }

                    // dy is set to a fixed sign rather than negated, so a ship that stays past an
                    // edge for several frames keeps heading back instead of flipping each frame.
                    if (yrebounce)
                    {
                           if (y >= parent.HEIGHT - height)
                                  dy = -1;

                           if (y < 0 && dy < 0)
                                  dy = 1;
                    }

                    // Ships above the top edge do not shoot.
                    if (y > 0 && fireEnable)
                           Fire();

                    // A crash costs the player a life and all weapon power and destroys this ship;
                    // with no lives left the game ends, otherwise player health refills to 10.
                    if(checkCollision(parent.pShip))
                    {
                           parent.addExplosion(parent.pShip.x+(parent.pShip.width/2),
                                  parent.pShip.y+(parent.pShip.height/2),1);
                           parent.addExplosion(x, y, 0);
                           parent.playExpSnd();
                           parent.removeAllBullets();
                           // kill
                           parent.pShip.state = 0;
                           parent.pShip.Lives--;
                           parent.pShip.weaponPower = 0;

                           if (parent.pShip.Lives == 0)
                           {
                                  System.gc();
                                  parent.gameover = true;
                           }
                           else
                                  parent.pShip.health = 10;

                           state = 0;
                    }
            }

    }

    private void Fire()
    {
            // The counter rises on every call but resets only when a shot is added, so a ship held
            // back by the on-screen limit fires as soon as room appears.
            DelayBetweenFires++;

            if (DelayBetweenFires > this.MaxDelayBetweenFires)
            {
                    if(parent.eweapons.size() < parent.MaxEWeaponsOnScreen)
                    {
                           DelayBetweenFires = 0;

                           // Shots start 5 pixels above the ship's bottom edge; weapon 0 fires one
                           // from the centre, weapon 1 fires three from the left edge, centre and
                           // right edge, and the weapon code also picks the EWeapon image set.
                           if (weapon == 0)
                           {
                                  parent.eweapons.add(new EWeapon(parent,weapon, (x+(width/2)), (y+height-5), wspeed));
                           }
                           else if (weapon == 1)
                           {
                                  parent.eweapons.add(new EWeapon(parent,weapon, x, (y+height-5), wspeed));
                                  parent.eweapons.add(new EWeapon(parent,weapon, (x+(width/2)), (y+height-5),
                                                      wspeed));
                                  parent.eweapons.add(new EWeapon(parent,weapon, (x+width), (y+height-5), wspeed));
                           }
                    }
            }
    }



}
