/*
 * JSON payload naming one app by its numeric id and identify string, used by install and open
 * requests.
 */
package com.norvania.dianjinweb.action;

public class AppIdParams extends BaseParams {

    @JsonField(name = "id")
    public int id;

    @JsonField(name = "identify")
    public String identify;

}
