package com.tormerel.core.config;

import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * References to configuration files by their identifiers.
 *
 */
public class ConfigParameterReferences {

  private final List<ResourceReference<ProjectConfigFile>> references = new ArrayList<ResourceReference<ProjectConfigFile>>();
	
	public ConfigParameterReferences() {
	}

	public final void addReference(ConfigParameter parameter){
		// Parameters without a config file are silently ignored.
		if(parameter != null && parameter.getConfigFile() != null){
			addIdentifier(parameter.getConfigFile().getIdentifier());
		}
	}
	
	public final void addReferences(List<String> references){
		for (String key : references) {
			addIdentifier(key);
		}
	}
	
	/**
	 * Adds a reference for the passed identifier, replacing the existing
	 * references with the same key.
	 *
	 */
	private void addIdentifier(String id) {
			synchronized(references) {

				// All existing entries with this key are removed first, so there is at most one
				// reference per identifier.
				for (Iterator<ResourceReference<ProjectConfigFile>> iterator = references.iterator(); iterator.hasNext();) {
          ResourceReference<ProjectConfigFile> ref = iterator.next();
          // This calls equals on id, so a null id throws a NullPointerException.
          if(id.equals(ref.getKey())){
            iterator.remove();
          }
        }

				references.add(new ProjectConfigHandle(id));
			}
	}
	
	/**
	 * Returns the sorted identifiers of the available references and
	 * removes the unavailable ones.
	 *
	 */
	public final List<String> getIdentifiers(){
		synchronized(references) {
			List<String> identifiers = new ArrayList<String>();
			
			for (Iterator<ResourceReference<ProjectConfigFile>> iterator = references.iterator(); iterator.hasNext();) {
				ResourceReference<ProjectConfigFile> ref = iterator.next();
				String key = null;
				try {
					// An unavailable reference, or one whose check throws, is logged if needed and
					// removed from the list for good.
					if(ref.isAvailable()){
						key = ref.getKey().toString();
					}
				} catch (UncheckedException e) {
					e.log();
				}
				
				if(key != null){
					identifiers.add(key);
				}
				else{
					iterator.remove();
				}
			}

			if(!identifiers.isEmpty()){
				// The identifiers are returned in natural string order, not in insertion order.
				Collections.sort(identifiers);
			}
			return identifiers;
		}
	}

	@Override
	public String toString() {
    String toString;
    synchronized (references) {
      ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      // This lists all stored references without checking whether they are available, so it can
      // include ones that getIdentifiers would drop.
      sb.append("references (all, including invalid)", references);
      toString = sb.toString();
    }
    return toString;
  }	

	/** Same as {@link #getIdentifiers()}: the identifiers of the referencing config files. */
	public final List<String> getConfigFileNames() {
		return getIdentifiers();
	}

	/** Same as {@link #getIdentifiers()}: the projects (config files) referencing the parameter. */
	public final List<String> getProjectNames() {
		return getIdentifiers();
	}

	/** Same as {@link #addReferences(List)}: adds the config files with these identifiers. */
	public final void mergeFrom(List<String> identifiers) {
		addReferences(identifiers);
	}

	/** The entries (e.g. the layer list of a service) kept with these references. */
	private final List<Object> entries = new ArrayList<Object>();

	/** Adds the config file of the parameter (see {@link #addReference(ConfigParameter)}). */
	public final void attach(ConfigParameter parameter) {
		addReference(parameter);
	}

	/** Adds the config file of the parameter (see {@link #addReference(ConfigParameter)}). */
	public final void configure(ConfigParameter parameter) {
		addReference(parameter);
	}

	/** Adds the config file of the parameter (see {@link #addReference(ConfigParameter)}). */
	public final void setConfig(ConfigParameter parameter) {
		addReference(parameter);
	}

	/** The identifiers of the referencing config files joined by ", " (see {@link #getIdentifiers()}). */
	public final String getIdentifier() {
		return String.join(", ", getIdentifiers());
	}

	/** Same as {@link #getIdentifiers()}: the names of the config files the parameter comes from. */
	public final List<String> getPrimaryKeyValue() {
		return getIdentifiers();
	}

	/** A copy of the entries kept with these references. */
	public final List<Object> getEntries() {
		synchronized (entries) {
			return new ArrayList<Object>(entries);
		}
	}

	/** Replaces the entries kept with these references by the given ones. */
	public final void setEntries(List<?> newEntries) {
		synchronized (entries) {
			entries.clear();
			if (newEntries != null) {
				entries.addAll(newEntries);
			}
		}
	}
}
