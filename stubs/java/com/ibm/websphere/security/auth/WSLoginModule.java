/*
 * Stand-in for WebSphere's sign-in (the application server is not available): a plain login
 * module, the only one of the JAAS entry WSLogin, that accepts any non-empty user name and
 * password and gives the subject a principal of that name.
 */
package com.ibm.websphere.security.auth;

import java.util.Collections;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import com.sun.security.auth.UserPrincipal;

public class WSLoginModule implements LoginModule {

  private Subject subject;

  private CallbackHandler handler;

  private String user;

  /**
   * Makes the JAAS configuration answer the entry WSLogin; other entries are asked of the
   * configuration in force before.
   */
  static synchronized void install() {
    Configuration previous = null;
    try {
      previous = Configuration.getConfiguration();
    } catch (SecurityException e) {
      // no configuration in force
    }
    final Configuration others = previous;
    Configuration.setConfiguration(new Configuration() {
      @Override
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        if ("WSLogin".equals(name)) {
          return new AppConfigurationEntry[] {new AppConfigurationEntry(
              WSLoginModule.class.getName(),
              AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
              Collections.<String, Object>emptyMap())};
        }
        return others == null ? null : others.getAppConfigurationEntry(name);
      }
    });
  }

  public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState,
      Map<String, ?> options) {
    this.subject = subject;
    this.handler = handler;
  }

  public boolean login() throws LoginException {
    NameCallback name = new NameCallback("user");
    PasswordCallback password = new PasswordCallback("password", false);
    try {
      handler.handle(new Callback[] {name, password});
    } catch (Exception e) {
      throw (LoginException) new LoginException(e.toString()).initCause(e);
    }
    if (name.getName() == null || name.getName().isEmpty()
        || password.getPassword() == null || password.getPassword().length == 0) {
      throw new FailedLoginException("A user name and password are required");
    }
    user = name.getName();
    return true;
  }

  public boolean commit() {
    subject.getPrincipals().add(new UserPrincipal(user));
    return true;
  }

  public boolean abort() {
    user = null;
    return true;
  }

  public boolean logout() {
    subject.getPrincipals().removeIf(p -> p instanceof UserPrincipal);
    return true;
  }
}
