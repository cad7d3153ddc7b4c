/*
 * Wraps the web session found in a tracking row's WEB_SESSION column as a DataPoint and exposes
 * its identifier, user names, project names, count and formatted details. The row's value, sort
 * key and line title are all the session identifier. Its group is a WebSessionValue that is built
 * on the first getResult or getGroup call and reused afterwards.
 */
package com.tormerel.functions.impl.aggregation.websession.row;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.sessionmanagement.websession.WebsessionInfo;
import com.tormerel.functions.impl.aggregates.Aggregate;
import com.tormerel.functions.impl.aggregation.websession.result.WebSessionValue;
import com.tormerel.functions.impl.points.DataPoint;
import com.tormerel.functions.impl.tracking.TrackingColumn;

import org.springframework.util.Assert;

/**
 * One table row backed by a single web session; its value and sort key are the session's
 * getIdentifier.
 */
public class WebSessionRow extends DataPoint {
  private final WebsessionInfo session;

  private WebSessionRow(WebsessionInfo session) {
    this.session = session;
    setValue(session.getIdentifier());
  }

  /**
   * Assert rejects null or any non-WebsessionInfo value with an IllegalArgumentException, so the
   * constructor always gets a session.
   */
  public static WebSessionRow of(ValueSource o) {
    final Object obj = o.evaluate(TrackingColumn.WEB_SESSION);
    Assert.isInstanceOf(
            WebsessionInfo.class,
            obj,
            "tracking row must contain instance of WebSessionInfo class in the SESSION column.");

    return new WebSessionRow((WebsessionInfo) obj);
  }

  public String sortKey() {
    return session.getIdentifier();
  }

  @Override
  public Comparable<Object> getColumnTitle() {
    return null;
  }

  /**
   * Builds the group only when hasGroup reports none; later calls return the stored
   * WebSessionValue.
   */
  public WebSessionValue getResult() {
    if (!hasGroup()) {
      createGroup();
    }

    return (WebSessionValue) super.getGroup();
  }

  @Override
  public void createGroup() {
    setGroup(new WebSessionValue(this));
  }

  public String getSessionId() {
    return session.getIdentifier();
  }

  public String getUser() {
    return session.getUserNames();
  }

  public String getProject() {
    return session.getProjectNames();
  }

  public int getSessionCount() {
    return session.getSessionCount();
  }

  public String getSessionDetails() {
    return session.format("@@@");
  }

  @Override
  public int compareWith(DataPoint o) {
    if (o instanceof WebSessionRow) {
      // The other row's identifier is compared against this one's, so rows sort in descending
      // order: with this "b" and other "a", "a".compareTo("b") is negative and "b" comes first.
      // Any other DataPoint gives -1.
      return ((WebSessionRow) o).session.getIdentifier().compareTo(getSessionId());
    } else {
      return -1;
    }
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + ((session == null) ? 0 : session.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (!super.equals(obj))
      return false;
    // The class check must come before the cast below.
    if (getClass() != obj.getClass())
      return false;
    WebSessionRow other = (WebSessionRow) obj;
    return sameSession(other);
  }

  private boolean sameSession(WebSessionRow other) {
    if (session == null) {
      return other.session == null;
    } else {
      return session.equals(other.session);
    }
  }

  public Comparable getLineTitle() {
    return sortKey();
  }

  /**
   * Routing through getResult means plain getGroup callers also trigger the group's creation.
   */
  @Override
  public Aggregate getGroup() {
    return getResult();
  }

  @Override
  public int compareTo(Object o) {
    // A non-DataPoint argument fails here with ClassCastException.
    return compareWith((DataPoint) o);
  }

}
