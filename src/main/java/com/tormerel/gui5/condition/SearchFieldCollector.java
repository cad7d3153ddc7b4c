/*
 * Walks a search item tree and records, in visit order, the filterable field of each comparison
 * and a triple of the search field, the operator that joins it to what follows, and the negation
 * flag. Groups that force all of their items are flattened into a single ConcatenatedSearchField
 * triple. Collecting uses up the groups' iterators, so a tree can be collected only once.
 */
package com.tormerel.gui5.condition;

import java.util.ArrayList;
import java.util.List;

import com.tormerel.functions.data.field.FilterableField;
import org.apache.commons.lang3.tuple.Triple;

public class SearchFieldCollector {
  /**
   * Both lists are returned live and fill up as items are collected.
   */
  private final ArrayList<FilterableField> fields = new ArrayList<>();
  private final ArrayList<Triple<SearchField, LogicalOperator, Boolean>> triples = new ArrayList<>();

  public List<FilterableField> getFields() {
    return fields;
  }

  public List<Triple<SearchField, LogicalOperator, Boolean>> getTriples() {
    return triples;
  }

  public final void collectConditions(SearchItemIterator cond) {
    collectElement(cond, cond.getOperator(), cond.getNegated());
  }

  public final void collectElement(SearchItem element, LogicalOperator logicalOperator, Boolean negate) {
    // A null item, such as one returned by UserQueryCondition for a missing entry, is ignored.
    if (element == null) {
      return;
    }
    if (element instanceof ComparisonCondition) {
      ComparisonCondition c = (ComparisonCondition) element;
      fields.add(c.getField().getField());
      triples.add(Triple.of(c, logicalOperator, negate));
    } else {
      // Anything that is not a comparison is assumed to be an iterable group.
      collectIterable((SearchItemIterator) element, logicalOperator, negate);
    }
  }

  private void collectIterable(SearchItemIterator element, LogicalOperator logicalOperator, Boolean negate) {
    if (element.isForceAll()) {
      // Every comparison at any depth is folded into one concatenated field, though each field is
      // still listed on its own.
      ConcatenatedSearchField concatenated = new ConcatenatedSearchField();
      collectFlatGroup(concatenated, element);
      triples.add(Triple.of(concatenated, logicalOperator, negate));
    } else {
      while (element.hasNext()) {
        SearchItem child = element.next();
        if (child instanceof ComparisonCondition) {
          LogicalOperator op = null;
          Boolean n = null;
          // A comparison gets its group's operator and negation only when more items follow. In an
          // AND group holding a and b, the result is (a, AND, negation) then (b, null, null).
          if (element.hasNext()) {
            op = element.getOperator();
            n = element.getNegated();
          }
          collectElement(child, op, n);
        } else {
          // A nested group is collected with its own operator and negation, not its parent's.
          collectConditions((SearchItemIterator) child);
        }
      }
    }
  }

  private final void collectFlatGroup(ConcatenatedSearchField parent, SearchItemIterator cond) {
    while (cond.hasNext()) {
      SearchItem element = cond.next();
      if (element instanceof SearchItemIterator) {
        // Operators of nested groups are ignored here; only their comparisons are kept.
        collectFlatGroup(parent, (SearchItemIterator) element);
      } else {
        ComparisonCondition c = (ComparisonCondition) element;
        fields.add(c.getField().getField());
        parent.add(c);
      }
    }
  }

  /**
   * Collects one more search item with the operator and negation that join it to the items before;
   * same as {@link #collectElement(SearchItem, LogicalOperator, Boolean)}.
   */
  public final void add(SearchItem element, LogicalOperator logicalOperator, Boolean negate) {
    collectElement(element, logicalOperator, negate);
  }

  /**
   * Collects a single comparison (for example the dependent field of a stored query); same as
   * {@link #collectElement(SearchItem, LogicalOperator, Boolean)}.
   */
  public final void collectIterable(ComparisonCondition condition, LogicalOperator logicalOperator, Boolean negate) {
    collectElement(condition, logicalOperator, negate);
  }
}
