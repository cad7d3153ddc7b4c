/*
 * A single tag used as a parameter value, stored trimmed.
 */
package com.tormerel.functions.impl.portal.items.params;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Tag2 implements ParamValue
{
    private final String tag;

    /**
     * @param tag a non null String.
     * @throws NullPointerException if the passed argument was null.
     */
    public Tag2 ( final String tag )
    {
        Validate.notNull ( tag, "Tag must not be null!" );
        // Trimming sends " maps " as "maps". A whitespace-only tag becomes the empty string, since
        // only null is rejected here.
        this.tag = tag.trim ( );
    }

    @Override
    public String toString ( )
    {
        final ToStringBuilder builder = new ToStringBuilder ( this, ToStringStyle.SHORT_PREFIX_STYLE );
        builder.append ( "tag", this.tag );
        return builder.toString ( );
    }

    @Override
    public String toParamValue ( )
    {
        // Returns the trimmed text as it is, with no escaping.
        return this.tag;
    }
}
