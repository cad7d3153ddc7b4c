package com.tormerel.core.util;

import at.co.synergis.usermgmt.itf.IGeoApplicationAccessFlag;
import com.tormerel.core.authorization.extract.access.ExtractGroupProfile;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.connection.ConnectionProvider;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.sessionmanagement.state.SessionState;
import com.tormerel.core.util.csv.StringColumn;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.controller.copyfrom.CopyFromOperation;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.agsrest.soe.FunctionalityProvider;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType;
import com.tormerel.functions.geoserver.wfs.operations.FeatureOperation;
import com.tormerel.functions.geoserver.wfs.operations.WfsOperation;
import com.tormerel.functions.geoserver.wfs.schema.SchemaProperty;
import com.tormerel.functions.impl.editing.action.EditChange;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.filtering.user.filter.rangeslider.RangeSlider;
import com.tormerel.functions.impl.geoprocessing.GpJobMessage;
import com.tormerel.functions.impl.nettrace.trace.StyledFeature;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.geom.pointcoll.IPointColl;
import java.util.Collection;
import java.util.List;

public class ListCopier {

	/* used: return ListCopier.copy(fieldConfigs); */

	public static List<INPUTFIELD_Config> copy(Object value) {
		throw new UnsupportedOperationException("copy");
	}

	/* used: this.serviceEntries = ListCopier.copyOf(serviceEntries); */

	public <T> List<FunctionalityProvider<T>> copyOf(Object value) {
		throw new UnsupportedOperationException("copyOf");
	}
}
// gen2
