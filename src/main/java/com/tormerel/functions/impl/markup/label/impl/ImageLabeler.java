/*
 * Turns one markup image record into a label whose symbol is that image, scaled to the current
 * print display. createLabels loads the image through MarkupImageLoader, compares the display
 * scale with the profile's scale, and when they differ rescales the image and recomputes the
 * anchor offset before wrapping it in a PictureMarkerSymbol with the profile's rotation.
 */
package com.tormerel.functions.impl.markup.label.impl;

import com.tormerel.comm.beans.ssc.Type_Markup_Labels;
import com.tormerel.comm.beans.ssc.Type_Markup_Markers;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_IMAGE_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.k5.image.ImageUtil;
import com.tormerel.functions.impl.marker2.PictureMarkerSymbol;
import com.tormerel.functions.impl.markup.MarkupImageLoader;
import com.tormerel.functions.impl.markup.label.Labeler;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;

public class ImageLabeler implements Labeler {

    private final MARKUP_IMAGE_Client markupImage;

    /**
     * The record is required up front because createLabels reads it, including its offsets,
     * without further checks.
     */
    public ImageLabeler(final MARKUP_IMAGE_Client markupImage) {
	if (markupImage == null) {
	    throw new NullPointerException("markupImage");
	}
	this.markupImage = markupImage;
    }

    public void applyShape(final Type_Gui5_Shape shape) {

    }

    public void applyMarkupImage(final MARKUP_IMAGE_Client markupImage) {

    }

    @Override
    public Type_Markup_Labels createLabels(final DisplayProfile displayProfile) {
	final Type_Markup_Labels result = new Type_Markup_Labels();

	final IAngle effectiveApplicationRotation = displayProfile.getRotation();
	final double markupAdornmentScale = displayProfile.getScale();
	final double displayScale = PrintDisplayHolder.getDisplay().getScaleContext().getScale();
	final IResolution resolution = PrintDisplayHolder.getDisplay().getResolution();

	// Ratio of display scale to the profile's scale, e.g. 2000 over 1000 gives 2.0 and doubles the
	// image; a ratio approximately equal to 1 keeps the loaded image and the record's pixel offset
	// unchanged.
	final double relativeZoom = displayScale / markupAdornmentScale;

	final MarkupImageLoader markupImageLoader = new MarkupImageLoader();
	markupImageLoader.setMarkupImageClient(markupImage);
	final RasterImage loadedImage = markupImageLoader.getMarkupImage();

	final ICoordinate offset = Coordinate.xy(markupImage.getMp_Offset_X_Px().doubleValue(),
		markupImage.getMp_Offset_Y_Px().doubleValue());

	final RasterImage workingMarkupImage;
	final ICoordinate workingOffset;
	if (NumberFormatter.notApproxEquals(relativeZoom, 1d)) {

	    final double scale = relativeZoom;
	    // The scaled image is tagged with the display resolution, whereas the unscaled branch
	    // keeps the image exactly as loaded.
	    workingMarkupImage = new RasterImage(ImageUtil.scaleImage(loadedImage.getImage(), scale), resolution);

	    // a non-zero horizontal offset moves to the scaled image's width, the vertical offset to its middle
	    final double offsetX = NumberFormatter.notEqualsNullSafe((Double) offset.getX(), Double.valueOf(0.0))
		    ? workingMarkupImage.getDisplayWidth()
		    : 0.0;
	    // Example: a scaled image 40 wide and 20 high with a record x offset of 5 gives the offset
	    // (40, 10); with an x offset of 0 it gives (0, 10).
	    final double offsetY = workingMarkupImage.getDisplayHeight() / 2.0;

	    workingOffset = Coordinate.xy(offsetX, offsetY);

	} else {
	    workingMarkupImage = loadedImage;
	    workingOffset = offset;
	}

	result.setLabel_Symbol_Img(new PictureMarkerSymbol(workingMarkupImage, workingOffset, effectiveApplicationRotation).getSymbol());
	return result;
    }

    @Override
    public Type_Markup_Markers createMarkers(final DisplayProfile displayProfile, final double currentXDpi) {
	return null;
    }

    @Override
    public void setShape(final Object shape) {
	applyShape((Type_Gui5_Shape) shape);
    }

    @Override
    public void setMarkup(final Object markup) {
	applyMarkupImage((MARKUP_IMAGE_Client) markup);
    }

}
