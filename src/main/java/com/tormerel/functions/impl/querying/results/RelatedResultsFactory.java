package com.tormerel.functions.impl.querying.results;

import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.impl.querying.user.UserQuerySource;

/**
 * A Factory to create a {@link ResultsQuery}.
 *
 */
public class RelatedResultsFactory {

  /**
   * Only static factory methods; not meant to be instantiated.
   */
  private RelatedResultsFactory() {
    super();
  }

  /**
   * Creates a new {@link ResultsQuery} by query.
   *
   * @param relate      The {@link RelateSource}
   * @param source      The {@link UserQuerySource targetLayer}
   * @param valueSource The {@link ValueSource source}
   */
  public static ResultsQuery createFromQuery(RelateSource relate, AuthorizableUserLayer source, ValueSource valueSource) {
    // Builds a LABEL query whose condition comes from one row of values.
    return new ResultsQuery(relate, source, valueSource);
  }

  /**
   * Creates a new {@link ResultsQuery} by record.
   *
   * @param relate      The {@link RelateSource}
   * @param source      The {@link UserQuerySource targetLayer}
   * @param mapTipItem  The {@link MapTipRecordItem record item}
   */
  public static ResultsQuery createFromRecord(RelateSource relate, UserQuerySource source, MapTipRecordItem mapTipItem) {
    // Builds a MAPTIP query whose condition comes from the value of the tip in the source field.
    return new ResultsQuery(relate, source, mapTipItem);
  }

}
