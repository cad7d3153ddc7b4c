/*
 * Builds the TOC node for one configured map service reference. It passes the reference and its
 * legend visibility to the shared service node base, then adds base layers from the reference's
 * optional layer grouping.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.LAYERGROUPING_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_Config;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.toc.TocEntry;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

class ServiceViewNode extends ServiceRefNode<MAPSERVICE_REFERENCE_Config> {
	private final ViewKind viewNodeType = ViewKind.VIEW_SERVICE;

    ServiceViewNode(TocEntry entry,
                    MapService<?> mapService,
                    MAPSERVICE_REFERENCE_Config reference,
                    String mapGroupId)
    {
        // The reference is wrapped in a pair with false as its second value.
        super(entry,
			  mapService,
			  Pair.of(reference, false),
			  reference.isLegend_Visible(), 
			  mapGroupId);

		// The layer grouping is optional in the reference, and without it the constructor adds no
		// base layers.
		LAYERGROUPING_Config layergrouping = reference.getLAYERGROUPING();
		if( layergrouping != null ) {
		addBaselayers(mapService, layergrouping.getElements());
		}
    }

	@Override
	public ViewKind getViewKind() {
		return viewNodeType;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("viewNodeType", viewNodeType);
		return builder.toString();
	}
}
