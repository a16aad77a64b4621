package com.norvania.dianjinweb.action;

/**
 * 请求参数基类：子类的 @JsonField 字段由 JsonParser 填充
 */
public class BaseParams {
}
