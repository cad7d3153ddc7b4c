package com.tormerel.core.util.net.urlcommunicator;

import com.tormerel.core.util.net.ContentBytes;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ResponseContentReader {

	public static Object readContent(InputStream inputStream, int number) {
		throw new UnsupportedOperationException("readContent");
	}

	public static ContentBytes readResponse(HttpURLConnection httpURLConnection, String text) {
		throw new UnsupportedOperationException("readResponse");
	}
}
