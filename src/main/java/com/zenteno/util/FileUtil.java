/*
 * Copies a file, or drains any input stream, into the file at a path by reading 1024-byte chunks
 * until read returns -1, then closes the output stream and then the input stream.
 */
package com.zenteno.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

	/**
	 * 复制文件到path
	 */
	public static void copyFile(File file, String path) throws IOException {
		saveStream(new FileInputStream(file), path);
	}

	/**
	 * 将输入流保存到文件path
	 */
	public static void saveStream(InputStream is, String path) throws IOException {
		OutputStream os = new FileOutputStream(path);
		byte[] buffer = new byte[1024];
		int len;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
		os.close();
		is.close();
	}
}
