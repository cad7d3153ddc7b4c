/*
 * Binds a network definition to a group project and builds three table lists from it: start,
 * barrier and result. Each list is resolved from the project's net trace configuration whose id
 * matches the definition's identifier. The definition and authorization fields are set first
 * because each TableList constructor calls back into findConfig on this partly built trace.
 * Afterwards the trace answers editability and barrier presence from those lists, and it equals
 * and hashes like its definition, that is, by identifier.
 */
package com.tormerel.functions.impl.geonis.network;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.project.GEONIS_NETTRACES_Config;
import com.tormerel.core.config.project.GEONIS_NETTRACE_Config;
import com.tormerel.functions.impl.geonis.network.table.BarrierTables;
import com.tormerel.functions.impl.geonis.network.table.ResultTables;
import com.tormerel.functions.impl.geonis.network.table.StartTables;
import com.tormerel.functions.impl.geonis.network.table.TableList;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * NetworkTrace
 */
public class NetworkTrace {

    private final NetworkDefinition definition;
    private final GroupProject authorization;

    private StartTables startTables;
    private BarrierTables barrierTables;
    private ResultTables resultTables;

    /**
     * Constructor
     * 
     * @param definition
     * @param authorization
     */
    public NetworkTrace(NetworkDefinition definition,
	    GroupProject authorization) {
	if (definition == null) {
	    throw new IllegalArgumentException(
		    "Network definition cannot be null");
	}
	this.definition = definition;
	this.authorization = authorization;
	// Each list populates itself at once by calling findConfig on this trace, so these lines must
	// stay after the two field assignments above.
	this.startTables = new StartTables(this);
	this.barrierTables = new BarrierTables(this);
	this.resultTables = new ResultTables(this);
    }

    public TableList getStartTables() {
	return startTables;
    }

    public TableList getBarrierTables() {
	return barrierTables;
    }

    public TableList getResultTables() {
	return resultTables;
    }

    /**
     * Find Network configuration
     * 
     * @return the configuration with the definition's identifier, if any
     */
    public Optional<GEONIS_NETTRACE_Config> findConfig() {

	// Get project configuration
	GEONIS_NETTRACES_Config tracesConfig = authorization.getProject()
		.getConfig(GEONIS_NETTRACES_Config.class);
	// Without a project-level trace configuration every TableList stays empty.
	if (tracesConfig == null) {
	    return Optional.empty();
	}

	// A linear scan returns the first configuration whose id equals the definition identifier, so
	// a later entry with the same id is never reached.
	for (GEONIS_NETTRACE_Config config : tracesConfig.getGEONIS_NETTRACES()) {
	    if (definition.getIdentifier().equals(config.getId())) {
		return Optional.of(config);
	    }
	}

	return Optional.empty();
    }

    public String getIdentifier() {
	return definition.getIdentifier();
    }

    /**
     * @return boolean
     */
    public boolean hasBarriers() {
	// This is true only when the configuration named a barrier layer and that layer resolved to a
	// non-null feature layer.
	return !barrierTables.isEmpty();
    }

    public boolean isEditable() {
	// Editing needs at least one start table and one result table, each with a name and a feature
	// edit layer. Barrier tables play no part.
	return !startTables.isEmpty() && startTables.allEditable()
		&& !resultTables.isEmpty() && resultTables.allEditable();
    }

    @Override
    public String toString() {
	ToStringBuilder sb = new ToStringBuilder(this,
		ToStringStyle.SHORT_PREFIX_STYLE);
	sb.append("startTables", startTables);
	sb.append("barrierTables", barrierTables);
	sb.append("resultTables", resultTables);
	return sb.toString();
    }

    /**
     * @return String
     */
    public String getTitle() {
	return definition.getTitle();
    }

    /**
     * @return int
     */
    public int getMaxElements() {
	return definition.getMaxElements();
    }

    /*
     * Definition hashCode.
     */
    @Override
    public int hashCode() {
	return definition.hashCode();
    }

    /*
     * Definition equals and does not compare tables.
     */
    @Override
    public boolean equals(Object object) {
	// Tables are not compared, so traces built from definitions with the same identifier are equal
	// even if their resolved tables differ.
	if (object == null || getClass() != object.getClass())
	    return false;
	return this.definition
		.equals(((NetworkTrace) object).getDefinition());
    }

    private NetworkDefinition getDefinition() {
	return definition;
    }

}
