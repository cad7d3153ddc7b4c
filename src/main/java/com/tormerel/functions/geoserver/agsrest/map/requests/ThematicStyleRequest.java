/*
 * Fetches the static thematic styles of one layer from the server. The constructor records the
 * style references and the layer id. When the parent map service is a different instance from the
 * service the request is sent to, it also describes the parent by its service name and title.
 * getHigh sends these values in one subrequest, and processSubresponses keeps the returned styles.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.beans.ssc.Type_Service_Info_Remote;
import com.tormerel.comm.beans.ssc.Type_Static_Thematic_Style;
import com.tormerel.comm.beans.ssc.Type_Style_Refs;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Static_Thematic_Style;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Static_Thematic_Style;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.ArrayList;
import java.util.List;

/**
 * Issues thematic style request
 *
 */
public class ThematicStyleRequest extends AbstractSscOperation {

	private final Type_Style_Refs styleRefs;
	private List<Type_Static_Thematic_Style> thematicStyles;
	private final Type_Service_Info_Remote serviceInfo;
	private final int layerId;

	/**
	 * Instantiate thematic style request.
	 */
	public ThematicStyleRequest(PingableRestService serviceReference, MapServiceRest parent, int layerId, final Type_Style_Refs styleRefs) {
		super(serviceReference);

		this.styleRefs = styleRefs;

		// Uses an identity comparison: only a distinct parent instance produces remote service
		// info, and otherwise null is sent in the subrequest.
		if (parent != serviceReference) {
			this.serviceInfo = new Type_Service_Info_Remote();
			this.serviceInfo.setService_Name(ServiceUtils.getServiceName(parent));
			this.serviceInfo.setMap_Name(parent.getTitle());
		} else {
			this.serviceInfo = null;
		}
		this.layerId = layerId;
	}

	public List<Type_Static_Thematic_Style> getThematicStyles() {
		// Returns a new empty list before any reply is processed, or when the reply held no list,
		// so callers never receive null.
		return (this.thematicStyles != null) ? this.thematicStyles : new ArrayList<Type_Static_Thematic_Style>(0);
	}

	@Override
	protected Type_Subrequest_Ssc[] getHigh() {

		Type_Subrequest_Static_Thematic_Style subrequest = new Type_Subrequest_Static_Thematic_Style();
		subrequest.setStyle_Refs(this.styleRefs);
		subrequest.setService_Info_Remote(this.serviceInfo);
		subrequest.setLayerID(this.layerId);

		return new Type_Subrequest_Ssc[] { subrequest };
	}

	@Override
	protected void processSubresponses(List<Type_Subresponse_Ssc> responses) {
		Type_Subresponse_Static_Thematic_Style subresponse = findResponse(Type_Subresponse_Static_Thematic_Style.class, responses);
		if (subresponse != null) {

			// A missing section throws. A present section without styles leaves this field null,
			// which the getter turns into an empty list.
			this.thematicStyles = subresponse.getStatic_Thematic_Styles();

		} else {
			// expected thematic style section has not been given back
			throw ThrowableUtil.wrap("no upload response contained in SOE response", null);
		}
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.ThematicStyle;
	}

}
