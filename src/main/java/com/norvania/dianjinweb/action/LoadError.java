package com.norvania.dianjinweb.action;

/**
 * The ad list could not be loaded.
 */
public class LoadError {
}
