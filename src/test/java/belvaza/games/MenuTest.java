/*
 * Drives the menus of a headless SeaShore320 through Phone. Each test starts a fresh emulator in
 * start and destroys the MIDlet in close. Keys are sent with press or choose, which wait until the
 * game loop has taken each key and finished a frame. GameScreen fields are then read by name
 * through reflection. menuItem trims the item at the cursor, so leading spaces do not count there,
 * while the raw currentItems keep them. Options and high scores live in the emulator's in-memory
 * record stores, which survive restart.
 */
package belvaza.games;

import static belvaza.games.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The menus outside play: start, options, high scores, help and exit. */
public class MenuTest {
	/**
	 * Reassigned from restart, which returns this same Phone attached to the new GameScreen.
	 */
	private Phone phone;

	@Before
	public void start() throws Exception {
		phone = Phone.start();
	}

	@After
	public void close() throws Exception {
		phone.close();
	}

	@Test
	public void splashThenMainMenuWhereUpAndDownWrapAndStarredItemsAreSkipped() throws Exception {
		// firstScreen is read as soon as the new GameScreen is current, before attach waits for
		// the main menu, screen 1.
		assertEquals(0, phone.firstScreen);
		assertArrayEquals(new String[] { " START", " OPTIONS", " HIGHSCORES", " HELP", " EXIT" },
				(String[]) phone.get("currentItems"));
		assertEquals("START", phone.menuItem());
		// UP from the first item wraps to EXIT, and DOWN from EXIT wraps back to START.
		phone.press(UP);
		assertEquals("EXIT", phone.menuItem());
		phone.press(DOWN);
		assertEquals("START", phone.menuItem());
		phone.press(DOWN);
		assertEquals("OPTIONS", phone.menuItem());
		phone.press(UP);
		// Back on START, FIRE opens the start submenu.
		phone.press(FIRE);
		// with no saved game CONTINUE is starred: the menu opens past it and UP skips it
		assertEquals("*CONTINUE", ((String[]) phone.get("currentItems"))[0]);
		assertEquals("NEW GAME", phone.menuItem());
		phone.press(UP);
		assertEquals("BACK", phone.menuItem());
		phone.press(DOWN);
		assertEquals("NEW GAME", phone.menuItem());
	}

	@Test
	public void optionsAreSavedAndReadBackAtTheNextStart() throws Exception {
		phone.choose("OPTIONS");
		phone.choose("SOUNDS");
		// choose walks down from wherever the cursor stands, so each call relies on the list the
		// previous FIRE opened: 4 is the sound list and 3 the options list.
		assertEquals(4, phone.getInt("menuState"));
		phone.choose("HIGH");
		assertEquals(100, phone.getInt("volume"));
		phone.choose("VIBRATIONS");
		phone.choose("ON");
		assertTrue(phone.is("vibrationOn"));
		phone.choose("DIFFICULTY");
		phone.choose("HARD");
		assertEquals(-1, phone.getInt("difficulty"));
		assertEquals(3, phone.getInt("menuState"));

		// Only what was written to the record store survives this restart of the MIDlet.
		phone = phone.restart();
		// the level is saved as a step of 33
		assertEquals(3, phone.getInt("volume") / 33);
		assertTrue(phone.is("vibrationOn"));
		assertEquals(-1, phone.getInt("difficulty"));

		// the lists open on the current value
		phone.choose("OPTIONS");
		phone.choose("SOUNDS");
		assertEquals("HIGH", phone.menuItem());
		phone.choose("LOW");
		phone.choose("VIBRATIONS");
		assertEquals("ON", phone.menuItem());
		phone.choose("OFF");
		phone.choose("DIFFICULTY");
		assertEquals("HARD", phone.menuItem());
		phone.choose("EASY");
		phone = phone.restart();
		// LOW reads back as exactly 33, and EASY as difficulty 1, the opposite of HARD's -1.
		assertEquals(33, phone.getInt("volume"));
		assertFalse(phone.is("vibrationOn"));
		assertEquals(1, phone.getInt("difficulty"));
	}

	@Test
	public void highScoresListTheFiveBestHighestFirstAndDoneReturns() throws Exception {
		// Seven distinct scores, so the table must both sort and drop the two lowest, 100 and 50.
		String[] names = { "ANN", "BOB", "CAT", "DAN", "EVE", "FAY", "GUS" };
		int[] scores = { 300, 500, 100, 700, 200, 50, 400 };
		for (int i = 0; i < names.length; i++) {
			// Three-letter names padded with three spaces give the six-wide labels that
			// formatScores returns.
			phone.set("name", (names[i] + "   ").toCharArray());
			phone.set("score", scores[i]);
			phone.call("saveHighScore");
		}
		int[] shown = new int[5];
		// formatScores fills the passed array with the scores and returns the matching labels; the
		// int array reaches call as its one argument.
		String[] labels = (String[]) phone.call("formatScores", (Object) shown);
		assertArrayEquals(new int[] { 700, 500, 400, 300, 200 }, shown);
		assertArrayEquals(new String[] { "DAN   ", "BOB   ", "GUS   ", "ANN   ", "EVE   " }, labels);

		phone.choose("HIGHSCORES");
		// Screen 6 is the table; LEFT_SOFT leaves it for the main menu with the cursor back on
		// START.
		waitFor("the high-score table", () -> phone.getInt("nextScreen") == 6);
		phone.press(LEFT_SOFT);
		assertEquals(1, phone.getInt("nextScreen"));
		assertEquals(0, phone.getInt("menuState"));
		assertEquals("START", phone.menuItem());
	}

	@Test
	public void helpPagesTurnAndStopAtBothEndsAndFireLeaves() throws Exception {
		phone.choose("HELP");
		assertEquals(8, phone.getInt("nextScreen"));
		page(0);
		// LEFT on the first page does not move it, and twelve RIGHT presses from page 1 stop on
		// the last page, 11.
		phone.press(LEFT);
		page(0);
		phone.press(RIGHT);
		page(1);
		for (int i = 0; i < 12; i++)
			phone.press(RIGHT);
		page(11);
		phone.press(LEFT);
		page(10);
		phone.press(FIRE);
		assertEquals(1, phone.getInt("nextScreen"));
		assertEquals("START", phone.menuItem());
	}

	// the pages slide until page n stands at the centre of the screen
	private void page(int n) throws Exception {
		Sprite pages = (Sprite) phone.get("pageSprite");
		// Page n is centred when the sprite's reference x is 120 - n * 240: 120 for page 0, -120
		// for page 1, -2520 for page 11.
		waitFor("help page " + n, () -> pages.getRefPixelX() == 120 - n * 240);
		// One more frame and the same check show the sprite has come to rest on that page.
		phone.frame();
		assertEquals(120 - n * 240, pages.getRefPixelX());
	}

	@Test
	public void exitAsksThenNoReturnsAndYesEndsTheMidlet() throws Exception {
		phone.choose("EXIT");
		// menuState 7 is the yes/no question, and it opens on NO.
		assertEquals(7, phone.getInt("menuState"));
		assertEquals("NO", phone.menuItem());
		phone.press(FIRE);
		assertEquals(0, phone.getInt("menuState"));
		assertEquals("START", phone.menuItem());
		phone.choose("EXIT");
		phone.press(DOWN);
		assertEquals("YES", phone.menuItem());
		// key sends FIRE without the waits press adds, which need the loop to take the key and
		// finish another frame.
		phone.key(FIRE);
		// while the emulator swaps in its launcher, its MIDlet and display access can be missing a moment
		waitFor("the MIDlet to end", () -> {
			MIDletAccess midlet = MIDletBridge.getMIDletAccess();
			DisplayAccess display = midlet == null ? null : midlet.getDisplayAccess();
			return display != null && !(display.getCurrent() instanceof GameScreen);
		});
		// running is read from the old GameScreen, which Phone still holds after the display moved
		// on.
		assertFalse(phone.is("running"));
	}
}
