/*
 * Writes data to path on a background thread, taking it from file when file is set and otherwise
 * from stream. With neither set, nothing is written, and errors are only printed.
 */
package com.zenteno.net;

import com.zenteno.util.FileUtil;

import java.io.File;
import java.io.InputStream;

public final class StreamSaveTask implements Runnable {
	String		path;
	File		file;
	InputStream	stream;

	public StreamSaveTask(InputStream stream, String path) {
		this.path = path;
		this.stream = stream;
	}

	@Override
	public final void run() {
		try {
			if (file != null)
				FileUtil.copyFile(file, path);
			else
				if (stream != null)
					FileUtil.saveStream(stream, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
