/*
 * Static helpers for drawing clipped image regions, sheet tiles and nine-patch frames, for
 * wrapping and outlining text, for reading streams and for random numbers from one shared Random.
 * Each region draw clips to its destination and then resets the clip to a fixed 240 by 320 area,
 * so a clip set by the caller does not survive.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GraphicsUtil {
  public static int spacing = 3;
  public static int anchor;
  public static int transform;
  public static Random random = new Random(System.currentTimeMillis());

  static {
    // Coordinates name the top-left corner.
    anchor = Graphics.TOP | Graphics.LEFT;
    transform = 0;
    init();
  }

  public static void init() {
  }

  public static void drawTransformedRegion(Graphics g, Image image, int x, int y, int width, int height, int transform, int dx, int dy) {
//  Transforms from TRANS_MIRROR_ROT270 upward turn the region by 90 degrees, swapping width and height.
    if (transform < Sprite.TRANS_MIRROR_ROT270)
      g.setClip(dx, dy, width, height);
    else
      g.setClip(dx, dy, height, width);
    g.drawRegion(image, x, y, width, height, transform, dx, dy, anchor);
    g.setClip(0, 0, 240, 320);
  }

  public static void drawTile(Graphics g, Image image, int index, int width, int height, int transform, int x, int y) {
    // Cells are read left to right, then top down: a 96 pixel wide sheet with 32 pixel cells holds
    // 3 per row, so index 4 comes from x 32, y 32.
    int tilesInARow = image.getWidth() / width;
    drawTransformedRegion(g, image, (index % tilesInARow) * width, (index / tilesInARow) * height, width, height, transform, x, y);
  }

  public static int randomInRange(int min, int max) {
    // The result lies from min up to max minus 1, for example 0 to 14 for (0, 15); an empty or
    // reversed range gives -1.
    if (max > min) {
      return min + Math.abs(random.nextInt()) % (max - min);
    }
    return -1;
  }

  public static String[] wrapText(String text, int maxWidth, Font font) {
    int from = 0;
    Vector items = new Vector();
    // The added newline makes the last line flush like any other. A line breaks where its width,
    // including character i, reaches maxWidth, and that character starts the next line; a newline
    // is dropped. For example "ab\ncd" gives "ab" and "cd", and an empty string gives one empty
    // line.
    text += '\n';
    for (int i = 0; i < text.length(); ++i) {
      boolean needToBreak = false;
      if (text.charAt(i) == '\n') {
        needToBreak = true;
      }
      else {
        int width = font.substringWidth(text, from, i - from + 1);
        if (width >= maxWidth) {
          needToBreak = true;
        }
      }
      if (needToBreak) {
        items.addElement(text.substring(from, i));
        from = i;
        if (text.charAt(i) == '\n')
          ++from;
      }
    }
    String strings[] = new String[items.size()];
    items.copyInto(strings);
    return strings;
  }

  public static void drawOutlinedString(Graphics g, String string, int x, int y, int color, int outlineColor) {
    if (outlineColor >= 0) {
      g.setColor(outlineColor);
      g.drawString(string, x + 1, y - 1, anchor);
      g.drawString(string, x - 1, y + 1, anchor);
      g.drawString(string, x - 1, y - 1, anchor);
      g.drawString(string, x + 1, y + 1, anchor);
      g.drawString(string, x, y - 1, anchor);
      g.drawString(string, x, y + 1, anchor);
      g.drawString(string, x - 1, y, anchor);
      g.drawString(string, x + 1, y, anchor);
    }
    g.setColor(color);
    g.drawString(string, x, y, anchor);
  }

  public static byte[] readAll(InputStream is) throws IOException{
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int len = 0;
    byte buffer[] = new byte[64];
    // Reads in 64 byte chunks until end of stream; the caller still owns is and must close it.
    while ((len = is.read(buffer)) != -1) {
      out.write(buffer, 0, len);
    }
    byte data[] = out.toByteArray();
    out.close();
    return data;
  }

  public static void drawNinePatch(Graphics g, Image ninePatch, int x, int y, int width, int height) {
    // The image is a 2 by 2 grid of zone-sized cells: corner, top edge, left edge and fill; the
    // other edges and corners are flips of these.
    int zone = ninePatch.getWidth() / 2;
    // With zone 8 and width 40 the count is (40 - 16) / 8 + 1 = 4, so the fill runs from x + 8 to
    // x + 40 and overlaps the right edge, which is drawn later on top.
    for (int i = 1; i <= (width - 2 * zone) / zone + 1; ++i) {
      for (int j = 1; j <= (height - 2 * zone) / zone + 1; ++j) {
        drawTransformedRegion(g, ninePatch, zone, zone, zone, zone, Sprite.TRANS_NONE, x + i * zone, y + j * zone);
      }
    }

    for (int i = 1; i <= (width - 2 * zone) / zone + 1; ++i) {
      drawTransformedRegion(g, ninePatch, zone, 0, zone, zone, Sprite.TRANS_NONE, x + i * zone, y);
      drawTransformedRegion(g, ninePatch, zone, 0, zone, zone, Sprite.TRANS_MIRROR_ROT180, x + i * zone, y + height - zone);
    }

    for (int j = 1; j <= (height - 2 * zone) / zone + 1; ++j) {
      drawTransformedRegion(g, ninePatch, 0, zone, zone, zone, Sprite.TRANS_NONE, x, y + j * zone);
      drawTransformedRegion(g, ninePatch, 0, zone, zone, zone, Sprite.TRANS_MIRROR, x + width - zone, y + j * zone);
    }

    drawTransformedRegion(g, ninePatch, 0, 0, zone, zone, Sprite.TRANS_NONE, x, y);
    drawTransformedRegion(g, ninePatch, 0, 0, zone, zone, Sprite.TRANS_MIRROR_ROT180, x, y + height - zone);
    drawTransformedRegion(g, ninePatch, 0, 0, zone, zone, Sprite.TRANS_MIRROR, x + width - zone, y);
    drawTransformedRegion(g, ninePatch, 0, 0, zone, zone, Sprite.TRANS_ROT180, x + width - zone, y + height - zone);

    g.setClip(0, 0, 240, 320);
  }
}
