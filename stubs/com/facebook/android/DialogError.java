// Stand-in for Facebook's old Android SDK: the error a dialog reports when it fails.
package com.facebook.android;

public class DialogError extends Exception {
}
