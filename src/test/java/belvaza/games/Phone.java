package belvaza.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.rms.RecordStore;
import org.microemu.GameCanvasKeyAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts SeaShore320 in MicroEmulator's headless mode, in this JVM, and plays it: keys go to the
 * running GameScreen as a phone sends them, and results are read back from its fields and record
 * stores.
 */
final class Phone {
	/**
	 * Negative codes reach the screen as arrows, fire and the soft keys; digits are sent as their
	 * characters.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	interface Check {
		boolean ok() throws Exception;
	}

	GameScreen screen;
	/** The first screen the loop was seen on. */
	int firstScreen;

	static Phone start() throws Exception {
		// The system class loader makes the MIDlet's GameScreen the same class the reflection here
		// reads. In-memory record stores start empty with each JVM but survive restart. 240x320
		// matches the 240-pixel help pages.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320",
				"belvaza.games.SeaShore320" });
		return new Phone().attach();
	}

	/** Ends the MIDlet and starts it again in the same emulator, whose record stores stay. */
	Phone restart() throws Exception {
		close();
		// The emulator's instance is private, so reflection is needed to reach initMIDlet.
		Field instance = Common.class.getDeclaredField("instance");
		instance.setAccessible(true);
		((Common) instance.get(null)).initMIDlet(true);
		return attach();
	}

	private Phone attach() throws Exception {
		// Remembering the previous screen makes restart wait for a new GameScreen instead of
		// taking the ended one.
		final Object old = screen;
		waitFor("the game screen", () -> {
			Object current = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
			return current instanceof GameScreen && current != old;
		});
		screen = (GameScreen) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
		// Read before the wait for the main menu, so a splash screen can still be seen.
		firstScreen = getInt("nextScreen");
		waitFor("the main menu", () -> getInt("nextScreen") == 1);
		return this;
	}

	void close() throws Exception {
		MIDletBridge.getMIDletAccess().destroyApp(true);
	}

	static void waitFor(String what, Check check) throws Exception {
		// Every wait gives up after 20 s and polls every 5 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(5);
		}
	}

	/** Sends a key as MicroEmulator's display does: its game action is latched, then the events. */
	void key(int code) {
		int action = 0;
		// getGameAction throws for a code that is not a key at all; action then stays 0 and only
		// the events are sent.
		try {
			action = screen.getGameAction(code);
		} catch (IllegalArgumentException e) {
			// not a game key
		}
		GameCanvasKeyAccess access = MIDletBridge.getGameCanvasKeyAccess(screen);
		// The action is latched before keyPressed and released after keyReleased, so the loop's
		// key-state poll sees the press.
		if (action != 0)
			access.recordKeyPressed(screen, action);
		screen.keyPressed(code);
		screen.keyReleased(code);
		if (action != 0)
			access.recordKeyReleased(screen, action);
	}

	/** Waits until the game loop has finished a frame that began after this call. */
	void frame() throws Exception {
		// Action 0 latches bit 0, and the loop's key-state poll clears it. The first clear can
		// come from a frame that was already running, so only the second proves a whole frame ran
		// after the call.
		final Field latched = javax.microedition.lcdui.game.GameCanvas.class.getDeclaredField("latchedKeyState");
		latched.setAccessible(true);
		GameCanvasKeyAccess access = MIDletBridge.getGameCanvasKeyAccess(screen);
		for (int i = 0; i < 2; i++) {
			access.recordKeyPressed(screen, 0);
			access.recordKeyReleased(screen, 0);
			waitFor("a frame", () -> (latched.getInt(screen) & 1) == 0);
		}
	}

	/** Presses each key and waits until the loop has taken it. */
	void press(int... codes) throws Exception {
		for (int i = 0; i < codes.length; i++) {
			key(codes[i]);
			// pendingKey returns to 0 once the loop has handled the key.
			waitFor("key " + codes[i] + " to be taken", () -> getInt("pendingKey") == 0);
			frame();
		}
	}

	/** Moves the menu cursor down to the item and selects it. */
	void choose(String item) throws Exception {
		// Menus wrap, so eight steps down also reach an item above the cursor; if the item is
		// absent, the assertion below fails.
		for (int i = 0; i < 8 && !item.equals(menuItem()); i++)
			press(DOWN);
		assertEquals(item, menuItem());
		press(FIRE);
	}

	String menuItem() throws Exception {
		// trim drops only the leading space, so a starred item reads as "*NAME" and choose never
		// matches it.
		return ((String[]) get("currentItems"))[getInt("cursor")].trim();
	}

	/** START, NEW GAME (YES when it asks), then waits for the board to slide in. */
	void newGame() throws Exception {
		choose("START");
		choose("NEW GAME");
		// State 7 is the yes/no question asked when a saved game exists.
		if (getInt("menuState") == 7)
			choose("YES");
		waitForPlay();
	}

	void waitForPlay() throws Exception {
		waitFor("play with the board in place",
				() -> getInt("nextScreen") == 11 && !is("boardSliding") && cell(cursor()[0], cursor()[1]) != null);
		frame();
	}

	/** Places the head of the queue at the cursor and waits for it to land. */
	void place() throws Exception {
		press(FIRE);
		waitFor("the piece to land", () -> !is("animating"));
		frame();
	}

	int[] cursor() throws Exception {
		return new int[] { getInt("cursorCol"), getInt("cursorRow") };
	}

	/**
	 * Writes the fields directly, with no key and no wait for a frame.
	 */
	void moveCursor(int col, int row) throws Exception {
		set("cursorCol", col);
		set("cursorRow", row);
	}

	TiledLayer layer(String name) throws Exception {
		return (TiledLayer) get(name);
	}

	Cell cell(int col, int row) throws Exception {
		return ((Cell[][]) get("cells"))[col][row];
	}

	void queue(int... pieces) throws Exception {
		int[] next = (int[]) get("nextPieces");
		// Only the first pieces.length entries are overwritten; the rest of the queue stays.
		System.arraycopy(pieces, 0, next, 0, pieces.length);
	}

	Object get(String name) throws Exception {
		return field(name).get(screen);
	}

	int getInt(String name) throws Exception {
		// Number covers byte, int and long fields alike.
		return ((Number) get(name)).intValue();
	}

	boolean is(String name) throws Exception {
		return ((Boolean) get(name)).booleanValue();
	}

	void set(String name, Object value) throws Exception {
		field(name).set(screen, value);
	}

	Object call(String name, Object... args) throws Exception {
		for (Method method : GameScreen.class.getDeclaredMethods()) {
			// Matches by name and argument count only; if a method is overloaded, the first match
			// found is called.
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
				method.setAccessible(true);
				return method.invoke(screen, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static Field field(String name) throws Exception {
		Field field = GameScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	static byte[] record(String store, int id) throws Exception {
		// Opening with create true means a store that was never written opens instead of throwing.
		RecordStore rs = RecordStore.openRecordStore(store, true);
		try {
			return rs.getRecord(id);
		} finally {
			rs.closeRecordStore();
		}
	}
}
