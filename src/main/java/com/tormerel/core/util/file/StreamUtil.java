package com.tormerel.core.util.file;

import com.tormerel.core.util.logging.Logs;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
final class StreamUtil {

	private StreamUtil() {
	}

	/** Closes the stream; null is ignored and a failure is only logged. */
	static void closeQuietly(Closeable stream) {
		if (stream == null) {
			return;
		}
		try {
			stream.close();
		} catch (IOException e) {
			Logs.UTIL.debug("failed to close a stream", e);
		}
	}
}
