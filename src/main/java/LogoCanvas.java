/*
 * Splash screen that draws a centred logo and a loading bar into an offscreen image and then
 * copies that image to the screen. The constructor starts a TimeTick thread that repaints every
 * 150 ms. Once loaded is true, the thread also asks the parent to create the game canvas, and
 * destroy interrupts the thread to stop it. The loaded flag keeps the thread from painting or
 * creating the canvas before the constructor has finished.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class LogoCanvas extends FullCanvas {

    int width;
    int height;
    boolean loaded = false;

    TimeTick timer;
    JetAttack parent;
    Image offscreen;
    Image iglogo;

    LogoCanvas(JetAttack parent) {
        width = getWidth();
        height = getHeight();

        this.parent = parent;

        timer = new TimeTick(this);
        timer.start();

        offscreen = Image.createImage(width, height);

        try {


            iglogo = Image.createImage("/iglogo1.png");

        } catch (Exception e) {
            System.out.println("" + e);
        }
        loaded = true;
    }

    protected void paint(Graphics g) {

        Graphics origG = g;
        // Without an offscreen image the frame is drawn straight to the screen graphics, and the
        // copy at the end runs only when drawing went to the buffer.
        if (offscreen != null) {

            g = offscreen.getGraphics();
        }

        if (loaded) {
            g.setColor(0x00, 0x00, 0x00);

            g.fillRect(0, 0, width, height);




            g.setClip(0, 0, width, height);
            g.drawImage(iglogo, width / 2 - iglogo.getWidth() / 2, height / 2 - iglogo.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
            g.setColor(0xffffff);
            g.fillRect(10, 110, 100, 6);
            g.setColor(0xff0000);
            // loading progress bar
            int filled = GameCanvas.loadedMedia * (100 / GameCanvas.totalMedia);
            g.fillRect(10, 110, filled, 6);
            g.setColor(0xfcff00);
            g.drawRect(10, 110, 100, 6);
        }

        if (g != origG) {
            origG.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

    } //paint end

    public void destroy() {
        timer.interrupt();
        System.gc();

    }

    private static class TimeTick extends Thread {

        private int counter;
        private final LogoCanvas outer;


        /**
         * Repaints the logo screen periodically and creates the game canvas once loading is done.
         */
        public final void run() {
            // Ticks every 150 ms until destroy interrupts it; creating the canvas here keeps the
            // slow setup off the constructor, and the null check makes it happen once.
            while (true) {
                try {
                    sleep(150);
                } catch (Exception e) {

                    // An interrupt, such as the one destroy sends, ends the loop and with it the
                    // thread.
                    break;
                }
                if (outer.loaded) {
                    if (outer.parent.canvas == null) {

                        outer.parent.CreateGameCanvas();
                    }

                    outer.repaint();
                }
                outer.repaint();

            }

        }

        public TimeTick(LogoCanvas canvas) {
            super();
            outer = canvas;
            counter = 0;

        }
    }
}
