package com.tormerel.functions.impl.featuretype;

import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.functions.data.table.view.TableView;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;

/**
 * A feature type seen as a table view; its data source is always the delegate that wraps the
 * resolved WFS feature type.
 */
public interface FeatureTypeSource extends TableView<FEATURE_TYPE_Config> {
	
	WfsServiceFromConfig getWfsService();

	/** Fills the value caches of the search fields, if the user query asks for it. */
	void getResource();
	
	FeatureTypeDelegate getDelegate();

	boolean isValid();

	/**
	 * Exposes the delegate as the data table, so rows and columns come from the WFS feature type.
	 */
	@Override
	default DataTable getDataSource() {
		return getDelegate();
	}
}
