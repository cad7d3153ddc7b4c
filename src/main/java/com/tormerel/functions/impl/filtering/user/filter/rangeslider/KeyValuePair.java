/*
 * Immutable pair of two non-blank strings exposed as the first and second slider labels. The
 * factory returns an empty Optional when either string is blank, so a caller never receives a pair
 * with a blank part. Equality, hash code and string form are all based on both strings.
 */
package com.tormerel.functions.impl.filtering.user.filter.rangeslider;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class KeyValuePair implements SliderLabels
{
    private final String key;
    private final String value;


    private KeyValuePair(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    /**
     * Both parts must be non-blank; for example ("a", " ") or (null, "b") gives Optional.empty().
     */
    public static Optional<SliderLabels> of(String key, String value)
    {
        if (StringUtils.isNotBlank(key) && StringUtils.isNotBlank(value))
        {
            return Optional.of(new KeyValuePair(key, value));
        }
        else
        {
            return Optional.empty();
        }
    }


    @Override
    public String getFirstLabel()
    {
        return this.key;
    }

    @Override
    public String getSecondLabel()
    {
        return this.value;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        else if (obj == null || obj.getClass() != this.getClass())
        {
            return false;
        }

        return new EqualsBuilder()
                .append(this.key, ((KeyValuePair) obj).key)
                .append(this.value, ((KeyValuePair) obj).value)
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        // Built from the same two fields as equals, so equal pairs hash equally.
        HashCodeBuilder b = new HashCodeBuilder();

        b.append(this.key);
        b.append(this.value);

        return b.hashCode();
    }

    @Override
    public String toString()
    {
        ToStringBuilder b = new ToStringBuilder(ToStringStyle.SHORT_PREFIX_STYLE);

        b.append("key", this.key);
        b.append("value", this.value);

        return b.toString();
    }

}
