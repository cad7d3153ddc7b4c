/*
 * Turns the template's legend field into legend pages in two steps. collectLegendNames asks the
 * legend field for one line per legend entry for the given shapes. buildLegendPages then makes one
 * series page per line, flagged as a legend page and carrying the line as the value of an image
 * element.
 */
package com.tormerel.functions.impl.print.pages;

import com.tormerel.comm.beans.plot.CENTERPOINT_SCALE;
import com.tormerel.comm.beans.plot.Element_Type;
import com.tormerel.comm.beans.plot.SERIES_PAGE;
import com.tormerel.comm.beans.plot.SET_DYNAMIC_ELEMENT;
import com.tormerel.comm.beans.plot.SET_DYNAMIC_ELEMENTS;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.print.field.type.LegendPrintField;

import java.util.ArrayList;
import java.util.List;

class LegendPageBuilder extends Holder<PrintLayoutBuilder> {

	protected LegendPageBuilder(final PrintLayoutBuilder parent) {
		super(parent);
	}

	static LegendPageBuilder create(final PrintLayoutBuilder parent) {
		return new LegendPageBuilder(parent);
	}

	List<String> collectLegendNames(final List<Shape2> shapelist) {
		final LegendPrintField legendPrintField = getParent().getTemplate().getLegendField();
		final List<String> legendNames = new ArrayList<>();
		// A template without a legend field yields an empty list, and so no legend pages.
		if (legendPrintField != null) {
			legendNames.addAll(legendPrintField.createLegendLines(getParent(), shapelist));
		}
		return legendNames;
	}

	List<SERIES_PAGE> buildLegendPages(final List<String> legendNames) {
		final List<SERIES_PAGE> retval = new ArrayList<>();

		for (final String legendname : legendNames) {
			final CENTERPOINT_SCALE centerPointScale = new CENTERPOINT_SCALE();
			// Only the scale is set, to 1.0, and no center coordinates are given, unlike map
			// pages, which take their center from a shape extent.
			centerPointScale.setScale(1.0);

			final SERIES_PAGE page = new SERIES_PAGE();
			page.setCENTERPOINT_SCALE(centerPointScale);

			// add the legend image as dynamic element
			final SET_DYNAMIC_ELEMENT legendValueElement = new SET_DYNAMIC_ELEMENT();
			// Every legend page uses the same element id, so the layout shows each line in the
			// same image slot.
			legendValueElement.setId_Dynamic_Element("syn_dyn_legend");
			legendValueElement.setType(Element_Type.IMAGE);
			legendValueElement.setValue(legendname);

			page.setSET_DYNAMIC_ELEMENTS(new SET_DYNAMIC_ELEMENTS());
			page.getSET_DYNAMIC_ELEMENTS().getSET_DYNAMIC_ELEMENTS().add(legendValueElement);
			page.setLegend_Page(true);

			retval.add(page);
		}
		return retval;
	}

}
