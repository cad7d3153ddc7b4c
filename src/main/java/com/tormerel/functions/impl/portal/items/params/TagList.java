/*
 * Collects tags and joins them into one comma-separated parameter value.
 */
package com.tormerel.functions.impl.portal.items.params;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TagList
{
    private List<Tag2> tags = new ArrayList<> ( );

    public boolean isEmpty ( )
    {
        return this.tags.isEmpty ( );
    }

    public String toQueryString ( )
    {
        // Tags keep their insertion order and duplicates, so adding " gis " and then "maps" gives
        // "gis,maps". An empty list gives the empty string.
        return this.tags.stream ( ).map ( tag -> tag.toParamValue ( ) ).collect ( Collectors.joining ( "," ) );
    }

    @Override
    public String toString ( )
    {
        final ToStringBuilder builder = new ToStringBuilder ( this, ToStringStyle.SHORT_PREFIX_STYLE );
        builder.append ( "tags", this.tags );
        return builder.toString ( );
    }

    /**
     * @param tag a non empty String
     * @throws IllegalArgumentException if the passed tag was null or empty.
     */
    public void addTag ( final String tag )
    {
        // Validate.notBlank throws NullPointerException for null and IllegalArgumentException for
        // empty or whitespace-only text, so every stored tag is non-empty after trimming.
        Validate.notBlank ( tag, "Tag argument must not be blank!" );
        this.tags.add ( new Tag2 ( tag ) );
    }
}
