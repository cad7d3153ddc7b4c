package com.tormerel.core.resource2;

import com.tormerel.core.resource.ResourceLoader;
import com.tormerel.functions.geoserver.ServiceDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * A basic implementation of the {@linkplain ResourceLoader} that loads the resources of a given list
 */
class ListLoader<C extends ServiceDescriptor> implements ResourceLoader<C>
{
  private final List<? extends C> items;

  /**
   * The list is not copied, so later changes to it are seen by the next load.
   */
  ListLoader( List<? extends C> items )
  {
    this.items = items;
  }

  @SuppressWarnings( "unchecked" )
  @Override
  public List<C> load()
  {
    // Each load returns a new list, so callers can change it without affecting the source list.
    List<C> list = new ArrayList<>();
    items.forEach( list::add );
    return list;
  }
}
