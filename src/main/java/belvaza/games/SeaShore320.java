package belvaza.games;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game screen and starts its loop.
 */
public class SeaShore320 extends MIDlet {
	private GameScreen screen;

	protected void startApp() {
		// startApp runs again after every pause; the check keeps one screen and one game loop.
		if (screen == null) {
			screen = new GameScreen(this);
			Display.getDisplay(this).setCurrent(screen);
			screen.start();
		}
	}

	// The canvas's hideNotify already pauses play.
	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// screen is only set in startApp, so this relies on startApp having run.
		screen.stop();
	}

	public void vibra(int ms) {
		Display.getDisplay(this).vibrate(ms);
	}
}
