package com.tormerel.functions.impl.choicelist;

import com.tormerel.comm.beans.wocomm_cs.Data_Client;
import com.tormerel.gui.builders2.ClientFactory;
import com.tormerel.gui.builders2.RecordBuilder;

import java.util.Arrays;

/**
 * Builder to create {@link Data_Client}-objects that map a collection of {@code String}-values to a {@code name-value}
 * pair list.
 * The initial {@code name-value} pair is always created before the actual mapped values (mapping the {@code label} value
 * to -1) thus shifting the {@link Data_Client}'s value list by one index.
 */
public class ChoiceListBuilder
{
    private final String[] choices;
    private final String   label;

    /**
     * Constructs a new instance of this builder.
     * 
     * @param choices the {@code String}-values to be mapped
     * @param label name of the initial {@code name-value} pair
     */
    public ChoiceListBuilder ( final String[] choices, final String label )
    {
        // The array is copied so later changes by the caller don't reach this builder; a null
        // array stays null.
        this.choices = (choices != null) ? choices.clone ( ) : null;
        this.label = label;
    }

    /**
     * Builds a new {@link Data_Client}-object.
     * 
     * @return the built object
     */
    public Data_Client build ( )
    {
        if ( null == this.choices )
        {
            // With no choices the client is returned empty, without even the label entry.
            return ClientFactory.createClient ( );
        }
        // This sorts the builder's own copy in place, so a second build sees the already sorted
        // order.
        Arrays.sort ( this.choices );
        final Data_Client client = ClientFactory.createClient ( );
        // The label entry always comes first under the value "-1", so every choice sits one index
        // later than in the sorted array.
        client.getAnies ( ).add ( RecordBuilder.createRecord ( "-1", this.label ) );
        for ( final String choice : this.choices )
        {
            client.getAnies ( ).add ( RecordBuilder.createRecord ( choice, choice ) );
        }
        return client;
    }
}
