package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI API's full-screen canvas, which no registry serves. The emulated phone
 * is MIDP 2.0, so full-screen mode does the same work.
 */
public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        // Commands can be added here; Nokia's FullCanvas throws IllegalStateException instead.
        setFullScreenMode(true);
    }
}
