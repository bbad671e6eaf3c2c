/*
 * Builds a grid of Tile objects whose values come in pairs, shuffles it, then ticks and draws the
 * tiles with a staggered reveal. generate must run before any other call, since tiles stays null
 * until then. Each tile value also indexes tileImages, so that array needs one image for every
 * value in use.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Board {
  Tile[][] tiles;
  int valueCount;
  Image[] tileImages;
  int animTimer;

//  A cell is drawn once animTimer has counted down below its value.
  int delays[][] =
    {{10, 10, 10, 10, 10},
     {7, 6, 6, 6, 9},
     {7, 3, 2, 5, 9},
     {7, 4, 4, 5, 9},
     {8, 8, 8, 8, 9}};

  public Board(Image[] tileImages) {
    this.tileImages = tileImages;
  }

  /**
   * valueCount is the number of distinct values to draw.
   */
  void generate(int width, int height, int valueCount, int difficulty) {
    this.valueCount = valueCount;
    tiles = new Tile[height][width];
    // With valueCount 8 on a 4 by 4 grid, each of the 8 values fills two cells; with more than
    // twice valueCount cells, the values repeat in order.
    int[][] values = buildGrid(height, width, shuffleValues(valueCount));
    int numTiles = width * height;
//  Shuffle the cells; with difficulty 0 the first two cells are never swapped.
    for (int i = 1; i < numTiles; ) {
      int j = GraphicsUtil.randomInRange(0, numTiles);
      if (difficulty != 0) {
        swapCells(values, i, j);
        i += 2;
      }
      else {
        if (i >= 2 && j >= 2) {
          swapCells(values, i, j);
          i += 2;
        }
        else
          ++i;
      }
    }
    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        tiles[y][x] = new Tile((byte)values[y][x]);
        tiles[y][x].image = tileImages[tiles[y][x].index];
      }
    }
    // Starts the reveal countdown above every entry of delays, so nothing is drawn until update
    // has run.
    animTimer = 11;
  }

  int getColumns() {
    return tiles[0].length;
  }

  int getRows() {
    return tiles.length;
  }

  boolean isComplete(int x, int y) {
    return tiles[y][x].state == Tile.COMPLETED;
  }

//  Fills the grid so that each value appears in two consecutive cells.
  private int[][] buildGrid(int rows, int cols, int[] values) {
    int[][] puzzle = new int[rows][cols];
    int index = 0;
    for (int i = 0; i < puzzle.length; ++i) {
      for (int j = 0; j < puzzle[0].length; ++j) {
        int valuesIndex = (index / 2) % values.length;
        puzzle[i][j] = values[valuesIndex];
        ++index;
      }
    }
    return puzzle;
  }
  
  /**
   * Picks length distinct values from 0 to 14 by removing random entries from a list; past 15
   * entries the loop stops and the rest stay 0.
   */
  private int[] shuffleValues(int length) {
    int values[] = new int[length];
    Vector indexes = new Vector();
    for (int i = 0; i < 15; ++i) {
      indexes.addElement("" + i);
    }
    for (int i = 0; i < values.length; ++i) {
      int index = GraphicsUtil.randomInRange(0, indexes.size());
      if (!indexes.isEmpty()) {
        int value = Integer.parseInt((String)indexes.elementAt(index));
        indexes.removeElementAt(index);
        values[i] = value;
      }
      else
        break;
    }

    return values;
  }

  private void swapCells(int[][] puzzle, int index1, int index2) {
    // Turns a flat index into row and column: with 5 columns, index 7 is row 1, column 2.
    int i = index1 / puzzle[0].length;
    int j = index1 % puzzle[0].length;
    int k = index2 / puzzle[0].length;
    int l = index2 % puzzle[0].length;
    int temp = puzzle[i][j];
    puzzle[i][j] = puzzle[k][l];
    puzzle[k][l] = temp;
  }

  void update() {
    for (int y = 0; y < tiles.length; ++y) {
      for (int x = 0; x < tiles[0].length; ++x) {
        tiles[y][x].tick();
      }
    }

    if (animTimer >= 0) {
      --animTimer;
    }
  }

  void draw(Graphics g, int x, int y) {
    for (int i = 0; i < tiles.length; ++i) {
      for (int j = 0; j < tiles[0].length; ++j) {
        // Cells are 32 pixels apart and delays is read by row and column, so the board must not
        // exceed 5 by 5. After one update animTimer is 10 and nothing shows; at 9 the top row
        // appears, and the centre cell appears last at 1.
        if (animTimer < delays[i][j]) {
          tiles[i][j].draw(g, x + j * 32, y + i * 32);
        }
      }
    }
  }
}
