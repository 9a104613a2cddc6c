/*
 * Player shot that flies in a straight line: fire places it and sets its per-frame step, handle
 * moves and draws it only while state is 1, and hide parks it at -999 with state 0.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


class Bullet extends Sprite
{
	static int speed = 0;
	int mDirection = 3;
	int mSin;
	int mCos;
	static Image image = null;


	static void Setup(Image i)
	{
		image = i;
	}


	public static void reset()
	{
		// All bullets share this static speed of 15.
		speed = 20-5;
	}


	Bullet()
	{
		speed = 20-5;
		hide();
	}


	void draw(Graphics g)
	{
		g.drawImage(image, x, y, g.TOP | g.LEFT);
	}


	public void hide()
	{
		x = -999;
		y = -999;
		state = 0;
	}


	void handle(Graphics g)
	{
		if (state == 0)
			return;

		move();

		draw(g);
	}


	public void fire(int x, int y, int cos, int sin, int dir)
	{
		mDirection = dir;
		this.x = x;
		this.y = y;
		mSin = sin;
		mCos = cos;
		state = 1;
	}


	void move()
	{
		x += (speed) * mCos;
		y += (speed) * mSin;
		// check bounds
		if (x < 0 || x > GameCanvas.WIDTH || y < 0)
			hide();
	}
}
