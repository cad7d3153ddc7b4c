package com.tormerel.functions.impl.filtering.user.filter.time;

import com.tormerel.comm.beans.esri.Type_Time_Info;
import com.tormerel.comm.beans.wocomm_cs.TIME_SLIDER_PROFILE_Client;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;

/**
 * Time slider profile settings of a time aware image service.
 */
public class ServiceProfile {

  /** Image service with time information. */
  private final ImageService2 service;
  /** Generated time slider profile, {@code null} if no profile shall be created. */
  private final TIME_SLIDER_PROFILE_Client profile;
  /** Use the generated profile as default profile. */
  private final boolean profileAsDefault;

  /**
   * @param service          service with a time info
   * @param createProfile    true: Create a time slider profile for the service
   * @param profileAsDefault true: Set the profile as default profile
   * @param maxTics          the maximum number of tics on the time slider
   * @param project          the project
   * @param initLog          a {@link TimedAction} object needed for logging
   */
  public ServiceProfile(ImageService2 service, boolean createProfile, boolean profileAsDefault,
      int maxTics, Project project, TimedAction initLog) {
    super();
    this.service = service;
    // The profile is built only on request. Otherwise it stays null, and createProfiles skips this
    // service when it gathers profiles.
    if (createProfile) {
      this.profile =
          TimeSliderProfiles.buildProfileFromService(this.service, maxTics, project, initLog);
    } else {
      this.profile = null;
    }
    // The default flag is kept even without a profile. It has no effect then, because
    // createProfiles skips services without a profile before checking the flag.
    this.profileAsDefault = profileAsDefault;
  }

  /**
   * @return profile generated for the service
   */
  public TIME_SLIDER_PROFILE_Client getProfile() {
    return profile;
  }

  public boolean isProfileAsDefault() {
    return profileAsDefault;
  }

  /**
   * @return the time information of the service
   */
  public Type_Time_Info getTimeInfo() {
    // Reads the time info from the service on each call instead of storing a copy.
    return service.getTimeInfo();
  }

  public ImageService2 getService() {
    return service;
  }
}
