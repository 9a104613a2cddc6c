/*
 * Keeps 21 stars at random screen positions and draws them as filled circles in one of three
 * colors. Update scrolls the stars down by a fixed speed and gives those that pass the bottom a
 * new random spot, while moveDown shifts them up one pixel.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;


public class BackGround
{
	int bgx = 0, bgy = 0, height = 0, width = 0;
	private int StarX[], StarY[];
	private Random rnd;
    int moveCtr = 0, bgscrollspeed = 0;
    int starsize;
    boolean moving = true;
    GameCanvas parent;
    final static int MAX_BGS = 1, MAX_STARS = 21;
    int color;


	BackGround(int c, int starsize, int bgspdy, GameCanvas parent)
	{
                this.parent = parent;
		width = parent.WIDTH;
		height = parent.HEIGHT;
		this.starsize = starsize;
		bgscrollspeed = bgspdy;
		color = c;

		StarX = new int[MAX_STARS];
		StarY = new int[MAX_STARS];
		rnd= new Random();
		for (int i = 0; i < MAX_STARS; i++)
		{
			// The unsigned shift makes the value non-negative before the modulo; Java uses only
			// the low five bits of the shift distance, so a 176-pixel width shifts by 35 & 31 = 3
			// and gives 0..175.
			StarX[i] = (rnd.nextInt() >>> (width / 5)) % width;
			StarY[i] = (rnd.nextInt() >>> (height / 5)) % height;
		}
	}


	public void Draw(Graphics g)
	{
		// Codes 1, 2 and 3 pick white, green and yellow; any other value keeps the color the
		// Graphics already holds.
		if (color == 1)
			g.setColor(255, 255, 255);
		if (color == 2)
			g.setColor(14, 152, 0);
		if (color == 3)
			g.setColor(255, 252, 0);

		for (int i = 0; i < MAX_STARS; i++)
		{
			g.fillArc(StarX[i], StarY[i], starsize, starsize, 0, 360);
		}

	}


	public void Update()
    {
		if(!moving) return;

		// scroll the main background
		bgy += bgscrollspeed;
		if (bgy >= parent.HEIGHT)
			bgy = 0;
			// moveUp runs on every unpaused call; only the bgy reset depends on the wrap.
			moveUp();
	}


	public void moveUp()
    {
		int i;

		{
			for (i = 0; i < MAX_STARS; i++)
			{
				StarY[i] += bgscrollspeed;

				if (StarY[i] >= height)
				{
					StarX[i] = (rnd.nextInt() >>> (width / 5)) % width;
					StarY[i] = (rnd.nextInt() >>> (height / 4)) % height;
				}
			}
		}
	}


	public void moveDown()
    {
		for (int i = 0; i < MAX_STARS; i++)
		{
			StarY[i] -= 1;

			// Stars that reach the top edge are sent to a random y on the screen, as moveUp does.
			if (StarY[i] <= 0)
				StarY[i] = (rnd.nextInt() >>> (height / 4)) % height;
		}
	}
}
