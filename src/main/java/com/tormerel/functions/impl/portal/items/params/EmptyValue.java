/*
 * Parameter value that always renders as the empty string. Its toString shows only the class name.
 */
package com.tormerel.functions.impl.portal.items.params;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EmptyValue implements ParamValue
{

    @Override
    public String toString ( )
    {
        return new ToStringBuilder ( this, ToStringStyle.SHORT_PREFIX_STYLE ).toString ( );
    }

    @Override
    public String toParamValue ( )
    {
        return "";
    }

}
