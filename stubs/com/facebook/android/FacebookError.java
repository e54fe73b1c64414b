// Stand-in for Facebook's old Android SDK: the error Facebook reports for a request.
package com.facebook.android;

public class FacebookError extends Exception {
}
