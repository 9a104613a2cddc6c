/*
 * List of enemy shots: move advances each one and drops those that end with state 0, and
 * checkBulletHits lets a player bullet destroy a shot, taking both out of play.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;


class EWeaponVector extends Vector
{
	GameCanvas parent;

	EWeaponVector(GameCanvas parent)
	{
		this.parent=parent;
	}

	public void setZigZag(boolean ZigZag)
	{
	}

	public void checkBulletHits(Bullet[] bullets, int numBullets)
	{

		for (int i = 0; i < size(); i++)
		{
			for (int j = 0; j < numBullets; j++)
			{
				EWeapon eweapon = (EWeapon) elementAt(i);

				if (bullets[j].state == 1)
				{
					if (eweapon.checkCollision(bullets[j]) == true)
					{
						parent.addExplosion((eweapon.x + (eweapon.width/2)),
                                                                    eweapon.y-eweapon.height, 0);

						bullets[j].hide();
						eweapon.state = 0;
						// remove the hit weapon and continue with the next one
						removeElementAt(i);
						i--;
						// After the removal slot i holds a different shot, so the bullet loop must
						// stop here; each shot absorbs at most one bullet.
						break;
					}
				}
			}
		}
	}

	public void draw(Graphics g)
	{
		for (int i = 0; i < size(); i++)
		{
			EWeapon thisObj = (EWeapon) elementAt(i);
			thisObj.Draw(g);
		}
	}

	public void add(EWeapon weapon)
	{
		addElement(weapon);
	}

	public void clear()
	{
		removeAllElements();
		System.gc();
	}

	public void delete(EWeapon weapon)
	{
		removeElement(weapon);
	}

	public void move()
	{
		for (int i = 0; i < size(); i++)
		{
			EWeapon b = (EWeapon) elementAt(i);
			b.move();
			// i-- lets the loop move the shot that shifts into slot i this frame.
			if(b.state == 0)
			removeElementAt(i--);
		}

	}
}
