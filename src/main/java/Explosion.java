/*
 * Short explosion animation centred on a point. fire sets the centre and type and restarts the
 * frame count; each Draw call shows the next frame and sets state to 0 after the last one, so the
 * animation plays once and then stops drawing. Setup supplies the two shared image sets and fixes
 * both at three frames.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


public class Explosion extends Sprite
{
    static Image expType1Imgs[] = null, expType2Imgs[] = null;
    static int exp1TotalFrames = 0, exp2TotalFrames = 0;


    int type = 0, fcounter = 0;


    /**
     * Creates an inactive explosion at 0,0; fire makes it active, so state is reset afterwards.
     */
    Explosion()
    {
        fire(0, 0, 0);
        state = 0;
    }


    Explosion(int x, int y, int wtype)
    {
        fire(x, y, wtype);
    }


    static void Setup(Image expType1Imgs[], Image expType2Imgs[])
    {
        Explosion.expType1Imgs = expType1Imgs;
        Explosion.expType2Imgs = expType2Imgs;
        exp1TotalFrames = 3;
        exp2TotalFrames = 3;
    }


    public void fire(int x, int y, int type)
    {
        this.x = x;
        this.y = y;
        state = 1;
        this.type = type;
        fcounter = 0;
    }


    void Draw(Graphics g)
    {
            if(state == 0)
                return;

            if (state == 1)
            {

            switch(type)
            {
                case 0:

                    // Subtracting half the frame's size centres each image on x,y even when frames
                    // differ in size.
                    g.drawImage(expType1Imgs[fcounter],
                               x - (expType1Imgs[fcounter].getWidth()/2),
                               y - (expType1Imgs[fcounter].getHeight()/2),
                               Graphics.TOP | Graphics.LEFT);

                    // With three frames, calls one to three show frames 0, 1 and 2, and the third
                    // call also sets state to 0.
                    if(fcounter<(exp1TotalFrames-1))
                      fcounter++;
                    else
                      state = 0;
                    break;

                case 1:

                    g.drawImage(expType2Imgs[fcounter],
                               x - (expType2Imgs[fcounter].getWidth()/2),
                               y - (expType2Imgs[fcounter].getHeight()/2),
                               Graphics.TOP | Graphics.LEFT);

                    if(fcounter<(exp2TotalFrames-1))
                      fcounter++;
                    else
                      state = 0;
                    break;
            }
            }
    }
}
