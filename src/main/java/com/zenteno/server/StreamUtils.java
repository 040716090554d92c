/*
 * Helpers for a length-prefixed transfer: read a four-byte big-endian length, open the target file
 * (creating missing parent directories), then copy exactly that many bytes into it.
 */
package com.zenteno.server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

	public static int readLength(InputStream is) throws IOException {
		// 取出buf
		final byte[] buf = new byte[4];
		new DataInputStream(is).readFully(buf);
		int value = 0;
		for (int i = 0; i < 4; i++) {
			// 大端序：高位字节在前
			int shift = (4 - 1 - i) * 8;
			// Example: bytes 00 00 01 02 give 256 + 2 = 258; a first byte of 0x80 or more makes
			// the result negative.
			value += (buf[i] & 0xFF) << shift;
		}
		return value;
	}

	public static FileOutputStream createFile(String fileName) throws IOException {
		File file = new File(fileName);
		if (!file.exists()) {
			// 收到语音时 video 目录可能还不存在
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		return new FileOutputStream(file);
	}

	public static void copyStream(InputStream is, FileOutputStream fos, int length) throws IOException {
		int byteread = 0;
		byte[] b = new byte[4096];
		while (byteread < length) {
			// Never asks for more than the bytes still owed, so anything after the payload stays
			// unread in the stream.
			int len = is.read(b, 0, Math.min(b.length, length - byteread));
			if (len == -1) {
				// A stream that ends early throws instead of leaving a short file unnoticed.
				throw new EOFException();
			}
			fos.write(b, 0, len);
			byteread += len;
		}
	}
}
