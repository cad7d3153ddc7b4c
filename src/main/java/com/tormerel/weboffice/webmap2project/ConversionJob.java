/*
 * Builds a project configuration as an in-memory XML DOM from a web map's operational layers,
 * enriched with separately supplied spatial references and layer mappings, and writes it to a
 * stream. The fluent setters only store values, so they may be called in any order and repeatedly
 * before execute. Execute does all the work in one pass. For each map service endpoint it writes
 * one service element, looks up the service's EPSG code by URL and looks up its layers by endpoint
 * id.
 */
package com.tormerel.weboffice.webmap2project;

import com.tormerel.weboffice.portalapi.Envelope;
import com.tormerel.weboffice.webmap2project.dto.LayerIdentifierWithLayerIdDto;
import com.tormerel.weboffice.webmap2project.dto.OperationalLayerLayerIdMappingDto;
import com.tormerel.weboffice.webmap2project.dto.ServiceSpatialReferenceDto;
import com.tormerel.weboffice.webmapapi.dto.IServiceEndpointDto;
import com.tormerel.weboffice.webmapapi.dto.IWebMapDto;
import com.tormerel.weboffice.webmapapi.type.EEndpointType;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Converts a web map into a project configuration: the project with the web map's name, its extent
 * as initial extent, and one map service per operational layer (with the service's spatial
 * reference and the layers found in it). Set up with the with-methods, then {@link #execute()}
 * writes the configuration (UTF-8 XML) to the stream given with {@link #to(OutputStream)}.
 */
public class ConversionJob {

	private IWebMapDto webMap;
	private String name;
	private String version;
	private Envelope extent;
	/**
	 * Starts empty and is reset to empty when null is passed, so spatialReferenceOf can stream it
	 * without a null check; layerMappings follows the same rule.
	 */
	private List<ServiceSpatialReferenceDto> spatialReferences = Collections.emptyList();
	private List<OperationalLayerLayerIdMappingDto> layerMappings = Collections.emptyList();
	/**
	 * Execute flushes this stream but never closes it, so the caller keeps ownership of it.
	 */
	private OutputStream output;

	public ConversionJob from(IWebMapDto webMap) {
		this.webMap = webMap;
		return this;
	}

	public ConversionJob withName(String name) {
		this.name = name;
		return this;
	}

	public ConversionJob withVersion(String version) {
		this.version = version;
		return this;
	}

	public ConversionJob withExtent(Envelope extent) {
		this.extent = extent;
		return this;
	}

	public ConversionJob withServiceSpatialReference(List<ServiceSpatialReferenceDto> spatialReferences) {
		this.spatialReferences = spatialReferences == null ? Collections.emptyList() : spatialReferences;
		return this;
	}

	public ConversionJob withLayerIdMapping(List<OperationalLayerLayerIdMappingDto> layerMappings) {
		this.layerMappings = layerMappings == null ? Collections.emptyList() : layerMappings;
		return this;
	}

	public ConversionJob to(OutputStream output) {
		this.output = output;
		return this;
	}

	/**
	 * Writes the project configuration.
	 *
	 * @throws IllegalStateException when no web map or no output is set, or writing fails
	 */
	public void execute() {
		// requireNonNull throws NullPointerException with these messages before any XML is built,
		// so nothing reaches the stream when either value is missing.
		Objects.requireNonNull(webMap, "no web map to convert");
		Objects.requireNonNull(output, "no output for the project");
		try {
			final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			final Element root = document.createElement("SYNXML");
			// A null version or name becomes an empty attribute value, not a missing attribute.
			root.setAttribute("version", version == null ? "" : version);
			root.setAttribute("projecttype", "WEBGIS");
			document.appendChild(root);

			final Element webgis = append(document, root, "WEBGIS");
			final Element project = append(document, webgis, "PROJECT");
			project.setAttribute("projectname", name == null ? "" : name);

			final Element projectConfig = append(document, webgis, "PROJECTCONFIG");
			if (extent != null) {
				final Element initialExtent = append(document, projectConfig, "INITIAL_EXTENT");
				initialExtent.setAttribute("xmin", String.valueOf(extent.getXmin()));
				initialExtent.setAttribute("ymin", String.valueOf(extent.getYmin()));
				initialExtent.setAttribute("xmax", String.valueOf(extent.getXmax()));
				initialExtent.setAttribute("ymax", String.valueOf(extent.getYmax()));
				initialExtent.setAttribute("epsg", String.valueOf(extent.getWkid()));
			}

			final Element mapCollection = append(document, webgis, "MAPCOLLECTION");
			final List<String> serviceIds = new ArrayList<>();
			// Only operational layers become services; the web map's base map endpoints are not
			// read here.
			for (IServiceEndpointDto endpoint : webMap.getMapServiceEndpoints().endpoints()) {
				// The element name encodes the service kind; for example an ESRI_FEATURE endpoint
				// gives an AGS_FEATURE_SERVICE element.
				final Element service = append(document, mapCollection, elementName(endpoint.getEndpointType()));
				service.setAttribute("id", endpoint.getId());
				serviceIds.add(endpoint.getId());
				if (endpoint.getTitle() != null) {
					service.setAttribute("name", endpoint.getTitle());
				}
				// An endpoint without a URL gets neither url nor epsg, because the EPSG lookup is
				// keyed by URL.
				endpoint.getUrl().ifPresent(url -> {
					service.setAttribute("url", url);
					// The lookup needs an exact string match, so a URL that differs only by a
					// trailing slash finds no EPSG code.
					spatialReferenceOf(url).ifPresent(epsg -> service.setAttribute("epsg", String.valueOf(epsg)));
				});
				for (LayerIdentifierWithLayerIdDto layer : layersOf(endpoint.getId())) {
					final Element mapping = append(document, service, "LAYERID_MAPPING");
					mapping.setAttribute("name", layer.getLayerIdentifier());
					if (layer.getLayerId() != null) {
						mapping.setAttribute("layerid", String.valueOf(layer.getLayerId()));
					}
				}
			}
			// The first service becomes the reference service; for example, endpoints with ids "a"
			// then "b" give ref_mapservice="a". With no endpoints the attribute is left out.
			if (!serviceIds.isEmpty()) {
				mapCollection.setAttribute("ref_mapservice", serviceIds.get(0));
			}

			final Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(output));
			output.flush();
		} catch (ParserConfigurationException | TransformerException | IOException e) {
			// Checked parser, transformer and I/O failures are rethrown unchecked; a failure while
			// writing can leave part of the document in the stream.
			throw new IllegalStateException("failed to write the project of the web map " + name, e);
		}
	}

	private static Element append(Document document, Element parent, String name) {
		final Element element = document.createElement(name);
		parent.appendChild(element);
		return element;
	}

	private static String elementName(EEndpointType type) {
		switch (type) {
			case ESRI_FEATURE:
				return "AGS_FEATURE_SERVICE";
			case ESRI_IMAGE:
				return "AGS_ONPREMISE_IMAGE_SERVICE";
			case ESRI_VECTOR_TILE:
				return "AGS_VECTOR_TILE_SERVICE";
			case WMS:
				return "OGC_MAPSERVICE";
			case WMTS:
				return "OGC_MAPSERVICE_WMTS";
			case OSM:
				return "OSM_MAPSERVICE";
			case BING:
				return "BING_MAPSERVICE";
			// ESRI_MAP, ESRI_TILED_MAP and UNKNOWN all fall through to here and are written as
			// AGS_ONPREMISE_SERVICE.
			default:
				return "AGS_ONPREMISE_SERVICE";
		}
	}

	/**
	 * Returns the EPSG code of the first entry whose URL equals the argument. Later entries with
	 * the same URL are ignored, and no match gives an empty Optional.
	 */
	private java.util.Optional<Integer> spatialReferenceOf(String url) {
		return spatialReferences.stream().filter(sr -> url.equals(sr.getUrl())).map(ServiceSpatialReferenceDto::getEpsgCode).findFirst();
	}

	/**
	 * Concatenates, in list order, the layers of every mapping for this id. Two mappings for one
	 * id therefore yield both layer lists back to back, duplicates included, and Objects.equals
	 * lets a null id match instead of throwing.
	 */
	private List<LayerIdentifierWithLayerIdDto> layersOf(String operationalLayerId) {
		final List<LayerIdentifierWithLayerIdDto> result = new ArrayList<>();
		for (OperationalLayerLayerIdMappingDto mapping : layerMappings) {
			if (Objects.equals(operationalLayerId, mapping.getOperationalLayerId())) {
				result.addAll(mapping.getLayers());
			}
		}
		return result;
	}
}
