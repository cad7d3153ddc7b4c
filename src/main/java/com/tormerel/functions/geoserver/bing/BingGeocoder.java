/*
 * Exposes Bing address lookup as a queryable point layer, ADDRESS, whose columns are
 * BingAddressField values in a fixed order. query hands the query to searchAddress, which reads
 * the addressLine value from the query condition and passes it to geocode. If nothing is found,
 * searchAddress retries once with a house number and then wraps the hits in a BingLocationList.
 * Layer metadata is fixed per constant: formattedAddress is the primary and display column, point
 * is the shape column, the geometry is a point, and there are no ID, M or Z values.
 * getPossibleValues offers ISO country codes for countryRegion. track records resource and service
 * identifiers in the log context, taking the service from the BingEnvironment bound in the
 * injector.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueList;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.ShapeLayerInfo;
import com.tormerel.functions.impl.filtering.QueryFilter;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.QueryRequest;
import com.tormerel.functions.impl.tracking.Tracker;
import com.tormerel.geom.IAxisAware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public enum BingGeocoder
        implements ShapeLayerInfo, BingServiceDescriptor<BingServiceImpl>, Tracker, BingFeatureType
{
    /**
     * ADDRESS is the only constant, and this argument order becomes the column order returned by
     * getFields and getColumns.
     */
    ADDRESS(BingAddressField.addressLine, BingAddressField.adminDistrict, BingAddressField.adminDistrict2,
            BingAddressField.countryRegion, BingAddressField.locality, BingAddressField.postalCode,
            BingAddressField.formattedAddress, BingAddressField.point);

    // an address line that already ends with a house number
    private static final Pattern ADDRESS_PATTERN;
    /**
     * Kept as given in the constructor and looked up by name in getColumn.
     */
    private final FixedList<BingAddressField> fields;

    private BingGeocoder(BingAddressField... fields)
    {
        this.fields = new FixedList(fields);
    }


    @Override
    public ValueList getPossibleValues(DataColumn column, ResultDescription resultDescription, QueryFilter filter)
    {
        // The match is on column name rather than identity, so any column named countryRegion
        // receives the country list.
        if (BingAddressField.countryRegion.getColumnName().equals(column.getColumnName()))
        {
            List values = new ArrayList();
            AbstractColumnCondition condition = conditionFrom(filter);
            // Locale.getISOCountries yields two-letter codes, which fits the length 2 that
            // countryRegion declares. A code is kept when there is no condition or when the
            // condition matches it.
            for (String country : Locale.getISOCountries())
            {
                if ((condition == null) || (condition.matches(country)))
                {
                    values.add(country);
                }

            }

            // No matching code, like any column other than countryRegion, yields null rather than
            // an empty list.
            if (!values.isEmpty())
            {
                Collections.sort(values);
                return ValueList.ofStrings(column, (String[])values.toArray(new String[values.size()]));
            }
        }

        return null;
    }

    private static AbstractColumnCondition conditionFrom(QueryFilter filter)
    {
        // An empty filter means no restriction. Otherwise the filter's condition must be an
        // AbstractColumnCondition, or the cast throws ClassCastException.
        return filter.isEmpty() ? null : (AbstractColumnCondition)filter.getCondition();
    }


    @Override
    public boolean isSpatialContainer()
    {
        return this == ADDRESS;
    }


    @Override
    public boolean canBeVisualizedOnMap()
    {
        return true;
    }


    @Override
    public String getName()
    {
        return name();
    }


    @Override
    public IAxisAware.EGeometryStatus getIDStatus()
    {
        return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
    }


    @Override
    public IAxisAware.EGeometryStatus getMStatus()
    {
        return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
    }


    @Override
    public IAxisAware.EGeometryStatus getZStatus()
    {
        return IAxisAware.EGeometryStatus.HAS_NO_VALUES;
    }

    @Override
    public RowIterator query(Query2<?> query)
    {
        return searchAddress(query);
    }


    @Override
    public String getNativeIdentifier()
    {
        return getName();
    }


    public FixedList<BingAddressField> getFields()
    {
        return this.fields;
    }


    @Override
    public DataColumn getColumn(String name)
    {
        return (DataColumn)getFields().get(name);
    }


    /**
     * These getters return null for any constant other than ADDRESS; because ADDRESS is the only
     * constant, they always return their field.
     */
    public BingAddressField getPrimaryField()
    {
        return this == ADDRESS ? BingAddressField.formattedAddress : null;
    }


    public BingAddressField getDisplayField()
    {
        return this == ADDRESS ? BingAddressField.formattedAddress : null;
    }


    @Override
    public ShapeType getGeometryType()
    {
        return this == ADDRESS ? ShapeType.POINT : null;
    }


    public BingAddressField getPointField()
    {
        return this == ADDRESS ? BingAddressField.point : null;
    }


    @Override
    public GenIdentifier getNewGenIdentifier()
    {
        return GenIdentifier.of(getName());
    }


    public BingLocationList searchAddress(Query2<?> query)
    {
        // Starts empty so that a constant other than ADDRESS, or a search whose retry also finds
        // nothing, still yields an empty BingLocationList.
        List entities = new ArrayList();
        if (this == ADDRESS)
        {
            // getConditionValue narrows the query condition to addressLine and yields a value only
            // when that narrowed condition is a single-parameter comparison.
            String addressLine = getConditionValue(BingAddressField.addressLine, query.getCondition());

            try
            {
                entities = geocode(addressLine, query);
            }
            catch (UncheckedException e) {
                // Only a no-feature-found error is recovered from; any other error propagates
                // unchanged. The first failure is merged with the FAILOVER code and logged before
                // any retry.
                if (e.isCode(CLIENT_ERROR_CODE.BING_NO_FEATURE_FOUND))
                {
                    ThrowableUtil.merge("No Bing address found having '" + query.getCondition().toString() + "'", e, LOG_ERROR_CODE.FAILOVER);
                    e.log();

                    // retry with a house number appended
                    if (!ADDRESS_PATTERN.matcher(addressLine).matches())
                    {
                        try
                        {
                            entities = geocode(addressLine + " 1", query);
                        }
                        catch (UncheckedException e2) {
                            // A second no-feature-found error is only merged and not rethrown, so
                            // entities stays empty. Any other error from the retry propagates.
                            if (e2.isCode(CLIENT_ERROR_CODE.BING_NO_FEATURE_FOUND))
                            {
                                ThrowableUtil.merge("No Bing address found ending with the house number '1'", e2, LOG_ERROR_CODE.FAILOVER);
                            }
                            else
                            {
                                throw e2;
                            }

                        }

                    }

                    if (entities.isEmpty())
                    {
                        // The user message takes its argument from the first error's user message,
                        // not from the retry's.
                        Object msgArg = e.getUserMessage().getArguments()[0];
                        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.BING_NO_FEATURE_FOUND, msgArg);
                    }

                }
                else
                {
                    throw e;
                }

            }
        }
        // The authorized user's address search must be a BingAddressSearch, or this cast throws
        // ClassCastException.
        return new BingLocationList(entities, (BingAddressSearch)query.getAuthorizedUser().getAddressSearch());
    }

    private static List<AbstractBingEntity> geocode(String addressLine, Query2<?> query)
    {
        throw UncheckedException.ni("bing address search not implemented");
    }

    private static String getConditionValue(BingAddressField field, Condition condition)
    {
        // The condition narrowed to one column is used only when it is a CompOneParam, and its
        // value is cast to String; any other shape gives null.
        Condition condition2 = condition.withColumn(field);
        return (condition2 instanceof CompOneParam) ? (String)((CompOneParam)condition2).getValue() : null;
    }

    static
    {
        // The pattern requires at least one character, then whitespace, then a token that starts
        // with a digit and runs to the end without whitespace.
        ADDRESS_PATTERN = Pattern.compile(".+\\s\\d\\S*");
    }

    @Override
    public void track()
    {
        // RESOURCE receives the GenIdentifier built from the constant name, and SERVICE receives
        // the identifier of the service that the injected BingEnvironment holds for this constant.
        LogContext.setValue(LogContextKey.RESOURCE, getNewGenIdentifier().toString());
        LogContext.setValue(LogContextKey.SERVICE, ServiceUtils.getServiceIdentifier(resolveService()));
    }

    private BingServiceImpl resolveService()
    {
        return InjectorHolder.getInjector().getInstance(BingEnvironment.class)
                .getServiceInstance(this);
    }


    @Override
    public DataColumn getDisplayColumn()
    {
        return getDisplayField();
    }


    @Override
    public DataColumn getPrimaryColumn()
    {
        return getPrimaryField();
    }


    @Override
    public List getColumns()
    {
        // Returns the FixedList that the constant holds, not a copy.
        return getFields();
    }

    @Override
    public DataColumn getShapeField()
    {
        return getPointField();
    }


    @Override
    public String getDisplayName()
    {
        return name();
    }
}
