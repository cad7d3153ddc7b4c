/*
 * Describes a user's session by user id, subsession id and web session id, plus a set of service
 * configurations that can grow or shrink after construction. The configurations sit in a HashSet,
 * so entries with the same service id count once, and readers get a sorted, read-only snapshot.
 * Equality and hashing use user id plus subsession id, while ordering uses user id only.
 */
package com.tormerel.rest.api.clientjs.dto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * General information about a user's session, including any service configurations
 */
public final class UserInfoDto implements Comparable<UserInfoDto> {

    private final String                      userId;
    private final String                      subsessionId;
    private final String                      websessionId;
    /**
     * Deduplicates through ServiceConfigInfoDto's id-based equals, so adding a second entry whose
     * id is already present leaves the set unchanged.
     */
    private final Set<ServiceConfigInfoDto>   serviceConfigInfos = new HashSet<ServiceConfigInfoDto>();


    public UserInfoDto(final String userId,final String subsessionId,final String websessionId) {
        super();
        // Each of the three ids must be non-null and non-blank, and a failing check throws before
        // any field is assigned.
        Validate.notBlank(userId);
        Validate.notBlank(subsessionId);
        Validate.notBlank(websessionId);
        this.userId = userId;
        this.subsessionId = subsessionId;
        this.websessionId = websessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubsessionId() {
        return subsessionId;
    }

    public String getWebsessionId() {
        return websessionId;
    }

    public void addServiceConfigurationInfo(final ServiceConfigInfoDto serviceConfigInfo) {
        // A null argument is ignored instead of being stored.
        CollectionUtils.addIgnoreNull(serviceConfigInfos,serviceConfigInfo);
    }

    public void addServiceConfigurationInfos(final Collection<ServiceConfigInfoDto> col) {
        // The collection itself must be non-null; its elements are added one by one through its
        // iterator, and the set discards any whose service id is already present.
        Validate.notNull(col);
        CollectionUtils.addAll(serviceConfigInfos,col.iterator());
    }

    public void removeServiceConfigurationInfo(final ServiceConfigInfoDto serviceConfigInfo) {
        // Removes the entry with the matching service id, and leaves the set as it is when no
        // entry matches.
        serviceConfigInfos.remove(serviceConfigInfo);
    }

    public Collection<ServiceConfigInfoDto> getServiceConfigurationInfosUnmodifiable() {
        // Copies the set into a list and sorts it by service id, so callers see a stable order;
        // for example, ids b then a come back as [a, b]. The result is a snapshot that does not
        // follow later adds or removes, and any attempt to modify it throws
        // UnsupportedOperationException.
        final List<ServiceConfigInfoDto> result = new ArrayList<ServiceConfigInfoDto>(serviceConfigInfos.size());
        for (final ServiceConfigInfoDto dto : serviceConfigInfos) {
            result.add(dto);
        }
        Collections.sort(result);
        return Collections.unmodifiableCollection(result);
    }
    
    @Override
    public int compareTo(final UserInfoDto otherDto) {
        if (otherDto == null) {
            return -1;
        }
        return userId.compareTo(otherDto.userId);
    }

    @Override
    public int hashCode() {
        final HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(userId);
        hcb.append(subsessionId);
        return hcb.hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof UserInfoDto)) {
            return false;
        }
        final EqualsBuilder eb = new EqualsBuilder();
        eb.append(userId,((UserInfoDto)other).userId);
        eb.append(subsessionId,((UserInfoDto)other).subsessionId);
        return eb.isEquals();
    }

    @Override
    public String toString() {
        final ToStringBuilder tsb = new ToStringBuilder(this,ToStringStyle.MULTI_LINE_STYLE);
        tsb.append("userId",userId);
        // The subsessionId value is printed under the label sessionId.
        tsb.append("sessionId",subsessionId);
        tsb.append("websessionId",websessionId);
        tsb.append("serviceConfigInfos",serviceConfigInfos);
        return tsb.toString();
    }
}
