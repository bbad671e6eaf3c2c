/*
 * A per-cell animation state machine. setState picks a timer, and tick counts it down and moves
 * APPEAR to ACTIVE, WRONG to DISAPPEAR to INACTIVE, and HIGHLIGHT to COMPLETED. draw takes a frame
 * from the shared static sheet or from the tile's own strip of 32 pixel cells. sheet must be set
 * before drawing INACTIVE, APPEAR or SELECTED tiles.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tile {
  byte index;
  Image image;
  static Image sheet;
  byte state;
  byte timer;

  public Tile(byte index) {
    this.index = index;
  }

  void setState(byte newState) {
    state = newState;
    initTimer(state);
  }

  void initTimer(byte state) {
    // ACTIVE, INACTIVE and COMPLETED keep the old timer value.
    switch (this.state) {
      case APPEAR:
        timer = 2;
        break;
      case DISAPPEAR:
        timer = 2;
        break;
      case HIGHLIGHT:
        timer = 10;
        break;
      case WRONG:
        timer = 13;
        break;
      case SELECTED:
        timer = 2;
        break;
    }
  }

  void tick() {
    switch (state) {
      case INACTIVE:
        timer = 0;
        break;
      case APPEAR:
        // A timer of 2 runs 1, 0, -1, so the change comes on the third tick.
        if (--timer < 0) {
          setState(ACTIVE);
        }
        break;
      case DISAPPEAR:
        if (--timer < 0) {
          setState(INACTIVE);
        }
        break;
      case HIGHLIGHT:
        if (--timer < 0) {
          setState(COMPLETED);
        }
        break;
      case WRONG:
        if (--timer < 0) {
          setState(DISAPPEAR);
        }
        break;
      case SELECTED:
        if (--timer < 0) {
          timer = 0;
        }
        break;
    }
  }

  void draw(Graphics g, int x, int y) {
    switch (state) {
      case INACTIVE:
        GraphicsUtil.drawTile(g, sheet, 0, sheet.getWidth() / SHEET_FRAMES, sheet.getHeight(), 0, x, y);
        break;
      case APPEAR:
        // Timer values 2, 1, 0 show sheet frames 3, 4, 5; DISAPPEAR below shows image frames 1, 2,
        // 3 the same way.
        GraphicsUtil.drawTile(g, sheet, 5 - timer, sheet.getWidth() / SHEET_FRAMES, sheet.getHeight(), 0, x, y);
        break;
      case ACTIVE:
        GraphicsUtil.drawTile(g, image, 0, 32, 32, 0, x, y);
        break;
      case DISAPPEAR:
        GraphicsUtil.drawTile(g, image, 3 - timer, 32, 32, 0, x, y);
        break;
      case HIGHLIGHT:
        // Blinks: of timer values 10 down to 0, only 9, 8, 5, 4, 1 and 0 are drawn.
        if (timer % 4 < 2) {
          GraphicsUtil.drawTile(g, image, 0, 32, 32, 0, x, y);
        }
        break;
      case WRONG:
        GraphicsUtil.drawTile(g, image, 0, 32, 32, 0, x, y);
        break;
      case SELECTED:
        GraphicsUtil.drawTile(g, sheet, 2 - timer, sheet.getWidth() / SHEET_FRAMES, sheet.getHeight(), 0, x, y);
        break;
    }
  }

  boolean sameIndex(Tile tile) {
    return tile.index == index;
  }

//  A completed tile is not drawn.
  static final byte INACTIVE = 0, APPEAR = 1, ACTIVE = 2, DISAPPEAR = 3, HIGHLIGHT = 4, COMPLETED = 5, WRONG = 8, SELECTED = 9;
//  Number of frames in the shared sheet.
  static final int SHEET_FRAMES = 6;
}
