/*
 * Builds a free text label from a MARKUP_TEXT client. The text symbol is scaled by the display
 * profile. Unlike TextSymbolLabeler, its rotation comes from the client's font rotation in
 * degrees, not from the profile. The text has its break tags turned into newlines. It creates no
 * markers and returns null for them. The setters cast their argument and pass it on without
 * touching the stored markup.
 */
package com.tormerel.functions.impl.markup.label.impl;

import com.tormerel.comm.beans.ssc.Type_Markup_Labels;
import com.tormerel.comm.beans.ssc.Type_Markup_Markers;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_TEXT_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape;
import com.tormerel.core.util.markup.DisplayProfile;
import com.tormerel.functions.impl.label.TextSymbol;
import com.tormerel.functions.impl.markup.label.Labeler;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

public class TextLabeler implements Labeler {

    private final MARKUP_TEXT_Client markupText;

    public TextLabeler(final MARKUP_TEXT_Client markupText) {
	// A null argument fails here with an exception naming markupText.
	if (markupText == null) {
	    throw new NullPointerException("markupText");
	}
	this.markupText = markupText;
    }

    public void applyShape(final Type_Gui5_Shape shape) {

    }

    public void applyMarkupText(final MARKUP_TEXT_Client markupText) {
    }

    @Override
    public Type_Markup_Labels createLabels(final DisplayProfile displayProfile) {
	final Type_Markup_Labels result = new Type_Markup_Labels();
	// Font rotation is read as degrees; the profile's rotation plays no part in this label.
	final IAngle textRotation = Angles.fromDegreeValue(markupText.getFont_Rotation());
	result.setLabel_Symbol(TextSymbol.fromMarkupScaled(markupText, displayProfile.getScale(), textRotation).getSymbol());
	// Only the two exact spellings are replaced; e.g. "a<br>b<br/>c" becomes three lines, while
	// "<br />" or "<BR>" stay in the text.
	result.setFree_Label(markupText.getText().replaceAll("<br>", "\n").replaceAll("<br/>", "\n"));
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
	applyMarkupText((MARKUP_TEXT_Client) markup);
    }

}
