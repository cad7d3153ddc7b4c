/*
 * Package-private helpers that create ARGB images or load them from a path. Each creation first
 * passes the size to ImageUtil.ensureImageMemory, and loading delegates to ImageUtil.loadImage.
 */
package com.tormerel.functions.image;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.display.PrintException;
import com.tormerel.functions.executor.color.ArgbColor;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Objects;

class ImageFactory {

	private ImageFactory() {
	}
	
	static BufferedImage createImage(int width, int height) {
		ImageUtil.ensureImageMemory(width, height, 1);		
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
    
    static BufferedImage createFilledImage(int width, int height, ArgbColor colorValue) {
    	final BufferedImage res = createImage(width, height);
		// Fill the image with the given color.
       	final int[] rowData = new int[width];
		for (int index = 0; index < rowData.length; ++index) {
			rowData[index] = colorValue.getValue();
		}
		// Writes straight into the raster's int array, which works because TYPE_INT_ARGB images
		// are backed by a DataBufferInt; the prepared row is copied into each row at offset
		// lineIndex * width.
		int[] pixels = ((DataBufferInt)res.getRaster().getDataBuffer()).getData();		
		for (int lineIndex = 0; lineIndex < height; ++lineIndex) {
            System.arraycopy(rowData, 0, pixels, lineIndex * width, width);
        }
		return res;
    }    
    
    static BufferedImage loadImage(String urlParam) {
    	// A null path fails here with the message filePath, before any loading; a PrintException
    	// is rethrown wrapped by ThrowableUtil.
    	Objects.requireNonNull(urlParam, "filePath");
		try {
			return ImageUtil.loadImage(urlParam);
		} catch (PrintException ex) {
			throw ThrowableUtil.wrap(ex);
		}
	}
	
}
