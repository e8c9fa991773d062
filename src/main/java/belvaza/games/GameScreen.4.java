package belvaza.games;

import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameScreen extends GameCanvas implements Runnable {

	private boolean hasSavedGame = false;// asking before a new game replaces the saved one
	private boolean running;// asking before a difficulty change drops the saved game
	private boolean paused = false;
	public boolean tutorialRequested = false; //if yes, a tutorial is created.
	private int difficulty; // 1-easy, 0-normal, -1-hard
	private int frameDelay = 33; //sound level: 0, 33, 66 or 100
	private boolean animating = false;
	public boolean inGame = false;
	private boolean vibrationOn=true;
	private long lastFrameTime = 0;
	private long timeLimit = 100000;
	private int menuState = 0; //menu to display in next frame
	                           //0-main, 1-pause, 2-continue, 3-options, 4-sound level, 5-vibration, 6-difficulty, 7-are you sure

	public int nextScreen = 0;
	private int cursor = 0;
	private SeaShore320 app;
	private String[] currentItems;
	private String[] mainMenuItems = new String[] {" START", " OPTIONS", " HIGHSCORES", " HELP", " EXIT"};
	private String[] continueMenuItems = new String[] {" CONTINUE", " NEW GAME", " TUTORIAL", " BACK"};
	private String[] optionMenuItems = new String[] {" SOUNDS", " VIBRATIONS", " DIFFICULTY", " BACK"};
	private String[] soundLevelItems = new String[] {" OFF", " LOW", " MEDIUM", " HIGH", " BACK"};
	private String[] onOffItems = new String[] {" ON", " OFF", " BACK"};
	private String[] noYesItems = new String[] {"*", " NO", " YES"};
	private String[] difficultyItems = new String[] {" EASY", " NORMAL", " HARD", " BACK"};
	private String[] pauseMenuItems = new String[] {" RESUME", " SOUNDS", " VIBRATIONS", " MAIN MENU"};

	private int backImageIndex, savedImageIndex; //0-1-2
	public int lives = 3;
	private int level = 1;
	private Image backImage;
	private Sprite cursorSprite, coinSprite, pieceSprite;
	private int screenWidth = 240;
	private Graphics graphics;
	private boolean running2;
	private Cell[][] cells;

	private int cellX;
	private int pendingKey;

	//save game data
	//index 1 holds the lives left
	private byte[] savedData = new byte[6];

	private Player[] sounds;

	private void drawOverlay() {

		pendingKey = mapKey();

		// After mapKey, -5 means FIRE; the cursor then selects an action for the current
		// menuState.
		if (pendingKey == -5) {
			cellX = 0;
			paused = false;
			pendingKey = 0;
			switch (menuState) {
				case 0: {
					inGame = false;
					switch(cursor) {
						case 0: {
							//continue data
							lives = savedData[1];
							// With no lives left, the '*' makes CONTINUE unselectable and hides
							// it.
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
							coinSprite.setRefPixelPosition(screenWidth + screenWidth / 2, 100);
							level = 1;
							buildLevel();
							nextScreen = 8;
							break;
						}
						default: {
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
									if (cells[c][r] != null && cells[c][r].active) {
										// Adds the time spent in the menu to each active cell's
										// counters; a timeLeftMillis of -1 means no limit and is
										// left alone.
										cells[c][r].elapsedMillis += (System.currentTimeMillis() - lastFrameTime);
										if (cells[c][r].timeLeftMillis != -1) cells[c][r].timeLeftMillis += (System.currentTimeMillis() - lastFrameTime);
									}
								}
							}
							// Resetting to 0 makes the next frame start a fresh time base.
							lastFrameTime = 0;

							loadBackImage(2);
							nextScreen = 11;
							break;
						}
						case 1: {
							// Turns the level back into a list index: 0, 33, 66 and 100 divided by
							// 33 give 0, 1, 2 and 3.
							cursor = (frameDelay / 33); //current sound level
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
							// A starred CONTINUE means there is nothing to lose, so NEW GAME
							// starts at once without asking.
							if (continueMenuItems[0].charAt(0) == '*') {
								nextScreen = 2;
							} else {
								hasSavedGame = true;
								cursor = 0;
								currentItems = noYesItems;
								menuState = 7;
							}
							break;
						}
						case 2: {
							tutorialRequested = true;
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
							cursor = (frameDelay / 33); //current sound level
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
								// Difficulty 1, 0 and -1 map to the EASY, NORMAL and HARD rows, so
								// the cursor opens on the current setting.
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
								running = true;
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
							frameDelay = 0;
							stopMusic(false);
							refreshMenu();
							break;
						}
						case 1: {
							frameDelay = 33;
							stopMusic(false);
							refreshMenu();
							break;
						}
						case 2: {
							frameDelay = 66;
							stopMusic(false);
							refreshMenu();
							break;
						}
						case 3: {
							frameDelay = 100;
							stopMusic(false);
							refreshMenu();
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
				case 5: {
					switch (cursor) {
						case 0: {
							vibrationOn = true;
							app.vibra(1000);
							stopMusic(false);
							break;
						}
						case 1: {
							vibrationOn = false;
							stopMusic(false);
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
							stopMusic(false);
							break;
						}
						case 1: {
							difficulty = 0;
							stopMusic(false);
							break;
						}
						case 2: {
							difficulty = -1;
							stopMusic(false);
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
							// The running and hasSavedGame flags record which question the NO/YES
							// screen is answering, so they are checked before inGame, and each
							// branch clears its own flag.
							if (running) {
								cursor = 0;
								currentItems = optionMenuItems;
								menuState = 3;
								running = false;
							}
							else if (hasSavedGame) {
								cursor = 0;
								currentItems = continueMenuItems;
								menuState = 2;
								hasSavedGame = false;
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
							if (running) {
								if (difficulty == 1) {
									cursor = 0;
								} else if (difficulty == 0) {
									cursor = 1;
								} else {
									cursor = 2;
								}
								currentItems = difficultyItems;
								menuState = 6;
								// YES to a difficulty change drops the saved game: CONTINUE is
								// starred and lives and level are cleared before the difficulty
								// list opens.
								continueMenuItems[0] = "*CONTINUE";
								running = false;
								lives = 0;
								level = 0;
								stopMusic(true);
							}
							else if (hasSavedGame) {
								nextScreen = 2;
								hasSavedGame = false;
							}
							else if (inGame) {
								inGame = false;
								currentItems = mainMenuItems;
								menuState = 0;
								// Leaving a running game costs a life; once lives drop below zero,
								// CONTINUE becomes unselectable.
								lives--;
								stopMusic(true);
								if (lives<0) continueMenuItems[0] = "*CONTINUE";
								else continueMenuItems[0] = " CONTINUE";
							}
							else {
								// Clearing running2 first lets the run loop end before the app is
								// destroyed.
								running2 = false;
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
			// The sound, vibration and difficulty lists keep the cursor preset to the current
			// value; every other menu opens on its first item.
			if (menuState != 6 && menuState != 4 && menuState != 5) {
				cursor = 0;
			}
		}
		// The loop skips every item starting with '*', so each menu needs at least one selectable
		// item or it never ends.
		if (pendingKey == -1 || pendingKey == 1) { //framework to navigate
			paused = false; //so overlay can be redrawn now

		 	do {
		 		// Wraps both ways, so UP on the first item lands on the last item and DOWN on the
		 		// last lands on the first.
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
				cursor = 1;
			}
		}

		for (int i = 0; i < currentItems.length; i++) {
			if (currentItems[i].charAt(0) != '*') {
				// Centers the text at 17 px per character. For " START" on a 240 px screen: x =
				// 120 - 51 - 8 = 61. With 5 items, rows start at y = 52 and are 35 px apart.
				drawText(currentItems[i], screenWidth / 2 - currentItems[i].length() * 17 / 2 - 8, i * 35 + 35 + (6 - currentItems.length) * 17);
			}
		}
		pendingKey = 0;

		// both cursor sprites glide toward the selected item
		int x = cursorSprite.getX();
		// The left sprite sits one character width left of the text, and the right sprite mirrors
		// it on the other side.
		int targetX = screenWidth / 2 - currentItems[cursor].length() * 17 / 2 - 17;
		if (x < targetX) {
			// Each frame covers a third of the gap plus 1 px, so it always reaches the target. A
			// 30 px gap closes by 11, then 7, and so on.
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
		// Transform 2 is Sprite.TRANS_MIRROR, so the right sprite faces the left one.
		pieceSprite.setTransform(2);
		pieceSprite.setFrame(26);
		pieceSprite.setPosition(x1, y1);
		pieceSprite.paint(graphics);
	}

	protected final void start() {
		running2 = true;
		// The game loop runs on its own thread for as long as running2 stays true.
		Thread thread = new Thread(this);
		thread.start();
	}

	public final void stop() {
		running2 = false;
	}

	// maps the pending key code to a menu action: -1 up, 1 down, -5 fire
	private int mapKey() {
		int action = 0;
		try {
			// getGameAction throws for key codes that are not valid, so such keys fall through to
			// the raw code.
			action = getGameAction(pendingKey);
		} catch (Exception e) {
			// not a game key
		}
		switch (action) {
			case UP:
				return -1;
			case LEFT:
				// LEFT and RIGHT return digit key codes that are not -1, 1 or -5, so the menu
				// ignores them.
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
		// Variant 2 reuses the index saved by variant 1 and then loads the variant 1 file.
		if (variant == 2) {
			backImageIndex = savedImageIndex;
			variant = 1;
		} else {
			backImageIndex = randomInt(3);
			if (variant == 1) {
				savedImageIndex = backImageIndex;
			}
		}
		try {
			// The file name joins the index and the variant, so index 2 with variant 1 gives
			// "/21.png".
			backImage = Image.createImage("/" + backImageIndex + "" + variant + ".png");
		} catch (IOException e) {
			System.out.println("cant create backImage: " + "/" + backImageIndex + "" + variant + e);
			e.printStackTrace();
		}
	}
}
