/*
 * JSON payload with an app's id, identify, advertised version and is_open flag, which are the
 * inputs AppStatusHelper.getStatus needs.
 */
package com.norvania.dianjinweb.action;

public class AppStatusParams extends BaseParams {

    @JsonField(name = "id")
    public int id;

    @JsonField(name = "identify")
    public String identify;

    @JsonField(name = "version_code")
    public String versionCode;

    @JsonField(name = "is_open")
    public int isOpen;

}
