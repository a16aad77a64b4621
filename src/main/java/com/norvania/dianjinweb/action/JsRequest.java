/*
 * One message from the page. act selects the ActionType, callback names the JS function to answer,
 * and data holds the JSON parameters as a string.
 */
package com.norvania.dianjinweb.action;

public class JsRequest extends BaseParams {

    @JsonField(name = "act")
    public int act;

    @JsonField(name = "callback")
    public String callback;

    @JsonField(name = "data")
    public String data;

}
