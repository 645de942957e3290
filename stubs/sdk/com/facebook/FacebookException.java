// Stand-in for the Facebook SDK's FacebookException: the stand-in login never fails, so it is never thrown.
package com.facebook;

public class FacebookException extends RuntimeException {
}
