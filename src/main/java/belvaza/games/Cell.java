package belvaza.games;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The pearl under one board cell: a cleared line uncovers it and shows its points, it fades once
 * expireTime has passed, and it blinks when the level is cleared.
 */
public final class Cell {
	public boolean marked;
	public long expireTime;
	public boolean animating;
	public long markTime;
	public boolean blinking;

	private GameScreen screen;
	private int col;
	private int row;
	private int scoreFrame;
	private int blinkCount;

	public Cell(GameScreen screen, int col, int row) {
		this.screen = screen;
		this.col = col;
		this.row = row;
	}

	/**
	 * Plays a pearl sound only when the volume is above zero and the last one chosen has stopped,
	 * so a clear of several cells starts one sound, not one per cell.
	 */
	public void mark(long expireTime, int scoreFrame) {
		marked = true;
		animating = true;
		blinking = true;
		this.expireTime = expireTime;
		this.scoreFrame = scoreFrame;
		// markTime starts the rise that animate draws; expireTime is kept apart for the fading.
		markTime = System.currentTimeMillis();
		Player[] sounds = GameScreen.getSounds(screen);
		if (GameScreen.getVolume(screen) > 0
				&& sounds[4 + GameScreen.getPearlSound(screen)].getState() != Player.STARTED) {
			try {
				sounds[4 + GameScreen.setPearlSound(screen, GameScreen.nextRandom(4))].start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	// The points rise by one cell over pointsRiseTime, then vanish.
	public void animate() {
		long age = System.currentTimeMillis() - markTime;
		long limit = GameScreen.getPointsRiseTime(screen);
		if (age >= limit) {
			animating = false;
			return;
		}
		Sprite points = GameScreen.getScoreSprite(screen);
		points.setFrame(scoreFrame);
		points.setPosition(GameScreen.getBoardX(screen) + col * 35 + 8,
				GameScreen.getBoardY(screen) + row * 35 + 11 - (int) (age * 35 / limit));
		points.paint(GameScreen.getGraphics(screen));
	}

	/**
	 * Clearing all three flags stops animate and blink for this cell; the board tile becomes
	 * bgImageNo*8+1.
	 */
	public void expire(int col, int row) {
		marked = false;
		animating = false;
		blinking = false;
		GameScreen.getBoard(screen).setCell(col, row, GameScreen.getBgImageNo(screen) * 8 + 1);
		if (GameScreen.getVibrationOn(screen)) {
			GameScreen.getApp(screen).vibra(200);
		}
	}

	// Switches between the level-end tile and the pearl tile for 12 frames, ending on the first.
	public void blink() {
		TiledLayer board = GameScreen.getBoard(screen);
		int levelEndTile = 7 + 8 * GameScreen.getBgImageNo(screen);
		blinkCount++;
		if (blinkCount >= 12) {
			board.setCell(col, row, levelEndTile);
			blinking = false;
		} else {
			// Even counts show the level-end tile, odd counts the tile just before it.
			board.setCell(col, row, blinkCount % 2 == 0 ? levelEndTile : levelEndTile - 1);
		}
	}
}
