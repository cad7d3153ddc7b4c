/*
 * Base for Bing result entities that serve as value sources; the text form is the identifier, and
 * String.valueOf turns a null identifier into "null".
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.geoserver.bing.rest.BoundingBox;
import com.tormerel.functions.geoserver.bing.rest.Shape;

public abstract class AbstractBingEntity
        implements ValueSource
{
    protected AbstractBingEntity(BoundingBox bb, Shape shape)
    {
    }

    @Override
    public String toString()
    {
        return String.valueOf(getIdentifier());
    }
}
