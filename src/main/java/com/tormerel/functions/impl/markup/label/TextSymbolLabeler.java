/*
 * Builds a marker label from a MARKUP_TEXT client: a text symbol scaled by the display profile's
 * scale and turned by its rotation, with all background colors removed, labelled with the markup
 * text. It creates no markers and returns null for them. The setters cast their argument and pass
 * it to methods that leave the stored markup unchanged.
 */
package com.tormerel.functions.impl.markup.label;

import com.tormerel.comm.beans.ssc.Type_Markup_Labels;
import com.tormerel.comm.beans.ssc.Type_Markup_Markers;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.impl.label.TextSymbol;

public class TextSymbolLabeler implements Labeler {

    private final MARKUP_TEXT_Client markupText;

    public TextSymbolLabeler(final MARKUP_TEXT_Client markupText2) {
	// A null argument fails here with an exception naming markupText.
	if (markupText2 == null) {
	    throw new NullPointerException("markupText");
	}
	this.markupText = markupText2;
    }

    public void applyShape(final Type_Gui5_Shape shape) {

    }

    public void applyMarkup(final MARKUP_TEXT_Client markupText) {

    }

    @Override
    public Type_Markup_Labels createLabels(final DisplayProfile displayProfile) {
	final Type_Markup_Labels result = new Type_Markup_Labels();
	final TextSymbol symbol = TextSymbol.fromMarkupScaled(markupText, displayProfile.getScale(),
		displayProfile.getRotation());
	// Clearing the list of the symbol that is then stored leaves the label symbol without
	// background colors.
	symbol.getSymbol().getBackgroundColors().clear();

	result.setLabel_Symbol(symbol.getSymbol());
	result.setMarker_Label(markupText.getText());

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
	applyMarkup((MARKUP_TEXT_Client) markup);
    }

}
