/*
 * Holds a grid coordinate and a move count; setPosition resets moves to zero, and samePosition
 * compares only x and y.
 */
package unnamed;

public class Position {
  int x, y, moves;
  int defaultScale = 1;
  int savedScale = defaultScale;
  public Position() {
  }
  public Position(int x, int y) {
    this.x = x;
    this.y = y;
  }
  void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
    moves = 0;
  }
  boolean samePosition(Position pos) {
    return x == pos.x && y == pos.y;
  }
}
