/*
 * Contract for building markup labels and markers from a display profile, with the markup type T
 * and shape type C supplied through setters. Implementations return labels, and may return null
 * markers.
 */
package com.tormerel.functions.impl.markup.label;

import com.tormerel.comm.beans.esri.Type_Symbol;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.comm.beans.ssc.Type_Markup_Labels;
import com.tormerel.comm.beans.ssc.Type_Markup_Markers;
import com.tormerel.core.util.markup.DisplayProfile;

public interface Labeler<T, C> {

	Type_Markup_Labels createLabels(DisplayProfile displayProfile);

	void setMarkup(T markup);

	void setShape(C shape);

	Type_Markup_Markers createMarkers(DisplayProfile displayProfile, double currentXDpi);
	
	/* font size of a text symbol, 10 for any other symbol */
	default double fontSizeOf(final Type_Symbol symbol) {
		return symbol instanceof Type_Symbol_Ts ? ((Type_Symbol_Ts) symbol).getFont().getSize().doubleValue() : 10;
	}
	
}
