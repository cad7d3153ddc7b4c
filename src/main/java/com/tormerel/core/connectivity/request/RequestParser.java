/*
 * Turns a pipe-separated request body into a client bean holding one request object per request_id
 * group and the client's session id. parse returns a fresh bean for a blank body; otherwise
 * parseRequests splits the body on '|' into key=value pairs. It groups the pairs into
 * ParameterLists, starting a new list at each request_id, keeps the first session_id on the bean,
 * and passes each list to ClientRequestBuilder. The remaining static strings are parameter names,
 * and checkName lets callers compare a parameter's name against one of them.
 */
package com.tormerel.core.connectivity.request;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.MalformedQueryStringException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Wraps the request_id parameter name and the contained effective name of a
 * parameter type which both must be encoded and decoded to the corresponding
 * attributes of a wrapper bean.
 * 
 * 
 */

public class RequestParser {

	/**
	 * Every member is static, so the constructor is private and the class is never instantiated.
	 */
	private RequestParser() {
		// Not applicable
	}

	/**
	 * Parses a query string into an expressive POJO.
	 * 
	 * @param request The POST request
	 * @param reqs    The body request in plain text
	 * @return a client bean with all the parameters
	 */
	public static SYN_CS_Client parse(IHttpRequestWrapper request, String reqs) {
		// isBlank is true for null, empty and whitespace-only bodies, so all three yield a newly
		// constructed bean without running the parser or ClientRequestBuilder.
		if (StringUtils.isBlank(reqs)) {
			return new SYN_CS_Client();
		}
		return parseRequests(request, reqs);
	}

	/**
	 * The comparison ignores case, so a parameter named "Request_ID" passes for "request_id"; any
	 * other name throws IllegalArgumentException with the received and expected names in the
	 * message.
	 */
	public static void checkName(final NvParameter parameter, final String name) {
		if (!parameter.getName().equalsIgnoreCase(name)) {
			throw new IllegalArgumentException(
					String.format("Malformed Post parameter. Received: '%s'. Expected: '%s'.", parameter.getName(),
							name));
		}
	}

	/**
	 * For example, "request_id=1|serveraction=A|request_id=2|serveraction=B|session_id=s" yields
	 * two ParameterLists, each holding its request_id and serveraction, and sets the bean's
	 * session id to "s". Exceptions thrown while parsing or building are wrapped with the whole
	 * body in the message; an AssertionError is not an Exception and is not caught here.
	 */
	private static SYN_CS_Client parseRequests(IHttpRequestWrapper request, String query) {
		try {
			// soff is the start of the current segment and eoff its end, either the next
			// separator's index or the body length.
			int soff = 0;
			int eoff = 0;
			int eqPos;
			SYN_CS_Client result = new SYN_CS_Client();

			String param;
			String key;
			String value;

			// requestParams keeps one list per request in the order they appear; currentParams is
			// the list that receives ordinary parameters and stays null until the first request_id
			// or ordinary parameter is seen.
			List<ParameterList> requestParams = new ArrayList<>();
			ParameterList currentParams = null;
			final String PARAM_SEPARATOR = "|";
			// The do-while runs at least once and stops after the segment that reaches the end of
			// the body. For "a=1|", the first pass reads "a=1" and sets soff to 4; the next pass
			// finds no separator, so eoff becomes 4, the empty segment is skipped and the loop
			// ends.
			do {
				// Literal '|' is the only separator, so a pipe inside a key or value has to arrive
				// encoded as &#124; and is decoded below.
				eoff = query.indexOf(PARAM_SEPARATOR, soff);
				// With no further separator the last segment runs to the end of the body, and eoff
				// equal to length is also the loop's exit condition.
				if (eoff == -1)
					eoff = query.length();
				param = query.substring(soff, eoff);
				// Adding one skips the separator itself; after the last segment soff may point
				// past the end, but the loop has already met its exit condition then.
				soff = eoff + 1;

				// Empty or whitespace-only segments, as produced by "||" or a trailing pipe, are
				// ignored rather than treated as malformed.
				if (!StringUtils.isBlank(param)) {
					// Only the first '=' splits the pair, so "geometry=a=b" gives key "geometry"
					// and value "a=b". A non-blank segment without '=' throws
					// MalformedQueryStringException, which is then wrapped below.
					eqPos = param.indexOf("=");
					if (eqPos == -1)
						throw new MalformedQueryStringException(param, query);
					key = param.substring(0, eqPos);
					value = param.substring(eqPos + 1);

					// Key matching is exact and case-sensitive, unlike checkName, so "Request_Id"
					// counts as an ordinary parameter. Each request_id starts a new list even if
					// its value repeats an earlier one, and its key and value are stored without
					// pipe decoding.
					if (key.equals(requestId)) {
						currentParams = new ParameterList();
						currentParams.addParameter(new NvParameter(key, value));

						requestParams.add(currentParams);
					} else if (key.equals(sessionId)) {
						// The session id is not added to any parameter list; the first value wins.
						// A later, different value is only checked by the assert, which runs when
						// JVM assertions are enabled; otherwise it is silently ignored.
						if (result.getSession_Id() == null) {
							result.setSession_Id(value);
						} else {
							assert result.getSession_Id().equals(
									value) : "Different session ids in the client request: " + query;
						}
					} else {
						// Parameters that come before any request_id go into a list that starts
						// with request_id set to the default "1". For example,
						// "serveraction=X|id=0" gives one list [request_id=1, serveraction=X,
						// id=0]. Parameters after a request_id always join the most recently
						// started list.
						if (currentParams == null) {
							currentParams = new ParameterList();
							requestParams.add(currentParams);

							/*
							 * Bei einem fehlenden Request-Id wird der Default-Wert eingesetzt.
							 */
							currentParams.addParameter(new NvParameter(requestId, defaultRequestIdValue));
						}

						// Both key and value are decoded from &#124; back to '|' only after
						// splitting, so encoded pipes never split the body.
						currentParams.addParameter(new NvParameter(encodedPipePattern.matcher(key).replaceAll("|"),
								encodedPipePattern.matcher(value).replaceAll("|")));
					}
				}
			} while (eoff != query.length());

			// Requests are built and appended in the order their groups appeared in the body. A
			// group holding only a request_id is still passed to the builder.
			for (ParameterList paramList : requestParams) {
				result.getREQS().add(ClientRequestBuilder.createRequest(request, paramList));
			}
			return result;
		} catch (Exception ex) {
			// The message carries the full body, so parameter values such as passwords sent in the
			// body appear in the wrapped exception.
			throw ThrowableUtil.wrap("Failed to parse the request " + query, ex);
		}
	}

	/**
	 * A null list and a list with no parameters are both treated as empty.
	 */
	public static boolean isEmpty(ParameterList param) {
		return param == null || param.isEmpty();
	}

	/*
	 * Fuer eine angenommene Requestzeile
	 * "serveraction=FILTER-REFINE_GET&id_wo=0&layerid=TEST_LAYER_POINT&id_filter=0&value=2192&x=-3134853.748896049&y=10705653.365965979&selection_type=fast&spatial_rel=SR_INTERSECT&id=0&session_id=f0c48a3f-8062-4f93-8148-ccc95631072f"
	 * wuerde der Request_id auf "1" gesetzt werden.
	 * 
	 */
	protected static final String requestId = "request_id";

	/**
	 * parseRequests compares keys against this name exactly and stores the matching value on the
	 * bean instead of in a parameter list.
	 */
	public static final String sessionId = "session_id";
	/*
	 * Default Wert für <code>requestId</code>
	 */
	private static final String defaultRequestIdValue = "1";

	/**
	 * From here on the names are not consulted by this class's own parsing, which tests only
	 * request_id and session_id.
	 */
	public static final String serverAction = "serveraction";
	protected static final String idKey = "id";
	protected static final String nameKey = "name";
	protected static final String idMapservice = "id_mapservice";
	protected static final String idMetainfo = "id_metainfo";
	protected static final String idProfile = "id_profile";
	protected static final String idQueryresult = "id_queryresult";
	public static final String idRepmodel = "id_repmodel";
	public static final String idBasemapModel = "id_basemap_model";
	public static final String idReport = "id_report";
	protected static final String idSwitchDestination = "id_switch_destination";
	public static final String idProjection = "id_projection";
	protected static final String idTargetProjections = "id_target_projections";
	protected static final String idFilter = "id_filter";
	protected static final String idDomainvalue = "id_domainvalue";
	public static final String idTool = "id_tool";
	protected static final String idStyle = "id_style";
	protected static final String drawinginfo = "drawinginfo";
	protected static final String idLayer = "id_layer";
	protected static final String idJava = "id_java";
	protected static final String idWo = "id_wo";
	public static final String dynfieldId = "dynfield_id";
	public static final String netdefId = "netdef_id";
	public static final String analysisId = "analysis_id";
	public static final String printpageId = "printpage_id";
	public static final String indexGeometry = "index_geometry";
	public static final String indexSeamless = "index_seamless";
	public static final String pageGeometries = "page_geometries";
	public static final String profileId = "profile_id";
	public static final String queryId = "query_id";
	public static final String recordsetId = "recordset_id";
	public static final String queryresultId = "queryresult_id";
	protected static final String extappId = "extapp_id";
	protected static final String serviceId = "service_id";
	protected static final String typeId = "type_id";
	public static final String relateId = "relate_id";
	public static final String featureid = "featureid";
	public static final String layerid = "layerid";
	public static final String fieldid = "fieldid";
	public static final String featureidMerge = "featureid_merge";
	public static final String copyfromLayerid = "copyfrom_layerid";
	public static final String neighbourLayerid = "neighbour_layerid";
	public static final String maxDistance = "max_distance";
	public static final String resultCount = "result_count";
	protected static final String active = "active";
	protected static final String agsServiceName = "ags_service_name";
	protected static final String agsServiceSourceUrl = "ags_service_source_url";
	protected static final String layersInvisible = "layers_invisible";
	public static final String bufferdistance = "bufferdistance";
	protected static final String clearAll = "clear_all";
	protected static final String clientProfile = "client_profile";
	protected static final String dynamic = "dynamic";
	protected static final String isFilterToc = "is_filter_toc";
	public static final String dynfieldValue = "dynfield_value";
	protected static final String expanded = "expanded";
	public static final String exportoutput = "exportoutput";
	public static final String fidset = "fidset";
	public static final String forceUpdate = "force_update";
	public static final String forceSyncentroid = "force_syncentroid";
	public static final String geometry = "geometry";
	public static final String geometryType = "geometry_type";
	public static final String latlon = "latlon";
	public static final String heightPx = "height_px";
	public static final String heightPxVisible = "height_px_visible";
	public static final String widthPxVisible = "width_px_visible";
	public static final String offsetXPxVisible = "offset_x_px_visible";
	public static final String offsetYPxVisible = "offset_y_px_visible";
	public static final String targetX = "target_x";
	public static final String targetY = "target_y";
	public static final String targetScale = "target_scale";
	public static final String hiresOptionChecked = "hires_option_checked";
	public static final String legend = "legend";
	public static final String dynamicLegend = "dynamic_legend";
	public static final String layerCompositeLegend = "layer_composite_legend";
	public static final String staticContent = "static_content";
	public static final String minimalLegend = "minimal_legend";
	protected static final String isAsc = "is_asc";
	public static final String keyname = "keyname";
	public static final String keyvalue = "keyvalue";
	protected static final String maptipIndex = "maptip_index";
	protected static final String metadataShortinfo = "metadata_shortinfo";
	protected static final String metadataTarget = "metadata_target";
	protected static final String multilayerSelect = "multilayer_select";
	public static final String synNegate = "syn_negate";
	public static final String pKey = "p";
	public static final String plotRotation = "plot_rotation";
	public static final String printoutput = "printoutput";
	public static final String extractoutput = "extractoutput";
	public static final String scale = "scale";
	public static final String rotation = "rotation";
	public static final String showBuffer = "show_buffer";
	protected static final String sortColumn = "sort_column";
	public static final String selectionType = "selection_type";
	public static final String spatialRel = "spatial_rel";
	protected static final String timeout = "timeout";
	protected static final String transparency = "transparency";
	protected static final String transparentBackground = "transparent_background";
	public static final String typeKey = "type";
	public static final String widthPx = "width_px";
	protected static final String wmsServiceName = "wms_service_name";
	protected static final String wmsServiceSourceUrl = "wms_service_source_url";
	protected static final String visibility = "visibility";
	public static final String xKey = "x";
	public static final String xmax = "xmax";
	public static final String xmin = "xmin";
	public static final String yKey = "y";
	public static final String ymax = "ymax";
	public static final String ymin = "ymin";
	protected static final String status = "status";
	protected static final String debugOn = "debug_on";
	public static final String uploadName = "upload_name";
	public static final String extractName = "extract_name";
	public static final String valueKey = "value";
	protected static final String xField = "x_field";
	protected static final String yField = "y_field";
	protected static final String username = "username";
	protected static final String url = "url";
	protected static final String user = "user";
	protected static final String password = "password";
	protected static final String newKey = "new";
	protected static final String oldKey = "old";
	public static final String documentDisplay = "document_display";
	protected static final String resolution = "resolution";
	public static final String mFrom = "m_from";
	public static final String mTo = "m_to";
	protected static final String mSegmentation = "m_segmentation";
	protected static final String handlerId = "handler_id";
	public static final String resetfilter = "resetfilter";
	protected static final String subindexNames = "subindex_names";
	protected static final String subindexId = "subindex_id";
	public static final String sourceLayerid = "source_layerid";
	public static final String sourceObjectid = "source_objectid";
	public static final String targetLayerid = "target_layerid";
	public static final String targetObjectid = "target_objectid";
	protected static final String address = "address";
	protected static final String stops = "stops";
	protected static final String stopLabels = "stop_labels";
	protected static final String routingProfile = "routing_profile";
	protected static final String routingField = "routing_field";
	protected static final String routingValue = "routing_value";
	protected static final String trackviewType = "trackview_type";
	protected static final String docServiceRequestUrl = "doc_service_request_url";
	protected static final String docServiceRequestFilterMaingroups = "doc_service_request_filter_maingroups";
	protected static final String docServicePage = "doc_service_page";
	protected static final String docServicePageSize = "doc_service_page_size";
	protected static final String clientId = "client_id";
	protected static final String userGroup = "user_group";
	protected static final String startTime = "start_time";
	protected static final String endTime = "end_time";
	protected static final String minValue = "min_value";
	protected static final String maxValue = "max_value";
	protected static final String isActive = "is_active";
	protected static final String extcallid = "extcallid";
	protected static final String param1 = "param_1";
	protected static final String param2 = "param_2";
	protected static final String param3 = "param_3";
	protected static final String param4 = "param_4";
	public static final String nullvalue = "nullvalue";
	public static final String strokeColor = "stroke_color";
	public static final String strokeWidth = "stroke_width";
	public static final String strokeOpacity = "stroke_opacity";
	/**
	 * This holds the same text as the separator literal in parseRequests, but the loop uses its
	 * own local constant rather than this field.
	 */
	public static final String pipeSeparator = "|";
	/**
	 * This is the form in which a literal pipe has to arrive inside a key or value, since every
	 * raw '|' in the body is treated as a separator.
	 */
	public static final String encodedPipe = "&#124;";
	/**
	 * Encoded pipe character for URL parameter are "%7C".
	 */
	public static final String encodedPipeUrl = "%7C";
	protected static final String featureIdentifier = "feature_identifier";
	protected static final String featureId = "feature_id";
	protected static final String attachmentId = "attachment_id";
	protected static final String outKeyname = "out_keyname";
	protected static final String outKeyvalue = "out_keyvalue";
	protected static final String resultsetJson = "resultset_json";
	protected static final String taskname = "taskname";
	protected static final String recordType = "record_type";

	/**
	 * encodedPipe contains no regex metacharacters, so the compiled pattern matches it literally.
	 * Pattern instances are immutable, so this one compiled pattern is shared by all calls, and
	 * each call creates its own Matcher.
	 */
	private static final Pattern encodedPipePattern = Pattern.compile(encodedPipe);
	public static final String selectedFidset = "selected_fidset";
	protected static final String host = "host";
	protected static final String port = "port";
	protected static final String level = "level";
	public static final String folderName = "folder_name";
	public static final String folderId = "folder_id";
	public static final String objectName = "object_name";
	public static final String productId = "product_id";
	public static final String openGeoofficeTab = "open_geooffice_tab";
	public static final String objectId = "object_id";
	public static final String objectIds = "object_ids";
	public static final String layerIds = "layer_ids";
	public static final String fileType = "file_type";
	public static final String kmlLayers = "kml_layers";
	public static final String tocLayersVisibility = "toc_layers_visibility";
}
