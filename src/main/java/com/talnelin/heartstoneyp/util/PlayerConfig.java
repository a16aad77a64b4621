/*
 * Holds one global mutable flag, starting at 0, in a static field.
 */
package com.talnelin.heartstoneyp.util;

public class PlayerConfig {
	
	public static int flag = 0;
}
