package com.norvania.dianjinweb.action;

/**
 * An ad of the offer wall's list; it carries the same keys as the ad the page sends back.
 */
public class AdItem extends AdParams {
}
