/*
 * Lists the states a subindex can be in, each with a display label and two flags: settled and
 * queryable. SubindexStatusRecord offers deletion from the settled flag and recreation from the
 * queryable flag.
 */
package com.tormerel.functions.impl.fts.admin.sort;

/** Status values supported by subindexes. */
public enum SubindexStatus {
  SCHEDULED("scheduled", true, false),
  CREATING("creating...", true, false),
  CREATED("created", true, true),
  UNNEEDED("not needed", true, false),
  MISSING("missing", false, true),
  FAILED("failed", true, true),
  NO_CONNECTION("no connection", true, true),
  ABORTING("aborting...", false, true),
  OUT_OF_DATE("out of date", true, true),
  PENDING_COMMIT("pending commit", true, true),
  /**
   * ThematicGroupStatus.fromSubindexStatus converts by constant name, so each constant here needs
   * a same-named constant there.
   */
  CONFIG_INVALID("config invalid", false, false);

  public static final String UNKNOWN_NAME = "UNKNOWN_SUBINDEX_NAME";
  private final String label;
  private final boolean settled;
  private final boolean queryable;

  private SubindexStatus(String label, boolean settled, boolean queryable) {
    this.label = label;
    this.settled = settled;
    this.queryable = queryable;
  }

  public String getLabel() {
    return label;
  }

  public boolean isSettled() {
    return settled;
  }

  public boolean isQueryable() {
    return queryable;
  }
}
