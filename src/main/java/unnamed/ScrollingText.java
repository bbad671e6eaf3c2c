/*
 * Wraps text to the width less 5 pixels and, when the lines are taller than the area, moves them
 * up by scrollSpeed on each scroll call; draw clips to the area. Null text leaves lines null.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScrollingText {
  String lines[];
  int width, height, lineHeight, offset, scrollSpeed;
  Font font;
  boolean scrolling;
  public ScrollingText(String text, int width, int height, int lineHeight, int scrollSpeed, Font font) {
    if (text == null) {
      return;
    }
    this.width = width;
    this.height = height;
    this.lineHeight = lineHeight;
    this.scrollSpeed = scrollSpeed;
    this.font = font;
    lines = GraphicsUtil.wrapText(text, this.width - 5, this.font);
    offset = 0;
    if (this.lineHeight * lines.length > this.height) {
      scrolling = true;
      offset = this.lineHeight;
    }
  }
  public void scroll() {
    if (scrolling) {
      offset -= scrollSpeed;
      // With lineHeight 12 and 5 lines, once offset reaches -60 the last line has left the top and
      // the text restarts at the bottom edge.
      if (offset <= -lineHeight * lines.length) {
        offset = height;
      }
    }
  }
  public void draw(Graphics g, int x, int y, int color, int outline) {
    g.setClip(x, y, width, height);
    g.setFont(font);
//  Only the lines inside the visible area are drawn.
    int min = -offset / lineHeight;
    if (min < 0) {
      min = 0;
    }
    int max = (height - offset) / lineHeight + 1;
    if (max > lines.length - 1) {
      max = lines.length - 1;
    }
    for (int i = min; i <= max; ++i) {
      GraphicsUtil.drawOutlinedString(g, lines[i], x, y + i * lineHeight + offset, color, outline);
    }
  }
}
