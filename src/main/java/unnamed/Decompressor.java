package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class Decompressor {
  /**
   * The pack is gzipped whole; CLDC has no inflater of its own.
   */
  public static byte[] decompress(byte[] data) throws IOException {
    InputStream is = new GZIPInputStream(new ByteArrayInputStream(data));
    data = GraphicsUtil.readAll(is);
    is.close();
    return data;
  }
}
