package com.tormerel.functions.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.client.browser.BrowserType;

public class FormatSelector {
	private FormatSelector() {};

	/**
	 * @param format The format of the image.
	 * @param browser The browser type. Currently IE6 is considered of only 
	 * 		interest.
	 * 
	 * @return A format suitable for the given parameters or the same format if
	 * no problem is obvious.
	 */
	public static EImageFormat selectFormat(EImageFormat format, BrowserType browser) {
		// IE6 gets an 8-bit palette PNG for JPEG and truecolor PNG input; all other browsers only
		// have JPEG variants replaced by 24-bit PNG.
		if (browser == BrowserType.IE6) {
			return toPng8IfNeeded(format);
		} else {
			return toPng24IfJpeg(format);
		}
    }
	
	private static EImageFormat toPng24IfJpeg(EImageFormat format) {
		if (isJpeg(format)) {
			return EImageFormat.PNG24;
		} else {
			return format;
		}
    }

	private static EImageFormat toPng8IfNeeded(EImageFormat format) {
	    if (isJpeg(format) || isTruecolorPng(format))  {
	    	return EImageFormat.PNG8;
	    } else {
	    	return format;
	    }
    }

	private static boolean isJpeg(EImageFormat format) {
	    // The combined JPG and PNG format is treated as JPEG here.
	    return (format == EImageFormat.JPG) || (format == EImageFormat.JPEG) 
	    	|| (format == EImageFormat.JPGPNG);
    }

	private static boolean isTruecolorPng(EImageFormat format) {
	    return (format == EImageFormat.PNG24) || (format == EImageFormat.PNG32);
    }
}
