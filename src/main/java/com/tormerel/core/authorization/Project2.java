package com.tormerel.core.authorization;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.util.Identifiable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Data definition of the Project. The project definition is identified by its
 * name, the user management group given by {@link #getDefinition()} and the
 * user keys given by {@link #getKeys()}.
 *
 *
 */
public interface Project2 extends ProjectAttributes, Identifiable {

    /* ########################################################### - GETTER - */

    /**
     * The name of the project.
     *
     * @return String of the project name
     */
    String getName();

    /**
     * Initializer for project creation.
     *
     * @return ProjectInitializer
     */
    ProjectInitializer getInitializer();

    /**
     * The user management group rights of the project.
     *
     * @return UserGroupRights
     */
    UserGroupRights getDefinition();

    /**
     * The keys of the named users of the project.
     *
     * @return List of the user keys
     */
    List<AuthorizationIdentity> getKeys();

    /**
     * Builds the identifier from the project name, the identifier of the
     * definition and the identifiers of the keys. The keys are sorted in place
     * first, so that the identifier does not depend on their order.
     *
     * @return String that concatenates the project name, the definition's
     *         identifier and the key identifiers, each with its length
     */
    @Override
    default String getIdentifier() {
        final List<AuthorizationIdentity> keys = getKeys();

        // Sorts the caller's list in place; an unmodifiable list makes this throw when it has more
        // than one element.
        Collections.sort(keys, (first, second) -> first.getKey().compareTo(second.getKey()));

        final String projectName = getName();
        final String projectDefinition = getDefinition().getIdentifier();
        final String namedUsers = keys.stream().map(AuthorizationIdentity::getIdentifier)
                .collect(Collectors.joining(",", "[", "]"));

        final StringBuilder result = new StringBuilder();
        // Lengths are written in base 32, so the fields cannot run together; a 10-character name
        // gives "{pn#a:" followed by the name.
        result.append("{pn#").append(Integer.toString(projectName.length(), 32)).append(":").append(projectName);
        result.append(":um#").append(Integer.toString(projectDefinition.length(), 32)).append(":")
                .append(projectDefinition);
        // The length counts the brackets: with no keys, namedUsers is "[]", which gives "nu#2[]".
        result.append(":nu#").append(Integer.toString(namedUsers.length(), 32)).append(namedUsers);
        result.append("}");

        return result.toString();
    }

    /**
     * Collects the own attributes, the attributes of the definition and of
     * the first key into a flat Map of {@code <name, title>} pairs.
     */
    @Override
    default Map<String, String> getAttributes() {
        final Map<String, String> result = new LinkedHashMap<>();
        // project name
        result.put("pn", "project-name");
        // user management key
        result.put("um", "user-management-key");
        // Definition attributes may overwrite "pn" or "um" if they use the same keys.
        result.putAll(getDefinition().getAttributes());
        // named user keys
        result.put("nu", "named-user-keys");
        // Only the attributes of the first key are added.
        getKeys().stream().map(AuthorizationIdentity::getAttributes).findFirst().ifPresent(result::putAll);
        return result;
    }

}
