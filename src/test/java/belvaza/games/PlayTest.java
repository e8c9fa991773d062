/*
 * Plays level 1 through Phone. Each test starts a fresh emulator and usually opens a new game. It
 * sets up positions by writing tiles straight into boardLayer and the head of nextPieces, places
 * with FIRE, then reads score, tiles, cells and the save record back. Points are measured as the
 * change in score across one placement, so earlier clears in a test do not count. boardLayer holds
 * the pieces. The layer named board holds what lies beneath them: holes (0) outside the block, and
 * pearls uncovered by cleared lines. One Cell per position keeps its pearl's marked flag and
 * expireTime.
 */
package belvaza.games;

import static belvaza.games.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.TiledLayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Play on the board of level 1, the 4x3 block of columns 1-4 and rows 1-3. A piece p is stored
 * on the board as tile p + 1; pieces 5g to 5g + 4 share colour g, and pieces with equal p % 5
 * share a shape.
 */
public class PlayTest {
	private Phone phone;

	@Before
	public void start() throws Exception {
		phone = Phone.start();
	}

	@After
	public void close() throws Exception {
		phone.close();
	}

	/** Clears the pieces, then puts piece p at each (col, row, p). */
	private void pieces(int... colRowPiece) throws Exception {
		TiledLayer layer = phone.layer("boardLayer");
		// Fills the whole 6x5 layer with 0, the empty tile, so earlier placements leave nothing
		// behind.
		layer.fillCells(0, 0, 6, 5, 0);
		for (int i = 0; i < colRowPiece.length; i += 3)
			layer.setCell(colRowPiece[i], colRowPiece[i + 1], colRowPiece[i + 2] + 1);
	}

	/** Places the piece at (col, row) and returns the points it scored. */
	private int placeAt(int col, int row, int piece) throws Exception {
		int before = phone.getInt("score");
		phone.moveCursor(col, row);
		// Only the head of nextPieces is overwritten; the rest of the queue stays.
		phone.queue(piece);
		phone.place();
		return phone.getInt("score") - before;
	}

	/** Puts the first three pieces in columns 1-3 of the row, places the last in column 4. */
	private int clearRow(int row, int... four) throws Exception {
		// Columns 1-4 are the whole row of the level 1 block, so placing in column 4 completes it;
		// e.g. pieces 0, 1, 2, 3 share colour 0 and score 4 x 15 on NORMAL.
		pieces(1, row, four[0], 2, row, four[1], 3, row, four[2]);
		return placeAt(4, row, four[3]);
	}

	/** Clears rows 1-3, one colour and shape each, and waits for the level-end screen. */
	private void clearEveryPearl() throws Exception {
		for (int row = 1; row <= 3; row++)
			clearRow(row, 0, 0, 0, 0);
		// Screen 4 is the level-end screen, shown both when the level is cleared and when a life
		// is lost.
		waitFor("the level-end screen", () -> phone.getInt("nextScreen") == 4);
	}

	// no two neighbours in a row, column or diagonal share a colour or a shape
	private static int mixed(int col, int row) {
		// Colour group is (col + 2row) % 4 and shape (col + 3row) % 5: (1, 1) gives 3 * 5 + 4 =
		// 19, its right neighbour (2, 1) gives 0, and (4, 3) gives 2 * 5 + 3 = 13.
		return (col + 2 * row) % 4 * 5 + (col + 3 * row) % 5;
	}

	/** Fills the level 1 board with no line to clear but for (4, 3), then places there. */
	private void fillBoard() throws Exception {
		pieces();
		for (int col = 1; col <= 4; col++)
			for (int row = 1; row <= 3; row++)
				if (col != 4 || row != 3)
					phone.layer("boardLayer").setCell(col, row, mixed(col, row) + 1);
		// With the other eleven cells taken and no line formed, this placement fills the block.
		placeAt(4, 3, mixed(4, 3));
	}

	private void toMainMenu() throws Exception {
		// RIGHT_SOFT opens the pause menu; MAIN MENU then YES leaves play, which the pause-menu
		// test shows costs a life.
		phone.press(RIGHT_SOFT);
		phone.choose("MAIN MENU");
		phone.choose("YES");
	}

	@Test
	public void newGameSlidesTheBoardInAndTheCursorWrapsSkipsHolesAndMovesDiagonally() throws Exception {
		phone.newGame();
		TiledLayer board = phone.layer("board");
		// The board has slid in to x 15, and column 0 of row 1 is a hole outside the block.
		assertEquals(15, board.getX());
		assertEquals(0, board.getCell(0, 1));
		assertTrue(board.getCell(1, 1) != 0 && board.getCell(4, 3) != 0);
		assertArrayEquals(new int[] { 1, 1 }, phone.cursor());
		// '6' steps right like RIGHT; from (4, 1) RIGHT wraps to column 1 and LEFT wraps back, and
		// UP from row 1 wraps to row 3.
		phone.press(RIGHT, RIGHT, '6');
		assertArrayEquals(new int[] { 4, 1 }, phone.cursor());
		phone.press(RIGHT);
		assertArrayEquals(new int[] { 1, 1 }, phone.cursor());
		phone.press(LEFT);
		assertArrayEquals(new int[] { 4, 1 }, phone.cursor());
		phone.press(UP);
		assertArrayEquals(new int[] { 4, 3 }, phone.cursor());
		// DOWN from row 3 wraps to row 1, '8' steps down to row 2, then '4' and '2' move left and
		// up.
		phone.press(DOWN, '8');
		assertArrayEquals(new int[] { 4, 2 }, phone.cursor());
		phone.press('4', '2');
		assertArrayEquals(new int[] { 3, 1 }, phone.cursor());
		// '7', '3', '9' and '1' move like the keypad corners: down-left, up-right, down-right,
		// up-left.
		phone.press('7');
		assertArrayEquals(new int[] { 2, 2 }, phone.cursor());
		phone.press('3');
		assertArrayEquals(new int[] { 3, 1 }, phone.cursor());
		phone.press('9');
		assertArrayEquals(new int[] { 4, 2 }, phone.cursor());
		phone.press('1');
		assertArrayEquals(new int[] { 3, 1 }, phone.cursor());
		// diagonal moves off the board are not taken
		phone.press('1', '3');
		assertArrayEquals(new int[] { 3, 1 }, phone.cursor());
	}

	@Test
	public void fireTakesTheHeadOfTheQueueAndAPlainPieceOnATakenCellIsRefused() throws Exception {
		phone.newGame();
		// After a placement the queue shifts one place left, and the end is refilled with a piece
		// in 0-24; piece 2 lands as tile 3.
		phone.queue(2, 5, 7, 9);
		phone.place();
		assertEquals(3, phone.layer("boardLayer").getCell(1, 1));
		int[] next = (int[]) phone.get("nextPieces");
		assertEquals(5, next[0]);
		assertEquals(7, next[1]);
		assertEquals(9, next[2]);
		assertTrue(next[3] >= 0 && next[3] < 25);

		// Piece 4 on the taken cell (1, 1) is refused: no landing starts, it stays at the head,
		// and the cell keeps tile 3.
		phone.queue(4);
		phone.press(FIRE);
		assertFalse(phone.is("animating"));
		assertEquals(4, next[0]);
		assertEquals(3, phone.layer("boardLayer").getCell(1, 1));
	}

	@Test
	public void newGameAsksBeforeASavedGameIsLost() throws Exception {
		phone.newGame();
		toMainMenu();
		phone.choose("START");
		// With a game saved, the start menu opens on CONTINUE, and NEW GAME asks before starting.
		assertEquals("CONTINUE", phone.menuItem());
		phone.choose("NEW GAME");
		assertEquals(7, phone.getInt("menuState"));
		assertTrue(phone.is("confirmingNewGame"));
		phone.choose("NO");
		assertEquals(2, phone.getInt("menuState"));
		assertFalse(phone.is("confirmingNewGame"));
		phone.choose("NEW GAME");
		phone.choose("YES");
		phone.waitForPlay();
		// After YES the game starts afresh with 2 lives and no score.
		assertEquals(2, phone.getInt("lives"));
		assertEquals(0, phone.getInt("score"));
	}

	@Test
	public void aFullLineOfOneColourOrShapeClearsInRowColumnAndBothDiagonals() throws Exception {
		phone.newGame();
		// row, one colour: pieces 0-3
		assertEquals(4 * 15, clearRow(1, 0, 1, 2, 3));
		TiledLayer board = phone.layer("board");
		// Cleared pieces leave boardLayer empty and uncover the pearl tile 6 + 8 * backImageIndex
		// in board.
		int pearl = 6 + 8 * phone.getInt("backImageIndex");
		for (int col = 1; col <= 4; col++) {
			assertEquals(0, phone.layer("boardLayer").getCell(col, 1));
			assertEquals(pearl, board.getCell(col, 1));
			assertTrue(phone.cell(col, 1).marked);
		}
		// Only row 1 cleared; the row below is untouched.
		assertFalse(phone.cell(1, 2).marked);
		// column, one shape: pieces 0, 5, 10
		pieces(2, 1, 0, 2, 2, 5);
		// Rows 1-3 make the whole column of the block; pieces 0, 5, 10 share shape 0 in three
		// colours, 3 x 25 on NORMAL.
		assertEquals(3 * 25, placeAt(2, 3, 10));
		assertTrue(phone.cell(2, 3).marked);
		// diagonal, one shape: pieces 2, 7, 12
		pieces(1, 1, 2, 2, 2, 7);
		// (1, 1), (2, 2), (3, 3) with pieces 2, 7, 12, all shape 2.
		assertEquals(3 * 25, placeAt(3, 3, 12));
		assertTrue(phone.cell(3, 3).marked);
		// anti-diagonal, one colour: pieces 15-17
		pieces(4, 1, 15, 3, 2, 16);
		// (4, 1), (3, 2), (2, 3) with pieces 15, 16, 17, all colour 3; the far end at (4, 1) is
		// cleared too.
		assertEquals(3 * 15, placeAt(2, 3, 17));
		assertEquals(0, phone.layer("boardLayer").getCell(4, 1));

		// mixed colours and shapes stay, and so does a line with a gap
		assertEquals(0, clearRow(2, 0, 6, 12, 18));
		assertEquals(19, phone.layer("boardLayer").getCell(4, 2));
		pieces(1, 3, 0, 2, 3, 1);
		// Pieces 0, 1, 3 share colour 0, but column 3 is empty, so the row is not full and piece 0
		// stays as tile 1.
		assertEquals(0, placeAt(4, 3, 3));
		assertEquals(1, phone.layer("boardLayer").getCell(1, 3));
	}

	@Test
	public void pointsPerCellByKindAndDifficulty() throws Exception {
		phone.newGame();
		// Difficulty 1 is EASY, 0 NORMAL and -1 HARD.
		int[] difficulties = { 1, 0, -1 };
		// colour only, shape only, both: EASY, NORMAL, HARD
		int[][] points = { { 10, 20, 60 }, { 15, 25, 80 }, { 20, 30, 100 } };
		// Per kind: colour 0 in four shapes, shape 0 in four colours, and piece 4 four times for
		// colour and shape at once.
		int[][] rows = { { 0, 1, 2, 3 }, { 0, 5, 10, 15 }, { 4, 4, 4, 4 } };
		for (int d = 0; d < 3; d++) {
			phone.set("difficulty", difficulties[d]);
			for (int kind = 0; kind < 3; kind++) {
				// The same row is cleared nine times, so its cells are unmarked before each round.
				for (int col = 1; col <= 4; col++)
					phone.cell(col, 1).marked = false;
				assertEquals("difficulty " + difficulties[d] + " kind " + kind, 4 * points[d][kind],
						clearRow(1, rows[kind]));
			}
		}
	}

	@Test
	public void brushRecoloursAndCleanerRemovesAPieceButNeitherActsOnAnEmptyCell() throws Exception {
		phone.newGame();
		pieces(2, 2, 2);
		// Brush 21 turns piece 2 (tile 3) into piece 7 (tile 8), same shape in colour 1; brush 23
		// makes piece 17 (tile 18), colour 3; cleaner 24 empties the cell.
		placeAt(2, 2, 21);
		assertEquals(8, phone.layer("boardLayer").getCell(2, 2));
		placeAt(2, 2, 23);
		assertEquals(18, phone.layer("boardLayer").getCell(2, 2));
		placeAt(2, 2, 24);
		assertEquals(0, phone.layer("boardLayer").getCell(2, 2));
		// On the now empty cell, brush 20 and cleaner 24 leave it empty.
		placeAt(2, 2, 20);
		assertEquals(0, phone.layer("boardLayer").getCell(2, 2));
		placeAt(2, 2, 24);
		assertEquals(0, phone.layer("boardLayer").getCell(2, 2));
	}

	@Test
	public void pearlsFadeAfterTheTimeLimitOfTheDifficulty() throws Exception {
		int[] difficulties = { 1, 0, -1 };
		// Fade limits are 120, 100 and 80 seconds, so expireTime must fall within the limit after
		// the times taken around the clear.
		long[] limits = { 120000, 100000, 80000 };
		for (int d = 0; d < 3; d++) {
			phone.set("difficulty", difficulties[d]);
			phone.newGame();
			long before = System.currentTimeMillis();
			clearRow(1, 0, 1, 2, 3);
			long after = System.currentTimeMillis();
			long expires = phone.cell(2, 1).expireTime;
			assertTrue("difficulty " + difficulties[d], expires >= before + limits[d] && expires <= after + limits[d]);
			// The last round stays in play so one pearl's fade can be watched.
			if (d < 2)
				toMainMenu();
		}
		Cell cell = phone.cell(2, 1);
		// Setting expireTime to now lets the loop expire this pearl; board shows 8 *
		// backImageIndex + 1 in its place while its neighbour stays marked.
		cell.expireTime = System.currentTimeMillis();
		waitFor("the pearl to fade", () -> !cell.marked);
		assertEquals(8 * phone.getInt("backImageIndex") + 1, phone.layer("board").getCell(2, 1));
		assertTrue(phone.cell(3, 1).marked);
	}

	@Test
	public void resumeAfterAPauseDelaysTheFadingByThePause() throws Exception {
		phone.newGame();
		clearRow(1, 0, 1, 2, 3);
		Cell cell = phone.cell(2, 1);
		long expires = cell.expireTime;
		long opened = System.currentTimeMillis();
		// The pause menu shows on screen 1; after at least two seconds there, RESUME must move
		// expireTime forward by 2 to 7 seconds.
		phone.press(RIGHT_SOFT);
		assertEquals(1, phone.getInt("nextScreen"));
		waitFor("two seconds in the pause menu", () -> System.currentTimeMillis() > opened + 2000);
		assertEquals("RESUME", phone.menuItem());
		phone.press(FIRE);
		assertEquals(11, phone.getInt("nextScreen"));
		long shift = cell.expireTime - expires;
		assertTrue("shifted by " + shift, shift >= 2000 && shift < 2000 + 5000);
		assertTrue(cell.marked);
	}

	@Test
	public void uncoveringEveryPearlClearsTheLevelAndSavesProgress() throws Exception {
		phone.newGame();
		clearEveryPearl();
		assertTrue("LEVEL CLEARED", phone.is("levelCleared"));
		assertEquals(2, phone.getInt("level"));
		// Save record 1: bytes 0 and 1 are level and lives, both 2; bytes 2-3 hold the score low
		// byte first, 3 rows x 4 cells x 80 = 960.
		byte[] save = record("SeaShoreDB", 1);
		assertEquals(2, save[0]);
		assertEquals(2, save[1]);
		assertEquals(3 * 4 * 80, (save[2] & 0xff) | (save[3] & 0xff) << 8);
		// RIGHT_SOFT leaves the level screen for level 2.
		phone.press(RIGHT_SOFT);
		phone.waitForPlay();
		// level 2: rows 1-3 across all six columns
		TiledLayer board = phone.layer("board");
		assertTrue(board.getCell(0, 1) != 0 && board.getCell(5, 3) != 0);
		// Row 0 stays a hole, and the new level's cells start unmarked.
		assertEquals(0, board.getCell(0, 0));
		assertFalse(phone.cell(1, 1).marked);
	}

	@Test
	public void everyFifteenthLevelGivesAnExtraLife() throws Exception {
		phone.newGame();
		// From level 14 one clear reaches level 15, and lives rise from 2 to 3.
		phone.set("level", 14);
		clearEveryPearl();
		assertEquals(15, phone.getInt("level"));
		assertEquals(3, phone.getInt("lives"));
	}

	@Test
	public void aFullBoardCostsALifeAndBelowZeroTheGameIsOverAndTheNameEntersTheTable() throws Exception {
		phone.newGame();
		// Row 1 first scores 4 x 15 = 60, the score later found in the table.
		clearRow(1, 0, 1, 2, 3);
		// Two full boards take lives from 2 to 1 and then 0, each back on level 1 with a fresh
		// board; the third goes below zero.
		for (int lives = 1; lives >= 0; lives--) {
			fillBoard();
			assertEquals(4, phone.getInt("nextScreen"));
			assertFalse("LIFE LOST", phone.is("levelCleared"));
			assertEquals(lives, phone.getInt("lives"));
			phone.press(RIGHT_SOFT);
			phone.waitForPlay();
			assertEquals(1, phone.getInt("level"));
		}
		fillBoard();
		waitFor("game over", () -> phone.getInt("nextScreen") == 10);
		// Game over is screen 10 and saves -1 as the lives.
		assertEquals(-1, record("SeaShoreDB", 1)[1]);
		// FIRE is sent a frame at a time until the game-over screen gives way to name entry,
		// screen 7.
		waitFor("name entry", () -> {
			phone.key(FIRE);
			phone.frame();
			return phone.getInt("nextScreen") == 7;
		});
		// no letter yet: the name is not taken
		phone.key(FIRE);
		assertTrue(phone.is("enteringName"));
		// a key pressed again cycles its letters and its digit
		char[] name = (char[]) phone.get("name");
		// name is the array the game edits, so reading it after each key shows the letter just
		// typed: '2' gives A, B, C, 2, then A again.
		String typed = "";
		for (int i = 0; i < 5; i++) {
			phone.key('2');
			typed += name[0];
		}
		assertEquals("ABC2A", typed);
		// RIGHT is taken by the loop, so a frame passes before numChar is read; letter keys act
		// during key itself.
		phone.key(RIGHT);
		phone.frame();
		assertEquals(1, phone.getInt("numChar"));
		typed = "";
		// '7' has four letters, P Q R S, before its digit.
		for (int i = 0; i < 6; i++) {
			phone.key('7');
			typed += name[1];
		}
		assertEquals("PQRS7P", typed);
		// another key takes the next slot; the soft key clears, then steps back
		phone.key('9');
		assertEquals(2, phone.getInt("numChar"));
		assertEquals('W', name[2]);
		phone.key(LEFT_SOFT);
		assertEquals(' ', name[2]);
		phone.key(LEFT_SOFT);
		assertEquals(1, phone.getInt("numChar"));
		assertEquals(' ', name[1]);
		// FIRE with a letter typed accepts the name, padded to six, with this game's 60 points
		// first and no other score.
		phone.key(FIRE);
		waitFor("the high-score table", () -> phone.getInt("nextScreen") == 6);
		int[] scores = new int[5];
		String[] names = (String[]) phone.call("formatScores", (Object) scores);
		assertEquals("A     ", names[0]);
		assertEquals(60, scores[0]);
		assertEquals(0, scores[1]);
	}

	@Test
	public void pauseMenuResumesSetsSoundAndVibrationAndMainMenuCostsALife() throws Exception {
		phone.newGame();
		// RIGHT_SOFT during play opens the pause menu, menuState 1, with inGame set; its lists
		// open on the current OFF values and return there.
		phone.press(RIGHT_SOFT);
		assertEquals(1, phone.getInt("menuState"));
		assertTrue(phone.is("inGame"));
		phone.choose("SOUNDS");
		assertEquals("OFF", phone.menuItem());
		phone.choose("MEDIUM");
		assertEquals(66, phone.getInt("volume"));
		assertEquals(1, phone.getInt("menuState"));
		phone.choose("VIBRATIONS");
		assertEquals("OFF", phone.menuItem());
		phone.choose("ON");
		assertTrue(phone.is("vibrationOn"));
		assertEquals(1, phone.getInt("menuState"));
		phone.choose("RESUME");
		assertEquals(11, phone.getInt("nextScreen"));
		// RESUME returns to play, screen 11, and clears inGame.
		assertFalse(phone.is("inGame"));

		phone.press(RIGHT_SOFT);
		phone.choose("MAIN MENU");
		phone.choose("NO");
		assertEquals(1, phone.getInt("menuState"));
		phone.choose("MAIN MENU");
		phone.choose("YES");
		// YES costs a life, 2 to 1, and saves level 1 and lives 1; byte 5 equals 2 | 4 after this
		// test's option changes.
		assertEquals(0, phone.getInt("menuState"));
		assertEquals(1, phone.getInt("lives"));
		byte[] save = record("SeaShoreDB", 1);
		assertEquals(1, save[0]);
		assertEquals(1, save[1]);
		assertEquals(2 | 4, save[5]);
	}

	/**
	 * A saved game resumes through the level screen, 4, which RIGHT_SOFT leaves for play.
	 */
	private void continueSavedGame() throws Exception {
		phone.choose("START");
		assertEquals("CONTINUE", phone.menuItem());
		phone.press(FIRE);
		waitFor("the level screen", () -> phone.getInt("nextScreen") == 4);
		phone.press(RIGHT_SOFT);
		phone.waitForPlay();
	}

	@Test
	public void continueBringsBackLevelLivesAndScoreAlsoAfterARestart() throws Exception {
		phone.newGame();
		// Four of piece 0 match in colour and shape on NORMAL: 4 x 80 = 320.
		assertEquals(320, clearRow(1, 0, 0, 0, 0));
		toMainMenu();
		// Zeroing the score shows CONTINUE reads it back from the save.
		phone.set("score", 0);
		continueSavedGame();
		assertEquals(1, phone.getInt("level"));
		assertEquals(1, phone.getInt("lives"));
		assertEquals(320, phone.getInt("score"));
		// Leaving again costs a life, 1 to 0, which the continue after restart reads back.
		toMainMenu();
		phone = phone.restart();
		continueSavedGame();
		assertEquals(1, phone.getInt("level"));
		assertEquals(0, phone.getInt("lives"));
		assertEquals(320, phone.getInt("score"));
	}

	@Test
	public void aDifficultyChangeAsksThenDropsTheSavedGame() throws Exception {
		phone.newGame();
		toMainMenu();
		phone.choose("OPTIONS");
		phone.choose("DIFFICULTY");
		// With a game saved, DIFFICULTY asks first; NO returns to options, YES opens the
		// difficulty list, state 6, on NORMAL.
		assertEquals(7, phone.getInt("menuState"));
		phone.choose("NO");
		assertEquals(3, phone.getInt("menuState"));
		phone.choose("DIFFICULTY");
		phone.choose("YES");
		assertEquals(6, phone.getInt("menuState"));
		assertEquals("NORMAL", phone.menuItem());
		phone.choose("HARD");
		// Choosing HARD writes 0 as the saved level, so the start menu opens on NEW GAME again.
		assertEquals(0, record("SeaShoreDB", 1)[0]);
		phone.choose("BACK");
		phone.choose("START");
		assertEquals("NEW GAME", phone.menuItem());
	}

	@Test
	public void tutorialStepsAdvanceOnTheirKeysWithTheFixedPiecesAndDoneLeaves() throws Exception {
		phone.choose("START");
		phone.choose("TUTORIAL");
		phone.waitForPlay();
		assertTrue(phone.is("tutorialMode"));
		// The tutorial queue is fixed: each placement shifts it and a set piece, 7 then 17, fills
		// the end.
		assertArrayEquals(new int[] { 1, 12, 3, 4 }, (int[]) phone.get("nextPieces"));
		// a key the step does not ask for does nothing; the right soft key does not pause
		phone.key('8');
		phone.key(RIGHT_SOFT);
		phone.frame();
		assertEquals(11, phone.getInt("nextScreen"));
		assertArrayEquals(new int[] { 1, 1 }, phone.cursor());
		// '6' moves right as in play and wraps after column 4.
		for (int col = 2; col <= 4; col++) {
			phone.press('6');
			assertArrayEquals(new int[] { col, 1 }, phone.cursor());
		}
		phone.press('6');
		assertArrayEquals(new int[] { 1, 1 }, phone.cursor());
		phone.place();
		assertEquals(2, phone.layer("boardLayer").getCell(1, 1));
		assertArrayEquals(new int[] { 12, 3, 4, 7 }, (int[]) phone.get("nextPieces"));
		phone.press('9');
		assertArrayEquals(new int[] { 2, 2 }, phone.cursor());
		phone.place();
		assertEquals(13, phone.layer("boardLayer").getCell(2, 2));
		assertArrayEquals(new int[] { 3, 4, 7, 17 }, (int[]) phone.get("nextPieces"));
		// LEFT_SOFT ends the tutorial and returns to the start menu, state 2.
		phone.press(LEFT_SOFT);
		assertFalse(phone.is("tutorialMode"));
		assertEquals(1, phone.getInt("nextScreen"));
		assertEquals(2, phone.getInt("menuState"));
	}
}
