/*
 * Orders status records for sorting: null records and records in the UNNEEDED state go last, then
 * thematic-group records come ahead of other record classes, then index type is compared in
 * descending order and subindex name in ascending order. The raw compare method casts both
 * arguments to StatusRecord and passes them to compareTasks.
 */
package com.tormerel.functions.impl.fts.admin.sort;

import com.tormerel.functions.impl.fts.admin.IndexScope;

import java.io.Serializable;
import java.util.Comparator;

/** Vergleicht Statuseinträge nach Status, Klasse, Indextyp und Subindexname. */
class TaskComparator implements Serializable, Comparator {
  // ---------------------------------------------------------------------------------------------

  // Serialisierte Klasse ...
  private static final long serialVersionUID = -6869486035507127490L;

  // ---------------------------------------------------------------------------------------------

  public int compareTasks(StatusRecord task1, StatusRecord task2) {
    // Wenn es das Gleiche ist, dann ...
    if(task1 == task2) {
      return 0;
    }

    else if(task1 == null || task2 == null) {
      // A null record sorts after any non-null one, so compareTasks(null, r) returns 1.
      return task1 == null ? 1 : -1;
    }

    else {
      // Wenn die Stati unterschiedlich sind, dann ...
      final SubindexStatus state1 = task1.getState();
      final SubindexStatus state2 = task2.getState();

      // Differing states decide only when one of them is null or UNNEEDED; two other distinct
      // states fall through to the class comparison.
      if(state1 != state2) {
        if(state1 == null || state2 == null) {
          return state1 == null ? 1 : -1;
        }

        else if(state1 == SubindexStatus.UNNEEDED || state2 == SubindexStatus.UNNEEDED) {
          return state1 == SubindexStatus.UNNEEDED ? 1 : -1;
        }
      }

      if(task1.getClass() != task2.getClass()) {
        // A ThematicGroupStatusRecord sorts ahead of a record of another class.
        return task1.getClass() == ThematicGroupStatusRecord.class ? -1 : 1;
      }

      else {
        // Wenn der Indextyp unterschiedlich ist, dann ...
        final IndexScope type1 = task1.getType();
        final IndexScope type2 = task2.getType();

        if(type1 != type2) {
          if(type1 == null || type2 == null) {
            return type1 == null ? 1 : -1;
          }

          else {
            // Negating the result reverses the natural order of IndexScope, so the greater type
            // sorts first.
            return Math.negateExact(type1.compareTo(type2));
          }
        }

        else {
          // Wenn der Subindexname unterschiedlich ist, dann ...
          final String objectType1 = task1.getSubindexName();
          final String objectType2 = task2.getSubindexName();

          // Two null names count as equal, while a single null name sorts last.
          if(objectType1 == null && objectType2 == null) {
            return 0;
          }

          else if(objectType1 == null || objectType2 == null) {
            return objectType1 == null ? 1 : -1;
          }

          else {
            return objectType1.compareTo(objectType2);
          }
        }
      }
    }
  }

  @Override
  public int compare(Object task1, Object task2) {
    // An argument that is not a StatusRecord makes the cast throw ClassCastException.
    return this.compareTasks((StatusRecord)task1, (StatusRecord)task2);
  }
}
