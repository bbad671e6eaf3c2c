/*
 * Reads a packed resource, expands it with Decompressor and keeps each entry as named bytes in a
 * Hashtable. getImage decodes a fresh Image on every call and returns null for a name not in the
 * pack. An IOException prints the pack name and stack trace and keeps the entries read up to that
 * point.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ResourcePack{
  private Hashtable entries = new Hashtable();

  public ResourcePack(String packName) {
    DataInputStream dis = null;
    ByteArrayInputStream bais = null;
    try {
      InputStream is = GameCanvas.openResource(this.getClass(), packName);
      byte data[] = GraphicsUtil.readAll(is);
      is.close();
      data = Decompressor.decompress(data);
      bais = new ByteArrayInputStream(data);
      dis = new DataInputStream(bais);
      data = null;
//    Pack layout: entry count, then name, length and bytes of each entry.
      int resourceNumber = dis.readInt();
      for (int i = 0; i < resourceNumber; ++i) {
        String resourceName = dis.readUTF();
        // Lengths are signed shorts, so one entry holds at most 32767 bytes.
        short length = dis.readShort();
        byte fileData[] = new byte[length];
        dis.read(fileData, 0,length);
        entries.put(resourceName, fileData);
      }
      dis.close();
      dis = null;
      bais.close();
      bais = null;
    }
    catch (IOException e) {
      System.out.println("pak error     packName = " + packName);
      e.printStackTrace();
    }
  }
  public Image getImage(String fileName) {
    Image result = null;
    if (entries.containsKey(fileName)) {
      byte data[] = (byte[])entries.get(fileName);
      result = Image.createImage(data, 0, data.length);
    }
    return result;
  }
}
