/*
 * Describes the snap layers of the current snap layer manager as GUI snap profiles, together with
 * tolerance, maximum feature count and default profile. Each layer is wrapped in a
 * ConnectionProfile and converted to a profile entry with id, label and line-snap flag, in the
 * collection's order. buildProfiles is static, so callers holding their own layer collection can
 * reuse it, and convertProfiles(Collection) delegates to it unchanged.
 */
package com.tormerel.gui5.namedbeans;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Snap_Profile;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Snap_Profiles;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.connectivity.model.ConnectionProfile;
import com.tormerel.functions.impl.snap.SnapLayer;
import com.tormerel.functions.impl.snap.SnapLayerManagerHolder;
import com.tormerel.functions.impl.snap.SnapLayerUtils;
import com.tormerel.functions.impl.connectivity.ConnectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class SnapProfilesBean implements NamedBeanGenerator<Type_Gui5_Named_Bean> {

	public Type_Gui5_Snap_Profiles getProfiles(GroupProject project, Type_Gui5_Qr qr) {
		final Collection<SnapLayer> snapLayers = SnapLayerManagerHolder.getManager().getSnapLayers();
		return buildProfiles(snapLayers);
	}

	public static Type_Gui5_Snap_Profiles buildProfiles(final Collection<SnapLayer> snapLayers) {
		// Every layer becomes exactly one profile, so three layers yield three profile entries.
		final List<ConnectionProfile> connections = snapLayers.stream().map(ConnectionProfile::new).collect(Collectors.toList());

		final Type_Gui5_Snap_Profiles outgoing = new Type_Gui5_Snap_Profiles();

		outgoing.getSnap_Profiles().addAll(convertProfiles(connections));

		// Tolerance and maximum feature count are set only when there are layers; with none they
		// stay unset on the bean.
		if ((snapLayers != null) && !snapLayers.isEmpty()) {
			outgoing.setSnap_Tolerance(SnapLayerUtils.getTolerance(snapLayers).getValue());
			outgoing.setMax_Snap_Feature_Count(SnapLayerUtils.getMaxFeatures(snapLayers));
		}
		// The layer that findEnabled returns names the default profile; if it returns none, no
		// default is set.
		SnapLayerUtils.findEnabled(snapLayers).ifPresent(l -> outgoing.setDefault_Snap_Profile(l.getIdentifier()));

		return outgoing;
	}

	/**
	 * Keeps the order of the connection list and presizes the output to its length.
	 */
	private static List<Type_Gui5_Snap_Profile> convertProfiles(final List<ConnectionProfile> connections) {
		final List<Type_Gui5_Snap_Profile> profiles = new ArrayList<>(connections.size());

		for (final ConnectionProfile connection : connections) {
			profiles.add(toProfile(connection));
		}
		return profiles;
	}

	private static Type_Gui5_Snap_Profile toProfile(ConnectionProfile profile) {
		final Type_Gui5_Snap_Profile snapProfile = new Type_Gui5_Snap_Profile();

		// The profile id is sent as a string via String.valueOf.
		snapProfile.setValue(String.valueOf(profile.getId()));
		snapProfile.setLabel(profile.getLabel());
		snapProfile.setIs_Line_Snap_Enabled(profile.isLineSnapEnabled());

		return snapProfile;
	}

	@Override
	public Type_Gui5_Named_Bean build(GroupProject project, Type_Gui5_Qr qr) {
		return getProfiles(project, qr);
	}

	/**
	 * The snap profiles bean of the given snap layers; same as {@link #buildProfiles(Collection)}.
	 */
	public static Type_Gui5_Snap_Profiles convertProfiles(final Collection<SnapLayer> snapLayers) {
		return buildProfiles(snapLayers);
	}
}
