// Stand-in for the push SDK's Logger (not served): writes to the Android log, as TBaseLogger does.
package com.tencent.tpns.baseapi.base.util;

import com.tencent.tpns.baseapi.base.logger.TBaseLogger;

public class Logger extends TBaseLogger {
}
