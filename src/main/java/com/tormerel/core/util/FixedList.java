/*
 * Keeps an ArrayList of identifiable elements together with a map from identifier to element, so
 * elements can be reached both by position and by identifier. Every list method that inserts or
 * replaces, including the adding and setting methods of the returned iterators, first records the
 * element in the map under its identifier. The removal overrides drop the map entry only when it
 * still points to the removed element. Membership through contains(E) and lookup through
 * get(Object) read only the map, while getPosition scans the list.
 */
package com.tormerel.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Seznam, ki elemente dodatno indeksira po njihovem identifikatorju.
 */
public class FixedList<E extends Identifiable> extends ArrayList<E> {
  static final long serialVersionUID = 7839943023526287246L;
  /**
   * Built as a LinkedHashMap, so toString lists identifiers in the order each was first put. A
   * later element with the same identifier replaces the earlier mapping.
   */
  protected final HashMap<Object, E> byId;

  public FixedList() {
    this.byId = new LinkedHashMap<>();
  }

  public FixedList(E[] array) {
    this.byId = new LinkedHashMap<>();
    // Goes through add so that each array element is indexed as it is appended.
    for (E e: array) {
      add(e);
    }
  }

  public FixedList(Collection<? extends E> c) {
    // The ArrayList copy constructor does not call add, so the elements are indexed in the loop
    // that follows.
    super(c);
    this.byId = new LinkedHashMap<>();
    for (E element: c) {
      indexIdentifiable(element);
    }
  }

  @Override public boolean add(E e) {
    indexIdentifiable(e);
    return super.add(e);
  }

  /**
   * dodaj element v seznam ali premakni element na konec, če element že obstaja v seznamu.
   */
  public boolean addOrMoveToLastPositionWhenAlreadyExists(E e) {
    // Membership is decided by identifier, so an equal-identifier element already in the list
    // takes the move path.
    if (contains(e)) {
      // Calls the superclass directly so the map entry is kept. After the remove and re-append,
      // the element is still reachable by identifier.
      super.remove(e);
      return super.add(e);
    } else {
      return add(e);
    }
  }

  @Override public void add(int index, E element) {
    indexIdentifiable(element);
    super.add(index, element);
  }

  @Override public boolean addAll(Collection<? extends E> c) {
    for (E element: c) {
      indexIdentifiable(element);
    }
    return super.addAll(c);
  }

  @Override public boolean addAll(int index, Collection<? extends E> c) {
    for (E element: c) {
      indexIdentifiable(element);
    }
    return super.addAll(index, c);
  }

  @Override public E set(int index, E element) {
    indexIdentifiable(element);
    return super.set(index, element);
  }

  public E get(Object id) {
    return byId.get(id);
  }

  @Override public E get(int i) {
    return super.get(i);
  }

  /**
   * @return zaporedna številka (pozicija) identifiable elementa v seznamu. Ali kar -1 če elementa ni v seznamu (tako kot metoda {@link #indexOf(Object)}.
   */
  public int getPosition(E object) {
    // Compares identifiers, not element equality, and StringUtils.equals treats two null
    // identifiers as equal. For example, identifiers [a, b, c] and an argument with identifier b
    // give 1.
    String id = object.getIdentifier();
    for (int i = 0; i < size(); i++) {
      if (StringUtils.equals(id, get(i).getIdentifier())) {
        return i;
      }
    }
    return -1;
  }

  public boolean contains(E e) {
    // Looks up the index only, so membership is decided by identifier.
    return byId.get(e.getIdentifier()) != null;
  }

  @Override public boolean remove(Object o) {
    boolean removed = super.remove(o);
    if (removed && o instanceof Identifiable) {
      // Two-argument remove deletes the entry only if the identifier still maps to this element,
      // so a newer element indexed under the same identifier stays reachable.
      byId.remove(((Identifiable) o).getIdentifier(), o);
    }
    return removed;
  }

  @Override public E remove(int index) {
    E removed = super.remove(index);
    // A list may hold null, and a null entry has no identifier to unindex.
    if (removed != null) {
      byId.remove(removed.getIdentifier(), removed);
    }
    return removed;
  }

  @Override public void clear() {
    super.clear();
    byId.clear();
  }

  @Override public Iterator<E> iterator() {
    return new FixedListIterator(super.listIterator());
  }

  @Override public ListIterator<E> listIterator(int index) {
    return new FixedListIterator(super.listIterator(index));
  }

  @Override public ListIterator<E> listIterator() {
    return new FixedListIterator(super.listIterator());
  }

  void indexIdentifiable(E element) {
    // Null elements and elements without an identifier are stored in the list but never indexed,
    // so get(Object) cannot find them.
    if (element == null) {
      return;
    }
    String id = element.getIdentifier();
    if (id == null) {
      return;
    }

    byId.put(id, element);
  }

  @Override public String toString() {
    // With at least one indexed element, this prints only the identifiers. Otherwise it falls back
    // to the list's element text.
    Set<?> keys = byId.keySet();
    if (keys.isEmpty()) {
      return super.toString();
    }
    return keys.toString();
  }

  @Override public Object clone() {
    super.clone();
    // Always throws after super.clone, so a FixedList cannot be cloned.
    throw UncheckedException.ni();
  }

  /**
   * Wraps the list iterator so that add and set also index the element. Removal through the
   * iterator throws instead of updating the map.
   */
  public class FixedListIterator implements ListIterator<E> {
    private final ListIterator<E> delegate;

    FixedListIterator(ListIterator<E> delegate) {
      this.delegate = delegate;
    }

    @Override public void add(E e) {
      indexIdentifiable(e);
      delegate.add(e);
    }

    @Override public boolean hasNext() {
      return delegate.hasNext();
    }

    @Override public boolean hasPrevious() {
      return delegate.hasPrevious();
    }

    @Override public E next() {
      return delegate.next();
    }

    @Override public int nextIndex() {
      return delegate.nextIndex();
    }

    @Override public E previous() {
      return delegate.previous();
    }

    @Override public int previousIndex() {
      return delegate.previousIndex();
    }

    @Override public void remove() {
      throw UncheckedException.ni();
    }

    @Override public void set(E e) {
      indexIdentifiable(e);
      delegate.set(e);
    }
  }
}
