/*
 * Wraps one JSON result as a row whose values are looked up by column name in its attribute list.
 */
package com.tormerel.functions.impl.resultset;

import com.tormerel.comm.beans.wocomm_cs.Resultset_Attribute;
import com.tormerel.comm.beans.wocomm_cs.Resultset_Result;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;

import java.util.List;

public class ResultRow implements ValueSource
{
    private final Resultset_Result resultSource;

    public ResultRow(Resultset_Result aResultSource) {
        this.resultSource = aResultSource;
    }

    @Override
    public String getIdentifier()
    {
        // rows carry no identifier of their own
        return null;
    }

    /**
     * Tries an exact id match first, then a case-insensitive one, skipping attributes with void
     * ids. The first match in list order wins, so for column Name with attributes NAME then Name,
     * the exact pass returns Name's value. Returns null when nothing matches.
     */
    @Override
    public Object evaluate(DataColumn attribute)
    {
        // first pass, precise match
        List<Resultset_Attribute> attributes = this.resultSource.getAttributes();
        for (Resultset_Attribute resultsetAttribute : attributes)
        {
            if (Objects.isVoid(resultsetAttribute.getId()))
            {
                continue;
            }

            if (resultsetAttribute.getId().equals(attribute.getName()))
            {
                return resultsetAttribute.getValue();
            }
        }
        // second pass, more loosely to cope with upper-/lowercase-issues
        for (Resultset_Attribute resultsetAttribute : attributes)
        {
            if (Objects.isVoid(resultsetAttribute.getId()))
            {
                continue;
            }
            if (resultsetAttribute.getId().equalsIgnoreCase(attribute.getName()))
            {
                return resultsetAttribute.getValue();
            }
        }
        return null;
    }
}
