package belvaza.games;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameScreen extends GameCanvas implements Runnable {
  private static int seed;
  private boolean hasSavedGame;
  private boolean running;
  private boolean paused;
  public boolean tutorialMode;
  private boolean levelCleared;
  private int difficulty;
  /**
   * The volume starts at 33. Any value above zero enables sounds.
   */
  private int volume = 33;
  private int soundIndex;
  private boolean animating;

  public boolean inGame;
  private long timeLimit = 100000L;

  private int menuState;
  public int nextScreen;
  private int cursor;

  private String[] currentItems;
  private String[] mainMenuItems = new String[] {
      " START", " OPTIONS", " HIGHSCORES", " HELP", " EXIT"
  };
  private String[] continueMenuItems = new String[] {
      " CONTINUE", " NEW GAME", " TUTORIAL", " BACK"
  };

  private int score = 0; // current score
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

  private Sprite cursorSprite;
  private Sprite coinSprite;
  private Sprite pieceSprite;
  private Sprite controlSprite;

  private int boardX;

  private int offsetY;

  private int screenWidth = 240;
  private int screenHeight = 320;

  private int cursorCol;
  private int cursorRow;

  private Graphics graphics;

  private boolean run;

  private Font smallFont;
  private Font headingFont;
  private Font bodyFont;

  // pieces dealt, in order, during the tutorial
  private int[] tutorialPieces = new int[] {
      1, 12, 3, 4, 7, 17, 6, 5, 19, 21, 24, 2, 9, 4, 5
  };
  private int cellX;
  private int cellY;

  /**
   * The six name slots must match the size of nameChars.
   */
  private static int nameLength = 6;

  private boolean enteringName;
  private char nameChars[] = new char[] {
      ' ', ' ', ' ', ' ', ' ', ' '
  };

  private int pendingKey;

  private int nameCursor;
  private int cursorBlink;
  private long nextBlinkTime;

  /**
   * Six bytes hold the save. Byte 0 is the level, byte 1 the lives, and bytes 2 to 4 the score
   * with the low byte first.
   */
  private byte[] savedData = new byte[6];

  private Player[] sounds;

  public final void run() {
    Image menuBack = null;
    try {
      menuBack = Image.createImage("/b.png");
    } catch (IOException e2) {
      e2.printStackTrace();
    }

    String[] labels = null;
    // The score array is filled once at start and refilled each time the high-score table is
    // rebuilt.
    int[] scores = new int[5];
    formatScores(scores);
    Sprite gameOverObject1 = null;
    Sprite gameOverObject2 = null;
    int anim = 20;

    while (run) {
      long currentTimeMillis = System.currentTimeMillis();
      switch (nextScreen) {
      case 0: // splash
        animTimer++;
        // During the first 40 frames the strip is drawn anim times per row, and anim falls by one
        // each frame, as a growing effect. Frames 40 to 70 hold still. After that the menu strip
        // and background are loaded and the main menu opens.
        if (animTimer < 40) {// growing effect
          graphics.drawImage(backImage, screenWidth / 2, screenHeight / 2,
              Graphics.VCENTER | Graphics.HCENTER);
          for (int aloop = anim; aloop > 0; aloop--) {
            for (int count = 0; count < 8; count++)
              graphics.drawImage(menuBack,
                  screenWidth / 2, count * 20 + 80,
                  Graphics.TOP | Graphics.HCENTER);
          }
          anim--;
        } else if (animTimer >= 40 && animTimer <= 70) {
          for (int count = 0; count < 8; count++)
            graphics.drawImage(menuBack, screenWidth / 2, count * 20 + 80,
                Graphics.TOP | Graphics.HCENTER);
        } else {
          try {
            menuBack = Image.createImage("/st.png");
          } catch (IOException e) {
            e.printStackTrace();
          }
          loadBackImage(0); // main menu
          animTimer = 0;
          // anim is reset because the other screens use it for their own state.
          anim = 0;
          currentItems = mainMenuItems;
          menuState = 0;
          nextScreen = 1;
          pendingKey = 0;
        }
        break;
      case 1: // menus
        // The menu music starts again only with volume above zero, outside a game, not paused, and
        // not already playing.
        if (volume > 0 && !inGame && !paused && sounds[0].getState() != Player.STARTED) {
          try {
            sounds[0].start();
          } catch (MediaException e) {
            e.printStackTrace();
          }
        }
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        if (menuState == 3) {
          drawMessage("OPTIONS", 35);
        } else if (menuState == 6) {
          drawMessage("DIFFICULTY", 35);
        } else if (menuState == 5) {
          drawMessage("VIBRATION", 35);
        } else if (menuState == 4) {
          drawMessage("SOUND VOLUME", 35);
        } else if (menuState == 7) {
          // This shows the confirmation text. With a save or a running game it warns that the
          // saved game will be lost. Otherwise it warns about losing a life, or the whole game
          // when no lives are left.
          if (!hasSavedGame && !running) {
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
          drawMessage("ARE U SURE?", 80);
        } else if (inGame) {
          drawMessage("GAME PAUSED", 35);
        }

        drawOverlay();

        break;
      case 2: // new game
        anim = 0;
        score = 0;
        // This is 2 rather than the field default of 3, because the game-over test is lives < 0
        // and the life-lost screen shows lives + 1.
        lives = 2;
        level = 1;
        nextScreen = 5;
        break;
      case 3: // continue saved game
        level = savedData[0];
        // A stored level of 0 means there is no saved game. This check must come before lives or
        // score are read from the save, so that an empty save falls through to a fresh game
        // instead.
        if (level == 0) {
          nextScreen = 2;
          break;
        }
        // The stored lives value is used as is, with no range check.
        lives = savedData[1];
        // The saved score is three bytes, low byte first, joined into one 24-bit value. The masks
        // are needed because Java bytes are signed. For example, a byte of -1 shifted left by 8
        // gives 0xFFFFFF00, and the mask keeps only 0xFF00. Worked example: bytes [2]=0x10,
        // [3]=0x27 and [4]=0x00 give 0x002710, which is 10000.
        score = savedData[4] << 16 & 0xff0000 | savedData[3] << 8
            & 0xff00 | savedData[2] & 0xff;
        loadBackImage(1);
        buildLevel();
        gameStarted = true;
        nextScreen = 4;
        break;
      case 4: // level cleared / life lost
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (levelCleared) {
          drawText("LEVEL", screenWidth / 2 - 34, 51);
          drawText("CLEARED", screenWidth / 2 - 51, 85);
        } else {
          drawText("LIFE", screenWidth / 2 - 34, 51);
          drawText("LOST", screenWidth / 2 - 34, 85);
        }
        drawParagraph("LEVEL NO..~~LIVES.....~~SCORE.....", 40, 140);
        // When the level is cleared, level - 1 is shown, so the number on screen is the level just
        // finished. When a life is lost, the current level is shown as is.
        drawText("" + (levelCleared ? level - 1 : level), 140, 135);
        // Adding one here matches the counting of spare lives, where zero still means one life is
        // left in play.
        drawText("" + (lives + 1), 140, 155);
        drawText("" + (score), 140, 175);

        graphics.fillRect(screenWidth - 80, screenHeight - 10, 80, 10);

        drawButton("CONTINUE", screenWidth - 80, screenHeight - 10);
        if (pendingKey == -7) {
          nextScreen = 5;
          pendingKey = 0;
        }
        break;
      case 5: // set up a level
        // Time limit by difficulty: 0 gives 100000 ms, -1 gives 80000 ms, and any other value
        // gives 120000 ms.
        if (difficulty == 0) {
          timeLimit = 100000L;
        } else {
          if (difficulty == -1) {
            timeLimit = 80000L;
          } else {
            timeLimit = 120000L;
          }
        }

        boardReset = false;
        // A new four-piece queue is made for every level. The tutorial seeds it with the first
        // four fixed pieces, and normal play uses nextRandom(20).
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

        // The board is built only on first entry. A continued game has already built it in screen
        // 3, so it is not rebuilt here.
        if (!gameStarted) {
          loadBackImage(1);
          buildLevel();
          gameStarted = true;
        }

        try {
          // The menu music is stopped when play begins. The menu screen starts it again only when
          // no game is in progress.
          sounds[0].stop();
        } catch (MediaException e) {
          e.printStackTrace();
        }

        anim = 0;
        nextScreen = 11;
        break;
      case 6: // high scores
        // The first pass only builds the labels. The table is drawn from the next frame on, so one
        // frame shows nothing new.
        if (labels == null) {
          labels = formatScores(scores);
        } else {
          graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
          drawText("BEST", screenWidth / 2 - 34, 51);
          drawText("COLLECTORS", screenWidth / 2 - 85, 85);

          graphics.setColor(0);
          graphics.setFont(smallFont);
          for (int count21 = 0; count21 < 5; count21++) {
            // Entries with a score of zero or less are not listed, so unused rows stay blank.
            if (scores[count21] > 0) {
              graphics.drawString(labels[count21], 25, 119 + count21 * 17,
                  Graphics.TOP | Graphics.LEFT);
              graphics.drawString("" + scores[count21], 221, 119 + count21 * 17 - 5,
                  Graphics.TOP | Graphics.RIGHT);
            }
          }

          graphics.setColor(153, 193, 204);
          graphics.fillRect(0, screenHeight - 10, 40, 10);
          drawButton("DONE", 0, screenHeight - 10);

          if (pendingKey == -6) {
            cursor = 0;
            inGame = false;
            currentItems = mainMenuItems;
            menuState = 0;
            nextScreen = 1;
            // The labels are cleared so that the next visit rebuilds them from the stored scores.
            labels = null;
            pendingKey = 0;
            // Reading the key states here discards any key still held, so it does not act again on
            // the menu.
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
        // than a space and the blink time has passed. It stops at the last of the six slots.
        if (nameCursor < nameLength - 1 && nameChars[nameCursor] != ' '
            && nextBlinkTime < System.currentTimeMillis()) {
          nameCursor++;
          cursorBlink = 0;
        }

        // CONTINUE and CLEAR are offered only once at least one slot has been passed.
        if (nameCursor > 0) {
          graphics.setColor(153, 193, 204);
          graphics.fillRect(screenWidth - 80, screenHeight - 10, 80, 10);
          drawButton("CONTINUE", screenWidth - 80, screenHeight - 10);

          graphics.fillRect(0, screenHeight - 10, 50, 10);
          drawButton("CLEAR", 0, screenHeight - 10);
        }

        drawText(new String(nameChars),
            screenWidth / 2 - 51, 136);

        // The underline is drawn twice, 5 px apart, so that it looks wider. Each slot is 17 px
        // wide, which matches the spacing of drawText.
        drawButton("_", screenWidth / 2 - 51 + 17 * nameCursor, 144);
        drawButton("_", screenWidth / 2 - 51 + 17 * nameCursor + 5, 144);

        // The score is saved and the table shown once entering name is cleared elsewhere. Setting
        // it to false again here has no effect.
        if (!enteringName) {
          saveHighScore();
          enteringName = false;
          labels = null;
          nextScreen = 6;
          pendingKey = 0;
        }
        break;
      case 8: { // help pages
        int newpos = coinSprite.getRefPixelX();
        // Help page n is drawn at newpos + n * screenWidth. The target puts the selected page at
        // the screen centre. For example, with a width of 240 and anim = 2, the target is 120 -
        // 480 = -360, and page 2 then sits at -360 + 480 = 120.
        int to = screenWidth / 2 - anim * screenWidth;

        // slide towards the selected page
        if (newpos < to)
          newpos += (to - newpos) / 5 + 1;
        else if (newpos > to)
          newpos -= (newpos - to) / 5 + 1;
        coinSprite.setRefPixelPosition(newpos, 100);

        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        // The arrows and the BACK row are drawn only once the slide has stopped exactly on its
        // target.
        if (newpos == to) {
          graphics.setColor(153, 193, 204);
          if (anim != 0)
            graphics.fillTriangle(17, 34 + screenWidth / 2,
                25, 34 + screenWidth / 2 - 8,
                25, 34 + screenWidth / 2 + 8);
          if (anim != 11)
            graphics.fillTriangle(screenWidth - 17, 34 + screenWidth / 2,
                screenWidth - 17 - 8, 34 + screenWidth / 2 - 8,
                screenWidth - 17 - 8, 34 + screenWidth / 2 + 8);
          drawText(" BACK", screenWidth / 2 - 42 - 8, 140 + offsetY + 34 + 8);
          pieceSprite.setFrame(26);
          pieceSprite.setTransform(Sprite.TRANS_NONE);
          pieceSprite.setPosition(screenWidth / 2 - 51 - 3,
              offsetY + 140 + 34 - 3 - 1 + 8);
          pieceSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_MIRROR);
          pieceSprite.setPosition(screenWidth / 2 + 25,
              offsetY + 140 + 34 - 3 - 1 + 8);
          pieceSprite.paint(graphics);
        }

        graphics.setColor(0);
        graphics.setFont(smallFont);
        // An out-of-range page index is reset to page 0 instead of being drawn.
        if (anim > 12)
          anim = 0;
        else
          graphics.drawString("Help: " + (anim + 1) + "/12", screenWidth / 2,
              34, Graphics.TOP | Graphics.HCENTER);

        // Each page is drawn while anim is its own index or a neighbouring one. This way the page
        // sliding out stays visible during the move.
        if (anim == 0 || anim == 1) {
          graphics.drawString("To play SeaShore place", newpos,
              68, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("pieces on the board.", newpos,
              85, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("Match pieces in a row", newpos, 204,
              Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("to remove from the board.", newpos,
              221, Graphics.TOP | Graphics.HCENTER);
          if (anim == 0) {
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

        if (anim == 0 || anim == 1 || anim == 2) {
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

        if (anim == 1 || anim == 2 || anim == 3) {
          graphics.drawString("A valid match can be of the", newpos
              + screenWidth * 2, 68, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("same color...", newpos
              + screenWidth * 2, 85, Graphics.TOP | Graphics.HCENTER);
          graphics.drawString("same shape...", newpos
              + screenWidth * 2, 153, Graphics.TOP | Graphics.HCENTER);

          pieceSprite.setFrame(2);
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

        if (anim == 4 || anim == 2 || anim == 3) {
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

        if (anim == 5 || anim == 4 || anim == 3) {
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

        if (anim == 4 || anim == 6 || anim == 5) {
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

        if (anim == 7 || anim == 6 || anim == 5) {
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

        if (anim == 7 || anim == 6 || anim == 8) {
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

        if (anim == 7 || anim == 8 || anim == 9) {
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
        if (anim == 8 || anim == 9 || anim == 10) {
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

        if (anim == 9 || anim == 11 || anim == 10) {
          graphics.drawString("CONTROLS", newpos
              + screenWidth * 10, 68, Graphics.TOP | Graphics.HCENTER);

          pieceSprite.setFrame(29);
          pieceSprite.setTransform(Sprite.TRANS_MIRROR);
          pieceSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          controlSprite.setFrame(27);
          controlSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          controlSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_NONE);
          pieceSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          controlSprite.setFrame(29);
          controlSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          controlSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_ROT180);
          pieceSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

          controlSprite.setFrame(33);
          controlSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          controlSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_ROT90);
          pieceSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

          controlSprite.setFrame(35);
          controlSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          controlSprite.paint(graphics);

          pieceSprite.setFrame(28);
          pieceSprite.setTransform(Sprite.TRANS_MIRROR);
          pieceSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 140);
          pieceSprite.paint(graphics);

          controlSprite.setFrame(30);
          controlSprite.setPosition(boardX + 70
              + newpos + screenWidth * 9 + screenWidth / 2, 140);
          controlSprite.paint(graphics);
          pieceSprite.setTransform(Sprite.TRANS_NONE);
          pieceSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 140);
          pieceSprite.paint(graphics);

          controlSprite.setFrame(32);
          controlSprite.setPosition(boardX + 140
              + newpos + screenWidth * 9 + screenWidth / 2, 140);
          controlSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_ROT270);
          pieceSprite.setPosition(boardX + 105
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          pieceSprite.paint(graphics);

          controlSprite.setFrame(28);
          controlSprite.setPosition(boardX + 105
              + newpos + screenWidth * 9 + screenWidth / 2, 105);
          controlSprite.paint(graphics);

          pieceSprite.setTransform(Sprite.TRANS_ROT90);
          pieceSprite.setPosition(boardX + 105
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          pieceSprite.paint(graphics);

          controlSprite.setFrame(34);
          controlSprite.setPosition(boardX + 105
              + newpos + screenWidth * 9 + screenWidth / 2, 175);
          controlSprite.paint(graphics);
        }

        if (anim == 10 || anim == 11 || anim == 12) {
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
        // and resets anim, so the next visit starts on page 1.
        if (pendingKey == -5) {
          nextScreen = 1;
          anim = 0;
        } else if (pendingKey == 1 && anim < 11) {
          anim += pendingKey;
        } else if (pendingKey == -1 && anim > 0) {
          anim += pendingKey;
        }
        pendingKey = 0;
        break;
      }
      case 9: { // about and credits
        int newpos = coinSprite.getRefPixelX();
        // The credits use the same slide as the help, with three pages, 0 to 2.
        int to = screenWidth / 2 - anim * screenWidth;

        if (newpos < to)
          newpos += (to - newpos) / 5 + 1;
        else if (newpos > to)
          newpos -= (newpos - to) / 5 + 1;
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        coinSprite.setRefPixelPosition(newpos, 100);

        if (newpos == to) {
          graphics.setColor(153, 193, 204);
          if (anim != 0)
            graphics.fillTriangle(25, 34 + screenWidth / 2,
                34, 34 + screenWidth / 2 - 8,
                34, 34 + screenWidth / 2 + 8);
          if (anim != 2)
            graphics.fillTriangle(screenWidth - 17 - 8,
                34 + screenWidth / 2,
                screenWidth - 34, 34 + screenWidth / 2 - 8,
                screenWidth - 34, 34 + screenWidth / 2 + 8);
          drawText(" BACK", screenWidth / 2 - 42 - 8, 140 + offsetY + 34);
          cursorSprite.setPosition(screenWidth / 2 - 51 - 8,
              offsetY + 140 + 34 - 3 - 1);
          cursorSprite.paint(graphics);
          pieceSprite.setPosition(screenWidth / 2 + 17 + 8,
              offsetY + 140 + 34 - 3 - 1);
          pieceSprite.paint(graphics);
        }

        graphics.setColor(0);
        graphics.setFont(smallFont);
        graphics.drawString("TSUNAMI VERSION 1.0.0", newpos, 68,
            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("\u00a9 2009 ALL RIGHTS RESERVED", newpos, 85,
            Graphics.TOP | Graphics.HCENTER);

        // Any value of anim above 2 snaps back to the first credits page.
        if (anim > 2)
          anim = 0;
        else if (anim > 0)
          graphics.drawString("CREDITS", screenWidth / 2, 34,
              Graphics.TOP | Graphics.HCENTER);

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
          anim = 0;
        } else if (pendingKey == 1 && anim < 2) {
          anim += pendingKey;
        } else if (pendingKey == -1 && anim > 0) {
          anim += pendingKey;
        }

        pendingKey = 0;
        break;
      }
      case 10: { // game over animation
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        int x;
        // Both halves of the game-over sprite ease with the same one-fifth-plus-one step, towards
        // (60,65) and (60,150). They stop exactly on those points.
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

        // Key presses are acted on only after the second half has arrived. Earlier presses are
        // dropped by the reset of pendingKey after this block.
        if (y1 == 150 && x1 == 60) {
          drawMessage("PRESS ANY KEY...", offsetY + 175);
          if (pendingKey != 0) {
            // Only a score above zero goes on to name entry. A score of zero goes straight to the
            // high-score table.
            if (score > 0) {
              nameCursor = 0;
              // The name buffer is blanked before entry. The auto-advance in the name-entry screen
              // treats a space as a slot not yet filled.
              nameChars[0] = ' ';
              nameChars[1] = ' ';
              nameChars[2] = ' ';
              nameChars[3] = ' ';
              nameChars[4] = ' ';
              nameChars[5] = ' ';
              enteringName = true;
              nameCursor = 0;
              nextScreen = 7;
            } else {
              labels = null;
              nextScreen = 6;
              pendingKey = 0;
            }
          }
        }
        pendingKey = 0;
        break;
      }
      case 11: // gameplay and tutorial
        graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        board.paint(graphics);

        update();

        if (tutorialMode) {
          // Leaving the tutorial goes to the continue menu, restores the menu background and
          // clears tutorial mode, so screen 11 acts as normal play after this.
          if (pendingKey == -6) {
            tutorialMode = false;
            cursor = 0;
            currentItems = continueMenuItems;
            menuState = 2;
            nextScreen = 1;
            pendingKey = 0;
            loadBackImage(0);
          }

          graphics.drawImage(menuBack, 0, offsetY + 175 - 10, 0);

          graphics.setColor(153, 193, 204);
          graphics.fillRect(0, screenHeight - 10, 40, 10);
          drawButton("DONE", 0, screenHeight - 10);
          switch (anim) {
          case 0:
            // Keys 6 and -4 both count as "move right" in every movement step of the tutorial.
            if (pendingKey == KEY_NUM6 || pendingKey == -4) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              // The cursor moves right with wrap-around from column 5 back to 0, and skips cells
              // where getCell returns 0. This relies on the row having at least one non-zero cell,
              // or the loop never ends.
              do {
                if (cursorCol == 5)
                  cursorCol = 0;
                else
                  cursorCol++;
              } while (board.getCell(cursorCol, cursorRow) == 0);
            }

            drawMessage("PRESS 6 TO MOVE RIGHT.", offsetY + 175);
            break;
          case 1:
          case 2:
            drawMessage("GOOD", offsetY + 175);
            drawParagraph("MOVE TO THE~RIGHTMOST CELL.", 20, offsetY + 175 + 15);

            if (pendingKey != KEY_NUM6 && pendingKey != -4) {
              break;
            }
            anim++;
            pendingKey = 0;
            cellX = 0;
            cellY = 0;
            do {
              if (cursorCol == 5)
                cursorCol = 0;
              else
                cursorCol++;
            } while (board.getCell(cursorCol, cursorRow) == 0);
            break;
          case 3:
            if (pendingKey == KEY_NUM6 || pendingKey == -4) {
              // The step advances only if the key is pressed while the cursor is in column 4.
              // Pressing from any other column moves the cursor but keeps the same prompt.
              if (cursorCol == 4) {
                anim++;
              }
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              do {
                if (cursorCol == 5)
                  cursorCol = 0;
                else
                  cursorCol++;
              } while (board.getCell(cursorCol, cursorRow) == 0);
            }

            drawMessage("CIRCULAR MOVEMENT", offsetY + 175);
            drawParagraph("NOW PRESS 6 TO MOVE~TO FIRST CELL OF~THE ROW.", 20, offsetY + 175 + 15);
            break;
          case 4:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
                  .getState() != Player.STARTED) {
                try {
                  sounds[3].start();
                } catch (MediaException e) {
                  e.printStackTrace();
                }
              }
              animTimer = 0;
              // Placing a piece takes the head of the four-piece queue and shifts the queue along.
              // The free slot at the end is refilled from the fixed tutorial list, so the pieces
              // dealt are the same on every run.
              currentFrame = nextPieces[0];
              pieceSprite.setFrame(currentFrame);
              pieceSprite.setPosition(screenWidth - 140, 0);
              nextPieces[0] = nextPieces[1];
              nextPieces[1] = nextPieces[2];
              nextPieces[2] = nextPieces[3];
              nextPieces[3] = tutorialPieces[4];
              // A negative timer gives the placement animation a 35-frame lead before animTimer
              // reaches zero. The assignment of 0 a few lines above is overwritten by this one.
              animTimer = -35;
              animating = true;
            }

            drawMessage("PLACING THE PIECE", offsetY + 175);
            drawParagraph("PRESS 5 TO PLACE~AN INCOMING PIECE", 20, offsetY + 175 + 15);
            break;
          case 5:
            // The diagonal steps move the cursor row and column directly, with no wrap-around or
            // empty-cell check.
            if (pendingKey == KEY_NUM9) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              cursorRow++;
              cursorCol++;
            }

            drawMessage("GOOD", offsetY + 175);
            drawParagraph("NOW PRESS 9 TO MOVE~DIAGONALY", 20,
                offsetY + 175 + 15);
            break;
          case 6:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("GOOD", offsetY + 175);
            drawParagraph("PRESS 5 TO PLACE~THE INCOMING PIECE", 20, offsetY + 175 + 15);
            break;
          case 7:
            if (pendingKey == KEY_NUM7) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              cursorRow++;
              cursorCol--;
            }

            drawMessage("GOOD", offsetY + 175);
            drawParagraph("NOW PRESS 7 TO MOVE~DIAGONALY", 20,
                offsetY + 175 + 15);
            break;
          case 8:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("NOW PRESS 5", offsetY + 175);
            break;
          case 9:
            if (pendingKey == KEY_NUM2 || pendingKey == -1) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              cursorRow--;
            }

            drawMessage("GOOD", offsetY + 175);
            drawParagraph("PRESS 2 TO MOVE UP", 20, offsetY + 175 + 15);
            break;
          case 10:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("PRESS 5", offsetY + 175);
            break;
          case 11:
            if (pendingKey == KEY_NUM3) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              cursorCol++;
              cursorRow--;
            }

            drawMessage("GOOD", offsetY + 175);
            drawParagraph("PRESS 3 TO MOVE~DIAGONALLY", 20, offsetY + 175 + 15);
            break;
          case 12:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("PRESS 5", offsetY + 175);
            break;
          case 13:
            if (pendingKey == KEY_NUM2 || pendingKey == -1) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              // The cursor jumps two rows at once, to stand for the wrap-around from the top of
              // the column to its last cell that the prompt describes.
              cursorRow += 2;
            }

            drawMessage("CIRCULAR MOVE", offsetY + 175);
            drawParagraph("PRESS 2 TO MOVE UP.~THIS WAY U WILL REACH~TO THE LAST CELL OF~COLUMN, HENCE SAVE~TIME", 20,
                offsetY + 175 + 15);
            break;
          case 14:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("PRESS 5", offsetY + 175);
            drawParagraph("SHAPE MATCH GIVE~MORE POINTS THAN COLOR~MATCH", 20, offsetY + 175 + 15);
            break;
          case 15:
            if (pendingKey == KEY_NUM6 || pendingKey == -4) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              cursorCol++;
            }

            drawParagraph("PRESS 6 TO MOVE RIGHT.", 10, offsetY + 175 + 15);
            break;
          case 16:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("PRESS 5", offsetY + 175);
            drawParagraph("PLACE THE PIECE~IN SELECTED CELL", 20, offsetY + 175 + 15);
            break;
          case 17:
            if (pendingKey == KEY_NUM2 || pendingKey == -1) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              cursorRow--;
            }

            drawMessage("MOVE UP", offsetY + 175);
            drawParagraph("PRESS 2 TO MOVE UP.", 10, offsetY + 175 + 15);
            break;
          case 18:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("PRESS 5", offsetY + 175);
            break;
          case 19:
            if (pendingKey == KEY_NUM2 || pendingKey == -1) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              cursorRow--;
            }

            drawMessage("MOVE UP", offsetY + 175);
            drawParagraph("PRESS 2 TO MOVE UP.", 20, offsetY + 175 + 15);
            break;
          case 20:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("PRESS 5", offsetY + 175);
            drawParagraph("PLACE THE PIECE~IN SELECTED CELL", 20, offsetY + 175 + 15);
            break;
          case 21:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("SPECIAL PIECES", offsetY + 175);
            drawParagraph("THE BRUSH WILL~CHANGE THE COLOR~OF SELECTED PIECE~ON BOARD. PRESS 5", 20,
                offsetY + 175 + 15);
            break;
          case 22:
            if (pendingKey == -7) {
              // Setting level 151 and rebuilding gives a separate board for the cleaner lesson.
              // gameStarted is set so that step 23 skips its hand-set cells.
              level = 151;
              buildLevel();
              gameStarted = true;

              anim++;
              cellX = 0;
              cellY = 0;
              pendingKey = 0;
            }

            drawMessage("SPECIAL PIECES", offsetY + 175);
            drawParagraph("PRESS NEXT TO~LEARN THE USE~OF CLEANER", 20, offsetY + 175 + 15);

            graphics.setColor(153, 193, 204);
            graphics.fillRect(screenWidth - 40, screenHeight - 10, 40, 10);
            drawButton("NEXT", screenWidth - 40, screenHeight - 10);
            break;
          case 23:
            // These cells are written only when no board was built. When step 22 has built one,
            // that board is kept.
            if (!gameStarted && tutorialMode) {
              boardLayer.setCell(1, 1, 8);
              boardLayer.setCell(1, 3, 4);
              boardLayer.setCell(3, 1, 1);
              boardLayer.setCell(3, 3, 18);
              boardLayer.setCell(5, 2, 7);
              boardLayer.setCell(2, 2, 16);
            }
            if (pendingKey == KEY_NUM9) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;
              cursorRow++;
              cursorCol++;
            }

            drawMessage("USE OF CLEANER", offsetY + 175);
            drawParagraph("NOW PRESS 9 TO MOVE~DIAGONALY", 20, offsetY + 175 + 15);
            break;
          case 24:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("PRESS 5", offsetY + 175);
            drawParagraph("THE CLEANER WILL~CLEAN THE SELECTED~CELL", 20, offsetY + 175 + 15);
            break;
          case 25:
            if (pendingKey == KEY_NUM5 || pendingKey == -5) {
              anim++;
              pendingKey = 0;
              cellX = 0;
              cellY = 0;

              if (volume > 0 && sounds[4 + soundIndex]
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

            drawMessage("PRESS 5", offsetY + 175);
            drawParagraph("U CAN PLACE~A PIECE ONLY IN~AN EMPTY CELL", 20, offsetY + 175 + 15);
            break;
          // The last step has no way forward. Only DONE, handled above, leaves the tutorial.
          case 26:
            drawMessage("GREAT", offsetY + 175);
            drawParagraph("NOW U R FULLY TRAINED.~PRESS DONE TO PLAY~THE GAME", 10, offsetY + 175 + 15);
            break;
          default:
            break;
          }
          // This break skips the game-over check below. So tutorial mode can never reach the
          // game-over screen, whatever lives holds.
          break;
        }

        // The game is over only when lives goes below zero. So lives counts spare lives: a new
        // game sets it to 2, and the screens show it plus one as 3.
        if (lives < 0) {
          // The sprites are made only once and reused by later games. Only their starting
          // positions are reset each time.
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

          // The music is stopped and the menu background is loaded before the game-over screen.
          // That screen draws backImage every frame.
          stopMusic(true);

          loadBackImage(0);// main menu

          // The move to screen 10 takes effect from the next loop pass. The rest of this frame is
          // still flushed as it was drawn.
          cellX = 0;
          nextScreen = 10;
        }
        break;
      default:
        break;
      }
      // The lives and score overlay is drawn after the screen switch, and only for real gameplay.
      // Tutorial frames and all other screens never show it.
      if (nextScreen == 11 && !tutorialMode) {
        drawText("" + lives, 51, 35);
        drawText("" + score, screenWidth - 102,
            screenHeight - 35);
      }
      flushGraphics();
      getKeyStates();

      long now = System.currentTimeMillis();
      // The whole frame is timed, including drawing and flushing. When a frame took under 50 ms,
      // the thread sleeps a full 50 ms more, not just the rest of the 50 ms. So a quick frame
      // lasts from 50 to about 100 ms in total, and a slow frame gets no sleep at all.
      int dt = (int) (now - currentTimeMillis);
      if (dt < 50) {
        try {
          Thread.sleep(50);
        } catch (InterruptedException ex) {
          // An interrupted sleep is handled as a pause request, so the loop does not carry on as
          // if nothing happened.
          onPause();
        }
      }
    }

  }

}
