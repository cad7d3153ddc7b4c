/*
 * Immutable name/value pair for one HTTP header. The value is normalised when the pair is created:
 * it is trimmed, and null or blank becomes an empty string. equals and hashCode use only the name,
 * so two values with the same name but different text are equal. This lets a HashSet of them act
 * like a map keyed by header name.
 */
package com.tormerel.core.util.net.headers;

import com.tormerel.util.IHttpHeader;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public final class HttpHeaderValue {

  private final IHttpHeader name;
  private final String value;

  public static HttpHeaderValue of(final IHttpHeader name, final String value) {
    return new HttpHeaderValue(name, value);
  }

  private HttpHeaderValue(final IHttpHeader name, final String value) {

    // A value without a header name cannot be created.
    if (name == null) {
      throw new IllegalArgumentException("name");
    }
    this.name = name;
    // For example, " text/html " is stored as "text/html", and both null and "   " are stored as
    // "".
    this.value = StringUtils.isNotBlank(value) ? value.trim() : "";
  }

  public IHttpHeader getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  @Override
  public int hashCode() {

    HashCodeBuilder b = new HashCodeBuilder();
    // The value is left out so that hashCode matches equals, which ignores it.
    b.append(name);
    return b.hashCode();
  }

  @Override
  public boolean equals(final Object obj) {

    if (!(obj instanceof HttpHeaderValue)) {
      return false;
    }
    HttpHeaderValue other = (HttpHeaderValue) obj;
    EqualsBuilder b = new EqualsBuilder();
    // Only the name decides equality; the value text is ignored.
    b.append(name, other.name);
    return b.isEquals();
  }

  @Override
  public String toString() {

    ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    b.append("name", name);
    b.append("value", value);

    return b.toString();
  }
}
