/*
 * Exposes a bare service layer as a query layer without any layer configuration. The constructor
 * passes null for both the configuration and the table-of-contents root, so the base class
 * disables dynamic segmentation and reports no group. Query results, clustering, maptips and find
 * are switched off, while identify and select depend on the service variant or its native
 * capabilities. Fields are resolved directly from the underlying spatial layer, and a label and a
 * query configuration can be set after construction.
 */
package com.tormerel.functions.impl.querying.user.layer;

import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.core.config.project.CLUSTERING_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.querying.user.fields.ContainerField;
import com.tormerel.functions.impl.querying.user.fields.NoFilterContainerField;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * a layer stand-in without a layer configuration, backed only by a service layer
 *
 * @param <T> the service marker, aka. the service type
 */
public class StubQueryLayer<T extends ServiceMarker> extends AbstractQueryLayer<T>
{
		/**
		 * Optional display label; getText falls back to the base text when it is blank.
		 */
		private String label;

		/**
		 * Query configuration set through setQuery; it is null until then.
		 */
		private QUERY_Config query= null;

		public StubQueryLayer (MapService<T> service, MapLayer<T> layer)
		{
			super (null, service, layer, null);
		}

		@Override
		public List<QUERYRESULT_Config> getQueryResults (Queryresult_Restriction_Type_List type)
		{
			return Collections.<QUERYRESULT_Config>emptyList();
		}

		@Override
		public Optional<CLUSTERING_Config> getClustering ()
		{
			return Optional.empty ();
		}

		@Override
		public void reset ()
		{
			// intentionally left blank

		}

		@Override
		public boolean withAuthorization (AuthorizableUserLayer parent)
		{
			return false;
		}

		@Override
		public Optional<MAPTIP_Config> getMaptip ()
		{
			return Optional.empty();
		}

		/** Resolved FilterableField. */
		@Override
		public FilterableField getField (String name)
		{
			// A resource without a spatial layer has no columns to resolve, so the lookup throws
			// an exception instead of returning null.
			SpatialLayer layer = getResource() != null ? getResource().getSpatialLayer() : null;
			if (layer == null)
			{
				throw ThrowableUtil.create("column '" + name + " not resolvable on a layer '" + this.getIdentifier() + "'. This layer does not implement IFeatureLayer interface. This could be for example a group layer. Getting columns (fields) on such a layer might be impossible.");
			}
			/* try to determine field from the underlying resource */
			DataColumn col = layer.findColumn (name);
			if (col != null)
			{
				// Read-only columns become a ContainerField, and all others a
				// NoFilterContainerField.
				return col.isReadOnly() ? new ContainerField(col, this) : new NoFilterContainerField(col, this);
			}

			// An unknown column name raises an exception that carries the missing-field client
			// error code.
			throw new UncheckedException ("column (" + name + ") not resolvable within data container (" + this.getResource().getIdentifier() + ")", null, CLIENT_ERROR_CODE.MISSING_FIELD);
		}

		/**
		 * Identify goes through the base check only for base variant B services or services with
		 * native capabilities; for any other service it returns false.
		 */
		@Override
		public boolean canIdentify ()
		{
			/* services of the base variant B decide via the default behavior */
			if (this.getDataSource2 ().getVariantType() == ServiceVariants.ServiceVariantBase.BaseVariantB.class)
			{
				return super.canIdentify();
			}

			//else check the server's native capabilities
			if (this.getDataSource2 ().hasNativeCapabilities ())
			{
				return super.canIdentify();
			}

			return false;
		}

		@Override
		public boolean canFind()
		{
			// Find is never offered, because there is no layer configuration to enable it.
			return false;
		}
		
		/**
		 * Follows the same rule as canIdentify: base variant B or native capabilities defer to the
		 * base check, and everything else returns false.
		 */
		@Override
		public boolean canSelect ()
		{

			/* services of the base variant B decide via the default behavior */
			if (this.getDataSource2 ().getVariantType() == ServiceVariants.ServiceVariantBase.BaseVariantB.class)
			{
				return super.canSelect();
			}

			//else check the server's native capabilities
			if (this.getDataSource2 ().hasNativeCapabilities ())
			{
				return super.canSelect();
			}

			return false;
		}

		/** Actual query. */
		@Override
		public QUERY_Config getQueryConfig ()
		{
		    return query;
		}

		public void setQuery(final QUERY_Config query)
		{
			this.query= query;
		}

		@Override
		public String getText() {
			// StringUtils.isBlank treats null, empty and whitespace-only labels alike, so a label
			// of only spaces still yields the base text.
			if (StringUtils.isBlank(this.label)) {
				return super.getText();
			}

			return this.label;
		}

		@Override
		public boolean isQueryable() {
			// Returning false means the base constructor does not prepare distinct-value queries
			// for this layer.
			return false;
		}

		public void setLabel (String l)
		{
			this.label= l;
		}

	    @Override
	    public String toString()
	    {
	        final ToStringBuilder sb;
	        sb= new ToStringBuilder (this, ToStringStyle.SHORT_PREFIX_STYLE);
	        sb.append (this.getServiceLayer().toString());

	        return sb.toString();
	    }

	/**
	 * Sets the user query of the layer; same as {@link #applyQuery(UserQuery)}.
	 */
	public void setUserQuery (UserQuery userQuery)
	{
		// Delegates to applyQuery, which in the base class only stores the query.
		applyQuery (userQuery);
	}
}
