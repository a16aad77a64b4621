// Stands in for Umeng share's request type.
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
