/*
 * Kinds of portal content, each tied to the label text used for it.
 */
package com.tormerel.functions.impl.portal.items;

public enum ItemType
{
    WEBMAPPING_APP ( "Web Mapping Application" ),
    WEBMAP ( "Web Map" ),
    MAPSERVICE ( "Map Service" );

    private String label;

    private ItemType ( final String label )
    {
        this.label = label;
    }

    public static ItemType fromLabel ( final String label )
    {
        for ( final ItemType itemType : ItemType.values ( ) )
        {
            // Matching ignores case, so "web map" gives WEBMAP. A null or unknown label matches
            // nothing and leads to the null return.
            if ( itemType.label.equalsIgnoreCase ( label ) )
            {
                return itemType;
            }
        }

        return null;
    }

    public String getLabel ( )
    {
        return this.label;
    }
}
