/*
 * Lists states for nodes of the FTS tree: the eleven SubindexStatus states under the same names,
 * plus five _PARTLY variants. Conversion from a subindex state goes by constant name. Conversion
 * back maps each base state to itself and folds each _PARTLY variant into its base state, so
 * converting a subindex state there and back returns it unchanged.
 */
package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.core.util.UncheckedException;

/** Status values supported by nodes in the FTS tree. */
public enum ThematicGroupStatus {
  SCHEDULED("scheduled"),
  CREATING("creating..."),
  CREATED("created"),
  UNNEEDED("not needed"),
  MISSING("missing"),
  FAILED("failed"),
  NO_CONNECTION("no connection"),
  ABORTING("aborting..."),
  OUT_OF_DATE("out of date"),
  PENDING_COMMIT("pending commit"),
  CONFIG_INVALID("config invalid"),

  MISSING_PARTLY("missing (partly)"),
  FAILED_PARTLY("failed (partly"),
  NO_CONNECTION_PARTLY("no connection (partly)"),
  OUT_OF_DATE_PARTLY("out of date (partly)"),
  CONFIG_INVALID_PARTLY("config invalid (partly)");

  private final String label;

  private ThematicGroupStatus(String label) {
    this.label = label;
  }

  /**
   * valueOf works for every SubindexStatus constant only because each has a same-named constant
   * here; renaming one side makes this throw IllegalArgumentException.
   */
  public static ThematicGroupStatus fromSubindexStatus(SubindexStatus state) {
    return valueOf(state.name());
  }

  /**
   * All sixteen constants have a case, so the default branch is reached only if a constant is
   * added here without a matching case.
   */
  public SubindexStatus toSubindexStatus() {
    switch (this) {
      case ABORTING:
        return SubindexStatus.ABORTING;
      case CREATED:
        return SubindexStatus.CREATED;
      case CREATING:
        return SubindexStatus.CREATING;
      case FAILED:
      case FAILED_PARTLY:
        return SubindexStatus.FAILED;
      case MISSING:
      case MISSING_PARTLY:
        return SubindexStatus.MISSING;
      case NO_CONNECTION:
      case NO_CONNECTION_PARTLY:
        return SubindexStatus.NO_CONNECTION;
      case OUT_OF_DATE:
      case OUT_OF_DATE_PARTLY:
        return SubindexStatus.OUT_OF_DATE;
      case CONFIG_INVALID:
      case CONFIG_INVALID_PARTLY:
        return SubindexStatus.CONFIG_INVALID;
      case PENDING_COMMIT:
        return SubindexStatus.PENDING_COMMIT;
      case SCHEDULED:
        return SubindexStatus.SCHEDULED;
      case UNNEEDED:
        return SubindexStatus.UNNEEDED;
      default:
        throw UncheckedException.ns(
            "Unexpected enum value for the EFtsThematicGroupStatusType type: '"
                + this
                + "' cannot be converted to a EFtsSubindexStatusType.");
    }
  }

  public String getLabel() {
    return label;
  }
}
