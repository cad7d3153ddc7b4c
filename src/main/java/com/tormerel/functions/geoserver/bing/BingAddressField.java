/*
 * Describes the Bing address columns as table columns, with each constant's name used as both its
 * identifier and its column name. Most properties are the same for every field. A few constants
 * differ: countryRegion has length 2, point is binary, and only adminDistrict2, formattedAddress
 * and point are writable.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.domain.DescribedBoolean;

import javax.xml.namespace.QName;

public enum BingAddressField
        implements DataColumn
{

    countryRegion,


    adminDistrict,


    adminDistrict2,


    locality,


    postalCode,


    addressLine,


    formattedAddress,


    point;


    @Override
    public String getIdentifier()
    {
        return name();
    }


    @Override
    public QName getQName()
    {
        // Always throws, so callers must identify these columns by getIdentifier instead.
        throw UncheckedException.ni("no QName identifier defined here, maybe call getIdentifier() instead?");
    }


    @Override
    public String getColumnName()
    {
        // The enum does not override toString, so this returns the constant's name, the same value
        // as getIdentifier.
        return toString();
    }


    @Override
    public int getColumnLength()
    {
        // countryRegion is the only field with length 2; every other field returns -1.
        if (this == countryRegion)
        {
            return 2;
        }

        return -1;
    }


    @Override
    public boolean isReadOnly()
    {
        // adminDistrict2, formattedAddress and point are writable; every other field is read-only.
        switch (this)
        {
            case adminDistrict2:
            case formattedAddress:
            case point:
                return false;
        }
        return true;
    }


    @Override
    public DescribedBoolean getDomain()
    {
        return DescribedBoolean.FALSE;
    }

    @Override
    public EGenericType getGenericType()
    {
        // point carries the geometry as binary, and the other seven fields are strings.
        return (this == point) ? EGenericType.BINARY : EGenericType.STRING;
    }


    @Override
    public boolean isNullable()
    {
        return true;
    }


    @Override
    public boolean isIndexed()
    {
        return false;
    }


    @Override
    public boolean isSearchable()
    {
        // Only formattedAddress and point are searchable.
        switch (this)
        {
            case formattedAddress:
            case point:
                return true;
        }
        return false;
    }
}
