package belvaza.games;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Game canvas holding the menus, the board and the saved settings.
 */
public final class GameScreen extends GameCanvas implements Runnable {
	private static int seed;

	private boolean running;
	private boolean paused;
	private boolean gameOver;
	public boolean fireHeld;
	private boolean gamePaused;
	private int difficulty;
	private int frameDelay = 33;
	private int frameCounter;
	private boolean animating;
	public boolean inGame;
	private boolean vibrationOn = true;
	private long lastFrameTime;
	private long timeLimit = 100000L;
	private long idleTimeout = 5000L;
	private int menuState;
	public int nextScreen;
	private int cursor;
	private SeaShore320 app;
	private String[] currentItems;
	private String[] mainMenuItems = { " START", " OPTIONS", " HIGHSCORES", " HELP", " EXIT" };
	private String[] continueMenuItems = { " CONTINUE", " NEW GAME", " TUTORIAL", " BACK" };
	private String[] optionMenuItems = { " SOUNDS", " VIBRATIONS", " DIFFICULTY", " BACK" };
	private String[] soundLevelItems = { " OFF", " LOW", " MEDIUM", " HIGH", " BACK" };
	private String[] onOffItems = { " ON", " OFF", " BACK" };
	private String[] noYesItems = { "*", " NO", " YES" };
	private String[] difficultyItems = { " EASY", " NORMAL", " HARD", " BACK" };
	private String[] pauseMenuItems = { " RESUME", " SOUNDS", " VIBRATIONS", " MAIN MENU" };
	private int backImageIndex;
	private int savedImageIndex;
	private int menuIndex = 0;
	public int lives = 3;
	private int level = 1;
	private int currentFrame;
	private int animTimer = 0;
	private boolean boardReset = false;
	private boolean gameStarted = false;
	private TiledLayer boardLayer;
	private TiledLayer board;
	private Image backImage;
	private int[] nextPieces;
	private Sprite playerSprite;
	private Sprite cursorSprite;
	private Sprite coinSprite;
	private Sprite pillSprite;
	private Sprite scoreSprite;
	private Sprite banner;
	private Sprite pieceSprite;
	private Sprite controlSprite;
	private Sprite smallFontSprite;
	private int boardX;
	private int offsetY;
	private int screenWidth = 240;
	private int screenHeight = 320;
	private int cursorCol;
	private int cursorRow;
	private Graphics g;
	private boolean isPaused;
	private Font smallFont;
	private Font headingFont;
	private Font bodyFont;
	private int[] levelData = { 1, 12, 3, 4, 7, 17, 6, 5, 19, 21, 24, 2, 9, 4, 5 };
	private Cell[][] cells;
	private LineRun horizontalRun;
	private LineRun rightPanel;
	private ControlPanel diagonalRun;
	private ControlPanel antiDiagonalRun;
	private int cellX;
	private int cellY;
	private static int maxLives = 6;
	private boolean enteringName; // True when player is entering name
	private char[] nameChars = { ' ', ' ', ' ', ' ', ' ', ' ' }; // Name entry slots
	private int pendingKey; // Input key to be processed
	private int nameCursor; // Current slot position
	private int cursorBlink; // Blink timer
	private int targetIndex = -1; // Target high-score slot
	private long nextBlinkTime; // Next cursor blink timestamp
	private static long pauseDelay = 3000L;
	private RecordStore recordStore;
	private byte[] savedData = new byte[6];
	private Player[] sounds;

	public GameScreen(SeaShore320 app) {
		super(false);
		this.app = app;
		setFullScreenMode(true);
		g = getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// The board is 6 by 5 tiles of 35 pixels, 210 by 175, and is centred using 210 on both
		// axes; on 240 by 320 this puts it at (15, 55).
		boardX = (screenWidth - 210) / 2;
		offsetY = (screenHeight - 210) / 2;
		// Truncating the clock to int seeds nextRandom, which is called right below for the four
		// queued pieces.
		seed = (int) System.currentTimeMillis();
		smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
		headingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_SMALL);
		bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		// The constructor fills all four entries, each drawn from nextRandom(20).
		this.nextPieces = new int[4];
		nextPieces[0] = nextRandom(20);
		nextPieces[1] = nextRandom(20);
		nextPieces[2] = nextRandom(20);
		nextPieces[3] = nextRandom(20);

		try {

			// One tile sheet of 35 by 35 frames is shared by the board layer and by the cursor,
			// player and piece sprites.
			Image i = Image.createImage("/a.png");
			boardLayer = new TiledLayer(6, 5, // no. of columns & rows
					i, 35, 35); // image and size of the tile

			cursorSprite = new Sprite(i, 35, 35);
			playerSprite = new Sprite(i, 35, 35);
			cursorSprite.setFrame(25);
			pieceSprite = new Sprite(i, 35, 35);
			// 17 is half of 35, placing the reference pixel at the centre of the tile.
			pieceSprite.setRefPixelPosition(17, 17);
			coinSprite = new Sprite(Image.createImage("/4.png"), 35, 35);
			coinSprite.setFrame(7);
			pillSprite = new Sprite(Image.createImage("/pls.png"), 20, 20);
			scoreSprite = new Sprite(Image.createImage("/scr.png"), 18, 12);
			banner = new Sprite(Image.createImage("/gr.png"), 140, 35);
			banner.setPosition(screenWidth - 140, 10);

			boardLayer.setPosition(boardX, offsetY);

			this.cells = new Cell[6][5];

			this.horizontalRun = new LineRun(this);
			this.rightPanel = new LineRun(this);
			this.diagonalRun = new ControlPanel(this);
			this.antiDiagonalRun = new ControlPanel(this);

			this.currentItems = mainMenuItems;
			controlSprite = new Sprite(Image.createImage("/font.png"), 17, 17);
			smallFontSprite = new Sprite(Image.createImage("/sfont.png"), 10, 10);
			backImage = Image.createImage("/lg.png");
		} catch (Exception e) {
			// A missing image is only logged, so any sprite or layer created after the failing
			// load stays null.
			System.out.println("cant create mainMenu" + e);
		}

		// Load saved progress and settings
		try {
			// Opening with create set to true builds the store if absent, so an empty store
			// surfaces here only as getRecord failing.
			this.recordStore = RecordStore.openRecordStore("SeaShoreDB", true);
			this.savedData = this.recordStore.getRecord(1);
			this.recordStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("cant open recordStore" + e);
			// Any failure to read record 1, including a first run with an empty store, marks
			// CONTINUE with a leading asterisk and leaves savedData as its six zero bytes.
			this.continueMenuItems[0] = "*CONTINUE";
		}

		// Settings byte: bits 0-1 sound level, bit 2 vibration, bits 3-4 difficulty
		this.frameDelay = (this.savedData[5] & 0x03) * 33;
		if ((this.savedData[5] & 0x04) == 0)
			this.vibrationOn = false;
		else
			this.vibrationOn = true;
		// Bit 3 wins over bit 4, so a byte with both set still yields difficulty 1; with neither
		// set it stays 0.
		this.difficulty = 0;
		if ((this.savedData[5] & 0x08) != 0)
			this.difficulty = 1;
		else if ((this.savedData[5] & 0x10) != 0)
			this.difficulty = -1;
		this.level = this.savedData[0];
		this.lives = this.savedData[1];
		// A zero level or negative lives means there is no game to resume, so CONTINUE gets the
		// same asterisk as on a read failure.
		if (this.level == 0 || this.lives < 0)
			this.continueMenuItems[0] = "*CONTINUE";

		// Make sure the high-score store holds its five entries
		try {
			this.recordStore = RecordStore.openRecordStore("SSscoresDB", true);
			// Five 14-byte records are created only when the score store is empty, so the store
			// always holds at least five entries after the first run.
			if (this.recordStore.getNumRecords() > 0) {
				this.recordStore.closeRecordStore();
			} else {
				byte[] tmp = new byte[14];
				this.recordStore.addRecord(tmp, 0, 14);
				this.recordStore.addRecord(tmp, 0, 14);
				this.recordStore.addRecord(tmp, 0, 14);
				this.recordStore.addRecord(tmp, 0, 14);
				this.recordStore.addRecord(tmp, 0, 14);
				this.recordStore.closeRecordStore();
			}
		} catch (Exception e) {
			System.out.println("cant write into rs : " + e);
		}
		this.nextScreen = 0;
		// The saved level was only needed for the CONTINUE check above; level is cleared here
		// before initialize runs.
		this.level = 0;
		initialize();
	}

}
