/*
 * An Application subclass with no members of its own.
 */
package com.nornedor.aliflaila;

import android.app.Application;

public class TrackingClass extends Application {
	
}
