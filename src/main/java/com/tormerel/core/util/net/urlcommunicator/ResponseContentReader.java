package com.tormerel.core.util.net.urlcommunicator;

import com.tormerel.core.util.net.ContentBytes;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class ResponseContentReader {

	/* used: byte[] b = ResponseContentReader.readContent(istream, bytes.length).getBytes(); */

	public static Object readContent(InputStream inputStream, int number) {
		throw new UnsupportedOperationException("readContent");
	}

	/* used: final ContentBytes contentBytes = ResponseContentReader.readResponse(connection, contentEncoding); */

	public static ContentBytes readResponse(HttpURLConnection httpURLConnection, String text) {
		throw new UnsupportedOperationException("readResponse");
	}
}
// gen2
