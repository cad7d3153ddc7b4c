package com.tormerel.rest.api.agol;

import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.MissingRequiredParameterDto;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Validator class that provides methods for validating of mandatory parameters
 * 
 *
 */
public final class AgolParamValidator {

  /**
   * Constructor
   */
  private AgolParamValidator() {}

  /**
   * Validates Title and Tags, which must not be blank.
   * 
   */
  public static Optional<ErrorDto> validateTitleAndTags(String title,
      String tags) {
    // Title is checked before tags, so when both are blank only "title" is reported.
    if (StringUtils.isBlank(title)) {
      return Optional.of(new MissingRequiredParameterDto("title"));
    }
    if (StringUtils.isBlank(tags)) {
      return Optional.of(new MissingRequiredParameterDto("tags"));
    }
    return Optional.empty();
  }

  /**
   * Validates Portal parameters (Portal Url), which must not be blank.
   * 
   */
  public static Optional<ErrorDto> validatePortalUrl(String portalUrl) {
    // Blank covers null, empty and whitespace-only values such as "  ".
    if (StringUtils.isBlank(portalUrl)) {
      return Optional.of(new MissingRequiredParameterDto("portal_url"));
    }
    return Optional.empty();
  }

  /**
   * Validates Portal parameters (Portal Url, Username, Password), which must not be blank.
   * 
   */
  public static Optional<ErrorDto> validatePortalCredentials(String portalUrl, String username,
      String password) {
    // Checks run in order URL, username, password, and only the first blank one is reported.
    if (StringUtils.isBlank(portalUrl)) {
      return Optional.of(new MissingRequiredParameterDto("portal_url"));
    }
    if (StringUtils.isBlank(username)) {
      return Optional.of(new MissingRequiredParameterDto("portal_username"));
    }
    if (StringUtils.isBlank(password)) {
      return Optional.of(new MissingRequiredParameterDto("portal_password"));
    }
    return Optional.empty();
  }

  /**
   * Validates required parameters using the passed list
   * 
   */
  public static Optional<ErrorDto> validateParams(List<Pair<String, String>> params) {
    // The list order decides which missing parameter is reported, since only the first blank value
    // is returned; an empty list yields no error.
    for (final Pair<String, String> p : params) {
      if (StringUtils.isBlank(p.getValue())) {
        return Optional.of(new MissingRequiredParameterDto(p.getKey()));
      }
    }
    return Optional.empty();
  }
}
