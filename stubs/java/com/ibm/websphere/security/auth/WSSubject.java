/*
 * Stand-in for WebSphere's sign-in (the application server is not available): runs an action as a
 * subject. Loading it installs the JAAS entry WSLogin (see WSLoginModule), which the server would
 * provide.
 */
package com.ibm.websphere.security.auth;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

public class WSSubject {

  static {
    WSLoginModule.install();
  }

  @SuppressWarnings("removal")
  public static Object doAs(Subject subject, PrivilegedExceptionAction action)
      throws PrivilegedActionException {
    return Subject.doAs(subject, action);
  }
}
