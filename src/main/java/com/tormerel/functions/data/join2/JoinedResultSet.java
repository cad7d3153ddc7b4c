/*
 * A source row combined with its joined rows that also supplies a feature description for display.
 * The first joined row that is a FeatureQuery provides it, then the source row if it is one;
 * otherwise the result is null.
 */
package com.tormerel.functions.data.join2;

import com.tormerel.core.data.ValueReader;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;

public class JoinedResultSet extends JoinedSource implements FeatureGeometryProvider {

	public JoinedResultSet(ValueReader source, ValueSource values) {
		super(source, values);
	}

	@Override
	public FeatureDescription getFeatureDescription() {
		for (ValueSource join : getJoins()) {
			if (join instanceof FeatureQuery) {
				return ((FeatureQuery) join).getMap();
			}
		}
		if (getSource() instanceof FeatureQuery) {
			return ((FeatureQuery) getSource()).getMap();
		}
		return null;
	}

}
