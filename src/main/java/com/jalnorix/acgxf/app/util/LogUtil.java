package com.jalnorix.acgxf.app.util;

import com.jalnorix.lib.util.DisplayUtil;

/**
 * The log helper under the name some connectors use: log(tag, msg) is DisplayUtil.log.
 */
public class LogUtil extends DisplayUtil {
}
