/*
 * Maps queries and column conditions to the WFS feature type they target and to a column's
 * qualified name. Queries holding the feature type directly are told apart, by class, from those
 * routed through a FeatureTypeDelegate.
 */
package com.tormerel.functions.geoserver.wfs.featuretype;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.functions.data.field.a.UserField;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.queries.EditingQuery;
import com.tormerel.functions.impl.editing.queries.EditingResultsQuery;
import com.tormerel.functions.impl.editing.queries.subsession.SubsessionEditingQuery;
import com.tormerel.functions.impl.featuretype.FeatureTypeDelegate;
import com.tormerel.functions.impl.featuretype.FeatureTypeSource;
import com.tormerel.functions.impl.querying.LayerQuery;
import com.tormerel.functions.impl.querying.user.fields.SearchField;

import javax.xml.namespace.QName;

public class WfsQueryUtil {

	private WfsQueryUtil() {
		// utility class
	}

	/**
	 * The four listed query kinds hold the feature type as their container; any other query must
	 * have a FeatureTypeDelegate container, or the cast throws ClassCastException.
	 */
	public static WfsFeatureTypeApi resolveQueryService(LayerQuery<?> query) {
		if (query instanceof EditingResultsQuery
				|| query instanceof ConfiguredQuery
						|| query instanceof SubsessionEditingQuery
								|| query instanceof EditingQuery) {
			return (WfsFeatureTypeApi) query.getContainer();
		}
		else {
			return ((FeatureTypeDelegate) query.getContainer()).getFeatureType();
		}
	}

	/**
	 * The feature type a query runs against, whose type name is the qualified name the query asks
	 * for; as {@link #resolveQueryService(LayerQuery)}.
	 */
	public static WfsFeatureTypeApi buildQName(LayerQuery<?> query) {
		return resolveQueryService(query);
	}

	/**
	 * The prefix is read from the owning type's name before any UserField is unwrapped to its base
	 * column, and stays empty unless the column is a search field over a feature type source. A
	 * column road in namespace N on a type prefixed app yields app:road in N.
	 */
	public static QName buildQName(AbstractColumnCondition condition) {
		DataColumn column = condition.getColumn();
		String prefix = "";
		if (column instanceof SearchField
				&& ((SearchField) column).getSource() instanceof FeatureTypeSource) {
			FeatureTypeSource source = (FeatureTypeSource) ((SearchField) column).getSource();
			prefix = source.getDelegate().getFeatureType().getTypeName().getPrefix();
		}
		if (column instanceof UserField) {
			column = ((UserField) column).getBaseColumn();
		}
		QName oid = column.getQName();
		return new QName(oid.getNamespaceURI(), oid.getLocalPart(), prefix);
	}

}
