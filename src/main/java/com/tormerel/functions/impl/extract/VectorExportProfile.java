/*
 * Wraps an ExtractProfile delegate as a vector export profile keyed by its own identifier string,
 * and narrows the delegate's offered format names to those listed in an optional
 * EXTRACTPROFILE_Config. The constructor computes the format list once, and getNames hands out
 * copies of it. Order comes from the delegate, while the bundle and the client-TOC flag come from
 * the config, with fallbacks when the config is null. Equality and hashing combine the identifier,
 * the config's profile id and the format list.
 */
package com.tormerel.functions.impl.extract;

import com.tormerel.core.config.project.EXTRACTPROFILE_Config;
import com.tormerel.core.config.project.EXTRACT_OUTPUTFORMAT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.extract.ExtractProfile;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents an abstracted vector export configuration.
 *
 * {@link #getGroup()} returns the identifier.
 */
public class VectorExportProfile extends AbstractExportProfile {

    /**
     * The identifier of the export profile.
     */
    private final String identifier;

    /**
     * The profile config. Knows the output-formats and some behavior (e.g. whether it should be based on the client TOC)
     */
    private final EXTRACTPROFILE_Config profileConfig;

    /**
     * <p>List of output formats for this profile.</p>
     *
     * <p>Only includes configured formats that are also offered by the delegate profile</p>
     */
    private final List<String> outputFormats;


    /**
     * The delegate goes to the superclass first because initOutputFormats reads its offered names;
     * profileConfig must be assigned before that call, since the filtering branches on it.
     */
    public VectorExportProfile(final String identifier,
                               final EXTRACTPROFILE_Config profileConfig,
                               final ExtractProfile delegate) {
        super(delegate);
        this.identifier = identifier;
        this.profileConfig = profileConfig;
        outputFormats = new ArrayList<>();

        initOutputFormats(delegate);
    }

    /**
     * Restricts the configured output formats to those offered by the profile
     *
     * @param profile The export profile
     */
    private void initOutputFormats(final ExtractProfile profile) {
        // Offered names decide which configured formats survive. For example, if the delegate
        // offers A and B and the config lists B then C, the result is [B], C is logged at debug
        // level, and configured order is kept; a format listed twice in the config is added twice.
        final List<String> offeredFormats = profile.getNames();

        if (profileConfig != null) {
            if (!profileConfig.getEXTRACT_OUTPUTFORMATS().isEmpty()) {
                for (final EXTRACT_OUTPUTFORMAT_Config fmt : profileConfig.getEXTRACT_OUTPUTFORMATS()) {
                    //care about whether the format is offered by the profile or not
                    if (offeredFormats.contains(fmt.getExportoutput().value())) {
                        outputFormats.add(fmt.getExportoutput().value());
                        continue;
                    }

                    ThrowableUtil.logDebug(Logs.CONFIG,
                            "can not use output format (" + fmt.getExportoutput()
                                    + ") because that format is not offered by the export profile (" + profile.getText() + ")",
                                    null);
                }
            } else {
                // An empty configured list means no restriction, so every offered format is used,
                // the same as having no config at all.
                outputFormats.addAll(offeredFormats);
            }
        } else {
            outputFormats.addAll(offeredFormats);
        }
    }

    @Override
    public String getGroup() {
        // The group is the identifier passed to the constructor, which is separate from
        // getIdentifier() inherited from the superclass.
        return identifier;
    }

    @Override
    public long getOrder() {
        return getDelegate().getOrder();
    }

    @Override
    public List<String> getNames() {
        // Returns a copy, so callers cannot change the list that equals and hashCode depend on.
        return new ArrayList<>(outputFormats);
    }

    @Override
    public boolean isIdentifiedBy(final String s) {
        // Accepts either the inherited identifier alone or that identifier joined to this
        // profile's group by "@@@"; for instance, identifier "roads" with group "g1" also matches
        // "roads@@@g1".
        return matchesIdentifier(s) || matchesIdentifierWithGroup(s);
    }

    private boolean matchesIdentifier(final String s) {
        return this.getIdentifier().equals(s);
    }

    private boolean matchesIdentifierWithGroup(final String identifierWithGroup) {
        return this.getIdentifier().concat("@@@").concat(this.getGroup()).equals(identifierWithGroup);
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        if (profileConfig != null) {
            return profileConfig.getExtractprofile_Profilename();
        }
        // Without a config there is no resource bundle, and callers receive null.
        return null;
    }

    public boolean isConsiderClientToc() {
        if (profileConfig != null) {
            return profileConfig.isConsider_Client_Toc();
        }
        // Without a config the client TOC is not considered.
        return false;
    }

    // --------------------------------------------------------------------------- [util]

    @Override
    public int hashCode() {
        final HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(identifier);
        builder.append(outputFormats);
        // hashCode and equals treat a null profileConfig as a null id. hashCode uses getId_Profile while
        // equals compares getProfileid.
        builder.append(profileConfig != null ? profileConfig.getId_Profile() : null);
        return builder.hashCode();
    }

    @Override
    public boolean equals(final Object other) {
        // The exact-class check means an instance of a subclass never equals a
        // VectorExportProfile.
        if (other == null || other.getClass() != this.getClass())
            return false;

        if (other == this)
            return true;

        return isEqualTo(other);
    }

    private boolean isEqualTo(final Object other) {
        final VectorExportProfile o = (VectorExportProfile) other;

        final EqualsBuilder builder = new EqualsBuilder();
        builder.append(identifier, o.identifier);
        builder.append(profileConfig != null ? profileConfig.getProfileid() : null,
                o.profileConfig != null ? o.profileConfig.getProfileid() : null);

        // isEqualList compares element by element in order, so the same formats in a different
        // order make two profiles unequal.
        return builder.isEquals() && ListUtils.isEqualList(outputFormats, o.outputFormats);
    }

    @Override
    public String toString() {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append(this.identifier);
        sb.append(this.profileConfig.getProfileid());
        sb.append(this.outputFormats);

        return sb.toString();
    }
}
