/*
 * Maps four fixed names to the integer codes 0 to 3 and back. Names are matched exactly, and any
 * other name or code, or null, gives null.
 */
package app.calendar;

import apkmanager.stringen.v1.StringDecoder;

public abstract class TypeCodec {
  public static Integer fromName(String name) {
    if (name != null) {
      // Match on the hash first, then confirm with equals.
      switch (name.hashCode()) {
        case -1118317585:
          if (name.equals(StringDecoder._se_v1("").intern())) {
            return 3;
          }
          break;
        case -962896020:
          if (name.equals(StringDecoder._se_v1("").intern())) {
            return 2;
          }
          break;
        case 1645938909:
          if (name.equals(StringDecoder._se_v1("").intern())) {
            return 1;
          }
          break;
        case 1645952171:
          if (name.equals(StringDecoder._se_v1("").intern())) {
            return 0;
          }
          break;
        default:
          break;
      }
    }
    return null;
  }

  /**
   * Only codes 0 to 3 have a name. Any other value, or null, returns null.
   */
  public static String toName(Integer code) {
    if (code != null) {
      switch (code) {
        case 0:
          return StringDecoder._se_v1("").intern();
        case 1:
          return StringDecoder._se_v1("").intern();
        case 2:
          return StringDecoder._se_v1("").intern();
        case 3:
          return StringDecoder._se_v1("").intern();
      }
    }
    return null;
  }
}
