/*
 * Turns a byte array into a string twice its length, mapping each byte's high nibble and then its
 * low nibble to a character of NIBBLE_CHARS.
 */
package com.tencent.tpns.baseapi.core.encoding;

import apkmanager.stringen.v1.StringDecoder;

// 每个字节按高、低半字节查表，各转成一个字符
public class ByteEncoder {
	 private static final char[] NIBBLE_CHARS =
	 StringDecoder._se_v1("").intern().toCharArray();

	public static String encode(byte[] bytes) {
		 StringBuilder builder = new StringBuilder(bytes.length * 2);
		 for (byte b : bytes) {
		 	// The & 0x0f drops sign-extended bits, so a byte of 0xF3 gives index 15, not a
		 	// negative index.
		 	builder.append(NIBBLE_CHARS[(b >> 4) & 0x0f]);
		 	builder.append(NIBBLE_CHARS[b & 0x0f]);
		 }
		 return builder.toString();
	}
}
