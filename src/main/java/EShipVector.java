/*
 * List of live enemy ships that moves, draws and culls them. checkBulletHits tests every active
 * player bullet against every ship, scores hits, then removes ships with state 0, whether killed
 * by a bullet, by a crash or by leaving the screen; DeadEShips counts bullet kills until clear
 * resets it.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;


class EShipVector extends Vector
{
	GameCanvas parent;
	static int DeadEShips = 0;
	EShipVector(GameCanvas parent)
	{
		this.parent=parent;
	}

	public void checkBulletHits(Bullet[] bullets, int numBullets)
	{
		for (int i = 0; i < size(); i++)
		{
			for (int j = 0; j < numBullets; j++)
			{
				EShip ship = (EShip) elementAt(i);

				if (bullets[j].state == 1)
				{
					if (ship.checkCollision(bullets[j]) == true)
					{
                                                // A hit on a ship with health 0 kills it for 100
                                                // points; otherwise the hit scores 50 and uses up
                                                // one point of health.
                                                if(ship.health==0)
                                                { // kill
                                                        GameCanvas.Score += 100;
                                                        parent.addExplosion((ship.x + (ship.width/2)), (ship.y + ship.height), 0);
                                                        ship.state = 0;
                                                        DeadEShips++;
                                                        parent.playExpSnd();
                                                }

                                                else
                                                { // hurt
    						    parent.addExplosion(bullets[j].x, bullets[j].y, 0);
                                                    GameCanvas.Score += 50;
                                                    ship.health--;
                                                    parent.playExpSnd();

                                                }
						// Hiding sets the bullet's state to 0, so it cannot hit another ship later
						// in this pass.
						bullets[j].hide();
						System.gc();

					}
				}
			}
		}

		// delete dead objects
		for (int i = 0; i < size(); i++)
		{
			EShip thisObj = (EShip) elementAt(i);

			if (thisObj.state == 0)
			{
				// i-- lets the loop look again at the ship that shifted into slot i.
				removeElementAt(i);
				i--;
				System.gc();
			}
		}
	}

	public void draw(Graphics g)
	{
		for (int i = 0; i < size(); i++)
		{
			EShip thisObj = (EShip) elementAt(i);
			thisObj.Draw(g);
		}
	}

	public void add(EShip ship)
	{
		addElement(ship);
	}

	public void clear()
	{
		removeAllElements();
		DeadEShips = 0;
	}

	public void delete(EShip ship)
	{
		removeElement(ship);
		System.gc();
	}

	public void move()
	{
		for (int i = 0; i < size(); i++)
		{
			EShip b = (EShip) elementAt(i);
			// Ships given state 0 by Update stay in the list until checkBulletHits removes them.
			b.Update();
		}

	}
}
