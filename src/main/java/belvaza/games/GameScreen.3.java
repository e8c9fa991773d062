package belvaza.games;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Game canvas for a 6-column by 5-row board of 35-pixel cells; update() runs one frame of
 * placement, line checks, scoring and board transitions.
 */
public final class GameScreen extends GameCanvas implements Runnable {
    private static int seed;
    private Graphics graphics;
    private boolean running;
    public boolean gameOver;
    private int frameDelay = 33;
    public boolean inGame;
    public int nextScreen;
    private boolean paused;
    private int pendingKey;
    private int lastKey;
    private int keyRepeat;
    public int lives = 3;
    private TiledLayer boardLayer;
    private Sprite cursorSprite;
    private Sprite pieceSprite;
    private Sprite playerSprite;
    private ControlPanel diagonalRun;
    private ControlPanel antiDiagonalRun;
    private LineRun horizontalRun;
    private LineRun rightPanel;
    private Sprite banner;
    private String[] pauseMenuItems = {" RESUME", " SOUNDS", " VIBRATIONS", " MAIN MENU"};
    private int cursorCol;
    private int cursorRow;
    private int offsetY;
    private int boardX;
    private int screenWidth = 240;
    private int currentFrame;
    private int animTimer = 0;
    private boolean animating;
    private boolean boardReset = false;
    private boolean gameStarted = false;
    private int difficulty;
    private int[] nextPieces;
    private Cell[][] cells;
    private TiledLayer board;
    private long lastFrameTime;
    private long timeLimit = 100000L;
    private int frameCounter;
    private int score = 0;
    private int level = 1;
    private int backImageIndex;
    private boolean fireHeld;
    private Player[] sounds;

    /**
     * One frame of game logic and drawing. Exactly one of three phases runs: normal play (neither
     * boardReset nor gameStarted), the level-end blink while boardReset is set, or the board
     * slide-in while gameStarted is set. The play phase paints into graphics, so it must be set
     * before this is called.
     */
    private void update() {
        if (!boardReset && !gameStarted) {
            // Cells are indexed [col][row], 6 by 5, and a null entry means the board has no tile
            // there. A marked cell whose expireTime has passed expires; otherwise it animates if
            // flagged. A marked cell that has not yet expired is not animated in the same frame.
            for (int col = 0; col < 6; col++) {
                for (int row = 0; row < 5; row++) {
                    if (cells[col][row] != null && cells[col][row].marked
                            && cells[col][row].expireTime < System.currentTimeMillis()) {
                        cells[col][row].expire(col, row);
                    } else if (cells[col][row] != null && cells[col][row].animating) {
                        cells[col][row].animate();
                    }
                }
            }

            // While a piece is in flight, input is not read; the piece and the queue shift run
            // until the piece lands.
            if (animating) {
                // animTimer starts at -35 when a piece is taken, so the queue slides one 35-pixel
                // slot in about 9 frames (-35, -31 ... -3, 1). It then stays at 1 until reset to 0
                // when the piece lands.
                if (animTimer < 0) {
                    animTimer += 4;
                }

                int spriteX = pieceSprite.getX();
                int targetX = boardX + cursorCol * 35;
                if (spriteX < targetX) {
                    // Each frame covers a third of the remaining distance, plus 1 so it always
                    // reaches the target exactly. For example, 140 pixels away moves 47, then 32,
                    // and so on. Without the +1, integer division would stop short once the gap is
                    // under 3 and the landing test below would never pass.
                    spriteX += (targetX - spriteX) / 3 + 1;
                } else if (spriteX > targetX) {
                    spriteX -= (spriteX - targetX) / 3 + 1;
                }

                int spriteY = pieceSprite.getY();
                int targetY = offsetY + cursorRow * 35;
                if (spriteY < targetY) {
                    spriteY += (targetY - spriteY) / 3 + 1;
                } else if (spriteY > targetY) {
                    spriteY -= (spriteY - targetY) / 3 + 1;
                }

                pieceSprite.setPosition(spriteX, spriteY);
                pieceSprite.setTransform(0);
                pieceSprite.setFrame(currentFrame);
                pieceSprite.paint(graphics);

                // The landing logic runs once, on the frame the sprite sits exactly on the target
                // cell.
                if (spriteX == targetX && spriteY == targetY) {
                    // Frames 0-19 are plain pieces, stored as tile frame+1, so tile values 1-20
                    // map to pieces 0-19. Frames 20-24 are special pieces that act on an existing
                    // tile, and they do nothing on an empty cell.
                    if (currentFrame < 20) {
                        boardLayer.setCell(cursorCol, cursorRow, currentFrame + 1);
                    } else if (boardLayer.getCell(cursorCol, cursorRow) != 0) {
                        switch (currentFrame) {
                            case 20:
                                // Tile values form four groups of five (1-5, 6-10, 11-15, 16-20).
                                // (t-1)%5 keeps the position within a group, and the base moves
                                // the tile into group 0-3 for frames 20-23. For example, tile 13
                                // with frame 21 becomes (12%5)+6 = 8.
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
                                // Frame 24 clears the tile.
                                boardLayer.setCell(cursorCol, cursorRow, 0);
                                break;
                        }
                    }

                    // Run of three or more filled cells in the cursor row
                    int hRow = cursorRow;
                    // horizontalRun receives the result; the check reads cells in the cursor row
                    // only.
                    LineRun horizontal = horizontalRun;
                    int hStart = -1;
                    int hEnd = -1;
                    // board holds the playfield shape, where 0 means there is no cell, and
                    // boardLayer holds the placed pieces. A run is first bounded by the board
                    // shape, then every cell in it must hold a piece.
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
                        // With no gap after hStart, the run extends to the right edge and hEnd is
                        // exclusive.
                        if (hEnd == -1) {
                            hEnd = 6;
                        }
                        checkRow:
                        {
                            // A row of 6 can hold at most two separate segments. If the first
                            // segment is shorter than 3, the segment after the next gap is tried,
                            // but only if at least 3 columns remain from it.
                            if (hEnd - hStart < 3) {
                                if (hStart >= 3) {
                                    hFound = false;
                                    break checkRow;
                                }
                                int nextGroup = hEnd + 1;
                                hEnd = -1;
                                while (nextGroup < 6 && board.getCell(nextGroup, hRow) == 0) {
                                    ++nextGroup;
                                }
                                // If fewer than 3 columns remain, hStart stays on the short first
                                // segment, and the length test below rejects it.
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
                            // Every cell of the segment must hold a piece; a single empty one
                            // means no match.
                            for (int col = hStart; col < hEnd; col++) {
                                if (boardLayer.getCell(col, hRow) == 0) {
                                    hFound = false;
                                    break checkRow;
                                }
                            }
                            boolean sameKind = true;
                            // The same kind means an equal position within its group of five (tile
                            // % 5). The same group means equal (tile-1)/5. For example, tiles 3
                            // and 8 share a kind, and tiles 6 and 10 share a group. Either one is
                            // enough for a match.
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
                                horizontal.set(hStart, hEnd, sameKind, sameGroup);
                            }
                        }
                    } else {
                        hFound = false;
                    }

                    // Run of three or more filled cells in the cursor column
                    int vCol = cursorCol;
                    // The column result is stored in rightPanel; the column check mirrors the row
                    // check with 5 rows.
                    LineRun vertical = rightPanel;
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
                        checkColumn:
                        {
                            // In a column of 5, a short first segment can only be followed by one
                            // of length 3 or more starting at row 2 at the latest.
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
                                vertical.set(vStart, vEnd, sameKind, sameGroup);
                            }
                        }
                    } else {
                        vFound = false;
                    }

                    // Anti-diagonal run (towards the upper right) through the cursor
                    int adCol = cursorCol;
                    int adRow = cursorRow;
                    ControlPanel antiDiagonal = antiDiagonalRun;
                    int adStartCol = -1;
                    int adStartRow = -1;
                    int adEndCol = -1;
                    int adEndRow = -1;
                    int step;
                    for (step = 0; adCol + step < 6 && adRow - step >= 0; ++step) {
                        if (board.getCell(adCol + step, adRow - step) == 0) {
                            adStartCol = adCol + step - 1;
                            adStartRow = adRow - step + 1;
                            break;
                        }
                    }

                    // If the walk ran off the board without a gap, step is 1 past the last valid
                    // cell, and the start is placed on that edge. When both edges are hit at once,
                    // the column test takes priority.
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
                        // The walk goes down and to the left from the start until a gap or the
                        // board edge; the end is exclusive.
                        for (offset = 0; adStartRow + offset < 5 && adStartCol - offset >= 0; ++offset) {
                            if (board.getCell(adStartCol - offset, adStartRow + offset) == 0) {
                                adEndCol = adStartCol - offset;
                                adEndRow = adStartRow + offset;
                                break;
                            }
                        }

                        if (adEndRow == -1 && adEndCol == -1) {
                            // If the run leaves through the left edge, adEndCol becomes -1. The
                            // length adStartCol - adEndCol then still counts the cells correctly,
                            // for example 2 - (-1) = 3.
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
                            // The length is measured in columns; the loops below step by rows,
                            // which is the same count on a diagonal.
                            if (adStartCol - adEndCol < 3) {
                                adFound = false;
                            } else {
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
                                    antiDiagonal.set(adStartCol, adStartRow, adEndCol, adEndRow, sameKind, sameGroup);
                                }
                            }
                        }
                    } else {
                        adFound = false;
                    }

                    // Diagonal run (towards the lower right) through the cursor
                    int dCol = cursorCol;
                    int dRow = cursorRow;
                    ControlPanel diagonal = diagonalRun;
                    int dStartCol = -1;
                    int dStartRow = -1;
                    int dEndCol = -1;
                    int dEndRow = -1;

                    // On the top row or left column the start coordinate is already on the edge.
                    // The other coordinate stays -1 in that case, so the backward search below
                    // still runs.
                    if (dCol == 0) {
                        dStartCol = 0;
                    }
                    if (dRow == 0) {
                        dStartRow = 0;
                    }

                    if (dStartCol == -1 || dStartRow == -1) {
                        // Searching from the farthest point back towards the cursor finds the
                        // first board cell up and to the left, which becomes the start of the
                        // down-right walk.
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
                        for (dStep = 0; dStartRow + dStep < 5 && dStartCol + dStep < 6; ++dStep) {
                            if (board.getCell(dStartCol + dStep, dStartRow + dStep) == 0) {
                                dEndCol = dStartCol + dStep;
                                dEndRow = dStartRow + dStep;
                                break;
                            }
                        }

                        if (dEndRow == -1 && dEndCol == -1) {
                            // If the walk hits the right or bottom edge, the end is one past it,
                            // exclusive, like the other runs.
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
                            if (dEndCol - dStartCol < 3) {
                                dFound = false;
                            } else {
                                // Both branches walk the same diagonal; the loop bound comes from
                                // the column span or the row span.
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
                                    diagonal.set(dStartCol, dStartRow, dEndCol, dEndRow, sameKind, sameGroup);
                                }
                            }
                        }
                    } else {
                        dFound = false;
                    }

                    // Scoring is points per cleared cell times the length. Kind and group together
                    // pay the most, then kind only, then group only, with the rate set by
                    // difficulty. For example, a kind-only run of 4 on difficulty 0 scores 25 * 4
                    // = 100. soundIndex is passed to the cell for its clear effect.
                    if (hFound) {
                        int row = cursorRow;
                        LineRun hr = horizontalRun;

                        int soundIndex;
                        if (hr.sameKind && hr.sameGroup) {
                            if (difficulty == 0) {
                                soundIndex = 6;
                                score += 80 * Math.abs(hr.start - hr.end);
                            } else if (difficulty == 1) {
                                soundIndex = 7;
                                score += 60 * Math.abs(hr.start - hr.end);
                            } else {
                                soundIndex = 8;
                                score += 100 * Math.abs(hr.start - hr.end);
                            }
                        } else if (hr.sameKind) {
                            if (difficulty == 0) {
                                soundIndex = 3;
                                score += 25 * Math.abs(hr.start - hr.end);
                            } else if (difficulty == 1) {
                                soundIndex = 4;
                                score += 20 * Math.abs(hr.start - hr.end);
                            } else {
                                soundIndex = 5;
                                score += 30 * Math.abs(hr.start - hr.end);
                            }
                        } else if (difficulty == 0) {
                            soundIndex = 0;
                            score += 15 * Math.abs(hr.start - hr.end);
                        } else if (difficulty == 1) {
                            soundIndex = 1;
                            score += 10 * Math.abs(hr.start - hr.end);
                        } else {
                            soundIndex = 2;
                            score += 20 * Math.abs(hr.start - hr.end);
                        }

                        // Cleared cells are emptied in boardLayer, given a background tile in
                        // board, and marked to expire after timeLimit milliseconds.
                        for (int col = hr.start; col < hr.end; col++) {
                            boardLayer.setCell(col, row, 0);
                            board.setCell(col, row, 6 + 8 * backImageIndex);
                            cells[col][row].mark(System.currentTimeMillis() + timeLimit, soundIndex);
                        }
                    }

                    if (vFound) {
                        int col = cursorCol;
                        LineRun vr = rightPanel;

                        int soundIndex;
                        if (vr.sameKind && vr.sameGroup) {
                            if (difficulty == 0) {
                                soundIndex = 6;
                                score += 80 * Math.abs(vr.start - vr.end);
                            } else if (difficulty == 1) {
                                soundIndex = 7;
                                score += 60 * Math.abs(vr.start - vr.end);
                            } else {
                                soundIndex = 8;
                                score += 100 * Math.abs(vr.start - vr.end);
                            }
                        } else if (vr.sameKind) {
                            if (difficulty == 0) {
                                soundIndex = 3;
                                score += 25 * Math.abs(vr.start - vr.end);
                            } else if (difficulty == 1) {
                                soundIndex = 4;
                                score += 20 * Math.abs(vr.start - vr.end);
                            } else {
                                soundIndex = 5;
                                score += 30 * Math.abs(vr.start - vr.end);
                            }
                        } else if (difficulty == 0) {
                            soundIndex = 0;
                            score += 15 * Math.abs(vr.start - vr.end);
                        } else if (difficulty == 1) {
                            soundIndex = 1;
                            score += 10 * Math.abs(vr.start - vr.end);
                        } else {
                            soundIndex = 2;
                            score += 20 * Math.abs(vr.start - vr.end);
                        }

                        for (int row = vr.start; row < vr.end; row++) {
                            boardLayer.setCell(col, row, 0);
                            board.setCell(col, row, 6 + 8 * backImageIndex);
                            cells[col][row].mark(System.currentTimeMillis() + timeLimit, soundIndex);
                        }
                    }

                    // Diagonal length is taken from the column span, which equals the row span on
                    // a diagonal.
                    if (dFound) {
                        ControlPanel dr = diagonalRun;

                        int soundIndex;
                        if (dr.sameKind && dr.sameGroup) {
                            if (difficulty == 0) {
                                soundIndex = 6;
                                score += 80 * Math.abs(dr.startCol - dr.endCol);
                            } else if (difficulty == 1) {
                                soundIndex = 7;
                                score += 60 * Math.abs(dr.startCol - dr.endCol);
                            } else {
                                soundIndex = 8;
                                score += 100 * Math.abs(dr.startCol - dr.endCol);
                            }
                        } else if (dr.sameKind) {
                            if (difficulty == 0) {
                                soundIndex = 3;
                                score += 25 * Math.abs(dr.startCol - dr.endCol);
                            } else if (difficulty == 1) {
                                soundIndex = 4;
                                score += 20 * Math.abs(dr.startCol - dr.endCol);
                            } else {
                                soundIndex = 5;
                                score += 30 * Math.abs(dr.startCol - dr.endCol);
                            }
                        } else if (difficulty == 0) {
                            soundIndex = 0;
                            score += 15 * Math.abs(dr.startCol - dr.endCol);
                        } else if (difficulty == 1) {
                            soundIndex = 1;
                            score += 10 * Math.abs(dr.startCol - dr.endCol);
                        } else {
                            soundIndex = 2;
                            score += 20 * Math.abs(dr.startCol - dr.endCol);
                        }

                        for (int i = 0; i < dr.endCol - dr.startCol; i++) {
                            boardLayer.setCell(dr.startCol + i, dr.startRow + i, 0);
                            board.setCell(dr.startCol + i, dr.startRow + i, 6 + 8 * backImageIndex);
                            cells[dr.startCol + i][dr.startRow + i].mark(System.currentTimeMillis() + timeLimit, soundIndex);
                        }
                    }

                    // Anti-diagonal cells are walked with the column falling and the row rising,
                    // over the row span.
                    if (adFound) {
                        ControlPanel ar = antiDiagonalRun;

                        int soundIndex;
                        if (ar.sameKind && ar.sameGroup) {
                            if (difficulty == 0) {
                                soundIndex = 6;
                                score += 80 * Math.abs(ar.startCol - ar.endCol);
                            } else if (difficulty == 1) {
                                soundIndex = 7;
                                score += 60 * Math.abs(ar.startCol - ar.endCol);
                            } else {
                                soundIndex = 8;
                                score += 100 * Math.abs(ar.startCol - ar.endCol);
                            }
                        } else if (ar.sameKind) {
                            if (difficulty == 0) {
                                soundIndex = 3;
                                score += 25 * Math.abs(ar.startCol - ar.endCol);
                            } else if (difficulty == 1) {
                                soundIndex = 4;
                                score += 20 * Math.abs(ar.startCol - ar.endCol);
                            } else {
                                soundIndex = 5;
                                score += 30 * Math.abs(ar.startCol - ar.endCol);
                            }
                        } else if (difficulty == 0) {
                            soundIndex = 0;
                            score += 15 * Math.abs(ar.startCol - ar.endCol);
                        } else if (difficulty == 1) {
                            soundIndex = 1;
                            score += 10 * Math.abs(ar.startCol - ar.endCol);
                        } else {
                            soundIndex = 2;
                            score += 20 * Math.abs(ar.startCol - ar.endCol);
                        }

                        for (int i = 0; i < ar.endRow - ar.startRow; i++) {
                            boardLayer.setCell(ar.startCol - i, ar.startRow + i, 0);
                            board.setCell(ar.startCol - i, ar.startRow + i, 6 + 8 * backImageIndex);
                            cells[ar.startCol - i][ar.startRow + i].mark(System.currentTimeMillis() + timeLimit, soundIndex);
                        }
                    }

                    // No free cell left on the board: a life is lost
                    boolean isEmpty = true;
                    // The board is full when no board cell lacks a piece. A full board costs a
                    // life and switches to screen 4. Clears above run first, so a placement that
                    // completes a line does not count as full.
                    for (int col = 0; col < 6; col++) {
                        for (int row = 0; row < 5; row++) {
                            if (board.getCell(col, row) != 0 && boardLayer.getCell(col, row) == 0) {
                                isEmpty = false;
                            }
                        }
                    }

                    if (isEmpty) {
                        --lives;
                        fireHeld = false;
                        loadBackImage(0);
                        pendingKey = 0;
                        nextScreen = 4;
                    }

                    // Every cell has been cleared once: the level is done
                    boolean check = true;
                    // The level ends once every board cell has been marked at least once; null
                    // entries, which are not on the board, are ignored.
                    for (int col = 0; col < 6 && check; col++) {
                        for (int row = 0; row < 5 && check; row++) {
                            if (cells[col][row] != null && !cells[col][row].marked) {
                                check = false;
                            }
                        }
                    }

                    if (check) {
                        // Both loops set the same tile: the first covers cells that exist, the
                        // second every nonzero board cell.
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

                        // boardReset switches the next frames to the blink phase, which advances
                        // the level.
                        boardReset = true;
                        if (frameDelay > 0) {
                            try {
                                // frameDelay > 0 is the test used for sounds being on;
                                // nextRandom(4) picks one of sounds 4-7.
                                sounds[4 + nextRandom(4)].start();
                            } catch (MediaException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    animating = false;
                    animTimer = 0;
                }
            } else if (!gameOver) {
                // Input is read only when no piece is moving and the game is not over.
                pendingKey = mapKey();
                switch (pendingKey) {
                    case -5:
                    case 53:
                        pendingKey = 0;
                        // Fire places the next queued piece. A plain piece, or a frame of 25 or
                        // above, on an occupied cell is refused with sound 2. Special pieces 20-24
                        // are the only ones allowed on an occupied cell.
                        if (boardLayer.getCell(cursorCol, cursorRow) != 0 && (nextPieces[0] < 20 || nextPieces[0] >= 25)) {
                            if (frameDelay > 0) {
                                try {
                                    sounds[2].start();
                                } catch (MediaException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }

                        // getState 400 is the MIDP Player STARTED state; the place sound is
                        // skipped while that player is already playing.
                        if (frameDelay > 0 && sounds[4 + frameCounter].getState() != 400) {
                            try {
                                sounds[3].start();
                            } catch (MediaException e) {
                                e.printStackTrace();
                            }
                        }

                        animTimer = 0;
                        // The queue shifts left by one and a new piece fills the last slot.
                        currentFrame = nextPieces[0];
                        pieceSprite.setFrame(currentFrame);
                        pieceSprite.setPosition(screenWidth - 140, 0);
                        nextPieces[0] = nextPieces[1];
                        nextPieces[1] = nextPieces[2];
                        nextPieces[2] = nextPieces[3];
                        // 24-bit linear congruential step, where & binds looser than + so the mask
                        // applies to the full product plus 11. One bit of the new seed picks a
                        // range: nextRandom(25) can yield special frames 20-24, and nextRandom(20)
                        // only plain pieces.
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
                    // After a placement the code falls through into case 0 and stops; 0 means no
                    // key.
                    case 0:
                        break;
                    case -4:
                    case 54:
                        // Cursor moves wrap around the row or column and skip non-board cells. The
                        // loop ends only if the row or column has at least one board cell, which
                        // holds because the cursor starts on one.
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
                    case 52:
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
                    case 1:
                    case 56:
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
                    case 50:
                        do {
                            if (cursorRow == 0) {
                                cursorRow = 4;
                            } else {
                                --cursorRow;
                            }
                        } while (board.getCell(cursorCol, cursorRow) == 0);

                        pendingKey = 0;
                        break;
                    case 49:
                        // Diagonal keys move one step only if the target is on the board, without
                        // wrapping.
                        if (cursorCol > 0 && cursorRow > 0 && board.getCell(cursorCol - 1, cursorRow - 1) != 0) {
                            --cursorCol;
                            --cursorRow;
                        }
                        pendingKey = 0;
                        break;
                    case 51:
                        if (cursorCol < 5 && cursorRow > 0 && board.getCell(cursorCol + 1, cursorRow - 1) != 0) {
                            ++cursorCol;
                            --cursorRow;
                        }
                        pendingKey = 0;
                        break;
                    case 55:
                        if (cursorCol > 0 && cursorRow < 4 && board.getCell(cursorCol - 1, cursorRow + 1) != 0) {
                            --cursorCol;
                            ++cursorRow;
                        }
                        pendingKey = 0;
                        break;
                    case 57:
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
            // The queue is drawn shifted by animTimer so it slides left while a piece is in
            // flight.
            boardLayer.paint(graphics);
            playerSprite.setFrame(nextPieces[0]);
            playerSprite.setPosition(screenWidth - 140 - animTimer, 10);
            playerSprite.paint(graphics);
            playerSprite.setFrame(nextPieces[1]);
            playerSprite.setPosition(screenWidth - 105 - animTimer, 10);
            playerSprite.paint(graphics);
            playerSprite.setFrame(nextPieces[2]);
            playerSprite.setPosition(screenWidth - 70 - animTimer, 10);
            playerSprite.paint(graphics);
            playerSprite.setFrame(nextPieces[3]);
            playerSprite.setPosition(screenWidth - 35 - animTimer, 10);
            playerSprite.paint(graphics);
            banner.paint(graphics);
            int distX = cursorSprite.getX();
            int targetX = boardX + cursorCol * 35;
            // The cursor chases its cell at a fifth of the distance per frame, slower than the
            // piece; the +1 guarantees arrival.
            if (distX < targetX) {
                distX += (targetX - distX) / 5 + 1;
            } else if (distX > targetX) {
                distX -= (distX - targetX) / 5 + 1;
            }

            int distY = cursorSprite.getY();
            int targetY = offsetY + cursorRow * 35;
            if (distY < targetY) {
                distY += (targetY - distY) / 5 + 1;
            } else if (distY > targetY) {
                distY -= (distY - targetY) / 5 + 1;
            }

            cursorSprite.setPosition(distX, distY);
            cursorSprite.setFrame(25);
            cursorSprite.paint(graphics);
        } else {
            if (boardReset) {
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
                    // After the blink finishes, a game-over sets level 90. Otherwise the level
                    // goes up, with a bonus life on every 15th level.
                    if (gameOver) {
                        level = 90;
                    } else {
                        ++level;
                        if (level % 15 == 0) {
                            ++lives;
                        }

                        stopMusic(true);
                    }

                    boardReset = false;
                    fireHeld = true;
                    loadBackImage(0);
                    pendingKey = 0;
                    nextScreen = 4;
                }
            } else if (gameStarted) {
                // Slide the board in horizontally
                int currentX = board.getX();
                int targetX = boardX;

                if (currentX < targetX) {
                    currentX += (targetX - currentX) / 3 + 1;
                } else if (currentX > targetX) {
                    currentX -= (currentX - targetX) / 3 + 1;
                }

                board.setPosition(currentX, board.getY());

                // On arrival, a Cell is created for each board cell, the pieces are cleared, and
                // the cursor is put on the first board cell in column-major order.
                if (currentX == targetX) {
                    gameStarted = false;
                    board.setPosition(boardX, offsetY);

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

                    for (int col = 0; col < 6; col++) {
                        for (int row = 0; row < 5; row++) {
                            if (board.getCell(col, row) != 0) {
                                cursorCol = col;
                                cursorRow = row;
                                cursorSprite.setPosition(boardX + cursorCol * 35, offsetY + cursorRow * 35);
                                // Returning here stops the search at the first board cell found.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
