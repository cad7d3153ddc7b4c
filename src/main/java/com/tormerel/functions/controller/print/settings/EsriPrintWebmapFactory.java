/*
 * Builds the Esri web map for a print page. A WebMapRequest is filled from the client request, the
 * print request, the page configuration and a legend table of contents, and WebMapExportStep then
 * writes it into a new Type_Agol_Export_Webmap. createWebmap resolves the spatial reference from
 * the client's projection id and turns on verbose output. The variant without a reference passes
 * no spatial reference and takes the scale from the print request. Template fields are filled from
 * client dynamic fields when present, otherwise from the fields' own text, and a few well-known
 * ids also set the label, description and notes.
 */
package com.tormerel.functions.controller.print.settings;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Export_Webmap;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_ESRI_PRINT_Client;
import com.tormerel.comm.beans.wocomm_cs.MARKUP_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.license.ProductEdition;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.util.TextUtil;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.webmap.step.WebMapExportStep;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.filtering.user.filter.time.TimeAwareness;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.print.series.request.PrintRequest;
import com.tormerel.functions.impl.print.esri.template.EsriPrintTemplate;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

final class EsriPrintWebmapFactory
{

	/**
	 * Not instantiable; only the static methods are used.
	 */
	private EsriPrintWebmapFactory()
	{

	}

	static Type_Agol_Export_Webmap createWebmap(GET_ESRI_PRINT_Client requestClient, PrintRequest pageGeometries, ESRI_PRINT_TEMPLATE_Config template_Config, UserToc2 legendToc)
	{
		// An unknown projection id gives a null spatial reference instead of failing.
		return buildWebmap(requestClient, pageGeometries, template_Config, legendToc, MapServiceGroup.fromCurrentSession().getResolver().findProjection(requestClient.getProjection_Id())
				.map(projection -> projection.getSpatialReference()).orElse(null));
	}

	static Type_Agol_Export_Webmap createWebmapWithoutReference(GET_ESRI_PRINT_Client requestClient, PrintRequest pageGeometries, ESRI_PRINT_TEMPLATE_Config template_Config, UserToc2 legendToc)
	{
		return buildCenterWebmap(requestClient, pageGeometries, template_Config, legendToc, null);
	}

	private static Type_Agol_Export_Webmap buildWebmap(GET_ESRI_PRINT_Client requestClient, PrintRequest pageGeometries, ESRI_PRINT_TEMPLATE_Config template_Config, UserToc2 legendToc, ISpatialReference referenceSystem)
	{
		WebMapRequest exportSettings = buildExportSettings(requestClient, pageGeometries, legendToc, template_Config, referenceSystem);
		// Only the projected path asks for verbose output; the center-based path leaves the
		// default.
		exportSettings.setVerbose(true);
		Type_Agol_Export_Webmap result = new Type_Agol_Export_Webmap();
		new WebMapExportStep().build(exportSettings, result, new BuilderContext());
		return result;
	}

	private static Type_Agol_Export_Webmap buildCenterWebmap(GET_ESRI_PRINT_Client requestClient, PrintRequest pageGeometries, ESRI_PRINT_TEMPLATE_Config template_Config, UserToc2 legendToc, ISpatialReference referenceSystem)
	{
		WebMapRequest exportSettings = buildCenterExportSettings(requestClient, pageGeometries, legendToc, template_Config, referenceSystem);
		Type_Agol_Export_Webmap result = new Type_Agol_Export_Webmap();
		new WebMapExportStep().build(exportSettings, result, new BuilderContext());
		return result;
	}

	/**
	 * Only the first page geometry and the first map view of the first output contents are used;
	 * any further entries are ignored.
	 */
	private static WebMapRequest buildExportSettings(GET_ESRI_PRINT_Client requestClient, PrintRequest requestGeometries, UserToc2 legendToc, ESRI_PRINT_TEMPLATE_Config template_Config, ISpatialReference referenceSystem)
	{
		WebMapRequest result = new WebMapRequest();
		if (!requestClient.getPAGE_GEOMETRIES().isEmpty())
		{
			result.setGeometry(requestClient.getPAGE_GEOMETRIES().get(0));
		}

		if (requestGeometries != null && !Objects.isVoid(requestGeometries.getOutputContents()))
		{
			// The contents collection has no index access, so its first element, in iteration
			// order, is taken via an array copy.
			OutputContents geometry = requestGeometries.getOutputContents().toArray(new OutputContents[0])[0];
			if (!Objects.isVoid(geometry.getMapViews()))
			{
				result.setMap(geometry.getMapViews().get(0));
			}
		}

		applyDpi(requestClient, template_Config, result);
		applyLegendOption(requestClient, template_Config, result);

		// the scale of the map view wins over the scale sent by the client
		if (!Objects.isVoid(result.getMap()))
		{
			result.setScale(result.getMap().getScale());
		}
		else
		{
			result.setScale(requestClient.getScale());
		}

		result.setExtent(requestClient.getEXTENT());
		// Rotation comes from the center-point scale, while the tilt comes from the request's own
		// rotation value.
		result.setRotation(getCenterRotation(requestClient));
		result.setTilt(Angles.fromDegreeValue(requestClient.getRotation()));

		DYNFIELDS_Client dynFields = requestClient.getDYNFIELDS();
		// Without client dynamic fields an empty container is used, so no field is overridden and
		// every field falls back to its own value.
		if (dynFields == null)
		{
			dynFields = new DYNFIELDS_Client();
		}

		applyTemplateFields(requestGeometries, dynFields, result);
		MARKUP_Client markup = requestClient.getMARKUP();
		if (markup != null)
		{
			// All markup images are flagged to rotate with the display before the markup is handed
			// to the request.
			markup.getMARKUP_IMAGES().forEach(item -> item.setRotate_With_Display(true));
		}

		result.setToc(legendToc);

		result.setClient(markup);
		result.setSpatialReference(referenceSystem);
		result.setOutputName(ProductEdition.WEBOFFICE.getProductName());
		Optional<TimeAwareness> timeAwareness = TimeAwareness.current();
		// Time ids are set only when time awareness is enabled and at least one bound exists. With
		// only a start time, the list holds one value.
		if (timeAwareness.isPresent() && timeAwareness.get().isEnabled() && (timeAwareness.get().getStartTime() != null || timeAwareness.get().getEndTime() != null))
		{
			List<Long> spatialIds = new ArrayList<Long>();
			if (timeAwareness.get().getStartTime() != null)
			{
				spatialIds.add(timeAwareness.get().getStartTime());
			}

			if (timeAwareness.get().getEndTime() != null)
			{
				spatialIds.add(timeAwareness.get().getEndTime());
			}
			result.setIds(spatialIds);
		}

		// Feature access in the page configuration controls the cacheable flag.
		result.setCacheable(template_Config.isUse_Feature_Access());
		result.setLayers(requestGeometries.getPrimaryContent().getLayers());
		result.setSubactions(requestClient.getSubaction());
		return result;
	}

	private static WebMapRequest buildCenterExportSettings(GET_ESRI_PRINT_Client requestClient, PrintRequest pageGeometries, UserToc2 legendToc, ESRI_PRINT_TEMPLATE_Config template_Config, ISpatialReference referenceSystem)
	{
		// Builds the normal settings first and then replaces the scale with the print request's
		// scale, which overrides both the map view scale and the client scale.
		WebMapRequest result = buildExportSettings(requestClient, pageGeometries, legendToc, template_Config, referenceSystem);
		result.setScale(pageGeometries.getScale());
		result.setRotation(Angles.fromDegreeValue(requestClient.getCENTERPOINT_SCALE().getRotation()));
		return result;
	}

	private static void applyDpi(GET_ESRI_PRINT_Client client, ESRI_PRINT_TEMPLATE_Config configEntry, WebMapRequest target)
	{
		// The configured print DPI is used only when high resolution is checked and the
		// configuration defines it; in every other case the low resolution DPI applies.
		if (client.isHires_Option_Checked() && configEntry != null && (configEntry.getPrintdpi() != null))
		{
			target.setDpi(configEntry.getPrintdpi().intValue());
		}
		else
		{
			target.setDpi(Resolutions.LOW.getDpiValue());
		}
	}

	private static void applyLegendOption(GET_ESRI_PRINT_Client getEsriPrint, ESRI_PRINT_TEMPLATE_Config printTemplateConfigEntry, WebMapRequest target)
	{
		target.setEnabled(isLegendVisible(getEsriPrint, printTemplateConfigEntry));
	}

	/**
	 * A checked client option always shows the legend, and a null option counts as unchecked.
	 * Otherwise, a configuration that forbids legend changes decides with its preset. For example,
	 * unchecked with modification forbidden and the preset on gives true. In all other cases the
	 * legend is hidden.
	 */
	private static boolean isLegendVisible(GET_ESRI_PRINT_Client getEsriPrint, ESRI_PRINT_TEMPLATE_Config printTemplateConfigEntry)
	{
		if (getEsriPrint.isLegend_Option_Checked() != null && getEsriPrint.isLegend_Option_Checked())
		{
			return true;
		}
		if (printTemplateConfigEntry != null && !printTemplateConfigEntry.isAllow_Legend_Modification())
		{
			return printTemplateConfigEntry.isModifiable_Legend_On();
		}
		return false;
	}

	private static IAngle getCenterRotation(GET_ESRI_PRINT_Client client)
	{
		return Angles.fromDegreeValue(client.getCENTERPOINT_SCALE().getRotation());
	}

	private static void applyTemplateFields(PrintRequest pageInput, DYNFIELDS_Client dynamicFields, WebMapRequest requestContext)
	{
		// Filtered fields minus icon fields; entries are removed as template fields handle them,
		// and the rest get their own values in the second loop.
		List<PrintField> remainingFields = new ArrayList<>(pageInput.getTemplate().getFilteredFields());
		remainingFields.removeAll(pageInput.getTemplate().getIconFields());
		for (PrintField field : pageInput.getTemplate().getTemplateFields())
		{
			// a value sent by the client has priority over the field's own value
			String dynamicValue = findDynfieldValue(field, dynamicFields);
			if ((dynamicValue == null) && (field != null))
			{
				dynamicValue = resolveFieldValue(field, pageInput);
			}
			String normalizedValue = dynamicValue;
			if (field != null)
			{
				normalizedValue = field.normalizeValue(normalizedValue);
			}
			// A null field is stored under the key "<null>" with the client value it could not
			// look up, which is null.
			String currentFieldKey = field != null ? field.getId() : "<null>";
			requestContext.getOptions().put(currentFieldKey, normalizedValue);
			// Removing matching ids keeps the second loop from overwriting a value that was set
			// here, possibly from the client.
			remainingFields.removeIf(item -> currentFieldKey.equals(item.getId()));
			// These three ids are also copied into the request's label, description and notes,
			// besides the options map.
			switch (currentFieldKey)
			{
				case "title_value":
					requestContext.setLabel(normalizedValue);
					break;
				case "creator_value":
					requestContext.setDescription(normalizedValue);
					break;
				case "syn_copyright":
					requestContext.setNotes(normalizedValue);
					break;
				default:
					break;
			}
		}

		// Remaining fields never look at client dynamic fields; they always use their own resolved
		// text.
		for (PrintField field : remainingFields)
		{
			String fieldValue = field.normalizeValue(resolveFieldValue(field, pageInput));
			String currentFieldKey = field != null ? field.getId() : "<null>";
			requestContext.getOptions().put(currentFieldKey, fieldValue);
		}
	}

	protected static String resolveFieldValue(PrintField printField, PrintRequest pageInput)
	{
		String field_Value = printField.getText(pageInput);
		// Text equal to the field's own placeholder counts as unresolved: a field with id scale
		// whose text is "<scale>" gives "", like null text.
		if (field_Value == null || field_Value.equals("<" + printField.getId() + ">"))
		{
			field_Value = "";
		}
		return field_Value;
	}

	private static String findDynfieldValue(PrintField printField, DYNFIELDS_Client dynFields)
	{
		if (printField == null)
		{
			return null;
		}
		for (DYNFIELD_Client dynamicField : dynFields.getDYNFIELDS())
		{
			if (dynamicField.getDynfield_Id().equals(printField.getId()))
			{
				// The first dynamic field with a matching id wins, and its value has non-printable
				// characters replaced.
				return TextUtil.replaceNonPrintable(dynamicField.getDynfield_Value());
			}
		}
		return null;
	}
}
