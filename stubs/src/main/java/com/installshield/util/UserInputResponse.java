// Stand-in for the installer engine: the user's answer to a question.
package com.installshield.util;

public class UserInputResponse {
    private String response;

    public String getResponse() { return response; }
}
