/*
 * Substitutes session placeholders in filter strings: the user placeholder becomes the current
 * user's identifier, and the client placeholder becomes the client id of the current group
 * project. Implementations supply only apply, and resolve chains both replacements with the user
 * placeholder first. Each replacement returns the input unchanged when the placeholder is absent
 * or no session data is found. On an UncheckedException it passes the error to ErrorUtil and
 * returns the input as it was.
 */
package com.tormerel.core.data.query.condition.placeholder;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.placeholder.ClientIdentity;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;

import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

@FunctionalInterface
public interface PlaceholderResolver extends Function<Object, String>
{
  default String resolve(String filterValue)
  {
    // A blank input, including null, is returned unchanged before either replacement runs.
    if (StringUtils.isBlank(filterValue))
    {
      return filterValue;
    }
    return replaceMandantPlaceholder(
        replaceUserPlaceholder(
            filterValue)
    );

  }

  default String replaceUserPlaceholder(String filterValue)
  {
    try
    {
      if (!filterValue.contains("syn_username"))
      {
        return filterValue;
      }

      final AuthorizedUser currentUser = SessionUsers.getCurrent();
      if (currentUser == null)
      {
        return filterValue;
      }
      // String.replace swaps every occurrence, so "a=syn_username or b=syn_username" gets the
      // identifier twice; the contains check above is case-sensitive.
      return filterValue.replace("syn_username", currentUser
          .getIdentifier());
    }
    catch (UncheckedException e)
    {
      ErrorUtil.handleThrowable(e);
    }
    return filterValue;
  }

  default String replaceMandantPlaceholder(String filterValue)
  {
    try
    {
      if (StringUtils.isBlank(filterValue)
          || !filterValue.contains("syn_mandant"))
      {
        return filterValue;
      }

      final GroupProject session = GroupProjectSession.requireGroupProject();
      if (session == null)
      {
        return filterValue;
      }

      // An absent client identity replaces the placeholder with an empty string rather than
      // leaving it in place.
      return filterValue.replace("syn_mandant",
          session.getClientIdentifierOpt().map(ClientIdentity::getClientId).orElse(""));
    }
    catch (UncheckedException e)
    {
      ErrorUtil.handleThrowable(e);
    }
    return filterValue;
  }
}
