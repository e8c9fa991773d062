package belvaza.games;

import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * Game canvas holding the menus, the board and the saved settings.
 */
public final class GameScreen extends GameCanvas implements Runnable {
	/**
	 * Shared state of the pseudo-random generator. nextRandom, randomCorner and the queue refill
	 * in update each replace it with the next value, so every draw anywhere changes what later
	 * draws see. The constructor seeds it from the clock.
	 */
	private static int seed;

	/**
	 * Set while the NO/YES screen (menuState 7) asks whether to drop the saved game for a
	 * difficulty change. The YES and NO branches in drawOverlay test it before anything else and
	 * clear it.
	 */
	private boolean changingDifficulty;
	/**
	 * Set by hideNotify when the canvas is hidden while not on the play screen. While it is set
	 * the menu screen does not restart the looping music. drawOverlay clears it on the next
	 * selection or cursor move.
	 */
	private boolean paused;
	/**
	 * While set, the play screen follows the scripted tutorial steps instead of reading keys
	 * through mapKey. Screen 5 also fills the queue from tutorialPieces, and finishing a board
	 * leads to level 90 rather than the next level.
	 */
	private boolean tutorialMode;
	/**
	 * Chooses between the LEVEL CLEARED and LIFE LOST headings on the summary screen (nextScreen
	 * 4). When it is true the level number has already been raised, so that screen shows level -
	 * 1.
	 */
	public boolean levelCleared;
	/**
	 * Set while the NO/YES screen asks whether a new game may overwrite the saved one; cleared by
	 * whichever answer is chosen.
	 */
	private boolean confirmingNewGame;
	/**
	 * Difficulty as stored and compared: the difficulty list maps EASY to 1, NORMAL to 0 and HARD
	 * to -1. Screen 5 uses it to pick the cell time limit, and update uses it to pick points per
	 * cell and the score frame.
	 */
	private int difficulty;
	/**
	 * Level handed to every player's VolumeControl. 0 stops all sounds and is the test used for
	 * sound being off. The menu sets 0, 33, 66 or 100, while a value loaded from the record store
	 * is the stored step times 33, so 0, 33, 66 or 99.
	 */
	private int volume = 33;
	/**
	 * Offset into sounds[4..7], set by other classes through setPearlSound. A drop checks sounds[4
	 * + pearlSound] and skips its own sound while that player is running.
	 */
	private int pearlSound;
	/**
	 * True from the moment a piece is dropped until it reaches its cell. While it is set, update
	 * moves the piece and reads no board input. On arrival update applies the piece, scores runs
	 * and clears the flag.
	 */
	private boolean animating;
	/**
	 * True while a game sits paused behind the pause menu. Sub-menus use it to return to the pause
	 * menu rather than the main menu, and the NO/YES screen uses it to offer leaving the game at
	 * the cost of a life.
	 */
	public boolean inGame;
	private boolean vibrationOn = true;
	/**
	 * Time at which the pause menu opened. On RESUME the time spent paused is added to every
	 * marked cell's timers, so a pause does not use up their time limit.
	 */
	private long pauseStart;
	/**
	 * Milliseconds added to the current time when a cleared cell is marked. Screen 5 sets 100000,
	 * 80000 or 120000 for difficulty 0, -1 or 1.
	 */
	private long timeLimit = 100000L;
	/**
	 * Only stored here; other classes read it through getPointsRiseTime.
	 */
	private long pointsRiseTime = 5000L;
	/**
	 * Selects which menu drawOverlay shows and how a selection is handled: 0 main, 1 pause, 2
	 * continue/new game/tutorial, 3 options, 4 sound level, 5 vibration, 6 difficulty, 7 NO/YES
	 * confirmation. The menu screen also takes its title from it.
	 */
	private int menuState;
	/**
	 * Screen the run loop draws on its next pass: 0 splash, 1 menus, 2 new game, 3 continue, 4
	 * level summary, 5 level setup, 6 high scores, 7 name entry, 8 help, 9 credits, 10 game over,
	 * 11 play. keyPressed and hideNotify read it to decide how to treat input.
	 */
	public int nextScreen;
	/**
	 * Index into currentItems of the selected menu row. drawOverlay keeps it off rows starting
	 * with '*'. The sound, vibration and difficulty lists open with it preset to the current
	 * setting.
	 */
	private int cursor;
	private SeaShore320 app;
	/**
	 * Rows that drawOverlay shows and navigates. It points at one of the arrays below rather than
	 * a copy, so writing continueMenuItems[0] or mainMenuItems[2] changes the live menu at once.
	 */
	private String[] currentItems;
	/**
	 * The first character of each row is a flag: a space means selectable and '*' means hidden and
	 * skipped. formatScores and saveHighScore switch row 2 between the two forms, and a hidden row
	 * still keeps its slot on screen.
	 */
	private String[] mainMenuItems = { " START", " OPTIONS", " HIGHSCORES", " HELP", " EXIT" };
	/**
	 * Row 0 becomes '*CONTINUE' whenever no usable save exists. That both hides it and makes NEW
	 * GAME start without the overwrite question.
	 */
	private String[] continueMenuItems = { " CONTINUE", " NEW GAME", " TUTORIAL", " BACK" };
	private String[] optionMenuItems = { " SOUNDS", " VIBRATIONS", " DIFFICULTY", " BACK" };
	/**
	 * Rows 0 to 2 set volume 0, 33 or 66 and row 3 sets 100. BACK at row 4 matches no case, so the
	 * volume stays unchanged.
	 */
	private String[] soundLevelItems = { " OFF", " LOW", " MEDIUM", " HIGH", " BACK" };
	private String[] onOffItems = { " ON", " OFF", " BACK" };
	/**
	 * The '*' row is never drawn or selected, so the visible choices NO and YES have indices 1 and
	 * 2 in the NO/YES handler.
	 */
	private String[] noYesItems = { "*", " NO", " YES" };
	private String[] difficultyItems = { " EASY", " NORMAL", " HARD", " BACK" };
	private String[] pauseMenuItems = { " RESUME", " SOUNDS", " VIBRATIONS", " MAIN MENU" };
	/**
	 * Which of the three background sets (0 to 2) is in use. It chooses the background file and
	 * also offsets the board tiles by 8 per set: playable cells start at 8 * set + 1, cleared
	 * cells use 8 * set + 6 and a finished board 8 * set + 7.
	 */
	private int backImageIndex;
	/**
	 * Background set chosen when a game background was last loaded with variant 1.
	 * loadBackImage(2) restores it after the pause menu has loaded a random menu background.
	 */
	private int savedImageIndex;
	/**
	 * Score of the running game. It is saved and restored as three bytes, so only its low 24 bits
	 * survive a save.
	 */
	private int score = 0;
	/**
	 * Lives left beyond the current one: the summary screen shows lives + 1, and the game ends
	 * when the value drops below 0. A new game starts it at 2.
	 */
	public int lives = 3;
	private int level = 1;
	/**
	 * Frame of the piece currently flying to the board. Frames 0 to 19 are regular pieces, written
	 * to the cell as frame + 1. Frames 20 to 24 are special pieces that change or empty an
	 * occupied cell.
	 */
	private int currentFrame;
	/**
	 * Counts frames on the splash screen. During play it is the horizontal offset of the queue: a
	 * drop sets it to -35, and update raises it by 4 per frame so the remaining pieces slide one
	 * slot left.
	 */
	private int animTimer = 0;
	/**
	 * Set when every cell has been cleared. update then only steps each cell's blink until no cell
	 * is blinking, and afterwards advances the level.
	 */
	private boolean boardBlinking = false;
	/**
	 * Set after buildLevel while the board layer slides in from x = 240. update creates the cells
	 * and places the cursor once it lands, and no board input is read until then.
	 */
	private boolean boardSliding = false;
	/**
	 * Pieces layer, 6 by 5 tiles of 35 pixels over the board: 0 means empty and any other value is
	 * a piece frame plus one. Run detection reads piece kinds from this layer.
	 */
	private TiledLayer boardLayer;
	/**
	 * Board layer built by buildLevel. 0 marks a hole that is not part of the level; any other
	 * value is a playable cell. Cursor moves and run detection treat every non-zero cell as board,
	 * including cells showing the cleared or finished tile.
	 */
	private TiledLayer board;
	private Image backImage;
	/**
	 * Upcoming piece frames; index 0 is dropped next. Each drop shifts the array one place toward
	 * 0 and refills index 3.
	 */
	private int[] nextPieces;
	/**
	 * Shares the piece sheet and draws the four queued pieces in a row at the top of the screen.
	 */
	private Sprite queueSprite;
	/**
	 * Board cursor (frame 25) during play. In the menus the same sprite, with frame 26, marks the
	 * left side of the selected row.
	 */
	private Sprite cursorSprite;
	/**
	 * Only its reference pixel x is used: the help and credits screens keep the sliding page
	 * position in it between frames.
	 */
	private Sprite pageSprite;
	/**
	 * Not drawn here; other classes fetch it through getPillSprite.
	 */
	private Sprite pillSprite;
	/**
	 * Not drawn here; other classes fetch it through getScoreSprite.
	 */
	private Sprite scoreSprite;
	private Sprite banner;
	/**
	 * The flying piece during play. The same sprite draws pictures on the help pages and,
	 * mirrored, the right-hand marker beside the selected menu row. Its reference pixel sits at
	 * the tile centre.
	 */
	private Sprite pieceSprite;
	/**
	 * 17-pixel glyph sheet used by drawText, for digits in drawMessage and drawParagraph, and for
	 * the key digits on the controls help page.
	 */
	private Sprite bigFontSprite;
	/**
	 * 10-pixel glyph sheet used by drawButton, drawMessage and drawParagraph.
	 */
	private Sprite smallFontSprite;
	/**
	 * Top-left corner of the board on screen, set in the constructor; cell (c, r) is drawn at
	 * boardX + 35 * c, boardY + 35 * r.
	 */
	private int boardX;
	private int boardY;
	/**
	 * The layout is computed for a fixed 240 by 320 screen; these values are never read from the
	 * device.
	 */
	private int screenWidth = 240;
	private int screenHeight = 320;
	/**
	 * Cursor cell, column 0 to 5 and row 0 to 4. A dropped piece lands here, and every run check
	 * starts from this cell.
	 */
	private int cursorCol;
	private int cursorRow;
	/**
	 * Off-screen buffer of the GameCanvas. Every screen draws into it, and flushGraphics shows it
	 * once per frame.
	 */
	private Graphics graphics;
	/**
	 * Loop condition of run. start sets it, and stop or EXIT clears it.
	 */
	private boolean running;
	/**
	 * Plain small font for help text, credits and high-score rows.
	 */
	private Font smallFont;
	/**
	 * Underlined small font for the credit headings.
	 */
	private Font headingFont;
	private Font bodyFont;
	/**
	 * Fixed piece order for the tutorial. Entries 0 to 3 fill the queue at setup, and each
	 * scripted drop appends the next entry, so the steps can rely on which piece lands where.
	 */
	private int[] tutorialPieces = { 1, 12, 3, 4, 7, 17, 6, 5, 19, 21, 24, 2, 9, 4, 5 };
	/**
	 * One Cell per playable board position and null over holes. It is rebuilt when a board
	 * finishes sliding in and read for timers, animation, blinking and the level-complete test.
	 */
	private Cell[][] cells;
	/**
	 * Reused result holder for a run in the cursor row: set() stores its bounds and match flags,
	 * and the scoring code in update reads them back.
	 */
	private LineRun horizontalRun;
	/**
	 * Same role for a run in the cursor column.
	 */
	private LineRun verticalRun;
	/**
	 * Holds the down-right diagonal run, with start and end given on both axes.
	 */
	private ControlPanel diagonalRun;
	/**
	 * Holds the up-right diagonal run; its end column lies below its start column, so its length
	 * is start minus end.
	 */
	private ControlPanel antiDiagonalRun;
	/**
	 * Spacing drawMessage leaves between characters. Each call raises it by one up to 10, so
	 * setting it to 0 replays the spreading-out animation.
	 */
	private int letterGap;
	/**
	 * Number of characters drawParagraph has revealed so far. It grows by one per call, so setting
	 * it to 0 replays the typing.
	 */
	private int typedChars;
	/**
	 * Number of name slots, both in name and in a high-score record.
	 */
	private static int max_char = 6;
	private boolean enteringName; // True when player is entering name
	private char[] name = { ' ', ' ', ' ', ' ', ' ', ' ' }; // Name entry slots
	private int pendingKey; // Input key to be processed
	private int numChar; // Current slot position
	private int tapCount; // Presses of the same key
	private int lastTapKey = -1; // Key last pressed in name entry
	private long nextSlotTime; // When the current slot is taken and the cursor moves on
	/**
	 * Milliseconds a slot stays open for repeated presses of the same key before the run loop
	 * moves the cursor on.
	 */
	private static long tapDelay = 3000L;
	/**
	 * Single record-store handle shared by every method that opens a store. Each user opens a
	 * store and closes it again within the same method.
	 */
	private RecordStore rs;
	/**
	 * Progress and settings record: byte 0 level, 1 lives, 2 to 4 score with the low byte first, 5
	 * packed settings. The six zero bytes created here stand until a stored record replaces them.
	 */
	private byte[] savedData = new byte[6];
	/**
	 * Eight players made once by updateSound. Player 0 loops on the menus, 2 sounds when a drop is
	 * refused, 3 when a piece is dropped, and one of 4 to 7 is picked at random when a board is
	 * finished or selected through pearlSound.
	 */
	private Player[] sounds;
	private int lastKey;
	private int keyRepeat;
	private Sprite sp;
	private int bl_size;

	/**
	 * Builds the canvas and everything the run loop needs before start is called: fonts, sprites
	 * and layers, settings and progress from the record store, a prepared high-score store and the
	 * sound players. Image failures are only printed, so fields assigned after the failing load
	 * stay null.
	 */
	public GameScreen(SeaShore320 app) {
		// Passing false keeps ordinary key events, so keyPressed and keyReleased still receive
		// them alongside getKeyStates.
		super(false);
		this.app = app;
		setFullScreenMode(true);
		graphics = getGraphics();
		graphics.setColor(0);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		// With a 210-pixel board on the 240 by 320 screen, this gives boardX = 15 and boardY = 55.
		boardX = (screenWidth - 210) / 2;
		boardY = (screenHeight - 210) / 2;
		// Seeding from the clock gives each launch a different piece sequence.
		seed = (int) System.currentTimeMillis();
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		headingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
		bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		this.nextPieces = new int[4];
		// Placeholder queue; screen 5 fills it again for every level.
		nextPieces[0] = nextRandom(20);
		nextPieces[1] = nextRandom(20);
		nextPieces[2] = nextRandom(20);
		nextPieces[3] = nextRandom(20);

		try {

			// One sheet feeds the pieces layer and three sprites, so tile value v on the pieces
			// layer shows the same picture as sprite frame v - 1.
			Image i = Image.createImage("/a.png");
			boardLayer = new TiledLayer(6, 5, // no. of columns & rows
					i, 35, 35); // image and size of the tile

			cursorSprite = new Sprite(i, 35, 35);
			queueSprite = new Sprite(i, 35, 35);
			cursorSprite.setFrame(25);
			pieceSprite = new Sprite(i, 35, 35);
			pieceSprite.defineReferencePixel(17, 17);
			pageSprite = new Sprite(Image.createImage("/4.png"), 35, 35);
			pageSprite.setFrame(7);
			pillSprite = new Sprite(Image.createImage("/pls.png"), 20, 20);
			scoreSprite = new Sprite(Image.createImage("/scr.png"), 18, 12);
			banner = new Sprite(Image.createImage("/gr.png"), 140, 35);
			// Placed at x = 100, the x of the first queue slot; update paints it after the queue.
			banner.setPosition(screenWidth - 140, 10);

			boardLayer.setPosition(boardX, boardY);

			// Filled only when a board finishes sliding in; until then every entry is null.
			this.cells = new Cell[6][5];

			this.horizontalRun = new LineRun(this);
			this.verticalRun = new LineRun(this);
			this.diagonalRun = new ControlPanel(this);
			this.antiDiagonalRun = new ControlPanel(this);

			this.currentItems = mainMenuItems;
			bigFontSprite = new Sprite(Image.createImage("/font.png"), 17, 17);
			smallFontSprite = new Sprite(Image.createImage("/sfont.png"), 10, 10);
			backImage = Image.createImage("/lg.png");
		} catch (Exception e) {
			// A failure here leaves every sprite and layer assigned after the failing load null.
			System.out.println("cant create mainMenu" + e);
		}

		// Load saved progress and settings
		try {
			// true creates the store when it is missing. getRecord(1) then fails on the empty
			// store, and the catch below treats that as having no save.
			this.rs = RecordStore.openRecordStore("SeaShoreDB", true);
			// Replaces the 6-byte default array with the stored record.
			this.savedData = this.rs.getRecord(1);
			this.rs.closeRecordStore();
		} catch (Exception e) {
			System.out.println("cant open recordStore" + e);
			// rs can still be null here when opening failed. The inner catch absorbs that
			// exception as well as a failed second close.
			try { this.rs.closeRecordStore(); } catch (Exception closed) { }
			// Without a readable save CONTINUE is hidden, and NEW GAME starts without asking.
			this.continueMenuItems[0] = "*CONTINUE";
		}

		// Settings byte: bits 0-1 sound level, bit 2 vibration, bits 3-4 difficulty
		this.volume = (this.savedData[5] & 0x03) * 33;
		// For example, a settings byte of 0x0E gives sound step 2 (volume 66), vibration on (bit
		// 2) and difficulty 1 (bit 3).
		if ((this.savedData[5] & 0x04) == 0)
			this.vibrationOn = false;
		else
			this.vibrationOn = true;
		// Bit 3 wins when both difficulty bits are set; with neither bit set, difficulty stays 0.
		this.difficulty = 0;
		if ((this.savedData[5] & 0x08) != 0)
			this.difficulty = 1;
		else if ((this.savedData[5] & 0x10) != 0)
			this.difficulty = -1;
		// Bytes are signed, so a stored lives byte of 0xFF reads back as -1, which the test below
		// treats as a finished game.
		this.level = this.savedData[0];
		this.lives = this.savedData[1];
		// Level 0 is what a difficulty change writes, and negative lives is what a game over
		// writes; both leave nothing to continue.
		if (this.level == 0 || this.lives < 0)
			this.continueMenuItems[0] = "*CONTINUE";

		// Make sure the high-score store holds its five entries
		try {
			// The high-score screen and saveHighScore read records 1 to 5 by number, so an empty
			// store is given five 14-byte zero records. A record holds name bytes 0 to 5 and score
			// bytes 6 to 8.
			this.rs = RecordStore.openRecordStore("SSscoresDB", true);
			if (this.rs.getNumRecords() > 0) {
				this.rs.closeRecordStore();
			} else {
				byte[] tmp = new byte[14];
				this.rs.addRecord(tmp, 0, 14);
				this.rs.addRecord(tmp, 0, 14);
				this.rs.addRecord(tmp, 0, 14);
				this.rs.addRecord(tmp, 0, 14);
				this.rs.addRecord(tmp, 0, 14);
				this.rs.closeRecordStore();
			}
		} catch (Exception e) {
			System.out.println("cant write into rs : " + e);
		}
		this.nextScreen = 0;
		// The saved level was only needed for the CONTINUE check above; level is cleared here
		// before updateSound runs.
		this.level = 0;
		// Creates the players on this first call and applies the loaded volume, stopping
		// everything when it is 0.
		updateSound();
	}

  /**
   * Game loop run on the thread made by start. Each pass draws the screen chosen by nextScreen
   * into the off-screen buffer, flushes it, clears latched key states and sleeps, until running
   * turns false. Screens hand over by assigning nextScreen, which takes effect on the next pass.
   */
  public final void run() {
    // Strip image drawn in rows by the splash. After the splash it is reloaded with another image,
    // which the tutorial draws behind its hints.
    Image menuBack = null;
    try {
      menuBack = Image.createImage("/b.png");
    } catch (IOException e2) {
      e2.printStackTrace();
    }

    // Names for the high-score screen. labels is null until that screen has read the store, and
    // every entry into the screen sets it back to null so the store is read again.
    String[] labels = null;
    int[] scores = new int[5];
    // Reads the high scores once at startup. The names are not kept, but a failed read hides
    // HIGHSCORES in the main menu before the menu is first shown.
    formatScores(scores);
    // The two game-over halves, created the first time a game ends and reused afterwards.
    Sprite gameOverObject1 = null;
    Sprite gameOverObject2 = null;
    // Per-screen counter shared by several screens: the splash growth count, the help or credits
    // page index, and the tutorial step. Each screen that depends on a starting value sets it
    // before handing over.
    int step = 20;

    while (running) {
      // Start time of this frame, used at the end to decide whether to sleep.
      long frameStart = System.currentTimeMillis();
      switch (nextScreen) {
      case 0: // splash
        animTimer++;
        // During the first 40 frames the strip is drawn step times per row, and step falls by one
        // each frame, as a growing effect. Frames 40 to 70 hold still. After that the menu strip
        // and background are loaded and the main menu opens.
        if (animTimer < 40) {// growing effect
          graphics.drawImage(backImage, screenWidth / 2, screenHeight / 2,
              Graphics.VCENTER | Graphics.HCENTER);
          for (int aloop = step; aloop > 0; aloop--) {
            // Eight rows 20 pixels apart, from y = 80 down to y = 220, centred horizontally.
            for (int count = 0; count < 8; count++)
              graphics.drawImage(menuBack,
                  screenWidth / 2, count * 20 + 80,
                  Graphics.TOP | Graphics.HCENTER);
          }
          step--;
        } else if (animTimer >= 40 && animTimer <= 70) {
          // The held frames draw only the strip rows, without the logo image.
          for (int count = 0; count < 8; count++)
            graphics.drawImage(menuBack, screenWidth / 2, count * 20 + 80,
                Graphics.TOP | Graphics.HCENTER);
        } else {
          try {
            // The strip is swapped for the image the tutorial later draws behind its hint text.
            menuBack = Image.createImage("/st.png");
          } catch (IOException e) {
            e.printStackTrace();
          }
          // Variant 0 loads a random menu background and, with it, a new backImageIndex.
          loadBackImage(0); // main menu
          animTimer = 0;
          // step is reset because the other screens use it for their own state.
          step = 0;
          currentItems = mainMenuItems;
          menuState = 0;
          nextScreen = 1;
          // Drops any key pressed during the splash so it does not select a menu row.
          pendingKey = 0;
        }
        break;
      case 1: // menus
        // Menu music restarts whenever it has stopped, except with sound off, while a game is
        // paused behind the menu, or after hideNotify set paused.
        if (volume > 0 && !inGame && !paused && sounds[0].getState() != Player.STARTED) {
          try {
            sounds[0].start();
          } catch (MediaException e) {
            e.printStackTrace();
          }
        }
        // The background is redrawn every frame, so the spreading titles and gliding markers leave
        // no trails.
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        // The title follows menuState; states 0 to 2 show GAME PAUSED only when a game is paused
        // behind the menu.
        if (menuState == 3) {
          drawMessage("OPTIONS", 35);
        } else if (menuState == 6) {
          drawMessage("DIFFICULTY", 35);
        } else if (menuState == 5) {
          drawMessage("VIBRATION", 35);
        } else if (menuState == 4) {
          drawMessage("SOUND VOLUME", 35);
        } else if (menuState == 7) {
          // This shows the confirmation text. Before a new game over a save, or a difficulty
          // change, it warns that the saved game will be lost. Otherwise it warns about losing a
          // life, or the whole game when no lives are left.
          if (!confirmingNewGame && !changingDifficulty) {
            if (inGame) {
              if (lives == 0) {
                drawMessage("YOU WILL LOSE", 50);
                drawMessage("THIS GAME", 65);
              } else {
                drawMessage("YOU WILL LOSE", 50);
                drawMessage("A LIFE", 65);
              }
            }
          } else {
            drawMessage("YOUR SAVED GAME", 50);
            drawMessage("WILL BE LOST", 65);
          }
          // Asked on every confirmation, including EXIT from the main menu, which shows no warning
          // lines because no game is running and neither flag is set.
          drawMessage("ARE U SURE?", 80);
        } else if (inGame) {
          drawMessage("GAME PAUSED", 35);
        }

        // Handles input for the current menu and draws its rows and markers.
        drawOverlay();

        break;
      case 2: // new game
        // The shared step is reset so that the tutorial, which also passes through this screen,
        // begins at step 0.
        step = 0;
        score = 0;
        // Two spare lives plus the current one; the summary screen shows lives + 1 = 3.
        lives = 2;
        // Level 1 for both a new game and the tutorial.
        level = 1;
        nextScreen = 5;
        break;
      case 3: // continue saved game
        // A save whose level byte is 0 has nothing to resume, so this falls back to a new game.
        level = savedData[0];
        if (level == 0) {
          nextScreen = 2;
          break;
        }
        lives = savedData[1];
        // Little-endian 24-bit decode; the masks undo byte sign extension. Bytes 0x10, 0x27 and
        // 0x00 in slots 2 to 4 give 0x2710 = 10000.
        score = savedData[4] << 16 & 0xff0000 | savedData[3] << 8
            & 0xff00 | savedData[2] & 0xff;
        // Loads the game background and builds the board now, setting boardSliding so that screen
        // 5 does not build it a second time after the summary.
        loadBackImage(1);
        buildLevel();
        boardSliding = true;
        nextScreen = 4;
        break;
      case 4: // level cleared / life lost
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Shown after a board is cleared, after a life is lost and before a resumed game; the
        // heading follows levelCleared as last set.
        if (levelCleared) {
          drawText("LEVEL", screenWidth / 2 - 34, 51);
          drawText("CLEARED", screenWidth / 2 - 51, 85);
        } else {
          drawText("LIFE", screenWidth / 2 - 34, 51);
          drawText("LOST", screenWidth / 2 - 34, 85);
        }
        drawParagraph("LEVEL NO..~~LIVES.....~~SCORE.....", 40, 140);
        // After a clear the level has already been raised, so level - 1 is the one just finished.
        drawText("" + (levelCleared ? level - 1 : level), 140, 135);
        drawText("" + (lives + 1), 140, 155);
        drawText("" + (score), 140, 175);

        // Blanks the corner under the CONTINUE label with whatever colour was last set.
        graphics.fillRect(screenWidth - 80, screenHeight - 10, 80, 10);

        drawButton("CONTINUE", screenWidth - 80, screenHeight - 10);
        // keyPressed stores raw codes on this screen, so key -7, the one under the CONTINUE label,
        // is compared directly.
        if (pendingKey == -7) {
          nextScreen = 5;
          pendingKey = 0;
        }
        break;
      case 5: // set up a level
        // Time limits per difficulty: 0 gives 100 s, -1 gives 80 s, and any other value (1) gives
        // 120 s before a cleared cell's deadline passes.
        if (difficulty == 0) {
          timeLimit = 100000L;
        } else {
          if (difficulty == -1) {
            timeLimit = 80000L;
          } else {
            timeLimit = 120000L;
          }
        }

        boardBlinking = false;
        // A fresh array, so nothing from the previous level's queue survives.
        nextPieces = new int[4];

        if (tutorialMode) {
          nextPieces[0] = tutorialPieces[0];
          nextPieces[1] = tutorialPieces[1];
          nextPieces[2] = tutorialPieces[2];
          nextPieces[3] = tutorialPieces[3];
        } else {
          nextPieces[0] = nextRandom(20);
          nextPieces[1] = nextRandom(20);
          nextPieces[2] = nextRandom(20);
          nextPieces[3] = nextRandom(20);
        }

        // boardSliding already set means screen 3 built the board before the summary, as when
        // continuing a saved game, so it is not built again.
        if (!boardSliding) {
          loadBackImage(1);
          buildLevel();
          boardSliding = true;
        }

        try {
          // Menu music stops when play begins; the menu screen restarts it on return.
          sounds[0].stop();
        } catch (MediaException e) {
          e.printStackTrace();
        }

        // Tutorial steps begin at 0 on the play screen.
        step = 0;
        nextScreen = 11;
        break;
      case 6: // high scores
        // The first frame only reads the store; rows are drawn from the next frame on.
        if (labels == null) {
          labels = formatScores(scores);
        } else {
          graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
          drawText("BEST", screenWidth / 2 - 34, 51);
          drawText("COLLECTORS", screenWidth / 2 - 85, 85);

          graphics.setColor(0);
          graphics.setFont(smallFont);
          for (int row = 0; row < 5; row++) {
            // Rows with score 0, such as the zero-filled placeholders, are skipped and leave their
            // line empty.
            if (scores[row] > 0) {
              graphics.drawString(labels[row], 25, 119 + row * 17,
                  Graphics.TOP | Graphics.LEFT);
              // Scores are right-aligned at x = 221 and sit 5 pixels above their name.
              graphics.drawString("" + scores[row], 221, 119 + row * 17 - 5,
                  Graphics.TOP | Graphics.RIGHT);
            }
          }

          graphics.setColor(153, 193, 204);
          graphics.fillRect(0, screenHeight - 10, 40, 10);
          drawButton("DONE", 0, screenHeight - 10);

          // Key -6, stored raw by keyPressed and shown as DONE at the bottom left, returns to the
          // main menu.
          if (pendingKey == -6) {
            cursor = 0;
            inGame = false;
            currentItems = mainMenuItems;
            menuState = 0;
            nextScreen = 1;
            labels = null;
            pendingKey = 0;
            // Reading the key states also clears the latched ones, so a key pressed on this screen
            // does not carry over to the next.
            getKeyStates();
          } else {
            pendingKey = 0;
            getKeyStates();
          }
        }
        break;
      case 7: // name entry
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        drawMessage("ENTER YOUR NAME", 45);

        // The cursor moves on to the next slot only after the current slot holds a character other
        // than a space and nextSlotTime has passed. It stops at the last of the six slots.
        if (numChar < max_char - 1 && name[numChar] != ' '
            && nextSlotTime < System.currentTimeMillis()) {
          numChar++;
          tapCount = 0;
        }

        // CONTINUE and CLEAR appear once the cursor has left the first slot, the same condition
        // keyReleased requires before it accepts a finish.
        if (numChar > 0) {
          graphics.setColor(153, 193, 204);
          graphics.fillRect(screenWidth - 80, screenHeight - 10, 80, 10);
          drawButton("CONTINUE", screenWidth - 80, screenHeight - 10);

          graphics.fillRect(0, screenHeight - 10, 50, 10);
          drawButton("CLEAR", 0, screenHeight - 10);
        }

        // Six big-font characters of 17 pixels make 102 pixels, so starting at 240 / 2 - 51 = 69
        // centres the name.
        drawText(new String(name),
            screenWidth / 2 - 51, 136);

        // Underline below slot numChar, drawn twice 5 pixels apart to make it wider; for numChar 2
        // it starts at x = 69 + 34 = 103.
        drawButton("_", screenWidth / 2 - 51 + 17 * numChar, 144);
        drawButton("_", screenWidth / 2 - 51 + 17 * numChar + 5, 144);

        // The score is saved and the table shown once entering name is cleared elsewhere.
        if (!enteringName) {
          // The score is saved first, so the table read on screen 6 already includes the new
          // entry.
          saveHighScore();
          labels = null;
          nextScreen = 6;
          pendingKey = 0;
        }
        break;
      case 8: { // help pages
        // Reads back the page position the previous frame stored on pageSprite.
        int newpos = pageSprite.getRefPixelX();
        // Help page n is drawn at newpos + n * screenWidth. The target puts the selected page at
        // the screen centre. For example, with a width of 240 and step = 2, the target is 120 -
        // 480 = -360, and page 2 then sits at -360 + 480 = 120.
        int to = screenWidth / 2 - step * screenWidth;

        // slide towards the selected page
        if (newpos < to)
          newpos += (to - newpos) / 5 + 1;
        else if (newpos > to)
          newpos -= (newpos - to) / 5 + 1;
        // The step, a fifth of the distance plus one, is never larger than the distance, so the
        // page lands exactly on the target and the newpos == to test below eventually holds.
        // Sliding from 360 toward 120, the first frame moves 49 pixels to 311.
        pageSprite.setRefPixelPosition(newpos, 100);

        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        // The arrows, BACK and its two markers appear only once the page has stopped. The left
        // arrow is hidden on page 0 and the right one on page 11.
        if (newpos == to) {
          graphics.setColor(153, 193, 204);
          if (step != 0)
            graphics.fillTriangle(17, 34 + screenWidth / 2,
                25, 34 + screenWidth / 2 - 8,
                25, 34 + screenWidth / 2 + 8);
          if (step != 11)
            graphics.fillTriangle(screenWidth - 17, 34 + screenWidth / 2,
                screenWidth - 17 - 8, 34 + screenWidth / 2 - 8,
                screenWidth - 17 - 8, 34 + screenWidth / 2 + 8);
          drawText(" BACK", screenWidth / 2 - 42 - 8, 140 + boardY + 34 + 8);
          pieceSprite.setFrame(26);
          pieceSprite.setTransform(Sprite.TRANS_NONE);
          pieceSprite.setPosition(screenWidth / 2 - 51 - 3,
              boardY + 140 + 34 - 3 - 1 + 8);
          pieceSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_MIRROR);
          pieceSprite.setPosition(screenWidth / 2 + 25,
              boardY + 140 + 34 - 3 - 1 + 8);
          pieceSprite.paint(graphics);
        }

        graphics.setColor(0);
        graphics.setFont(smallFont);
        // step is shared with other screens, so a value left over from elsewhere, such as a late
        // tutorial step, is sent back to page 0 here instead of showing a page number beyond 12.
        if (step > 12)
          step = 0;
        else
          graphics.drawString("Help: " + (step + 1) + "/12", screenWidth / 2,
              34, Graphics.TOP | Graphics.HCENTER);

        // Each page is drawn while step is its own index or a neighbouring one. This way the page
        // sliding out stays visible during the move.
        if (step == 0 || step == 1) {
          graphics.drawString("To play SeaShore place", newpos,
              68, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("pieces on the board.", newpos,
              85, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Match pieces in a row", newpos, 204,
              Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("to remove from the board.", newpos,
              221, Graphics.TOP | Graphics.HCENTER);
          // The board preview, built as level 1 when help was opened, is shown only while page 0
          // is selected and does not slide with the text.
          if (step == 0) {
            board.setPosition(boardX, 65);
            board.paint(graphics);

            pieceSprite.setFrame(19);
            pieceSprite.setPosition(boardX + 35, 100);
            pieceSprite.paint(graphics);

            pieceSprite.setFrame(11);
            pieceSprite.setPosition(boardX + 70, 135);
            pieceSprite.paint(graphics);
          }
        }

        if (step == 0 || step == 1 || step == 2) {
          graphics.drawString("A match uncovers pearls", newpos
              + screenWidth, 68, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("on the board. Uncover", newpos
              + screenWidth, 85, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("all pearls on the board", newpos
              + screenWidth, 102, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("to win. The pearls fade", newpos
              + screenWidth, 119, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("after a while, so you", newpos
              + screenWidth, 136, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("must think quickly.", newpos
              + screenWidth, 153, Graphics.TOP | Graphics.HCENTER);
        }

        if (step == 1 || step == 2 || step == 3) {
          graphics.drawString("A valid match can be of the", newpos
              + screenWidth * 2, 68, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("same color...", newpos
              + screenWidth * 2, 85, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("same shape...", newpos
              + screenWidth * 2, 153, Graphics.TOP | Graphics.HCENTER);

          pieceSprite.setFrame(2);
          // Pictures follow their page: with page 2 settled newpos is -360, so this first piece
          // lands at 15 + 35 + 17 - 360 + 240 + 120 = 67.
          pieceSprite.setPosition(boardX + 35 + 17
              + newpos + screenWidth + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          pieceSprite.setFrame(3);
          pieceSprite.setPosition(boardX + 70 + 17
              + newpos + screenWidth + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          pieceSprite.setFrame(4);
          pieceSprite.setPosition(boardX + 105 + 17
              + newpos + screenWidth + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          pieceSprite.setFrame(0);
          pieceSprite.setPosition(boardX + 35 + 17
              + newpos + screenWidth + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

          pieceSprite.setFrame(5);
          pieceSprite.setPosition(boardX + 70 + 17
              + newpos + screenWidth + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

          pieceSprite.setFrame(10);
          pieceSprite.setPosition(boardX + 105 + 17
              + newpos + screenWidth + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

        }

        if (step == 4 || step == 2 || step == 3) {
          graphics.drawString("Get bonus points for", newpos
              + screenWidth * 3, 68, Graphics.TOP
              | Graphics.HCENTER);
          graphics.drawString("combo match, i.e. both", newpos
              + screenWidth * 3, 85, Graphics.TOP
              | Graphics.HCENTER);
          graphics.drawString("color and shape match.", newpos
              + screenWidth * 3, 102, Graphics.TOP
              | Graphics.HCENTER);

          pieceSprite.setFrame(16);
          pieceSprite.setPosition(boardX + 35 + 17
              + newpos + screenWidth * 2 + screenWidth / 2, 122);
          pieceSprite.paint(graphics);

          pieceSprite.setFrame(16);
          pieceSprite.setPosition(boardX + 70 + 17
              + newpos + screenWidth * 2 + screenWidth / 2, 122);
          pieceSprite.paint(graphics);

          pieceSprite.setFrame(16);
          pieceSprite.setPosition(boardX + 105 + 17
              + newpos + screenWidth * 2 + screenWidth / 2, 122);
          pieceSprite.paint(graphics);

          graphics.drawString("A match can be", newpos + screenWidth
              * 3, 170, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("horizontal, vertical or", newpos
              + screenWidth * 3, 187, Graphics.TOP
              | Graphics.HCENTER);
          graphics.drawString("diagonal.", newpos + screenWidth * 3,
              204, Graphics.TOP | Graphics.HCENTER);
        }

        if (step == 5 || step == 4 || step == 3) {
          graphics.drawString("Beside the regular piece,", newpos
              + screenWidth * 4, 68, Graphics.TOP
              | Graphics.HCENTER);
          graphics.drawString("some useful items appear", newpos
              + screenWidth * 4, 85, Graphics.TOP
              | Graphics.HCENTER);

          graphics.drawString("now and then. The cleaner", newpos
              + screenWidth * 4, 153, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("clears a piece from the", newpos
              + screenWidth * 4, 170, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("board.", newpos + screenWidth * 4,
              187, Graphics.TOP | Graphics.HCENTER);

          pieceSprite.setFrame(24);
          pieceSprite.setPosition(boardX + 70 + 17
              + newpos + screenWidth * 3 + screenWidth / 2, 105);
          pieceSprite.paint(graphics);
        }

        if (step == 4 || step == 6 || step == 5) {
          graphics.drawString("The brush changes", newpos
              + screenWidth * 5, 68, Graphics.TOP
              | Graphics.HCENTER);
          graphics.drawString("the color of a piece.", newpos
              + screenWidth * 5, 85, Graphics.TOP
              | Graphics.HCENTER);

          graphics.drawString("Special pieces do not", newpos
              + screenWidth * 5, 153, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("effect the empty cell.", newpos
              + screenWidth * 5, 170, Graphics.TOP | Graphics.HCENTER);

          pieceSprite.setFrame(23);
          pieceSprite.setPosition(boardX + 70 + 17
              + newpos + screenWidth * 4 + screenWidth / 2, 105);
          pieceSprite.paint(graphics);
        }

        if (step == 7 || step == 6 || step == 5) {
          graphics.drawString("You can change", newpos
              + screenWidth * 6, 68, Graphics.TOP
              | Graphics.HCENTER);
          graphics.drawString("difficulty settings from", newpos
              + screenWidth * 6, 85, Graphics.TOP
              | Graphics.HCENTER);

          graphics.drawString("options menu. Best score", newpos
              + screenWidth * 6, 102, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("can be made in difficulty", newpos
              + screenWidth * 6, 119, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("set as HARD. But pearls will", newpos
              + screenWidth * 6, 136, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("disappear very fast so", newpos
              + screenWidth * 6, 153, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("you have to think quickly.", newpos
              + screenWidth * 6, 170, Graphics.TOP | Graphics.HCENTER);
        }

        if (step == 7 || step == 6 || step == 8) {
          graphics.drawString("Points according to Difficulty", newpos
              + screenWidth * 7, 68, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("EASY", newpos + screenWidth * 7, 102,
              Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Color Match : 10", newpos
              + screenWidth * 7, 119, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Shape Match : 20", newpos
              + screenWidth * 7, 136, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Combo       : 60", newpos
              + screenWidth * 7, 153, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("Pearls will start", newpos
              + screenWidth * 7, 187, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("fading in 75 seconds.", newpos
              + screenWidth * 7, 204, Graphics.TOP | Graphics.HCENTER);
        }

        if (step == 7 || step == 8 || step == 9) {
          graphics.drawString("Points according to Difficulty", newpos
              + screenWidth * 8, 68, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("NORMAL", newpos + screenWidth * 8,
              102, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Color Match : 15", newpos
              + screenWidth * 8, 119, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Shape Match : 25", newpos
              + screenWidth * 8, 136, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Combo       : 80", newpos
              + screenWidth * 8, 153, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("Pearls will start", newpos
              + screenWidth * 8, 187, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("fading in 60 seconds.", newpos
              + screenWidth * 8, 204, Graphics.TOP | Graphics.HCENTER);
        }
        if (step == 8 || step == 9 || step == 10) {
          graphics.drawString("Points according to Difficulty", newpos
              + screenWidth * 9, 68, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("HARD", newpos + screenWidth * 9, 102,
              Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Color Match : 20", newpos
              + screenWidth * 9, 119, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Shape Match : 30", newpos
              + screenWidth * 9, 136, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Combo       : 100", newpos
              + screenWidth * 9, 153, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("Pearls will start", newpos
              + screenWidth * 9, 187, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("fading in 45 seconds.", newpos
              + screenWidth * 9, 204, Graphics.TOP | Graphics.HCENTER);
        }

        if (step == 9 || step == 11 || step == 10) {
          graphics.drawString("CONTROLS", newpos
              + screenWidth * 10, 68, Graphics.TOP | Graphics.HCENTER);

          // Controls page: by the ch - 22 digit rule, big-font frames 27 to 35 are the digits 1 to
          // 9, and they are laid out as a keypad. 1, 2 and 3 sit on the top row, 4 and 6 in the
          // middle and 7, 8 and 9 below, each over a piece frame turned by its own transform.
          pieceSprite.setFrame(29);
          pieceSprite.setTransform(Sprite.TRANS_MIRROR);
          pieceSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          bigFontSprite.setFrame(27);
          bigFontSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          bigFontSprite.paint(graphics);

          // Sprite transforms stay set until changed, so every picture here sets the one it needs.
          pieceSprite.setTransform(Sprite.TRANS_NONE);
          pieceSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          bigFontSprite.setFrame(29);
          bigFontSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          bigFontSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_ROT180);
          pieceSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

          bigFontSprite.setFrame(33);
          bigFontSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          bigFontSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_ROT90);
          pieceSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

          bigFontSprite.setFrame(35);
          bigFontSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          bigFontSprite.paint(graphics);

          pieceSprite.setFrame(28);
          pieceSprite.setTransform(Sprite.TRANS_MIRROR);
          pieceSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 140);
          pieceSprite.paint(graphics);

          bigFontSprite.setFrame(30);
          bigFontSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 140);
          bigFontSprite.paint(graphics);
          pieceSprite.setTransform(Sprite.TRANS_NONE);
          pieceSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 140);
          pieceSprite.paint(graphics);

          bigFontSprite.setFrame(32);
          bigFontSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 140);
          bigFontSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_ROT270);
          pieceSprite.setPosition(boardX + 105
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          bigFontSprite.setFrame(28);
          bigFontSprite.setPosition(boardX + 105
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          bigFontSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_ROT90);
          pieceSprite.setPosition(boardX + 105
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

          bigFontSprite.setFrame(34);
          bigFontSprite.setPosition(boardX + 105
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          bigFontSprite.paint(graphics);
        }

        if (step == 10 || step == 11 || step == 12) {
          graphics.drawString("You can move circular", newpos
              + screenWidth * 11, 68, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("on the board. Press 5", newpos
              + screenWidth * 11, 85, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("to place a piece.", newpos
              + screenWidth * 11, 102, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("You will lose a life", newpos
              + screenWidth * 11, 119, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("if you leave the game.", newpos
              + screenWidth * 11, 136, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Press RSK to pause.", newpos
              + screenWidth * 11, 153, Graphics.TOP | Graphics.HCENTER);

          graphics.drawString("An extra life will", newpos
              + screenWidth * 11, 170, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("be awarded every", newpos
              + screenWidth * 11, 187, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("15 levels.", newpos
              + screenWidth * 11, 204, Graphics.TOP | Graphics.HCENTER);
        }

        // Paging is clamped to 0..11, and each key press moves one page. Key -5 leaves the help
        // and resets step, so the next visit starts on page 1.
        if (pendingKey == -5) {
          nextScreen = 1;
          step = 0;
        } else if (pendingKey == 1 && step < 11) {
          step += pendingKey;
        } else if (pendingKey == -1 && step > 0) {
          step += pendingKey;
        }
        // Every other key is dropped each frame.
        pendingKey = 0;
        break;
      }
      case 9: { // about and credits
        // Same sliding pages as help, three of them (0 to 2).
        int newpos = pageSprite.getRefPixelX();
        int to = screenWidth / 2 - step * screenWidth;

        if (newpos < to)
          newpos += (to - newpos) / 5 + 1;
        else if (newpos > to)
          newpos -= (newpos - to) / 5 + 1;
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        pageSprite.setRefPixelPosition(newpos, 100);

        if (newpos == to) {
          graphics.setColor(153, 193, 204);
          if (step != 0)
            graphics.fillTriangle(25, 34 + screenWidth / 2,
                34, 34 + screenWidth / 2 - 8,
                34, 34 + screenWidth / 2 + 8);
          if (step != 2)
            graphics.fillTriangle(screenWidth - 17 - 8,
                34 + screenWidth / 2,
                screenWidth - 34, 34 + screenWidth / 2 - 8,
                screenWidth - 34, 34 + screenWidth / 2 + 8);
          drawText(" BACK", screenWidth / 2 - 42 - 8, 140 + boardY + 34);
          cursorSprite.setPosition(screenWidth / 2 - 51 - 8,
              boardY + 140 + 34 - 3 - 1);
          cursorSprite.paint(graphics);
          pieceSprite.setPosition(screenWidth / 2 + 17 + 8,
              boardY + 140 + 34 - 3 - 1);
          pieceSprite.paint(graphics);
        }

        graphics.setColor(0);
        graphics.setFont(smallFont);
        // Page 0 lines are drawn at newpos, page 1 at newpos + 240 and page 2 at newpos + 480, as
        // on the help screen.
        graphics.drawString("TSUNAMI VERSION 1.0.0", newpos, 68,
            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("\u00a9 2009 ALL RIGHTS RESERVED", newpos, 85,
            Graphics.TOP | Graphics.HCENTER);

        // Any value of step above 2 snaps back to the first credits page.
        if (step > 2)
          step = 0;
        else if (step > 0)
          graphics.drawString("CREDITS", screenWidth / 2, 34,
              Graphics.TOP | Graphics.HCENTER);

        // Headings use the underlined font and the entries below them the large one.
        graphics.setFont(headingFont);
        graphics.drawString("PUBLISHED BY", newpos, 119, Graphics.TOP
            | Graphics.HCENTER);

        graphics.drawString("DEVELOPED BY", newpos, 170, Graphics.TOP
            | Graphics.HCENTER);
        graphics.drawString("PROGRAMMERS", newpos + screenWidth, 68,
            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("ARTIST", newpos + screenWidth * 2, 68,
            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("PRODUCER", newpos + screenWidth * 2, 119,
            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("TESTER", newpos + screenWidth * 2, 170,
            Graphics.TOP | Graphics.HCENTER);

        graphics.setFont(bodyFont);
        graphics.drawString("SAMPLE STUDIO", newpos, 136, Graphics.TOP
            | Graphics.HCENTER);
        graphics.drawString("SAMPLE STUDIO", newpos, 187, Graphics.TOP
            | Graphics.HCENTER);

        graphics.drawString("ALEX ROE", newpos + screenWidth, 85,
            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("CHRIS DOE", newpos + screenWidth, 102,
            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("JAMIE POE", newpos + screenWidth, 119,
            Graphics.TOP | Graphics.HCENTER);

        graphics.drawString("SAM LEE", newpos + screenWidth * 2, 85,
            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("TAYLOR KIM", newpos + screenWidth * 2,
            136, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("JORDAN RAY", newpos + screenWidth * 2, 187,
            Graphics.TOP | Graphics.HCENTER);

        if (pendingKey == -5) {
          nextScreen = 1;
          step = 0;
        } else if (pendingKey == 1 && step < 2) {
          step += pendingKey;
        } else if (pendingKey == -1 && step > 0) {
          step += pendingKey;
        }

        pendingKey = 0;
        break;
      }
      case 10: { // game over animation
        // Both halves ease toward their resting spots, (60, 65) and (60, 150), by a fifth of the
        // distance plus one pixel per frame, from wherever randomCorner placed them.
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        int x;
        if ((x = gameOverObject1.getX()) < 60) {
          x += (60 - x) / 5 + 1;
        } else if (x > 60) {
          x -= (x - 60) / 5 + 1;
        }
        int y;
        if ((y = gameOverObject1.getY()) < 65) {
          y += (65 - y) / 5 + 1;
        } else if (y > 65) {
          y -= (y - 65) / 5 + 1;
        }
        gameOverObject1.setPosition(x, y);
        gameOverObject1.paint(graphics);

        int x1;
        if ((x1 = gameOverObject2.getX()) < 60) {
          x1 += (60 - x1) / 5 + 1;
        } else if (x1 > 60) {
          x1 -= (x1 - 60) / 5 + 1;
        }
        int y1;
        if ((y1 = gameOverObject2.getY()) < 150) {
          y1 += (150 - y1) / 5 + 1;
        } else if (y1 > 150) {
          y1 -= (y1 - 150) / 5 + 1;
        }
        gameOverObject2.setPosition(x1, y1);
        gameOverObject2.paint(graphics);

        // Input is only taken once the second half has landed.
        if (y1 == 150 && x1 == 60) {
          drawMessage("PRESS ANY KEY...", boardY + 175);
          // On this screen keyPressed stores getKeyStates bits, so any key with a game action
          // counts as a press.
          if (pendingKey != 0) {
            // A positive score leads to name entry with six blank slots; otherwise the high-score
            // table follows directly.
            if (score > 0) {
              numChar = 0;
              name[0] = ' ';
              name[1] = ' ';
              name[2] = ' ';
              name[3] = ' ';
              name[4] = ' ';
              name[5] = ' ';
              enteringName = true;
              nextScreen = 7;
            } else {
              labels = null;
              nextScreen = 6;
              pendingKey = 0;
            }
          }
        }
        // Cleared every frame, so presses made while the halves are still moving are discarded.
        pendingKey = 0;
        break;
      }
      case 11: // gameplay and tutorial
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // The board is drawn first; update then draws pieces, queue, banner and cursor over it.
        board.paint(graphics);

        update();

        if (tutorialMode) {
          // Key -6, shown as DONE, ends the tutorial at any step and returns to the continue menu
          // with a menu background.
          if (pendingKey == -6) {
            tutorialMode = false;
            cursor = 0;
            currentItems = continueMenuItems;
            menuState = 2;
            nextScreen = 1;
            pendingKey = 0;
            loadBackImage(0);
          }

          // Hint strip behind the tutorial text, drawn at y = boardY + 165 = 220.
          graphics.drawImage(menuBack, 0, boardY + 175 - 10, 0);

          graphics.setColor(153, 193, 204);
          graphics.fillRect(0, screenHeight - 10, 40, 10);
          drawButton("DONE", 0, screenHeight - 10);
          // Each step waits for one key and reads the raw code stored by keyPressed, accepting the
          // digit and, for most steps, the matching code the play branch also accepts. It then
          // moves the cursor by script or drops the next piece, and resets letterGap and
          // typedChars so the next hint animates afresh.
          switch (step) {
          case 0:
            // Traced on the level 1 board, whose playable cells are columns 1 to 4 of rows 1 to 3:
            // the cursor starts at (1, 1), and this press moves it to column 2.
            if (pendingKey == KEY_NUM6 || pendingKey == -4) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              do {
                if (cursorCol == 5)
                  cursorCol = 0;
                else
                  cursorCol++;
              } while (board.getCell(cursorCol, cursorRow) == 0);
            }

            drawMessage("PRESS 6 TO MOVE RIGHT.", boardY + 175);
            break;
          // Steps 1 and 2 share one hint; their two presses bring the cursor to column 4.
          case 1:
          case 2:
            drawMessage("GOOD", boardY + 175);
            drawParagraph("MOVE TO THE~RIGHTMOST CELL.", 20, boardY + 175 + 15);

            if (pendingKey != KEY_NUM6 && pendingKey != -4) {
              break;
            }
            step++;
            pendingKey = 0;
            letterGap = 0;
            typedChars = 0;
            do {
              if (cursorCol == 5)
                cursorCol = 0;
              else
                cursorCol++;
            } while (board.getCell(cursorCol, cursorRow) == 0);
            break;
          case 3:
            // The step advances only when the press starts from column 4, so the wrap from column
            // 4 past the holes in columns 5 and 0 lands on column 1.
            if (pendingKey == KEY_NUM6 || pendingKey == -4) {
              if (cursorCol == 4) {
                step++;
              }
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              do {
                if (cursorCol == 5)
                  cursorCol = 0;
                else
                  cursorCol++;
              } while (board.getCell(cursorCol, cursorRow) == 0);
            }

            drawMessage("CIRCULAR MOVEMENT", boardY + 175);
            drawParagraph("NOW PRESS 6 TO MOVE~TO FIRST CELL OF~THE ROW.", 20, boardY + 175 + 15);
            break;
          case 4:
            // Dropping follows the same sequence as normal play, but the appended piece comes from
            // tutorialPieces instead of the random generator and the target cell is not checked
            // for a piece. This first drop puts frame 1 on (1, 1) as tile 2, leaving the queue 12,
            // 3, 4, 7.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              // Same rule as in play: the drop sound is skipped while the selected pearl sound is
              // running.
              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              // The piece starts at the first queue slot (x = 100) and flies from there; update
              // finishes the move and the run checks.
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[4];
              // With the array shifted, the queue is drawn 35 pixels to the right, each piece
              // where the one before it stood, and it slides back as update raises animTimer.
              animTimer = -35;
              animating = true;
            }

            drawMessage("PLACING THE PIECE", boardY + 175);
            drawParagraph("PRESS 5 TO PLACE~AN INCOMING PIECE", 20, boardY + 175 + 15);
            break;
          case 5:
            // Scripted diagonal moves skip the hole checks the play branch makes; the fixed step
            // order keeps the cursor on playable cells.
            if (pendingKey == KEY_NUM9) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // From (1, 1) to (2, 2).
              cursorRow++;
              cursorCol++;
            }

            drawMessage("GOOD", boardY + 175);
            drawParagraph("NOW PRESS 9 TO MOVE~DIAGONALY", 20,
                boardY + 175 + 15);
            break;
          case 6:
            // Drops frame 12 on (2, 2) as tile 13; the queue then reads 3, 4, 7, 17.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[5];
              animTimer = -35;
              animating = true;
            }

            drawMessage("GOOD", boardY + 175);
            drawParagraph("PRESS 5 TO PLACE~THE INCOMING PIECE", 20, boardY + 175 + 15);
            break;
          case 7:
            if (pendingKey == KEY_NUM7) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // From (2, 2) to (1, 3).
              cursorRow++;
              cursorCol--;
            }

            drawMessage("GOOD", boardY + 175);
            drawParagraph("NOW PRESS 7 TO MOVE~DIAGONALY", 20,
                boardY + 175 + 15);
            break;
          case 8:
            // Drops frame 3 on (1, 3) as tile 4; the queue then reads 4, 7, 17, 6.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[6];
              animTimer = -35;
              animating = true;
            }

            drawMessage("NOW PRESS 5", boardY + 175);
            break;
          case 9:
            if (pendingKey == KEY_NUM2 || pendingKey == -1) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // From (1, 3) to (1, 2).
              cursorRow--;
            }

            drawMessage("GOOD", boardY + 175);
            drawParagraph("PRESS 2 TO MOVE UP", 20, boardY + 175 + 15);
            break;
          case 10:
            // Drops frame 4 on (1, 2) as tile 5. Column 1 then holds 2, 5 and 4 in rows 1 to 3,
            // all with (tile - 1) / 5 = 0, so update clears the column as a sameGroup run.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[7];
              animTimer = -35;
              animating = true;
            }

            drawMessage("PRESS 5", boardY + 175);
            break;
          case 11:
            if (pendingKey == KEY_NUM3) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // From (1, 2) to (2, 1).
              cursorCol++;
              cursorRow--;
            }

            drawMessage("GOOD", boardY + 175);
            drawParagraph("PRESS 3 TO MOVE~DIAGONALLY", 20, boardY + 175 + 15);
            break;
          case 12:
            // Drops frame 7 on (2, 1) as tile 8; the queue then reads 17, 6, 5, 19.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[8];
              animTimer = -35;
              animating = true;
            }

            drawMessage("PRESS 5", boardY + 175);
            break;
          case 13:
            if (pendingKey == KEY_NUM2 || pendingKey == -1) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // Adding 2 reaches the cell a wrapping move in play would reach on this board: from
              // row 1 up past the holes in rows 0 and 4 to row 3.
              cursorRow += 2;
            }

            drawMessage("CIRCULAR MOVE", boardY + 175);
            drawParagraph("PRESS 2 TO MOVE UP.~THIS WAY U WILL REACH~TO THE LAST CELL OF~COLUMN, HENCE SAVE~TIME", 20,
                boardY + 175 + 15);
            break;
          case 14:
            // Drops frame 17 on (2, 3) as tile 18. Column 2 then holds 8, 13 and 18, all with tile
            // % 5 = 3, so update clears it as a sameKind run.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[9];
              animTimer = -35;
              animating = true;
            }

            drawMessage("PRESS 5", boardY + 175);
            drawParagraph("SHAPE MATCH GIVE~MORE POINTS THAN COLOR~MATCH", 20, boardY + 175 + 15);
            break;
          case 15:
            if (pendingKey == KEY_NUM6 || pendingKey == -4) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // From (2, 3) to (3, 3).
              cursorCol++;
            }

            drawParagraph("PRESS 6 TO MOVE RIGHT.", 10, boardY + 175 + 15);
            break;
          case 16:
            // Drops frame 6 on (3, 3) as tile 7.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[10];
              animTimer = -35;
              animating = true;
            }

            drawMessage("PRESS 5", boardY + 175);
            drawParagraph("PLACE THE PIECE~IN SELECTED CELL", 20, boardY + 175 + 15);
            break;
          case 17:
            if (pendingKey == KEY_NUM2 || pendingKey == -1) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // From (3, 3) to (3, 2).
              cursorRow--;
            }

            drawMessage("MOVE UP", boardY + 175);
            drawParagraph("PRESS 2 TO MOVE UP.", 10, boardY + 175 + 15);
            break;
          case 18:
            // Drops frame 5 on (3, 2) as tile 6.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[11];
              animTimer = -35;
              animating = true;
            }

            drawMessage("PRESS 5", boardY + 175);
            break;
          case 19:
            if (pendingKey == KEY_NUM2 || pendingKey == -1) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // From (3, 2) to (3, 1).
              cursorRow--;
            }

            drawMessage("MOVE UP", boardY + 175);
            drawParagraph("PRESS 2 TO MOVE UP.", 20, boardY + 175 + 15);
            break;
          case 20:
            // Drops frame 19 on (3, 1) as tile 20; column 3 then holds 20, 6 and 7, which match
            // neither way.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[12];
              animTimer = -35;
              animating = true;
            }

            drawMessage("PRESS 5", boardY + 175);
            drawParagraph("PLACE THE PIECE~IN SELECTED CELL", 20, boardY + 175 + 15);
            break;
          case 21:
            // Traced through the queue, the piece dropped here is frame 21. update turns tile 20
            // at (3, 1) into (20 - 1) % 5 + 6 = 10, so column 3 holds 10, 6 and 7, all with (tile
            // - 1) / 5 = 1, and is cleared as a sameGroup run. This step appends
            // tutorialPieces[12] a second time.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[12];
              animTimer = -35;
              animating = true;
            }

            drawMessage("SPECIAL PIECES", boardY + 175);
            drawParagraph("THE BRUSH WILL~CHANGE THE COLOR~OF SELECTED PIECE~ON BOARD. PRESS 5", 20,
                boardY + 175 + 15);
            break;
          case 22:
            // Key -7 matches the NEXT label drawn at the bottom right.
            if (pendingKey == -7) {
              // Setting level 151 and rebuilding gives a separate board for the cleaner lesson.
              // boardSliding is set so that the new board slides in before step 23 sets its cells.
              level = 151;
              buildLevel();
              boardSliding = true;

              step++;
              letterGap = 0;
              typedChars = 0;
              pendingKey = 0;
            }

            drawMessage("SPECIAL PIECES", boardY + 175);
            drawParagraph("PRESS NEXT TO~LEARN THE USE~OF CLEANER", 20, boardY + 175 + 15);

            graphics.setColor(153, 193, 204);
            graphics.fillRect(screenWidth - 40, screenHeight - 10, 40, 10);
            drawButton("NEXT", screenWidth - 40, screenHeight - 10);
            break;
          case 23:
            // These cells are written once the board has slid in, as the slide ends by emptying
            // the pieces layer.
            if (!boardSliding && tutorialMode) {
              // Written on every frame of this step once the slide has ended, so these six pieces
              // stay in place until the player moves on. The next drop, frame 24, empties (2, 2).
              boardLayer.setCell(1, 1, 8);
              boardLayer.setCell(1, 3, 4);
              boardLayer.setCell(3, 1, 1);
              boardLayer.setCell(3, 3, 18);
              boardLayer.setCell(5, 2, 7);
              boardLayer.setCell(2, 2, 16);
            }
            if (pendingKey == KEY_NUM9) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;
              // From (1, 1), the first playable cell of the level 151 board, to (2, 2).
              cursorRow++;
              cursorCol++;
            }

            drawMessage("USE OF CLEANER", boardY + 175);
            drawParagraph("NOW PRESS 9 TO MOVE~DIAGONALY", 20, boardY + 175 + 15);
            break;
          case 24:
            // Traced through the queue, this drop is frame 24, which update applies by emptying
            // the occupied cell at (2, 2).
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[13];
              animTimer = -35;
              animating = true;
            }

            drawMessage("PRESS 5", boardY + 175);
            drawParagraph("THE CLEANER WILL~CLEAN THE SELECTED~CELL", 20, boardY + 175 + 15);
            break;
          case 25:
            // This drop, frame 2, lands on the emptied (2, 2) as tile 3 and completes both
            // diagonals. (1, 1), (2, 2) and (3, 3) hold 8, 3 and 18, all with tile % 5 = 3, and
            // (3, 1), (2, 2) and (1, 3) hold 1, 3 and 4, all in group 0.
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              step++;
              pendingKey = 0;
              letterGap = 0;
              typedChars = 0;

              if (volume > 0 && sounds[4 + pearlSound]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[14];
              animTimer = -35;
              animating = true;
            }

            drawMessage("PRESS 5", boardY + 175);
            drawParagraph("U CAN PLACE~A PIECE ONLY IN~AN EMPTY CELL", 20, boardY + 175 + 15);
            break;
          case 26:
            // Final step: no key advances it, and only DONE leaves.
            drawMessage("GREAT", boardY + 175);
            drawParagraph("NOW U R FULLY TRAINED.~PRESS DONE TO PLAY~THE GAME", 10, boardY + 175 + 15);
            break;
          default:
            break;
          }
          break;
        }

        // Negative lives end the game. The check runs after update, so a life lost to a full board
        // in this frame replaces the summary screen update just chose with the game-over screen.
        if (lives < 0) {
          if (gameOverObject1 == null) {
            try {
              gameOverObject1 = new Sprite(Image.createImage("/go.png"), 190, 45);
              gameOverObject2 = new Sprite(Image.createImage("/go.png"), 190, 45);
              gameOverObject2.setFrame(1);
            } catch (Exception e) {
              System.out.println("cant create game over Sprite"
                  + e);
            }

          }

          // the two halves fly in from opposite sides
          switch (randomCorner(5)) {
          // randomCorner(5) gives -5 to 4; -5 and 0 reach the default case.
          case -4:
            gameOverObject2.setPosition(screenWidth, screenHeight / 2);
            gameOverObject1.setPosition(0, screenHeight);
            break;
          case -3:
            gameOverObject2.setPosition(screenWidth, 0);
            gameOverObject1.setPosition(0, screenHeight);
            break;
          case -2:
            gameOverObject1.setPosition(screenWidth / 2, 0);
            gameOverObject2.setPosition(screenWidth / 2, screenHeight);
            break;
          case -1:
            gameOverObject1.setPosition(0, 0);
            gameOverObject2.setPosition(screenWidth, screenHeight);
            break;
          case 1:
            gameOverObject2.setPosition(0, 0);
            gameOverObject1.setPosition(screenWidth, screenHeight);
            break;
          case 2:
            gameOverObject2.setPosition(screenWidth / 2, 0);
            gameOverObject1.setPosition(screenWidth / 2, screenHeight);
            break;
          case 3:
            gameOverObject1.setPosition(screenWidth, 0);
            gameOverObject2.setPosition(0, screenHeight);
            break;
          case 4:
            gameOverObject1.setPosition(screenWidth, screenHeight / 2);
            gameOverObject2.setPosition(0, screenHeight / 2);
            break;
          default:
            gameOverObject2.setPosition(screenWidth / 2, 0);
            gameOverObject1.setPosition(screenWidth / 2, screenHeight);
            break;
          }

          // Stores the negative lives, so the next launch and the START menu hide CONTINUE.
          saveGame(true);

          loadBackImage(0);// main menu

          // Replays the spreading of the PRESS ANY KEY prompt.
          letterGap = 0;
          nextScreen = 10;
        }
        break;
      default:
        break;
      }
      // Lives and score overlay, drawn after the screen so it stays on top: lives at (51, 35) and
      // score at (138, 285). It is skipped in the tutorial.
      if (nextScreen == 11 && !tutorialMode) {
        drawText("" + lives, 51, 35);
        drawText("" + score, screenWidth - 102,
            screenHeight - 35);
      }
      flushGraphics();
      // Clears the latched key states once per frame.
      getKeyStates();

      long now = System.currentTimeMillis();
      int dt = (int) (now - frameStart);
      // A frame quicker than 50 ms then sleeps a full 50 ms rather than the remainder, so a 20 ms
      // frame takes about 70 ms in all; slower frames go straight on.
      if (dt < 50) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException ex) {
          // An interrupted sleep is handled like the canvas being hidden, which opens the pause
          // menu during play.
          hideNotify();
        }
      }
    }

  }

    /**
     * One frame of game logic and drawing. Exactly one of three phases runs: normal play (neither
     * boardBlinking nor boardSliding), the level-end blink while boardBlinking is set, or the
     * board slide-in while boardSliding is set. The play phase paints into graphics, so it must
     * be set before this is called.
     */
    private void update() {
        // Play phase: cell timers, then either the flying piece with its scoring or board input,
        // then the common drawing.
        if (!boardBlinking && !boardSliding) {
            for (int col = 0; col < 6; col++) {
                for (int row = 0; row < 5; row++) {
                    // A marked cell whose deadline has passed gets expire with its position. Any
                    // other cell that reports animating gets animate instead, so a cell gets at
                    // most one of the two per frame.
                    if (cells[col][row] != null && cells[col][row].marked
                            && cells[col][row].expireTime < System.currentTimeMillis()) {
                        cells[col][row].expire(col, row);
                    } else if (cells[col][row] != null && cells[col][row].animating) {
                        cells[col][row].animate();
                    }
                }
            }

            if (animating) {
                // Raises the queue offset by 4 per frame from -35 (-31, -27 and so on) until it
                // reaches 1 after nine frames, unless the piece lands first; arrival resets it to
                // 0.
                if (animTimer < 0) {
                    animTimer += 4;
                }

                int spriteX = pieceSprite.getX();
                // Eases by a third of the distance plus one pixel, which never overshoots, so the
                // piece lands exactly on the cell. Flying from the queue at (100, 0) to cell (1,
                // 1) at (50, 90), the first step moves x by 50 / 3 + 1 = 17, to 83.
                int targetX = boardX + cursorCol * 35;
                if (spriteX < targetX) {
                    spriteX += (targetX - spriteX) / 3 + 1;
                } else if (spriteX > targetX) {
                    spriteX -= (spriteX - targetX) / 3 + 1;
                }

                int spriteY = pieceSprite.getY();
                int targetY = boardY + cursorRow * 35;
                if (spriteY < targetY) {
                    spriteY += (targetY - spriteY) / 3 + 1;
                } else if (spriteY > targetY) {
                    spriteY -= (spriteY - targetY) / 3 + 1;
                }

                pieceSprite.setPosition(spriteX, spriteY);
                pieceSprite.setTransform(Sprite.TRANS_NONE);
                pieceSprite.setFrame(currentFrame);
                pieceSprite.paint(graphics);

                if (spriteX == targetX && spriteY == targetY) {
                    // Arrival: a regular piece fills the cell with frame + 1. Special pieces act
                    // only on an occupied cell; on an empty one they are used up with no effect.
                    if (currentFrame < 20) {
                        boardLayer.setCell(cursorCol, cursorRow, currentFrame + 1);
                    } else if (boardLayer.getCell(cursorCol, cursorRow) != 0) {
                        switch (currentFrame) {
                            case 20:
                                // Frames 20 to 23 keep (tile - 1) % 5, and with it tile % 5, which
                                // sameKind compares. They move the tile into group 0 to 3, which
                                // sameGroup compares. For example, tile 8 under frame 20 becomes 7
                                // % 5 + 1 = 3.
                                boardLayer.setCell(cursorCol, cursorRow,
                                        (boardLayer.getCell(cursorCol, cursorRow) - 1) % 5 + 1);
                                break;
                            case 21:
                                boardLayer.setCell(cursorCol, cursorRow,
                                        (boardLayer.getCell(cursorCol, cursorRow) - 1) % 5 + 6);
                                break;
                            case 22:
                                boardLayer.setCell(cursorCol, cursorRow,
                                        (boardLayer.getCell(cursorCol, cursorRow) - 1) % 5 + 11);
                                break;
                            case 23:
                                boardLayer.setCell(cursorCol, cursorRow,
                                        (boardLayer.getCell(cursorCol, cursorRow) - 1) % 5 + 16);
                                break;
                            case 24:
                                // Frame 24 empties the cell.
                                boardLayer.setCell(cursorCol, cursorRow, 0);
                                break;
                        }
                    }

                    // Run of three or more filled cells in the cursor row
                    int hRow = cursorRow;
                    // Finds the row's first stretch of at least three playable cells. A run counts
                    // only if every cell of that whole stretch holds a piece.
                    int hStart = -1;
                    int hEnd = -1;
                    for (int col = 0; col < 6; col++) {
                        if (board.getCell(col, hRow) != 0) {
                            hStart = col;
                            break;
                        }
                    }
                    boolean hFound;
                    if (hStart != -1) {
                        for (int col = hStart; col < 6; col++) {
                            if (board.getCell(col, hRow) == 0) {
                                hEnd = col;
                                break;
                            }
                        }
                        // No hole after the start: the stretch reaches the right edge.
                        if (hEnd == -1) {
                            hEnd = 6;
                        }
                        checkRow:
                        {
                            // A short stretch starting at column 3 or later leaves no room for
                            // another stretch of three, so the row fails. Otherwise the next
                            // stretch after the hole is tried. For example, with a single hole at
                            // column 2, the stretch 0 to 1 is too short, the search resumes at
                            // column 3 and finds columns 3 to 5.
                            if (hEnd - hStart < 3) {
                                if (hStart >= 3) {
                                    hFound = false;
                                    break checkRow;
                                }
                                // hEnd is a hole, so the search for the next stretch starts one
                                // past it.
                                int nextGroup = hEnd + 1;
                                hEnd = -1;
                                while (nextGroup < 6 && board.getCell(nextGroup, hRow) == 0) {
                                    ++nextGroup;
                                }
                                // Only a remainder of three or more columns is adopted; otherwise
                                // hStart stays on the short stretch and the length test below
                                // fails.
                                if (6 - nextGroup >= 3) {
                                    hStart = nextGroup;
                                }

                                for (int col = hStart; col < 6; col++) {
                                    if (board.getCell(col, hRow) == 0) {
                                        hEnd = col;
                                        break;
                                    }
                                }
                                if (hEnd == -1) {
                                    hEnd = 6;
                                }

                                if (hEnd - hStart < 3) {
                                    hFound = false;
                                    break checkRow;
                                }
                            }
                            // Every cell of the stretch must hold a piece; one empty cell means no
                            // run in this row.
                            for (int col = hStart; col < hEnd; col++) {
                                if (boardLayer.getCell(col, hRow) == 0) {
                                    hFound = false;
                                    break checkRow;
                                }
                            }
                            // sameKind requires all neighbouring tiles to share tile % 5, and
                            // sameGroup requires them to share (tile - 1) / 5, the block of five
                            // values. A run needs either. Tiles 2, 7 and 12, for example, are
                            // sameKind (2, 2, 2) but not sameGroup (0, 1, 2).
                            boolean sameKind = true;
                            for (int col = hStart; col < hEnd - 1; col++) {
                                if (boardLayer.getCell(col, hRow) % 5 != boardLayer.getCell(col + 1, hRow) % 5) {
                                    sameKind = false;
                                    break;
                                }
                            }
                            boolean sameGroup = true;
                            for (int col = hStart; col < hEnd - 1; col++) {
                                if ((boardLayer.getCell(col, hRow) - 1) / 5 != (boardLayer.getCell(col + 1, hRow) - 1) / 5) {
                                    sameGroup = false;
                                    break;
                                }
                            }
                            hFound = sameKind || sameGroup;
                            if (hFound) {
                                // horizontalRun is written only for a found run, and the scoring
                                // below reads it only when hFound is true.
                                horizontalRun.set(hStart, hEnd, sameKind, sameGroup);
                            }
                        }
                    } else {
                        hFound = false;
                    }

                    // Run of three or more filled cells in the cursor column
                    int vCol = cursorCol;
                    // The column result is stored in verticalRun; the column check mirrors the row
                    // check with 5 rows.
                    int vStart = -1;
                    int vEnd = -1;
                    for (int row = 0; row < 5; row++) {
                        if (board.getCell(vCol, row) != 0) {
                            vStart = row;
                            break;
                        }
                    }
                    boolean vFound;
                    if (vStart != -1) {
                        for (int row = vStart; row < 5; row++) {
                            if (board.getCell(vCol, row) == 0) {
                                vEnd = row;
                                break;
                            }
                        }
                        if (vEnd == -1) {
                            vEnd = 5;
                        }
                        // For example, in level 1 column 1 the playable rows are 1 to 3, so vStart
                        // = 1, vEnd = 4 and the stretch is exactly three cells.
                        checkColumn:
                        {
                            if (vEnd - vStart < 3) {
                                if (vStart >= 3) {
                                    vFound = false;
                                    break checkColumn;
                                }
                                int nextGroup = vEnd + 1;
                                vEnd = -1;
                                while (nextGroup < 5 && board.getCell(vCol, nextGroup) == 0) {
                                    ++nextGroup;
                                }
                                if (5 - nextGroup >= 3) {
                                    vStart = nextGroup;
                                }

                                for (int row = vStart; row < 5; row++) {
                                    if (board.getCell(vCol, row) == 0) {
                                        vEnd = row;
                                        break;
                                    }
                                }
                                if (vEnd == -1) {
                                    vEnd = 5;
                                }

                                if (vEnd - vStart < 3) {
                                    vFound = false;
                                    break checkColumn;
                                }
                            }
                            for (int row = vStart; row < vEnd; row++) {
                                if (boardLayer.getCell(vCol, row) == 0) {
                                    vFound = false;
                                    break checkColumn;
                                }
                            }
                            boolean sameKind = true;
                            for (int row = vStart; row < vEnd - 1; row++) {
                                if (boardLayer.getCell(vCol, row) % 5 != boardLayer.getCell(vCol, row + 1) % 5) {
                                    sameKind = false;
                                    break;
                                }
                            }
                            boolean sameGroup = true;
                            for (int row = vStart; row < vEnd - 1; row++) {
                                if ((boardLayer.getCell(vCol, row) - 1) / 5 != (boardLayer.getCell(vCol, row + 1) - 1) / 5) {
                                    sameGroup = false;
                                    break;
                                }
                            }
                            vFound = sameKind || sameGroup;
                            if (vFound) {
                                verticalRun.set(vStart, vEnd, sameKind, sameGroup);
                            }
                        }
                    } else {
                        vFound = false;
                    }

                    // Anti-diagonal run (towards the upper right) through the cursor
                    int adCol = cursorCol;
                    int adRow = cursorRow;
                    int adStartCol = -1;
                    int adStartRow = -1;
                    int adEndCol = -1;
                    int adEndRow = -1;
                    int step;
                    // Walks up and to the right from the cursor to the last playable cell before a
                    // hole; that far end becomes the start.
                    for (step = 0; adCol + step < 6 && adRow - step >= 0; ++step) {
                        if (board.getCell(adCol + step, adRow - step) == 0) {
                            adStartCol = adCol + step - 1;
                            adStartRow = adRow - step + 1;
                            break;
                        }
                    }

                    // No hole was met, so the walk stopped at an edge. The right edge (column 6)
                    // is tested first, so a walk leaving both edges at once starts in column 5.
                    if (adStartCol == -1 || adStartRow == -1) {
                        if (adCol + step == 6) {
                            adStartCol = 5;
                            adStartRow = adRow - step + 1;
                        } else if (adRow - step == -1) {
                            adStartCol = adCol + step - 1;
                            adStartRow = 0;
                        }
                    }

                    boolean adFound;
                    if (adStartCol != -1 && adStartRow != -1) {
                        int offset;
                        // Walks back down and to the left from the start until a hole or an edge.
                        // The end is one step past the last playable cell, so its column may be -1
                        // and its row 5.
                        for (offset = 0; adStartRow + offset < 5 && adStartCol - offset >= 0; ++offset) {
                            if (board.getCell(adStartCol - offset, adStartRow + offset) == 0) {
                                adEndCol = adStartCol - offset;
                                adEndRow = adStartRow + offset;
                                break;
                            }
                        }

                        // For example, from cursor (2, 3) on a board without holes, the first walk
                        // reaches column 6 after four steps, giving the start (5, 0). The second
                        // walk stops at row 5, giving the end (0, 5) and a length of 5 - 0 = 5.
                        if (adEndRow == -1 && adEndCol == -1) {
                            if (adStartCol - offset == -1) {
                                adEndCol = -1;
                                adEndRow = adStartRow + offset;
                            } else if (adStartRow + offset == 5) {
                                adEndCol = adStartCol - offset;
                                adEndRow = 5;
                            }
                        }

                        checkAntiDiagonal:
                        {
                            // The length is the column span from the start down to the end.
                            if (adStartCol - adEndCol < 3) {
                                adFound = false;
                            } else {
                                // endRow - startRow equals the column span, so these loops cover
                                // the same cells the length counts.
                                for (int i = 0; i < adEndRow - adStartRow; i++) {
                                    if (boardLayer.getCell(adStartCol - i, adStartRow + i) == 0) {
                                        adFound = false;
                                        break checkAntiDiagonal;
                                    }
                                }
                                boolean sameKind = true;
                                for (int i = 0; i < adEndRow - adStartRow - 1; i++) {
                                    if (boardLayer.getCell(adStartCol - i, adStartRow + i) % 5
                                            != boardLayer.getCell(adStartCol - i - 1, adStartRow + i + 1) % 5) {
                                        sameKind = false;
                                        break;
                                    }
                                }
                                boolean sameGroup = true;
                                for (int i = 0; i < adEndRow - adStartRow - 1; i++) {
                                    if ((boardLayer.getCell(adStartCol - i, adStartRow + i) - 1) / 5
                                            != (boardLayer.getCell(adStartCol - i - 1, adStartRow + i + 1) - 1) / 5) {
                                        sameGroup = false;
                                        break;
                                    }
                                }
                                adFound = sameKind || sameGroup;
                                if (adFound) {
                                    antiDiagonalRun.set(adStartCol, adStartRow, adEndCol, adEndRow, sameKind, sameGroup);
                                }
                            }
                        }
                    } else {
                        adFound = false;
                    }

                    // Diagonal run (towards the lower right) through the cursor
                    int dCol = cursorCol;
                    int dRow = cursorRow;
                    int dStartCol = -1;
                    int dStartRow = -1;
                    int dEndCol = -1;
                    int dEndRow = -1;

                    // On the left or top edge the cursor's own coordinate is the start on that
                    // axis. The search below still runs unless both are fixed, that is, unless the
                    // cursor is at (0, 0).
                    if (dCol == 0) {
                        dStartCol = 0;
                    }
                    if (dRow == 0) {
                        dStartRow = 0;
                    }

                    if (dStartCol == -1 || dStartRow == -1) {
                        // Searches from the board edge toward the cursor along the up-left
                        // diagonal and takes the farthest playable cell as the start; back = 0
                        // tests the cursor's own cell. For the cursor at (3, 2) on a board without
                        // holes, back starts at 2 and picks (1, 0).
                        for (int back = dCol < dRow ? dCol : dRow; back >= 0; --back) {
                            if (board.getCell(dCol - back, dRow - back) != 0) {
                                dStartCol = dCol - back;
                                dStartRow = dRow - back;
                                break;
                            }
                        }
                    }

                    boolean dFound;
                    if (dStartCol != -1 && dStartRow != -1) {
                        int dStep;
                        // Walks down-right to the first hole or edge. From (1, 0) without holes it
                        // stops when the row reaches 5, so the end becomes (6, 5) and the run
                        // spans 5 cells.
                        for (dStep = 0; dStartRow + dStep < 5 && dStartCol + dStep < 6; ++dStep) {
                            if (board.getCell(dStartCol + dStep, dStartRow + dStep) == 0) {
                                dEndCol = dStartCol + dStep;
                                dEndRow = dStartRow + dStep;
                                break;
                            }
                        }

                        if (dEndRow == -1 && dEndCol == -1) {
                            // Column edge first, then row edge, as for the other diagonal.
                            if (dStartCol + dStep == 6) {
                                dEndCol = 6;
                                dEndRow = dStartRow + dStep;
                            } else if (dStartRow + dStep == 5) {
                                dEndCol = dStartCol + dStep;
                                dEndRow = 5;
                            }
                        }

                        checkDiagonal:
                        {
                            // The length is the column span.
                            if (dEndCol - dStartCol < 3) {
                                dFound = false;
                            } else {
                                if (dStartCol > dStartRow) {
                                    for (int i = 0; i < dEndCol - dStartCol; i++) {
                                        if (boardLayer.getCell(dStartCol + i, dStartRow + i) == 0) {
                                            dFound = false;
                                            break checkDiagonal;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < dEndRow - dStartRow; i++) {
                                        if (boardLayer.getCell(dStartCol + i, dStartRow + i) == 0) {
                                            dFound = false;
                                            break checkDiagonal;
                                        }
                                    }
                                }

                                boolean sameKind = true;
                                if (dStartCol > dStartRow) {
                                    for (int i = 0; i < dEndCol - dStartCol - 1; i++) {
                                        if (boardLayer.getCell(dStartCol + i, dStartRow + i) % 5
                                                != boardLayer.getCell(dStartCol + i + 1, dStartRow + i + 1) % 5) {
                                            sameKind = false;
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < dEndRow - dStartRow - 1; i++) {
                                        if (boardLayer.getCell(dStartCol + i, dStartRow + i) % 5
                                                != boardLayer.getCell(dStartCol + i + 1, dStartRow + i + 1) % 5) {
                                            sameKind = false;
                                            break;
                                        }
                                    }
                                }

                                boolean sameGroup = true;
                                if (dStartCol > dStartRow) {
                                    for (int i = 0; i < dEndCol - dStartCol - 1; i++) {
                                        if ((boardLayer.getCell(dStartCol + i, dStartRow + i) - 1) / 5
                                                != (boardLayer.getCell(dStartCol + i + 1, dStartRow + i + 1) - 1) / 5) {
                                            sameGroup = false;
                                            break;
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < dEndRow - dStartRow - 1; i++) {
                                        if ((boardLayer.getCell(dStartCol + i, dStartRow + i) - 1) / 5
                                                != (boardLayer.getCell(dStartCol + i + 1, dStartRow + i + 1) - 1) / 5) {
                                            sameGroup = false;
                                            break;
                                        }
                                    }
                                }

                                dFound = sameKind || sameGroup;
                                if (dFound) {
                                    diagonalRun.set(dStartCol, dStartRow, dEndCol, dEndRow, sameKind, sameGroup);
                                }
                            }
                        }
                    } else {
                        dFound = false;
                    }

                    // Scoring is points per cleared cell times the length. Kind and group together
                    // pay the most, then kind only, then group only, with the rate set by
                    // difficulty. For example, a kind-only run of 4 on difficulty 0 scores 25 * 4
                    // = 100. scoreFrame picks the points shown over each cleared cell.
                    if (hFound) {
                        int row = cursorRow;
                        LineRun hr = horizontalRun;

                        int scoreFrame;
                        if (hr.sameKind && hr.sameGroup) {
                            if (difficulty == 0) {
                                scoreFrame = 6;
                                score += 80 * Math.abs(hr.start - hr.end);
                            } else if (difficulty == 1) {
                                scoreFrame = 7;
                                score += 60 * Math.abs(hr.start - hr.end);
                            } else {
                                scoreFrame = 8;
                                score += 100 * Math.abs(hr.start - hr.end);
                            }
                        } else if (hr.sameKind) {
                            if (difficulty == 0) {
                                scoreFrame = 3;
                                score += 25 * Math.abs(hr.start - hr.end);
                            } else if (difficulty == 1) {
                                scoreFrame = 4;
                                score += 20 * Math.abs(hr.start - hr.end);
                            } else {
                                scoreFrame = 5;
                                score += 30 * Math.abs(hr.start - hr.end);
                            }
                        } else if (difficulty == 0) {
                            scoreFrame = 0;
                            score += 15 * Math.abs(hr.start - hr.end);
                        } else if (difficulty == 1) {
                            scoreFrame = 1;
                            score += 10 * Math.abs(hr.start - hr.end);
                        } else {
                            scoreFrame = 2;
                            score += 20 * Math.abs(hr.start - hr.end);
                        }

                        // Detection for all four directions finishes before any clearing, so a
                        // drop that completes, for example, both its row and its column scores
                        // both, and the dropped cell counts in each.
                        for (int col = hr.start; col < hr.end; col++) {
                            // The piece is removed and the board tile switched to the cleared
                            // look. The cell stays playable because its board value is non-zero;
                            // with background set 2 the cleared tile is 6 + 16 = 22.
                            boardLayer.setCell(col, row, 0);
                            board.setCell(col, row, 6 + 8 * backImageIndex);
                            // Each cleared cell gets a deadline timeLimit from now and the score
                            // frame it shows.
                            cells[col][row].mark(System.currentTimeMillis() + timeLimit, scoreFrame);
                        }
                    }

                    if (vFound) {
                        int col = cursorCol;
                        LineRun vr = verticalRun;

                        int scoreFrame;
                        if (vr.sameKind && vr.sameGroup) {
                            if (difficulty == 0) {
                                scoreFrame = 6;
                                score += 80 * Math.abs(vr.start - vr.end);
                            } else if (difficulty == 1) {
                                scoreFrame = 7;
                                score += 60 * Math.abs(vr.start - vr.end);
                            } else {
                                scoreFrame = 8;
                                score += 100 * Math.abs(vr.start - vr.end);
                            }
                        } else if (vr.sameKind) {
                            if (difficulty == 0) {
                                scoreFrame = 3;
                                score += 25 * Math.abs(vr.start - vr.end);
                            } else if (difficulty == 1) {
                                scoreFrame = 4;
                                score += 20 * Math.abs(vr.start - vr.end);
                            } else {
                                scoreFrame = 5;
                                score += 30 * Math.abs(vr.start - vr.end);
                            }
                        } else if (difficulty == 0) {
                            scoreFrame = 0;
                            score += 15 * Math.abs(vr.start - vr.end);
                        } else if (difficulty == 1) {
                            scoreFrame = 1;
                            score += 10 * Math.abs(vr.start - vr.end);
                        } else {
                            scoreFrame = 2;
                            score += 20 * Math.abs(vr.start - vr.end);
                        }

                        for (int row = vr.start; row < vr.end; row++) {
                            boardLayer.setCell(col, row, 0);
                            board.setCell(col, row, 6 + 8 * backImageIndex);
                            cells[col][row].mark(System.currentTimeMillis() + timeLimit, scoreFrame);
                        }
                    }

                    if (dFound) {
                        ControlPanel dr = diagonalRun;

                        int scoreFrame;
                        if (dr.sameKind && dr.sameGroup) {
                            if (difficulty == 0) {
                                scoreFrame = 6;
                                score += 80 * Math.abs(dr.startCol - dr.endCol);
                            } else if (difficulty == 1) {
                                scoreFrame = 7;
                                score += 60 * Math.abs(dr.startCol - dr.endCol);
                            } else {
                                scoreFrame = 8;
                                score += 100 * Math.abs(dr.startCol - dr.endCol);
                            }
                        } else if (dr.sameKind) {
                            if (difficulty == 0) {
                                scoreFrame = 3;
                                score += 25 * Math.abs(dr.startCol - dr.endCol);
                            } else if (difficulty == 1) {
                                scoreFrame = 4;
                                score += 20 * Math.abs(dr.startCol - dr.endCol);
                            } else {
                                scoreFrame = 5;
                                score += 30 * Math.abs(dr.startCol - dr.endCol);
                            }
                        } else if (difficulty == 0) {
                            scoreFrame = 0;
                            score += 15 * Math.abs(dr.startCol - dr.endCol);
                        } else if (difficulty == 1) {
                            scoreFrame = 1;
                            score += 10 * Math.abs(dr.startCol - dr.endCol);
                        } else {
                            scoreFrame = 2;
                            score += 20 * Math.abs(dr.startCol - dr.endCol);
                        }

                        // Cells from the start, one step down and one step right at a time.
                        for (int i = 0; i < dr.endCol - dr.startCol; i++) {
                            boardLayer.setCell(dr.startCol + i, dr.startRow + i, 0);
                            board.setCell(dr.startCol + i, dr.startRow + i, 6 + 8 * backImageIndex);
                            cells[dr.startCol + i][dr.startRow + i].mark(System.currentTimeMillis() + timeLimit, scoreFrame);
                        }
                    }

                    if (adFound) {
                        ControlPanel ar = antiDiagonalRun;

                        int scoreFrame;
                        if (ar.sameKind && ar.sameGroup) {
                            if (difficulty == 0) {
                                scoreFrame = 6;
                                score += 80 * Math.abs(ar.startCol - ar.endCol);
                            } else if (difficulty == 1) {
                                scoreFrame = 7;
                                score += 60 * Math.abs(ar.startCol - ar.endCol);
                            } else {
                                scoreFrame = 8;
                                score += 100 * Math.abs(ar.startCol - ar.endCol);
                            }
                        } else if (ar.sameKind) {
                            if (difficulty == 0) {
                                scoreFrame = 3;
                                score += 25 * Math.abs(ar.startCol - ar.endCol);
                            } else if (difficulty == 1) {
                                scoreFrame = 4;
                                score += 20 * Math.abs(ar.startCol - ar.endCol);
                            } else {
                                scoreFrame = 5;
                                score += 30 * Math.abs(ar.startCol - ar.endCol);
                            }
                        } else if (difficulty == 0) {
                            scoreFrame = 0;
                            score += 15 * Math.abs(ar.startCol - ar.endCol);
                        } else if (difficulty == 1) {
                            scoreFrame = 1;
                            score += 10 * Math.abs(ar.startCol - ar.endCol);
                        } else {
                            scoreFrame = 2;
                            score += 20 * Math.abs(ar.startCol - ar.endCol);
                        }

                        // Cells from the start, one step down and one step left at a time.
                        for (int i = 0; i < ar.endRow - ar.startRow; i++) {
                            boardLayer.setCell(ar.startCol - i, ar.startRow + i, 0);
                            board.setCell(ar.startCol - i, ar.startRow + i, 6 + 8 * backImageIndex);
                            cells[ar.startCol - i][ar.startRow + i].mark(System.currentTimeMillis() + timeLimit, scoreFrame);
                        }
                    }

                    // No free cell left on the board: a life is lost
                    boolean boardFull = true;
                    // The board counts as full when no playable cell is empty. The check comes
                    // after clearing, so a drop that completes a run never costs a life.
                    for (int col = 0; col < 6; col++) {
                        for (int row = 0; row < 5; row++) {
                            if (board.getCell(col, row) != 0 && boardLayer.getCell(col, row) == 0) {
                                boardFull = false;
                            }
                        }
                    }

                    if (boardFull) {
                        // Life lost: the summary screen shows LIFE LOST, and screen 5 then
                        // rebuilds the same level number from scratch with a fresh background set.
                        --lives;
                        levelCleared = false;
                        loadBackImage(0);
                        pendingKey = 0;
                        nextScreen = 4;
                    }

                    // Every cell has been cleared once: the level is done
                    boolean allMarked = true;
                    // Stops scanning at the first unmarked cell.
                    for (int col = 0; col < 6 && allMarked; col++) {
                        for (int row = 0; row < 5 && allMarked; row++) {
                            if (cells[col][row] != null && !cells[col][row].marked) {
                                allMarked = false;
                            }
                        }
                    }

                    if (allMarked) {
                        // Every playable cell takes the finished tile, 7 + 8 * backImageIndex.
                        for (int col = 0; col < 6; col++) {
                            for (int row = 0; row < 5; row++) {
                                if (cells[col][row] != null) {
                                    board.setCell(col, row, 7 + 8 * backImageIndex);
                                }
                            }
                        }

                        for (int col = 0; col < 6; col++) {
                            for (int row = 0; row < 5; row++) {
                                if (board.getCell(col, row) != 0) {
                                    board.setCell(col, row, 7 + 8 * backImageIndex);
                                }
                            }
                        }

                        // boardBlinking switches the next frames to the blink phase, which advances
                        // the level.
                        boardBlinking = true;
                        if (volume > 0) {
                            try {
                                // volume > 0 is the test used for sounds being on;
                                // nextRandom(4) picks one of sounds 4-7.
                                sounds[4 + nextRandom(4)].start();
                            } catch (MediaException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Resets the queue offset to 0, wherever its slide had reached, and ends the
                    // flight.
                    animating = false;
                    animTimer = 0;
                }
            } else if (!tutorialMode) {
                // Input is read only when no piece is moving and no tutorial is running.
                pendingKey = mapKey();
                switch (pendingKey) {
                    case -5:
                    case KEY_NUM5:
                        pendingKey = 0;
                        // A regular piece cannot go on an occupied cell: the refusal sound plays,
                        // and the queue and the piece stay where they are.
                        if (boardLayer.getCell(cursorCol, cursorRow) != 0 && (nextPieces[0] < 20 || nextPieces[0] >= 25)) {
                            if (volume > 0) {
                                try {
                                    sounds[2].start();
                                } catch (MediaException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        // The place sound is skipped while a pearl sound is playing.
                        if (volume > 0 && sounds[4 + pearlSound].getState() != Player.STARTED) {
                            try {
                                sounds[3].start();
                            } catch (MediaException e) {
                                e.printStackTrace();
                            }
                        }

                        animTimer = 0;
                        currentFrame = nextPieces[0];
                        pieceSprite.setFrame(currentFrame);
                        pieceSprite.setPosition(screenWidth - 140, 0);
                        nextPieces[0] = nextPieces[1];
                        nextPieces[1] = nextPieces[2];
                        nextPieces[2] = nextPieces[3];
                        // One extra step of the same generator as nextRandom decides the new
                        // piece's range. An even value draws from 0 to 24, which includes the
                        // special frames 20 to 24; an odd one draws from 0 to 19. Roughly one new
                        // piece in ten is special.
                        int newSeed = seed * -554899859 + 11 & 16777215;

                        if ((newSeed >>> 8) % 2 == 0) {
                            seed = newSeed;
                            nextPieces[3] = nextRandom(25);
                        } else {
                            seed = newSeed;
                            nextPieces[3] = nextRandom(20);
                        }

                        animTimer = -35;
                        animating = true;
                    // The drop falls through to here and leaves the switch.
                    case 0:
                        break;
                    case -4:
                    case KEY_NUM6:
                        // Left and right moves wrap around the row and skip holes; the cursor's
                        // own cell is playable, so the loop ends. On level 1, moving right from
                        // column 4 passes the holes at columns 5 and 0 and stops at column 1.
                        do {
                            if (cursorCol == 5) {
                                cursorCol = 0;
                            } else {
                                ++cursorCol;
                            }
                        } while (board.getCell(cursorCol, cursorRow) == 0);

                        pendingKey = 0;
                        break;
                    case -3:
                    case KEY_NUM4:
                        do {
                            if (cursorCol == 0) {
                                cursorCol = 5;
                            } else {
                                --cursorCol;
                            }
                        } while (board.getCell(cursorCol, cursorRow) == 0);

                        pendingKey = 0;
                        break;
                    case -2:
                    // 1 is mapKey's value for DOWN.
                    case 1:
                    case KEY_NUM8:
                        do {
                            if (cursorRow == 4) {
                                cursorRow = 0;
                            } else {
                                ++cursorRow;
                            }
                        } while (board.getCell(cursorCol, cursorRow) == 0);

                        pendingKey = 0;
                        break;
                    case -1:
                    case KEY_NUM2:
                        do {
                            if (cursorRow == 0) {
                                cursorRow = 4;
                            } else {
                                --cursorRow;
                            }
                        } while (board.getCell(cursorCol, cursorRow) == 0);

                        pendingKey = 0;
                        break;
                    case KEY_NUM1:
                        // Diagonal moves do not wrap and do nothing when the target is off the
                        // board or a hole.
                        if (cursorCol > 0 && cursorRow > 0 && board.getCell(cursorCol - 1, cursorRow - 1) != 0) {
                            --cursorCol;
                            --cursorRow;
                        }
                        pendingKey = 0;
                        break;
                    case KEY_NUM3:
                        if (cursorCol < 5 && cursorRow > 0 && board.getCell(cursorCol + 1, cursorRow - 1) != 0) {
                            ++cursorCol;
                            --cursorRow;
                        }
                        pendingKey = 0;
                        break;
                    case KEY_NUM7:
                        if (cursorCol > 0 && cursorRow < 4 && board.getCell(cursorCol - 1, cursorRow + 1) != 0) {
                            --cursorCol;
                            ++cursorRow;
                        }
                        pendingKey = 0;
                        break;
                    case KEY_NUM9:
                        if (cursorCol < 5 && cursorRow < 4 && board.getCell(cursorCol + 1, cursorRow + 1) != 0) {
                            ++cursorCol;
                            ++cursorRow;
                        }
                        pendingKey = 0;
                        break;
                    default:
                        pendingKey = 0;
                        break;
                }
            }
            // Drawing common to the play phase: pieces, then the queue, banner and cursor on top.
            boardLayer.paint(graphics);
            queueSprite.setFrame(nextPieces[0]);
            // Queue slots sit at x = 100, 135, 170 and 205, shifted right by -animTimer. Right
            // after a drop animTimer is -35, so each piece is drawn where the one before it stood.
            queueSprite.setPosition(screenWidth - 140 - animTimer, 10);
            queueSprite.paint(graphics);
            queueSprite.setFrame(nextPieces[1]);
            queueSprite.setPosition(screenWidth - 105 - animTimer, 10);
            queueSprite.paint(graphics);
            queueSprite.setFrame(nextPieces[2]);
            queueSprite.setPosition(screenWidth - 70 - animTimer, 10);
            queueSprite.paint(graphics);
            queueSprite.setFrame(nextPieces[3]);
            queueSprite.setPosition(screenWidth - 35 - animTimer, 10);
            queueSprite.paint(graphics);
            banner.paint(graphics);
            // The cursor eases a fifth of the way per frame, slower than the flying piece's third.
            int cursorX = cursorSprite.getX();
            int targetX = boardX + cursorCol * 35;
            if (cursorX < targetX) {
                cursorX += (targetX - cursorX) / 5 + 1;
            } else if (cursorX > targetX) {
                cursorX -= (cursorX - targetX) / 5 + 1;
            }

            int cursorY = cursorSprite.getY();
            int targetY = boardY + cursorRow * 35;
            if (cursorY < targetY) {
                cursorY += (targetY - cursorY) / 5 + 1;
            } else if (cursorY > targetY) {
                cursorY -= (cursorY - targetY) / 5 + 1;
            }

            cursorSprite.setPosition(cursorX, cursorY);
            cursorSprite.setFrame(25);
            cursorSprite.paint(graphics);
        } else {
            if (boardBlinking) {
                // Blink phase: it lasts until no cell reports blinking.
                boolean animationComplete = true;
                for (int col = 0; col < 6; col++) {
                    for (int row = 0; row < 5; row++) {
                        if (cells[col][row] != null && cells[col][row].blinking) {
                            cells[col][row].blink();
                            animationComplete = false;
                        }
                    }
                }

                if (animationComplete) {
                    // After the blink finishes, the tutorial sets level 90. Otherwise the level
                    // goes up, with a bonus life on every 15th level.
                    if (tutorialMode) {
                        level = 90;
                    } else {
                        ++level;
                        // For example, clearing level 29 raises the level to 30 and adds a life.
                        if (level % 15 == 0) {
                            ++lives;
                        }

                        // Saves the new level, lives and score, so a later CONTINUE starts on the
                        // next level.
                        saveGame(true);
                    }

                    boardBlinking = false;
                    levelCleared = true;
                    loadBackImage(0);
                    pendingKey = 0;
                    nextScreen = 4;
                }
            } else if (boardSliding) {
                // Slide the board in horizontally
                int currentX = board.getX();
                int targetX = boardX;

                if (currentX < targetX) {
                    currentX += (targetX - currentX) / 3 + 1;
                } else if (currentX > targetX) {
                    currentX -= (currentX - targetX) / 3 + 1;
                }

                board.setPosition(currentX, board.getY());

                if (currentX == targetX) {
                    boardSliding = false;
                    // Reapplies the exact resting place on both axes.
                    board.setPosition(boardX, boardY);

                    // The cells and the pieces layer are reset only once the board has landed;
                    // during the slide neither pieces nor cursor are drawn.
                    for (int col = 0; col < 6; col++) {
                        for (int row = 0; row < 5; row++) {
                            if (board.getCell(col, row) != 0) {
                                cells[col][row] = new Cell(this, col, row);
                            } else {
                                cells[col][row] = null;
                            }
                        }
                    }

                    boardLayer.fillCells(0, 0, 6, 5, 0);

                    // The cursor goes to the first playable cell, scanning column by column from
                    // the top left; the return ends update as soon as it is placed.
                    for (int col = 0; col < 6; col++) {
                        for (int row = 0; row < 5; row++) {
                            if (board.getCell(col, row) != 0) {
                                cursorCol = col;
                                cursorRow = row;
                                cursorSprite.setPosition(boardX + cursorCol * 35, boardY + cursorRow * 35);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

	/**
	 * Handles one frame of menu input and drawing. A selection (-5) acts on the row under cursor
	 * according to menuState, -1 and 1 move the cursor, and then the rows and the two gliding
	 * markers are drawn. pendingKey is read through mapKey and cleared before the markers are
	 * drawn.
	 */
	private void drawOverlay() {

		pendingKey = mapKey();

		if (pendingKey == -5) {
			// Every selection replays the title spread and lets the menu music start again.
			letterGap = 0;
			paused = false;
			pendingKey = 0;
			switch (menuState) {
				case 0: {
					inGame = false;
					switch(cursor) {
						case 0: {
							//continue data
							lives = savedData[1];
							// lives is reloaded from the saved record, so CONTINUE is hidden after
							// a finished game whatever value was left in memory.
							if (lives < 0 ) continueMenuItems[0] = "*CONTINUE";
							currentItems = continueMenuItems;
							menuState = 2;
							break;
						}
						case 1: {
							currentItems = optionMenuItems;
							menuState = 3;
							break;
						}
						case 2: {
							nextScreen = 6;
							break;
						}
						case 3: {
							// Help pages start off to the right at x = 360 and slide in to 120.
							pageSprite.setRefPixelPosition(screenWidth + screenWidth / 2, 100);
							// Level 1 is built for the board preview on help page 0.
							level = 1;
							buildLevel();
							nextScreen = 8;
							break;
						}
						default: {
							// EXIT (row 4) and any other row ask for confirmation; with no game
							// running, YES then exits.
							cursor = 0;
							currentItems = noYesItems;
							menuState = 7;
							break;
						}
					}
					break;
				}
				case 1: {
					switch (cursor) {
						case 0: {
							inGame = false;
							paused = false;
							// shift the running timers by the time spent in the pause menu
							for (int c = 0; c < 6; c++) {
								for (int r = 0; r < 5; r++) {
									if (cells[c][r] != null && cells[c][r].marked) {
										// Adds the time spent in the menu to each active cell's
										// counters; an expireTime of -1 means no limit and is
										// left alone.
										cells[c][r].markTime += (System.currentTimeMillis() - pauseStart);
										if (cells[c][r].expireTime != -1) cells[c][r].expireTime += (System.currentTimeMillis() - pauseStart);
									}
								}
							}
							// For example, a deadline 30 s away when a 10 s pause began is still
							// 30 s away on resume.
							pauseStart = 0;

							// Restores the game background and the backImageIndex saved when the
							// level was loaded, so cells cleared after the resume use the same
							// tile set.
							loadBackImage(2);
							nextScreen = 11;
							break;
						}
						case 1: {
							// volume / 33 gives rows 0 to 3 for volumes 0, 33, 66 and 100, since
							// 100 / 33 = 3.
							cursor = (volume / 33); //current sound level
							currentItems = soundLevelItems;
							menuState = 4;
							break;
						}
						case 2: {
							cursor = (vibrationOn ? 0 : 1);
							currentItems = onOffItems;
							menuState = 5;
							break;
						}
						case 3: {
							cursor = 0;
							currentItems = noYesItems;
							menuState = 7;
							break;
						}
					}
					break;
				}
				case 2: {
					switch (cursor) {
						case 0: {
							nextScreen = 3;
							break;
						}
						case 1: {
							// A hidden CONTINUE means there is no save, so a new game starts at
							// once; otherwise the player is asked first.
							if (continueMenuItems[0].charAt(0) == '*') {
								nextScreen = 2;
							} else {
								confirmingNewGame = true;
								cursor = 0;
								currentItems = noYesItems;
								menuState = 7;
							}
							break;
						}
						case 2: {
							// The tutorial goes through the same new-game setup on screen 2, which
							// resets score and lives.
							tutorialMode = true;
							level = 1;
							nextScreen = 2;
							break;
						}
						default: {
							currentItems = mainMenuItems;
							menuState = 0;
							break;
						}
					}
					break;
				}
				case 3: {
					switch(cursor) {
						case 0: {
							cursor = (volume / 33); //current sound level
							currentItems = soundLevelItems;
							menuState = 4;
							break;
						}
						case 1: {
							cursor = (vibrationOn ? 0 : 1);
							currentItems = onOffItems;
							menuState = 5;
							break;
						}
						case 2: {
							if (continueMenuItems[0].charAt(0) == '*') {
								// With no save, the difficulty list opens with the current setting
								// selected: rows 0, 1 and 2 stand for difficulty 1, 0 and -1.
								if (difficulty == 1) {
									cursor = 0;
								} else if (difficulty == 0) {
									cursor = 1;
								} else {
									cursor = 2;
								}
								currentItems = difficultyItems;
								menuState = 6;
							} else {
								// With a save present, changing difficulty asks first, because YES
								// discards the save.
								changingDifficulty = true;
								cursor = 0;
								currentItems = noYesItems;
								menuState = 7;
							}
							break;
						}
						case 3: {
							if (inGame) {
								currentItems = pauseMenuItems;
								menuState = 1;
							} else {
								currentItems = mainMenuItems;
								menuState = 0;
							}
							break;
						}
					}
					break;
				}
				case 4: {
					switch(cursor) {
						case 0: {
							volume = 0;
							// false stores only the settings byte; the progress bytes keep their
							// last saved values.
							saveGame(false);
							updateSound();
							break;
						}
						case 1: {
							volume = 33;
							saveGame(false);
							updateSound();
							break;
						}
						case 2: {
							volume = 66;
							saveGame(false);
							updateSound();
							break;
						}
						// HIGH (row 3) sets 100 rather than 99; it is saved as step 100 / 33 = 3
						// and reads back at the next launch as 99.
						case 3: {
							volume = 100;
							saveGame(false);
							updateSound();
							break;
						}
					}
					// Returns to whichever menu opened this list.
					if (inGame) {
						currentItems = pauseMenuItems;
						menuState = 1;
					} else {
						currentItems = optionMenuItems;
						menuState = 3;
					}
					break;
				}
				case 5: {
					switch (cursor) {
						case 0: {
							vibrationOn = true;
							// Calls app.vibra(1000) when vibration is switched on, before saving.
							app.vibra(1000);
							saveGame(false);
							break;
						}
						case 1: {
							vibrationOn = false;
							saveGame(false);
							break;
						}
					}
					if (inGame) {
						currentItems = pauseMenuItems;
						menuState = 1;
					} else {
						currentItems = optionMenuItems;
						menuState = 3;
					}
					break;
				}
				case 6: {
					switch (cursor) {
						case 0: {
							difficulty = 1;
							saveGame(false);
							break;
						}
						case 1: {
							difficulty = 0;
							saveGame(false);
							break;
						}
						case 2: {
							difficulty = -1;
							saveGame(false);
							break;
						}
					}
					currentItems = optionMenuItems;
					menuState = 3;
					break;
				}
				case 7: {
					switch (cursor) {
						case 1: {
							// The changingDifficulty and confirmingNewGame flags record which
							// question the NO/YES screen is answering, so they are checked before
							// inGame, and each branch clears its own flag.
							if (changingDifficulty) {
								cursor = 0;
								currentItems = optionMenuItems;
								menuState = 3;
								changingDifficulty = false;
							}
							else if (confirmingNewGame) {
								cursor = 0;
								currentItems = continueMenuItems;
								menuState = 2;
								confirmingNewGame = false;
							}
							else if (inGame) {
								cursor = 0;
								currentItems = pauseMenuItems;
								menuState = 1;
							}
							else {
								cursor = 0;
								currentItems = mainMenuItems;
								menuState = 0;
							}
							break;
						}
						case 2: {
							if (changingDifficulty) {
								if (difficulty == 1) {
									cursor = 0;
								} else if (difficulty == 0) {
									cursor = 1;
								} else {
									cursor = 2;
								}
								currentItems = difficultyItems;
								menuState = 6;
								// YES to a difficulty change discards the save: CONTINUE is
								// hidden, and level 0 with lives 0 is written, which the
								// constructor also reads as no save.
								continueMenuItems[0] = "*CONTINUE";
								changingDifficulty = false;
								lives = 0;
								level = 0;
								saveGame(true);
							}
							else if (confirmingNewGame) {
								nextScreen = 2;
								confirmingNewGame = false;
							}
							else if (inGame) {
								// YES while paused leaves the game at the cost of a life and
								// saves; CONTINUE stays available only while lives remain
								// non-negative.
								inGame = false;
								currentItems = mainMenuItems;
								menuState = 0;
								lives--;
								saveGame(true);
								if (lives<0) continueMenuItems[0] = "*CONTINUE";
								else continueMenuItems[0] = " CONTINUE";
							}
							else {
								// Clearing running first lets the run loop end before the app is
								// destroyed.
								running = false;
								try {
									sounds[0].stop();
								} catch (MediaException e) {
									e.printStackTrace();
								}
								this.app.destroyApp(true);
								this.app.notifyDestroyed();
							}
							break;
						}
					}
					break;
				}
			}
			// Lists that just opened with the cursor preset to the current setting keep it. Every
			// other outcome starts at the top row, which the check further down moves off a hidden
			// row.
			if (menuState != 6 && menuState != 4 && menuState != 5) {
				cursor = 0;
			}
		}
		if (pendingKey == -1 || pendingKey == 1) { //framework to navigate
			paused = false; //so overlay can be redrawn now

		 	// Moves and wraps, repeating while the row is hidden. Up from NO in the NO/YES list
		 	// reaches the '*' row, keeps going and wraps to YES. At least one row must be visible,
		 	// or this loop never ends.
		 	do {
		 		cursor = cursor + pendingKey;
				if (cursor == -1) {
					cursor = currentItems.length - 1;
				} else if (cursor == currentItems.length) {
					cursor = 0;
				}
		 	} while (currentItems[cursor].charAt(0) == '*');

		} else {
			// items starting with '*' cannot be selected
			if (currentItems[cursor].charAt(0) == '*' && cursor == 0) {
				// A cursor reset onto a hidden row 0 moves to row 1: NO in the NO/YES list, NEW
				// GAME when CONTINUE is hidden.
				cursor = 1;
			}
		}

		for (int i = 0; i < currentItems.length; i++) {
			if (currentItems[i].charAt(0) != '*') {
				// Rows are centred by their 17-pixel glyphs, shifted 8 pixels left, and the block
				// is centred vertically. With 5 rows the first sits at y = 35 + 17 = 52 and each
				// next one 35 lower. Hidden rows leave their slot empty.
				drawText(currentItems[i], screenWidth / 2 - currentItems[i].length() * 17 / 2 - 8, i * 35 + 35 + (6 - currentItems.length) * 17);
			}
		}
		pendingKey = 0;

		// both cursor sprites glide toward the selected item
		int x = cursorSprite.getX();
		// The left marker glides to 17 pixels left of the centred text; for ' START' (6
		// characters) the target is 120 - 51 - 17 = 52.
		int targetX = screenWidth / 2 - currentItems[cursor].length() * 17 / 2 - 17;
		if (x < targetX) {
			x += (targetX - x) / 3 + 1;
		} else if (x > targetX) {
			x -= (x - targetX) / 3 + 1;
		}
		int y = cursorSprite.getY();
		int targetY = 35 + (6 - currentItems.length) * 17 + cursor * 35;
		if (y < targetY) {
			y += (targetY - y) / 3 + 1;
		} else if (y > targetY) {
			y -= (y - targetY) / 3 + 1;
		}
		cursorSprite.setFrame(26);
		cursorSprite.setPosition(x, y);
		cursorSprite.paint(graphics);

		int x1 = pieceSprite.getX();
		// The right marker's target is placed about the centre: 120 + 51 - 17 = 154 for the same
		// row.
		int rightTargetX = screenWidth / 2 + (currentItems[cursor].length() * 17 / 2 - 17);
		if (x1 < rightTargetX) {
			x1 += (rightTargetX - x1) / 3 + 1;
		} else if (x1 > rightTargetX) {
			x1 -= (x1 - rightTargetX) / 3 + 1;
		}
		int y1 = pieceSprite.getY();
		if (y1 < targetY) {
			y1 += (targetY - y1) / 3 + 1;
		} else if (y1 > targetY) {
			y1 -= (y1 - targetY) / 3 + 1;
		}
		// The right sprite is mirrored, so it faces the left one.
		pieceSprite.setTransform(Sprite.TRANS_MIRROR);
		pieceSprite.setFrame(26);
		pieceSprite.setPosition(x1, y1);
		pieceSprite.paint(graphics);
	}

	/**
	 * running must be true before the thread starts, because run tests it on its first pass.
	 */
	protected final void start() {
		running = true;
		// The game loop runs on its own thread for as long as running stays true.
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Only clears the flag; the loop ends after finishing its current frame.
	 */
	public final void stop() {
		running = false;
	}

	// maps the pending key code to a menu action: -1 up, 1 down, -5 fire
	private int mapKey() {
		// Game actions take priority over the raw code. LEFT and RIGHT become KEY_NUM4 and
		// KEY_NUM6, so the board code treats arrow and digit keys alike; any other code passes
		// through unchanged.
		int action = 0;
		try {
			// getGameAction throws for codes that are not valid keys; action then stays 0, and the
			// raw code is returned.
			action = getGameAction(pendingKey);
		} catch (Exception e) {
			// not a game key
		}
		switch (action) {
			case UP:
				return -1;
			case LEFT:
				return KEY_NUM4;
			case RIGHT:
				return KEY_NUM6;
			case DOWN:
				return 1;
			case FIRE:
				return -5;
			default:
				return pendingKey;
		}
	}

	// 2 reloads the image saved by an earlier call with 1
	private void loadBackImage(int variant) {
		// File names join the set index and the variant, so set 2 with variant 1 loads '/21.png'.
		// Variant 0 is used for menus and summaries and variant 1 for play.
		if (variant == 2) {
			backImageIndex = savedImageIndex;
			variant = 1;
		} else {
			// Any fresh load also changes backImageIndex and with it the board tile set, which is
			// why resuming from the pause menu uses variant 2.
			backImageIndex = nextRandom(3);
			if (variant == 1) {
				savedImageIndex = backImageIndex;
			}
		}
		try {
			backImage = Image.createImage("/" + backImageIndex + "" + variant + ".png");
		} catch (IOException e) {
			System.out.println("cant create backImage: " + "/" + backImageIndex + "" + variant + e);
			e.printStackTrace();
		}
	}

    // Fills the board with the current background tile, then clears the cells that are holes in this level's layout.
    private void buildLevel() {
            // The board layer is created on first use and reused for every level.
            if (board == null) {
                try {
                    Image image = Image.createImage("/4.png");
                    board = new TiledLayer(6, 5, image, 35, 35);
                } catch (Exception e) {
                    System.out.println("cant create gameBoard:" + e);
                }
            }

            // The layer's x is set to screenWidth, 240 pixels, and its y to boardY.
            board.setPosition(screenWidth, boardY);
            // Every cell starts playable with the set's first tile, for example 9 for set 1; each
            // case then zeroes the cells that are holes.
            board.fillCells(0, 0, 6, 5, backImageIndex * 8 + 1);

            switch (level) {

                // Level numbers without a case, such as 124, keep the full 6 by 5 board.
                default:
                case 124:
                    break;
                case 1:
                    // Level 1: clearing the top and bottom rows and the outer columns of rows 1 to
                    // 3 leaves a 4 by 3 block, columns 1 to 4 of rows 1 to 3.
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 2:
                    // Level 2 keeps rows 1 to 3 at full width.
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 3:
                    // Level 3 removes only two opposite corners.
                    board.setCell(0, 0, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 4:
                    board.setCell(0, 3, 0);
                    board.setCell(0, 4, 0);

                    board.setCell(1, 3, 0);
                    board.setCell(1, 4, 0);

                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);

                    board.setCell(4, 0, 0);
                    board.setCell(4, 1, 0);
                    break;

                case 5:
                    board.setCell(0, 0, 0);
                    board.setCell(0, 4, 0);

                    board.setCell(4, 0, 0);
                    board.setCell(4, 4, 0);

                    board.setCell(5, 0, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 6:
                    board.setCell(1, 2, 0);
                    board.setCell(1, 3, 0);

                    board.setCell(4, 2, 0);
                    board.setCell(4, 3, 0);
                    break;

                case 7:
                    // Level 7 removes the two middle columns of rows 1 to 3.
                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);
                    break;

                case 8:
                    // fillCells takes column, row, width, height and tile, so (4, 1, 1, 3, 0)
                    // clears column 4 of rows 1 to 3.
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(0, 4, 3, 1, 0);
                    break;

                case 9:
                    board.setCell(1, 2, 0);
                    board.setCell(1, 4, 0);

                    board.setCell(2, 2, 0);
                    board.setCell(2, 4, 0);

                    board.setCell(3, 2, 0);
                    board.setCell(3, 4, 0);

                    board.setCell(4, 2, 0);
                    board.setCell(4, 4, 0);
                    break;

                case 10:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(5, 0, 1, 1, 0);
                    board.fillCells(5, 4, 1, 1, 0);

                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    break;

                case 11:
                    board.setCell(1, 2, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(1, 4, 0);

                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(2, 4, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);
                    board.setCell(3, 4, 0);

                    board.setCell(4, 2, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(4, 4, 0);
                    break;

                case 12:
                    board.setCell(1, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 1, 0);
                    // Clears the whole of column 5.
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 13:
                    board.setCell(1, 1, 0);

                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);

                    board.setCell(1, 3, 0);

                    board.setCell(4, 1, 0);
                    board.setCell(4, 3, 0);

                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    break;

                case 14:
                    board.setCell(2, 2, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(1, 2, 0);
                    break;

                case 15:
                    board.setCell(1, 1, 0);
                    board.setCell(1, 2, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(1, 4, 0);

                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(2, 4, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);

                    board.setCell(4, 1, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(4, 3, 0);
                    break;

                case 16:

                    board.setCell(1, 1, 0);
                    board.setCell(1, 2, 0);
                    board.setCell(1, 3, 0);

                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 3, 0);

                    board.setCell(4, 1, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(4, 3, 0);
                    break;

                case 17:
                    board.setCell(1, 2, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(0, 2, 0);
                    board.setCell(4, 2, 0);
                    break;

                case 18:
                    board.setCell(1, 2, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(4, 2, 0);
                    break;

                case 19:
                    board.setCell(1, 2, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 20:
                    board.setCell(1, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(4, 0, 0);
                    break;

                case 21:
                    board.setCell(0, 1, 0);

                    board.setCell(2, 2, 0);

                    board.setCell(3, 4, 0);

                    board.setCell(1, 4, 0);
                    board.setCell(5, 4, 0);

                    board.setCell(0, 0, 0);

                    board.setCell(1, 0, 0);
                    board.setCell(1, 1, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(5, 3, 0);
                    break;

                case 22:

                    board.setCell(2, 1, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 4, 0);

                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(3, 4, 0);
                    break;

                case 23:
                    board.setCell(0, 1, 0);
                    board.setCell(1, 1, 0);
                    board.setCell(1, 2, 0);

                    board.setCell(3, 3, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(5, 3, 0);

                    board.setCell(0, 0, 0);

                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 24:

                    board.setCell(0, 0, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(0, 4, 0);

                    board.setCell(3, 3, 0);

                    board.setCell(4, 0, 0);
                    board.setCell(5, 0, 0);

                    board.setCell(2, 4, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(3, 4, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(1, 1, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(1, 4, 0);
                    break;

                case 25:
                    board.setCell(2, 2, 0);
                    board.setCell(2, 4, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(2, 0, 0);
                    board.setCell(4, 0, 0);
                    board.setCell(0, 0, 0);
                    board.setCell(0, 2, 0);
                    board.setCell(0, 4, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(5, 4, 0);
                    break;

                case 26:
                    board.setCell(0, 4, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(0, 3, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(1, 0, 0);
                    board.setCell(3, 0, 0);
                    board.setCell(1, 4, 0);
                    board.setCell(3, 4, 0);

                    break;

                case 27:
                    board.setCell(0, 4, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(5, 3, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(0, 2, 0);
                    board.setCell(0, 3, 0);
                    board.setCell(5, 1, 0);
                    board.setCell(5, 2, 0);
                    board.setCell(4, 2, 0);
                    board.setCell(5, 0, 0);
                    break;

                case 28:
                    // Level 28 removes the up-right diagonal from (0, 4) to (4, 0).
                    board.setCell(0, 4, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(4, 0, 0);
                    break;

                case 29:
                    board.setCell(0, 4, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(4, 0, 0);
                    board.setCell(4, 4, 0);
                    board.setCell(5, 0, 0);
                    board.setCell(5, 4, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(4, 1, 0);
                    break;

                case 30:
                    board.setCell(1, 1, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(4, 1, 0);
                    board.setCell(4, 3, 0);
                    board.setCell(2, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(3, 2, 0);
                    break;

                case 31:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(2, 0, 2, 1, 0);
                    break;

                case 32:
                    board.setCell(4, 2, 0);
                    board.setCell(3, 2, 0);
                    board.setCell(1, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(1, 2, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(3, 1, 2, 1, 0);
                    break;

                case 33:
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    break;

                case 34:
                    board.setCell(1, 1, 0);
                    board.setCell(3, 1, 0);
                    board.setCell(1, 3, 0);
                    board.setCell(3, 3, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 35:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);
                    board.fillCells(4, 2, 2, 1, 0);

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);
                    break;

                case 36:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 2, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    break;

                case 37:

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(5, 0, 1, 4, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);

                    board.fillCells(1, 2, 2, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);
                    break;

                case 38:
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    break;

                case 39:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(5, 0, 1, 4, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    break;

                case 40:
                    board.fillCells(0, 0, 3, 1, 0);
                    board.fillCells(0, 1, 3, 1, 0);
                    board.fillCells(3, 0, 3, 1, 0);

                    board.fillCells(4, 2, 2, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);

                    board.fillCells(0, 4, 3, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);

                    board.fillCells(5, 3, 1, 2, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    break;

                case 41:
                    board.fillCells(0, 1, 3, 1, 0);
                    board.fillCells(3, 2, 3, 1, 0);

                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 0, 1, 1, 0);


                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(0, 4, 3, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);

                    board.fillCells(5, 3, 1, 2, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    break;

                case 42:
                    board.fillCells(0, 1, 1, 1, 0);

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    break;

                case 43:
                    board.fillCells(2, 1, 2, 1, 0);

                    board.fillCells(0, 3, 2, 2, 0);


                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 44:
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(3, 3, 2, 1, 0);
                    break;

                case 45:

                    board.fillCells(0, 1, 1, 2, 0);
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);

                    board.fillCells(5, 1, 1, 2, 0);
                    break;

                case 46:
                    board.fillCells(1, 3, 1, 2, 0);
                    board.fillCells(2, 3, 1, 2, 0);
                    board.fillCells(3, 0, 1, 2, 0);
                    board.fillCells(4, 0, 1, 2, 0);
                    break;

                case 47:
                    board.fillCells(0, 0, 1, 2, 0);
                    board.fillCells(1, 2, 4, 1, 0);

                    board.fillCells(4, 3, 1, 2, 0);

                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 48:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 0, 1, 2, 0);

                    board.fillCells(4, 0, 2, 1, 0);

                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(0, 4, 6, 1, 0);

                    board.fillCells(5, 1, 1, 1, 0);
                    break;

                case 49:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 0, 1, 2, 0);

                    board.fillCells(4, 0, 2, 1, 0);

                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(5, 1, 1, 1, 0);
                    break;

                case 50:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 0, 1, 2, 0);

                    board.fillCells(4, 0, 2, 1, 0);

                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(5, 1, 1, 1, 0);

                    board.fillCells(0, 3, 1, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(4, 2, 1, 1, 0);
                    break;

                case 51:

                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 52:
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    break;

                case 53:
                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);

                    board.fillCells(1, 2, 5, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(1, 0, 1, 1, 0);
                    break;

                case 54:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(4, 0, 1, 5, 0);
                    board.fillCells(1, 2, 1, 1, 0);

                    board.fillCells(2, 1, 1, 1, 0);

                    board.fillCells(0, 4, 5, 1, 0);
                    break;

                case 55:
                    board.fillCells(3, 2, 1, 1, 0);

                    board.fillCells(0, 0, 1, 5, 0);
                    break;

                case 56:
                    board.fillCells(4, 3, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(4, 0, 1, 2, 0);
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(2, 0, 1, 2, 0);
                    board.fillCells(2, 3, 1, 2, 0);
                    break;

                case 57:
                    board.fillCells(4, 3, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(2, 0, 1, 2, 0);
                    break;

                case 58:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    break;

                case 59:
                    board.fillCells(0, 0, 1, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(0, 4, 5, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    
                    break;

                case 60:
                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(1, 0, 1, 1, 0);

                    board.fillCells(0, 2, 1, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);

                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    break;

                case 61:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    break;

                case 62:
                    board.fillCells(0, 1, 4, 1, 0);
                    board.fillCells(0, 3, 4, 1, 0);

                    break;

                case 63:
                    board.fillCells(2, 1, 1, 3, 0);
                    board.fillCells(2, 1, 1, 3, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 64:
                    board.fillCells(0, 3, 6, 1, 0);
                    board.fillCells(0, 1, 6, 1, 0);
                    break;

                case 65:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);
                    break;

                case 66:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(3, 3, 1, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    break;

                case 67:
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 68:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    break;

                case 69:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(4, 2, 1, 2, 0);
                    break;

                case 70:
                    board.fillCells(3, 0, 3, 1, 0);                   
                    board.fillCells(0, 4, 3, 1, 0);
                    break;

                case 71:
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(1, 1, 1, 3, 0);
                    board.fillCells(2, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    break;
                    
                case 72:
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 2, 1, 1, 0);
                    break;

                case 73:
                    board.fillCells(2, 0, 1, 1, 0);
                    board.fillCells(2, 4, 1, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 74:
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 75:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 2, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    break;

                case 76:
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 3, 1, 1, 0);
                    board.fillCells(5, 0, 1, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    break;

                case 77:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    break;

                case 78:
                    board.fillCells(2, 2, 4, 1, 0);
                    board.fillCells(2, 3, 4, 1, 0);
                    board.fillCells(2, 4, 4, 1, 0);
                    break;
                    
                case 79:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(3, 2, 3, 1, 0);
                    break;
                    
                case 80:
                    // Level 80 clears columns 1, 3 and 5, leaving columns 0, 2 and 4 of five cells
                    // each.
                    board.fillCells(1, 0, 1, 5, 0);
                    board.fillCells(3, 0, 1, 5, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 81:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(0, 3, 2, 2, 0);

                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;


                case 82:
                    board.fillCells(3, 1, 3, 1, 0);
                    board.fillCells(3, 2, 3, 1, 0);

                    board.fillCells(0, 3, 3, 1, 0);
                    board.fillCells(0, 4, 3, 1, 0);

                    board.fillCells(0, 0, 6, 1, 0);
                    break;

                case 83:
                    board.fillCells(1, 0, 1, 1, 0);
                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    break;

                case 84:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    break;

                case 85:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);

                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(4, 1, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    break;

                case 86:
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);
                    board.fillCells(0, 3, 3, 1, 0);
                    board.fillCells(0, 4, 4, 1, 0);
                    break;
                    
                case 87:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    break;

                case 88:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    break;

                case 89:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    break;
                    
                case 90:
                    // Level 90, which the tutorial moves to after its board is done, keeps row 0,
                    // row 2 and the two end cells of row 1.
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(0, 3, 6, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    break;

                case 91:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    break;

                case 92:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(0, 3, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(3, 0, 1, 1, 0);
                    board.fillCells(5, 0, 1, 2, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);

                    board.fillCells(5, 2, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    board.fillCells(3, 4, 1, 1, 0);
                    break;

                case 93:
                    board.fillCells(0, 2, 1, 3, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(4, 2, 1, 3, 0);
                    board.fillCells(5, 2, 1, 3, 0);
                    break;

                case 94:
                    board.fillCells(2, 0, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);

                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(4, 2, 1, 3, 0);

                    break;

                case 95:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 96:
                    board.fillCells(0, 1, 3, 1, 0);
                    board.fillCells(3, 2, 3, 1, 0);
                    board.fillCells(0, 3, 3, 1, 0);
                    board.fillCells(3, 4, 3, 1, 0);
                    board.fillCells(0, 0, 6, 1, 0);
                    break;

                case 97:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);
                    break;

                case 98:
                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    break;

                case 99:
                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(3, 0, 2, 1, 0);
                    board.fillCells(3, 1, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);
                    board.fillCells(3, 4, 2, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 100:
                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(3, 2, 1, 3, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(2, 3, 1, 2, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    break;

                case 101:
                    board.fillCells(0, 1, 1, 2, 0);
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(0, 3, 1, 1, 0);

                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);
                    board.fillCells(4, 2, 2, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    break;

                case 102:
                    board.fillCells(4, 0, 2, 1, 0);
                    board.fillCells(5, 0, 1, 2, 0);
                    board.fillCells(0, 3, 1, 2, 0);
                    board.fillCells(1, 4, 1, 1, 0);

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(3, 4, 1, 1, 0);

                    board.fillCells(1, 0, 1, 1, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);
                    board.fillCells(5, 4, 1, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);

                    board.fillCells(3, 0, 1, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);

                    board.fillCells(5, 2, 1, 1, 0);
                    break;

                case 103:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(5, 0, 1, 1, 0);

                    board.fillCells(0, 1, 6, 1, 0);
                    board.fillCells(0, 3, 6, 1, 0);

                    board.fillCells(5, 4, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);
                    break;

                case 104:
                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(4, 1, 1, 4, 0);
                    board.fillCells(1, 1, 1, 4, 0);
                    break;

                case 105:
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(3, 1, 3, 1, 0);

                    board.fillCells(5, 0, 1, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(0, 3, 4, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(5, 4, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    board.fillCells(4, 2, 2, 1, 0);
                    break;

                case 106:
                    board.fillCells(1, 1, 5, 1, 0);
                    board.fillCells(1, 1, 1, 4, 0);

                    board.fillCells(3, 3, 3, 1, 0);
                    break;

                case 107:
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(2, 2, 1, 1, 0);
                    board.fillCells(4, 2, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(3, 3, 1, 1, 0);
                    board.fillCells(5, 3, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);
                    board.fillCells(2, 4, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(0, 2, 1, 1, 0);
                    break;

                case 108:
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 1, 1, 4, 0);

                    board.fillCells(3, 3, 2, 1, 0);
                    break;

                case 109:
                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);

                    board.fillCells(4, 2, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);
                    board.fillCells(2, 4, 1, 1, 0);
                    board.fillCells(3, 4, 1, 1, 0);

                    board.fillCells(1, 2, 1, 1, 0);
                    break;

                case 110:
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(1, 1, 2, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    break;

                case 111:
                    board.fillCells(3, 1, 3, 1, 0);
                    board.fillCells(1, 1, 1, 4, 0);

                    board.fillCells(2, 3, 3, 1, 0);
                    break;

                case 112:
                    board.fillCells(1, 1, 2, 1, 0);
                    board.fillCells(3, 3, 2, 1, 0);
                    break;

                case 113:
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);

                    board.fillCells(0, 3, 6, 1, 0);
                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 114:
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(4, 0, 1, 5, 0);
                    board.fillCells(3, 0, 1, 5, 0);
                    break;

                case 115:
                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(0, 2, 1, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);

                    board.fillCells(1, 3, 4, 1, 0);

                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    break;

                case 116:
                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);
                    board.fillCells(0, 3, 2, 1, 0);

                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(5, 0, 1, 1, 0);
                    break;

                case 117:
                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(0, 3, 2, 1, 0);

                    board.fillCells(5, 2, 1, 1, 0);
                    board.fillCells(0, 2, 1, 1, 0);
                    break;

                case 118:
                    board.fillCells(5, 1, 1, 1, 0);
                    board.fillCells(4, 2, 2, 1, 0);
                    board.fillCells(3, 3, 3, 1, 0);
                    board.fillCells(2, 4, 4, 1, 0);

                    board.fillCells(0, 0, 1, 5, 0);
                    break;

                case 119:


                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    break;

                case 120:

                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 3, 2, 1, 0);
                    board.fillCells(1, 4, 4, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(4, 2, 1, 1, 0);
                    break;

                case 121:

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);

                    board.fillCells(4, 2, 2, 1, 0);

                    board.fillCells(0, 4, 6, 1, 0);
                    break;

                case 122:

                    board.fillCells(0, 1, 6, 1, 0);

                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(0, 2, 2, 1, 0);

                    board.fillCells(4, 2, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);
                    board.fillCells(0, 0, 6, 1, 0);
                    break;

                case 123:

                    board.fillCells(1, 0, 4, 1, 0);
                    board.fillCells(1, 1, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);

                    board.fillCells(4, 2, 1, 1, 0);
                    board.fillCells(1, 4, 1, 1, 0);
                   
                    break;

               
                // Case 125 follows 123 because 124 shares the default case above.
                case 125:

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(1, 0, 3, 1, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);
                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);

                    break;

                case 126:

                    board.fillCells(0, 0, 1, 5, 0);
                    board.fillCells(2, 0, 1, 5, 0);
                    board.fillCells(4, 0, 1, 5, 0);

                    break;

                case 127:

                    board.fillCells(0, 2, 1, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);

                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);

                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    board.fillCells(0, 0, 6, 1, 0);

                    break;

                case 128:

                    board.fillCells(0, 1, 6, 1, 0);
                    board.fillCells(0, 0, 2, 1, 0);

                    board.fillCells(5, 0, 1, 1, 0);

                    board.fillCells(0, 2, 2, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);
                    board.fillCells(0, 3, 6, 1, 0);

                    break;

                case 129:

                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(5, 0, 1, 1, 0);

                    board.fillCells(5, 4, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    break;

                case 130:

                    board.fillCells(0, 2, 1, 1, 0);
                    board.fillCells(5, 2, 1, 1, 0);

                    board.fillCells(1, 3, 1, 1, 0);
                    board.fillCells(4, 3, 1, 1, 0);

                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(0, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(0, 4, 2, 1, 0);
                    board.fillCells(4, 4, 2, 1, 0);

                    break;

                case 131:

                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(2, 2, 2, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    board.fillCells(0, 3, 2, 1, 0);

                    board.fillCells(5, 2, 1, 1, 0);
                    board.fillCells(0, 2, 1, 1, 0);

                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(4, 0, 2, 1, 0);

                    break;

                case 132:

                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(1, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(5, 1, 1, 3, 0);
                    break;

                case 133:

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    board.fillCells(3, 4, 1, 1, 0);

                    board.fillCells(2, 0, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(4, 2, 1, 1, 0);
                    board.fillCells(5, 1, 1, 1, 0);
                    break;

                case 134:

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(2, 1, 2, 1, 0);

                    board.fillCells(2, 2, 2, 1, 0);
                    break;

                case 135:

                    board.fillCells(1, 3, 2, 1, 0);
                    board.fillCells(4, 3, 2, 1, 0);

                    board.fillCells(0, 0, 1, 5, 0);

                    board.fillCells(1, 1, 2, 1, 0);
                    board.fillCells(4, 1, 2, 1, 0);
                    break;

                case 136:

                    board.fillCells(0, 1, 3, 1, 0);

                    board.fillCells(3, 0, 3, 1, 0);
                    board.fillCells(3, 2, 3, 1, 0);

                    board.fillCells(0, 3, 3, 1, 0);

                    board.fillCells(3, 4, 3, 1, 0);
                    break;

                case 137:

                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(3, 3, 1, 1, 0);
                    break;

                case 138:
                    board.fillCells(0, 0, 1, 3, 0);
                    board.fillCells(1, 0, 1, 3, 0);

                    board.fillCells(5, 0, 1, 4, 0);

                    board.fillCells(3, 1, 3, 1, 0);
                    board.fillCells(3, 1, 3, 1, 0);
                    board.fillCells(0, 3, 5, 1, 0);
                    break;

                case 139:

                    board.fillCells(0, 0, 1, 1, 0);
                    board.fillCells(0, 4, 1, 1, 0);

                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(1, 3, 1, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(4, 0, 1, 1, 0);
                    board.fillCells(4, 4, 1, 1, 0);
                    board.fillCells(3, 1, 1, 1, 0);
                    board.fillCells(3, 3, 1, 1, 0);

                    board.fillCells(2, 2, 1, 1, 0);
                    break;

                case 140:

                    board.fillCells(0, 0, 6, 1, 0);
                    board.fillCells(0, 1, 6, 1, 0);
                    board.fillCells(1, 2, 4, 1, 0);
                    board.fillCells(1, 3, 4, 1, 0);

                    break;

                case 141:
                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(1, 1, 4, 1, 0);

                    board.fillCells(0, 2, 1, 3, 0);
                    board.fillCells(5, 2, 1, 3, 0);

                    board.fillCells(2, 2, 2, 1, 0);

                    board.fillCells(1, 3, 1, 2, 0);
                    board.fillCells(4, 3, 1, 2, 0);
                    break;

                case 142:

                    board.fillCells(5, 0, 1, 5, 0);
                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(3, 2, 1, 3, 0);

                    board.fillCells(1, 0, 1, 1, 0);
                    board.fillCells(3, 0, 1, 1, 0);

                    board.fillCells(2, 3, 1, 2, 0);
                    board.fillCells(2, 1, 1, 1, 0);

                    break;

                case 143:

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 0, 1, 5, 0);
                    board.fillCells(3, 0, 1, 5, 0);

                    board.fillCells(2, 0, 1, 1, 0);
                    board.fillCells(2, 4, 1, 1, 0);
                    break;

                // Cases are matched by value, so 145 appearing before 144 makes no difference.
                case 145:
                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(3, 2, 1, 3, 0);

                    board.fillCells(1, 0, 1, 1, 0);
                    board.fillCells(3, 0, 1, 1, 0);

                    board.fillCells(2, 3, 1, 2, 0);
                    board.fillCells(2, 1, 1, 1, 0);

                    board.fillCells(0, 1, 1, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    break;

                case 144:

                    board.fillCells(1, 4, 3, 1, 0);
                    board.fillCells(1, 3, 2, 1, 0);
                    board.fillCells(1, 2, 1, 1, 0);

                    board.fillCells(1, 0, 3, 1, 0);

                    board.fillCells(2, 1, 2, 1, 0);

                    board.fillCells(3, 2, 1, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 146:

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(0, 0, 1, 4, 0);
                    board.fillCells(1, 0, 1, 4, 0);

                    board.fillCells(2, 0, 2, 1, 0);
                    board.fillCells(2, 1, 2, 1, 0);

                    board.fillCells(3, 3, 2, 1, 0);
                    board.fillCells(3, 4, 2, 1, 0);
                    break;

                case 147:

                    board.fillCells(0, 2, 1, 3, 0);
                    board.fillCells(1, 2, 1, 3, 0);
                    board.fillCells(4, 2, 1, 3, 0);
                    board.fillCells(5, 2, 1, 3, 0);

                    board.fillCells(0, 0, 1, 2, 0);

                    board.fillCells(2, 0, 2, 1, 0);
                    board.fillCells(5, 0, 1, 2, 0);
                    board.fillCells(1, 1, 1, 1, 0);
                    board.fillCells(4, 1, 1, 1, 0);
                    break;

                case 148:
                    board.fillCells(2, 0, 1, 5, 0);
                    board.fillCells(3, 0, 1, 5, 0);

                    board.fillCells(0, 0, 1, 2, 0);
                    board.fillCells(1, 3, 1, 2, 0);

                    board.fillCells(4, 0, 1, 2, 0);
                    board.fillCells(5, 3, 1, 2, 0);
                    break;

                case 149:

                    board.fillCells(0, 0, 2, 1, 0);
                    board.fillCells(0, 1, 2, 1, 0);

                    board.fillCells(0, 3, 2, 1, 0);
                    board.fillCells(0, 4, 2, 1, 0);

                    board.fillCells(3, 0, 2, 1, 0);
                    board.fillCells(3, 1, 2, 1, 0);

                    board.fillCells(3, 3, 2, 1, 0);
                    board.fillCells(3, 4, 2, 1, 0);
                    board.fillCells(5, 0, 1, 5, 0);
                    break;

                case 150:

                    board.fillCells(0, 1, 1, 3, 0);

                    board.fillCells(1, 0, 3, 1, 0);

                    board.fillCells(4, 1, 1, 3, 0);
                    board.fillCells(1, 4, 3, 1, 0);

                    board.fillCells(5, 0, 1, 5, 0);

                    board.fillCells(1, 2, 1, 1, 0);
                    board.fillCells(3, 2, 1, 1, 0);

                    board.fillCells(2, 1, 1, 1, 0);
                    board.fillCells(2, 3, 1, 1, 0);
                    break;

                case 151:
                    
                    // Level 151 is the tutorial's second board. The outer frame, column 4 of rows
                    // 1 to 3 and the four cells around (2, 2) become holes, leaving (1, 1), (3,
                    // 1), (2, 2), (1, 3), (3, 3) and column 5 of rows 1 to 3.
                    board.fillCells(0, 0, 6, 1, 0);

                    board.fillCells(0, 1, 1, 3, 0);
                    board.fillCells(4, 1, 1, 3, 0);

                    board.fillCells(0, 4, 6, 1, 0);

                    board.setCell(2, 1, 0);
                    board.setCell(1, 2, 0);
                    board.setCell(2, 3, 0);
                    board.setCell(3, 2, 0);
                    break;
            }
        }

	// Draws text with the small font, 10 pixels per character
	private void drawButton( String text, int x, int y ) {
		// Glyphs are placed at 10-pixel steps by character position, so unsupported characters
		// such as spaces leave a gap. Letters use frame ch - 65 (A = 0 up to Z = 25), digits ch -
		// 22 (0 = 26 up to 9 = 35), and '_', '.', ',' and '?' use frames 26 to 29.
		for( int n=0; n<text.length(); n++ ) {
			char ch= text.charAt(n);
			if ( ch>='A' && ch<='\\' ) {
				smallFontSprite.setFrame( ch-65 );
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch>='0' && ch<='9' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( ch-22 );
				smallFontSprite.paint( graphics );
			}
			else if ( ch=='_' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( 26 );
				smallFontSprite.paint( graphics );
			}
			else if ( ch=='?' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( 29 );
				smallFontSprite.paint( graphics );
			}
			else if ( ch==',' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( 28 );
				smallFontSprite.paint( graphics );
			}
			else if ( ch=='.' ) {
				smallFontSprite.setPosition( x+n*10, y );
				smallFontSprite.setFrame( 27 );
				smallFontSprite.paint( graphics );
			}
		}
	}

	// Draws letters and digits with the big font, 17 pixels per character
	private void drawText( String text, int x, int y ) {
		// Only letters and digits are drawn, 17 pixels apart, using the same ch - 65 and ch - 22
		// frame rules. A leading space, as in ' BACK', shifts the word one glyph to the right.
		for( int n=0; n<text.length(); n++ ) {
			char ch= text.charAt(n);
			if ( ch>='A' && ch<='\\' ) {
				bigFontSprite.setFrame( ch-65 );
				bigFontSprite.setPosition( x+n*17, y );
				bigFontSprite.paint( graphics );
			}
			else if ( ch>='0' && ch<='9' ) {
				bigFontSprite.setPosition( x+n*17, y );
				bigFontSprite.setFrame( ch-22 );
				bigFontSprite.paint( graphics );
			}
		}
	}

	// Draws text centred on the screen; the letter gap widens by one each call up to 10
	private void drawMessage( String text, int y ) {
		// Characters before half sit left of the centre and the rest from the centre rightward,
		// letterGap apart. For 'GOOD' with letterGap 10, half is 2 and the letters land at x =
		// 100, 110, 120 and 130.
		int half= text.length()/2;
		for( int n=0; n<half; n++ ) {
			char ch= text.charAt(n);
			if ( ch>='A' && ch<='\\' ) {
				smallFontSprite.setFrame( ch-65 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch>='0' && ch<='9' ) {
				// Digits are drawn with the big font, 5 pixels higher.
				bigFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y-5 );
				bigFontSprite.setFrame( ch-22 );
				bigFontSprite.paint( graphics );
			}
			else if ( ch=='_' ) {
				smallFontSprite.setFrame( 26 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch=='?' ) {
				smallFontSprite.setFrame( 29 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch==',' ) {
				smallFontSprite.setFrame( 28 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch=='.' ) {
				smallFontSprite.setFrame( 27 );
				smallFontSprite.setPosition( screenWidth/2-(half-n)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
		}
		for( int n=half; n<text.length(); n++ ) {
			char ch= text.charAt(n);
			if ( ch>='A' && ch<='\\' ) {
				smallFontSprite.setFrame( ch-65 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch>='0' && ch<='9' ) {
				bigFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y-5 );
				bigFontSprite.setFrame( ch-22 );
				bigFontSprite.paint( graphics );
			}
			else if ( ch=='_' ) {
				smallFontSprite.setFrame( 26 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch=='?' ) {
				smallFontSprite.setFrame( 29 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch==',' ) {
				smallFontSprite.setFrame( 28 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
			else if ( ch=='.' ) {
				smallFontSprite.setFrame( 27 );
				smallFontSprite.setPosition( screenWidth/2+(n-half)*letterGap, y );
				smallFontSprite.paint( graphics );
			}
		}
		// The gap is shared by every drawMessage call, so a screen drawing three messages per
		// frame reaches 10 within four frames instead of ten.
		if ( letterGap<10 ) {
			letterGap++;
		}
	}

	// Types out a message one more character per call; '~' starts a new line
	private void drawParagraph( String text, int x, int y ) {
		// Positions come from the character index minus the index where the current line starts,
		// at 10 pixels per glyph and 10 per line. For 'AB~CD' at (20, 200) the letters land at
		// (20, 200), (30, 200), (20, 210) and (30, 210).
		char ch='\0';
		int line=0;
		int lineStart=0;
		// Only the first typedChars characters are drawn; typedChars grows by one per call up to
		// the text length.
		for( int n=0; n<typedChars; n++ ) {
			try {
				ch= text.charAt(n);
			} catch( StringIndexOutOfBoundsException e ) {
				// A typedChars larger than this text, left by a longer text drawn earlier, is cut
				// back here; n is then no longer below typedChars, so the loop ends.
				typedChars= n-1;
				System.out.println("not good exception ..."+ e +" settin msindex:"+ typedChars);
			}
			if ( ch>='A' && ch<='\\' ) {
				smallFontSprite.setFrame( ch-65 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( graphics );
			}
			else if ( ch>='0' && ch<='9' ) {
				// Digits use the big font, shifted 5 pixels up and left.
				bigFontSprite.setPosition( x+n*10-lineStart*10-5, y+line*10-5 );
				bigFontSprite.setFrame( ch-22 );
				bigFontSprite.paint( graphics );
			}
			else if ( ch=='~' ) {
				line++;
				lineStart= n+1;
			}
			else if ( ch=='_' ) {
				smallFontSprite.setFrame( 26 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( graphics );
			}
			else if ( ch=='?' ) {
				smallFontSprite.setFrame( 29 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( graphics );
			}
			if ( ch==',' ) {
				smallFontSprite.setFrame( 28 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( graphics );
			}
			if ( ch=='.' ) {
				smallFontSprite.setFrame( 27 );
				smallFontSprite.setPosition( x+n*10-lineStart*10, y+line*10 );
				smallFontSprite.paint( graphics );
			}
		}
		// Growth stops at the text length, leaving the whole text shown.
		if ( typedChars<text.length() ) {
			typedChars++;
		}
	}
	
	/**
	 * Called by the platform when the canvas leaves the screen, and by run when its sleep is
	 * interrupted. During play it opens the pause menu, as key -7 does; elsewhere it stops the
	 * music and sets paused so the menus keep it off.
	 */
	protected final void hideNotify() {

		if ( nextScreen == 11 ) {
			// leaving the game screen opens the pause menu
			pauseStart = System.currentTimeMillis();
			inGame = true;
			currentItems=pauseMenuItems;
			menuState=1;
			cursor=0;
			pendingKey=0;
			nextScreen=1;
    
			// A menu background replaces the game one; RESUME restores the game background with
			// loadBackImage(2).
			loadBackImage(0);
		}
		else {
            try {
				sounds[0].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			this.paused = true;
		}
	}
/**
 * Runs on the event thread and records input for the run loop. On the play screen, key -7 opens
 * the pause menu at once. What pendingKey receives depends on the screen: raw codes, getKeyStates
 * bits on the game-over screen, or paging values on help and credits.
 */
public final void keyPressed( int keyCode ) {		

		
		// Codes -22, -21 and -23 are folded into -7, -6 and -8, so the rest of the class only
		// checks the latter.
		if ( keyCode == -22 )
			keyCode= -7;
		else if( keyCode== -21 )
			keyCode= -6;
		else if( keyCode== -23 )
			keyCode= -8;
		
		// On screen 11 the key that closes that screen (-7) opens the pause menu, but only when
		// no tutorial is running and the game is not already paused.
		if ( nextScreen == 11 ) {
			pendingKey= keyCode;
			if ( keyCode== -7 && !tutorialMode && !inGame ){
						// The pause start is taken here so that RESUME can shift cell deadlines by
						// the time spent in the menu.
						pauseStart = System.currentTimeMillis();
						
						currentItems=pauseMenuItems;
						menuState=1;
						cursor=0;
						pendingKey=0;
						inGame = true;
						nextScreen=1;
				    
						loadBackImage(0);
				}
			}
		
		
		// Menus, summary, high scores and name entry read raw codes; the play screen stored its
		// own above.
		if ( nextScreen == 7 || nextScreen == 6 || nextScreen == 4 || nextScreen == 1 ) {
			pendingKey= keyCode;
		}
		else if ( nextScreen == 10 ) {
			// The game-over screen stores the game-action bit mask. A key without a game action
			// leaves 0, which that screen does not count as a press.
			pendingKey= this.getKeyStates();
		}
		else if ( nextScreen == 9 || nextScreen == 8 ) {
						
			try {
				// On screens 8 and 9, pendingKey holds -1 or 1 for left or right, -5 for fire, and
				// otherwise the raw game action.
				pendingKey= this.getGameAction( keyCode );
			} catch( Exception e ) { 
				pendingKey= 0;
			}	
			
			if ( pendingKey == LEFT ) pendingKey= -1;
			else if( pendingKey == RIGHT ) pendingKey= 1;
			else if( pendingKey == FIRE ) pendingKey= -5; 
		}
}
	
	/**
	 * Name entry works on key release in the multi-tap style. Keys 2 to 9 write letters into slot
	 * numChar, and repeated presses of the same key cycle through its letters and then its digit.
	 * Clear keys erase, and -5 or -7 finish. Outside name entry, releases are ignored.
	 */
	public final void keyReleased( int keyCode ) {
		
		if ( enteringName ){
				
				
				// KEY_NUM2 to KEY_NUM9 only; other keys fall to the branches below.
				if(keyCode>KEY_NUM1 && keyCode<=KEY_NUM9){
					// pressing the same key again cycles through its letters and digit
					if(lastTapKey==keyCode && name[numChar]!=' ' ){
						tapCount++;
						// The slot is taken tapDelay (3000 ms) after the last press.
						nextSlotTime=System.currentTimeMillis()+tapDelay;
						lastTapKey=keyCode;
						switch(keyCode){
						
						// Key 7 has four letters: 65 + 3 * (55 - 50) = 80 gives 'P', and tapCount
						// 1 to 3 gives Q, R and S. Tap 4 shows the digit '7', and tap 5 wraps to
						// 'P' with tapCount 0.
						case KEY_NUM7:	{if(tapCount<4){
											name[numChar]=(char)(65+keyCode-50+keyCode-50+keyCode-50+tapCount);
										}
									 else if(tapCount==4){
										 name[numChar]=(char)keyCode;
									 }
									 else {
										 tapCount=0;
										 name[numChar]=(char)(65+keyCode-50+keyCode-50+keyCode-50);
									 }break;
								}
						// Keys 8 and 9 come after the four-letter key 7, so the three-per-key
						// formula would land one letter early ('S' for key 8); they start from 'T'
						// (84) and 'W' (87) directly.
						case KEY_NUM8: {
									// Taps 0 to 2 give T, U and V, tap 3 the digit '8', and then
									// it wraps back to 'T'.
									if(tapCount<3){
										name[numChar]=(char)(84+tapCount);
									}
									 else if(tapCount==3){
										 name[numChar]=(char)keyCode;
									 }
									 else {
										 tapCount=0;
										 name[numChar]='T';
									 }break;
									
							       }
						case KEY_NUM9: {
									// Taps 0 to 3 give W, X, Y and Z, tap 4 the digit '9', and
									// then it wraps back to 'W'.
									if(tapCount<4){
										name[numChar]=(char)(87+tapCount);
									}
									 else if(tapCount==4){
										 name[numChar]=(char)keyCode;
									 }
									 else {
										 tapCount=0;
										 name[numChar]='W';
									 }break;
							      }
						default:{
									// Keys 2 to 6 have three letters: key 3 starts at 65 + 3 =
									// 'D', so taps give D, E and F, then '3', then 'D' again.
									if(tapCount<3){
										name[numChar]=(char)(65+keyCode-50+keyCode-50+keyCode-50+tapCount);
									}
									 else if(tapCount==3){
										 name[numChar]=(char)keyCode;
									 }
									 else {
										 tapCount=0;
										 name[numChar]=(char)(65+keyCode-50+keyCode-50+keyCode-50);
									 }
								}
						} 
					}
					
					else if(numChar<max_char){
								// A different key, or the same key once its slot was taken, starts
								// a new letter. If the slot already holds one, the cursor first
								// moves to the next slot, staying on the last of the six.
								if(name[numChar]!=' ' && numChar<max_char-1)numChar++;
								tapCount=0;
								// Opens a fresh three-second window for repeats of this key.
								nextSlotTime=System.currentTimeMillis()+tapDelay;
								lastTapKey=keyCode;
								switch(keyCode){
								
									case KEY_NUM1:name[numChar]='-';break;
									case KEY_NUM8:name[numChar]='T';break;
									case KEY_NUM9:name[numChar]='W';break;
									
									default: name[numChar]=(char)(65+keyCode-50+keyCode-50+keyCode-50);
								}
						
					}
					
					
				}
				
				else if(keyCode==-8 || keyCode==-6){
					
					// Clear erases the current slot or, if it is already blank, steps back and
					// erases the previous one. nextSlotTime moves to now, closing the repeat
					// window.
					if(name[numChar]!=' '){
					name[numChar]=' ';
					nextSlotTime=System.currentTimeMillis();
					}
					else if(numChar>0){
					numChar--;
					name[numChar]=' ';
					nextSlotTime=System.currentTimeMillis();
					
					}
					
				}
				
				else if(keyCode==-4){
					// Closes the current letter at once: the run loop advances the cursor on its
					// next frame, and the next press starts a new letter.
					nextSlotTime=System.currentTimeMillis();	
					tapCount=0;
					lastTapKey=0;
				}

				else if (keyCode==-5 || keyCode==-7){
					// Finishing needs the cursor past the first slot; the run loop then saves the
					// score and shows the table.
					if(numChar>=1)enteringName=false;
				}
							
				
		}
		
}
	
	//Code for saving data in record store while exiting the game from Options.
    
    public final void saveGame(boolean saveOrNot) {

	   	 
	   	  // true also writes level, lives and score; false leaves those bytes as they were and
	   	  // only refreshes the settings byte. Either way the whole 6-byte record is written.
	   	  if(saveOrNot){
	   		 	savedData[0]=(byte)level;
	   		    savedData[1]=(byte)lives;
	   		    
		   		// Score as three bytes, lowest first: 70000 = 0x011170 becomes 0x70, 0x11 and
		   		// 0x01.
		   		savedData[2]=(byte)score;
		   		savedData[3]=(byte)(score>>>8);
		   	  	savedData[4]=(byte)(score>>>16);
	   	  }  
	   	    
	   	    // The volume is stored as a step count, so volume 33, 66 or 99 gives 1, 2 or 3 in
	   	    // bits 0-1. Bit 2 holds vibration, bit 3 difficulty 1 and bit 4 difficulty -1;
	   	    // difficulty 0 leaves both clear.
	   	    savedData[5]= (byte)(volume/33);
	   	    if(vibrationOn)savedData[5]= (byte)(savedData[5]|4);
	   	    if(difficulty==1)savedData[5]= (byte)(savedData[5]|8);
	   		else if(difficulty==-1)savedData[5]= (byte)(savedData[5]|16);
	   	 	
	   		try{
	   			rs=RecordStore.openRecordStore("SeaShoreDB", true);
	   			// Record 1 is overwritten when the store holds any record; an empty store gets its
	   			// first record added, which becomes record 1.
	   			if(rs.getNumRecords() > 0)
	   			rs.setRecord( 1, savedData, 0, 6);
	   			else
	   			rs.addRecord(savedData, 0, 6);
	   			rs.closeRecordStore();
	   		   }catch(Exception error){
	   			System.out.println("cant write into rs : "+error);
	   		}	   		
	   		}
    //Code to present HIGHSCORES
private String[] formatScores(int[] highScores) {
		
		// Fills highScores with the five stored scores and returns the matching six-character
		// names, in record order 1 to 5, which saveHighScore keeps sorted highest first.
		byte[] data1=null, data2=null, data3=null, data4=null, data5=null;
		String[] allScores= new String[5];

	try{
		rs= RecordStore.openRecordStore( "SSscoresDB", true);
			   		    
		data1= rs.getRecord( 1);
	      		    
		//get name and score stored..
		allScores[0]=new String(data1, 0, 6);
		highScores[0]= (  data1[6]& 0xff ) | (data1[7] << 8 & 0xff00) | (data1[8] << 16 & 0xff0000);
	      		    
		data2=rs.getRecord(2);
		allScores[1]=new String(data2, 0, 6);
		highScores[1]= ( data2[6] & 0xff ) | (data2[7] << 8 & 0xff00) | (data2[8] << 16 & 0xff0000);
	      			
		data3=rs.getRecord(3);
		allScores[2]=new String(data3, 0, 6);
		highScores[2]= ( data3[6]  & 0xff ) | (data3[7] << 8 & 0xff00) | (data3[8] << 16 & 0xff0000);
	          			
		data4=rs.getRecord(4);
		allScores[3]=new String(data4, 0, 6);
		highScores[3]= ( data4[6]  & 0xff ) | (data4[7] << 8 & 0xff00) | (data4[8] << 16 & 0xff0000);
	      		
		data5=rs.getRecord(5);
		allScores[4]=new String(data5, 0, 6);
		highScores[4]= ( data5[6]  & 0xff ) | (data5[7] << 8 & 0xff00) | (data5[8] << 16 & 0xff0000);
				 
		rs.closeRecordStore();
					
	    }catch(Exception error){
			System.out.println("cant open scores recordStore "+ error);
			mainMenuItems[2]="*HIGHSCORES";
			try { rs.closeRecordStore(); } catch (Exception closed) { }
			
		}
			
		return allScores;	
	}

private void saveHighScore() {	
	if(score<=0) return;
	
	int[] current_score= new int[5]; // contains scores in file, to compare
	int sIndex=-1; // position where the new score is inserted
	byte[][] all_scores=new byte[14][5]; // contains byte[] read from all records
	int y=-9;

	try{
		rs= RecordStore.openRecordStore( "SSscoresDB", true);
			    
		// each row: name(6), score(3)
		all_scores[0]= rs.getRecord(1); // get max 5 rows
		current_score[0]= ( (all_scores[0][6]  & 0xff )|  ( (all_scores[0][7] << 8) &0xff00) | ((all_scores[0][8] << 16) & 0xff0000));
		all_scores[1]= rs.getRecord(2);
		current_score[1]= ( (all_scores[1][6]  & 0xff )|  ( (all_scores[1][7] << 8) &0xff00) | ((all_scores[1][8] << 16) & 0xff0000));
		all_scores[2]= rs.getRecord(3);
		current_score[2]= ( (all_scores[2][6]  & 0xff )|  ( (all_scores[2][7] << 8) &0xff00) | ((all_scores[2][8] << 16) & 0xff0000));
		all_scores[3]= rs.getRecord(4);
		current_score[3]= ( (all_scores[3][6]  & 0xff )|  ( (all_scores[3][7] << 8) &0xff00) | ((all_scores[3][8] << 16) & 0xff0000));
		all_scores[4]= rs.getRecord(5);
		current_score[4]= ( (all_scores[4][6]  & 0xff )|  ( (all_scores[4][7] << 8) &0xff00) | ((all_scores[4][8] << 16) & 0xff0000));
		
		int z;
		    
		//Find the highest row this score beats, if any
		for( z=4; z>=0; z--){
			if(score>current_score[z]){
				y=z;
			}	
		}
				   
		if(y!=-9){ //EXISTS POSITION FOR CURRENT SCORE!!
			sIndex=y;
			z=4; // row-index for copying..
			//MOVE ALL SCORES BELOW THE INSERT-INDEX, BY LETTING OFF THE LAST OF THE ARRAY
			while(z>y-1){
				System.arraycopy(all_scores[z-1], 0, all_scores[z], 0, 14);
				z--;
				if(z==0)break;
			}
			all_scores[sIndex][0]= (byte)name[0];
			all_scores[sIndex][1]= (byte)name[1];
			all_scores[sIndex][2]= (byte)name[2];
			all_scores[sIndex][3]= (byte)name[3];
			all_scores[sIndex][4]= (byte)name[4];
			all_scores[sIndex][5]= (byte)name[5];
			all_scores[sIndex][6]= (byte) score;
			all_scores[sIndex][7]= (byte) (score >>> 8);
			all_scores[sIndex][8]= (byte) (score >>> 16);
					
			//write back the rows from the insert position on
			for(int h=sIndex; h<5; h++ ){
				rs.setRecord( h+1, all_scores[h], 0, 14);
			}
			mainMenuItems[2]=" HIGHSCORES"; // in case it was reset from *HIGHSCORES
		}//END OF IF (y!=-9)

		rs.closeRecordStore();
		
	    }catch(Exception error){
			System.out.println("cant open scores recordStore for updation"+error);
			mainMenuItems[2]="*HIGHSCORES";
			try { rs.closeRecordStore(); } catch (Exception closed) { }
			
		}
		
	}


private void updateSound() {

    String[] strSounds={"/tts.mid","/err.mid","/mv.mid","/scr.mid","/scr2.mid","/scr3.mid","/scr4.mid","/scr5.mid"};

	if ( sounds==null ) {
		sounds= new Player[8];
		for( int i=0; i<sounds.length; i++ ) {
			InputStream inStream=null;
			try {
				inStream= this.getClass().getResourceAsStream( strSounds[i] );
				if ( strSounds[i].endsWith( "mid" ) )
					sounds[i]= Manager.createPlayer( inStream, "audio/midi" );
				else
					sounds[i]= Manager.createPlayer( inStream, "audio/X-wav" );
				sounds[i].realize(); // not prefetch
			} catch( Exception e ) {
				System.out.println("exception raised in initMedia "+ e + " with message "+ e.getMessage());
			}
		}
		sounds[0].setLoopCount( -1 );
	}

	// sounds are ready, now apply the volume to each

	if ( volume > 0 ) {
		VolumeControl vc = (VolumeControl)sounds[0].getControl("VolumeControl");
		vc.setLevel( volume );
		vc = (VolumeControl)sounds[1].getControl("VolumeControl");
				vc.setLevel( volume );
		vc = (VolumeControl)sounds[2].getControl("VolumeControl");
				vc.setLevel( volume );
		vc = (VolumeControl)sounds[3].getControl("VolumeControl");
				vc.setLevel( volume );
		vc = (VolumeControl)sounds[4].getControl("VolumeControl");
				vc.setLevel( volume );
		vc = (VolumeControl)sounds[5].getControl("VolumeControl");
				vc.setLevel( volume );
		vc = (VolumeControl)sounds[6].getControl("VolumeControl");
				vc.setLevel( volume );
		vc = (VolumeControl)sounds[7].getControl("VolumeControl");
				vc.setLevel( volume );
	} // silent mode
	else
		try {
			sounds[0].stop();
			sounds[1].stop();
			sounds[2].stop();
			sounds[3].stop();
			sounds[4].stop();
			sounds[5].stop();
			sounds[6].stop();
			sounds[7].stop();
		} catch( MediaException me ) { me.printStackTrace(); }
}

	public static int nextRandom(int max) {
		seed = seed * -554899859 + 11 & 0xFFFFFF;
		return ((seed >>> 8) % max);
	}
	

	/** Random value in [-lim, lim)..*/
	public static int randomCorner(int lim) {
		seed = seed * -554899859 + 11 & 0xFFFFFF;
		return (((seed >>> 8) % (lim<<1)) - lim);
	}
	

	static int getBoardX(GameScreen self){ return self.boardX; }
	static int getBoardY(GameScreen self){ return self.boardY; }
	static Sprite getPillSprite(GameScreen self){ return self.pillSprite; }
	static Graphics getGraphics(GameScreen self){ return self.graphics; }
	static Sprite getScoreSprite(GameScreen self) { return self.scoreSprite; }
	static Sprite getBigFontSprite(GameScreen self){ return self.bigFontSprite;}
	static int getScreenWidth(GameScreen self){ return self.screenWidth;}
	static int getBgImageNo(GameScreen self){ return self.backImageIndex;}
	static TiledLayer getBoard(GameScreen self){ return self.board;}
	static long getPointsRiseTime(GameScreen self){ return self.pointsRiseTime;}
	static boolean getVibrationOn(GameScreen self){ return self.vibrationOn;}
	static SeaShore320 getApp(GameScreen self){ return self.app;}
	static int getVolume(GameScreen self){ return self.volume;}
	static int setPearlSound(GameScreen self,int i){ self.pearlSound=i; return i;}
	static Player[] getSounds(GameScreen self){ return self.sounds;}
	static int getPearlSound(GameScreen self){ return self.pearlSound;}
}
