package com.calbetor.volunteer.util;

import com.calbetor.volunteer.helper.ZHLogUtil;

/**
 * 与 ZHLogUtil 相同的日志方法
 */
public class LogUtils extends ZHLogUtil {
}
