// Stand-in for the application server's login client: no server runs, so every login fails.
package com.ibm.ws.security.util;

import javax.security.auth.login.LoginException;

public class LoginHelper {
    public void login(String user, String password) throws LoginException {
        throw new LoginException("No application server is running; " + user + " not logged in.");
    }
}
