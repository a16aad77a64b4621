/*
 * Declares no fields or methods and holds no state.
 */
package com.talnelin.heartstoneyp.db;

public class EmptyHolder {
}
