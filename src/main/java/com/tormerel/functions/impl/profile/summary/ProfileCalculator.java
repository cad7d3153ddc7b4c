/*
 * Folds per-group terrain statistics into one profile summary: elevation range, total surface
 * length, average gradient, angle extremes, overall angle, and rise and fall. Group statistics are
 * computed first, then combined over groups and their layers. The overall angle and rise come from
 * only the first and last points.
 */
package com.tormerel.functions.impl.profile.summary;

import com.tormerel.functions.impl.measure3d.terrain.LayerStatistics;
import com.tormerel.functions.impl.measure3d.terrain.MeasurePoint;
import com.tormerel.functions.impl.measure3d.terrain.TerrainGroup;
import com.tormerel.functions.impl.measure3d.terrain.TerrainProfile;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

public class ProfileCalculator {

  private ProfileCalculator() {
    // Default Constructor
  }

  public static ProfileSummary build(TerrainProfile profile) {
    // every group computes its statistics before they are summed up
    profile.getGroups().forEach((id, group) -> group.computeStats(id));
    // The first group's minimum and maximum replace these extremes; with no groups they go into
    // the summary as they are.
    double profileMin = 1E300;
    double profileMax = -1E300;
    double profileWeightedSum = 0d;
    double profileDtmLength = 0d;
    // Starts at 90 and -90 degrees so the first layer's minimum and maximum angles replace them.
    IAngle profileMinAngle = Angles.fromDegreeValue(90d);
    IAngle profileMaxAngle = Angles.fromDegreeValue(-90d);
    double totalRise = 0d;
    double totalFall = 0d;
    for (TerrainGroup group : profile.getGroups().values()) {
      profileMin = Math.min(profileMin, group.getDtmStats().getMin());
      profileMax = Math.max(profileMax, group.getDtmStats().getMax());
      for (LayerStatistics stats : group.getGroupStats()) {
        profileDtmLength += stats.getLength();
        profileWeightedSum += stats.getWeightedSum();
        profileMinAngle = Angles.min(stats.getMinAngle(), profileMinAngle);
        profileMaxAngle = Angles.max(stats.getMaxAngle(), profileMaxAngle);
        totalRise += stats.getRise();
        // getFall is subtracted, so totalFall holds the negated sum: falls of 3 and 5 give -8.
        totalFall -= stats.getFall();
      }
    }
    double totalProjLength = profile.getTotalLength();
    // Divides by the projected length, not by the surface length summed above.
    double averageGradient = profileWeightedSum / totalProjLength;
    MeasurePoint first = profile.getPoints().get(0);
    MeasurePoint last = profile.getPoints().get(profile.getPoints().size() - 1);
    double firstDtmElevation = first.getFirstDtmValue().get();
    double lastDtmElevation = last.getFirstDtmValue().get();
    double dtmRise = lastDtmElevation - firstDtmElevation;
    // The angle of the straight line from first to last point: a rise of 50 over 1000 gives about
    // 2.86 degrees. A zero length still gives a defined angle.
    double dtmAngle = Math.atan2(dtmRise, totalProjLength);
    IAngle profileAngle = Angles.fromRadianValue(dtmAngle);
    ProfileSummary profileSummary = new ProfileSummary();
    profileSummary.setTotal(profileDtmLength);
    profileSummary.setRange(new ElevationRange(profileMin, profileMax, averageGradient));
    profileSummary
        .setAngles(new AngleSet(profileMinAngle, profileMaxAngle, profileAngle));
    profileSummary.setGradient(new Gradient(dtmRise, totalRise, totalFall));
    return profileSummary;
  }

}
