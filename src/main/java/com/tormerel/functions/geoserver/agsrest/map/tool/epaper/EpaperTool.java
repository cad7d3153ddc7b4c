/*
 * Builds one e-paper print profile from an EPAPER template. The print page becomes the identifier
 * and the template's pixel size the base size. Each dynamic element with a non-blank identifier
 * becomes a DynamicField, kept in template order. Elements with a blank identifier are left out
 * and reported together in one logged error. supports matches the tool to a map layer, and
 * getElements, getOptions and findOption all work on the same field list built in the constructor.
 */
package com.tormerel.functions.geoserver.agsrest.map.tool.epaper;

import com.tormerel.comm.beans.epaper.DYNAMIC_ELEMENT;
import com.tormerel.comm.beans.epaper.DYNAMIC_ELEMENTS;
import com.tormerel.comm.beans.epaper.EPAPER;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.functions.geoserver.agsrest.map.tool.AbstractMapTool;
import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.epaper.EpaperProfile;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class EpaperTool extends AbstractMapTool<EpaperOptions> implements EpaperProfile {
    /** Used to lookup this tool */
    private final String layerName;
    private final List<EpaperOptions> fields; 

    public EpaperTool(final EPAPER template, final String layerName) {
	// computePixelSize has to be static because it runs inside the super call. When the template
	// has no pixel size, the base size is null.
	super(template.getPrintpage(), computePixelSize(template));
	this.layerName  = layerName;
	this.fields     = new ArrayList<EpaperOptions>();

	if (template.getEPAPERINFO() != null) {
	    final DYNAMIC_ELEMENTS xmlFields = template.getEPAPERINFO().getDYNAMIC_ELEMENTS();
	    if (xmlFields != null) {
		final List<DYNAMIC_ELEMENT> fieldArray = xmlFields.getDYNAMIC_ELEMENTS();
		if(CollectionUtils.isNotEmpty(fieldArray)) {
		    // Collected rather than logged one by one so that a single message lists them all.
		    // Because this is a HashSet, the listing order need not follow the template.
		    final Collection<DYNAMIC_ELEMENT> elementsWithoutIdentifier = new HashSet<DYNAMIC_ELEMENT>();
		    for (final DYNAMIC_ELEMENT xmlField : fieldArray) {
			// We exclude template field without identifier
			if (StringUtils.isNotBlank(xmlField.getId_Dynamic_Element())) {
			    final String field_id = xmlField.getId_Dynamic_Element();
			    // The identifier is passed as both id and label, so renderFor shows the
			    // identifier.
			    this.fields.add(new DynamicField(
				    field_id, 
				    field_id, //the identifier also serves as label
				    xmlField.getDefault_Value(), 
				    xmlField.getType(), 
				    xmlField.getSize()
				    ));	
			} else {
			    elementsWithoutIdentifier.add(xmlField);
			}
		    }

		    // Log the fields without identifier
		    if (CollectionUtils.isNotEmpty(elementsWithoutIdentifier)) {
			String errorMessage = "The print template "+this.getText() +" defines dynamic(s) field(s) without identifier. Ignore it: ";
			for (DYNAMIC_ELEMENT xmlField : elementsWithoutIdentifier) {
			    errorMessage += FileUtil.NEW_LINE+" - type "+xmlField.getType()+", default value: "+xmlField.getDefault_Value();
			}
			// The wrapped error is only logged, not thrown, so construction still completes with
			// the valid fields.
			ThrowableUtil.wrapWithCode(errorMessage, null, LOG_ERROR_CODE.INVALID_TEMPLATE_FIELD).log();;
		    }
		}
	    }
	}
    }


    @Override
    public boolean supports(final String layerA) {
	// A blank layer name raises NullPointerException rather than returning false. Otherwise the
	// name is matched exactly and case-sensitively against the layer name given at construction.
	if (StringUtils.isBlank(layerA)) {
	    throw new NullPointerException("layerName");
	}

	return layerA.equals(this.layerName);
    }

    @Override
    public List<? extends EpaperOptions> getElements() {
	return this.fields;
    }

    private static ICoordinate<Integer> computePixelSize(EPAPER epaper) {
	if (epaper.getPIXEL_SIZE() != null) {
	    return Coordinate.xy(com.tormerel.functions.geoserver.agsrest.BeanValues.toInt(epaper.getPIXEL_SIZE().getWidth()), com.tormerel.functions.geoserver.agsrest.BeanValues.toInt(epaper.getPIXEL_SIZE().getHeight()));
	} else {
	    return null;
	}
    }

    /**
     * The option with the given name, or null, as {@link #findElement(String)}.
     */
    @Override
    public EpaperOptions findOption(final String name) {
        return findElement(name);
    }

    /**
     * The options of the e-paper template, as {@link #getElements()}.
     */
    @Override
    public List<? extends EpaperOptions> getOptions() {
        return getElements();
    }
}
