/*
 * Stand-in for the Hyphenate chat SDK's EMError: the error codes the app reads from the stand-in
 * chat client (its own numbering).
 */
package com.hyphenate;

public class EMError {
    public static final int NETWORK_ERROR = 1;
    public static final int USER_AUTHENTICATION_FAILED = 2;
    public static final int USER_ALREADY_EXIST = 3;
    public static final int USER_ILLEGAL_ARGUMENT = 4;
    public static final int USER_NOT_LOGIN = 5;
}
