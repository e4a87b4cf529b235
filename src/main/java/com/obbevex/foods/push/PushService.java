package com.obbevex.foods.push;

import cn.jpush.android.service.JCommonService;

/**
 * <pre>
 *     描述：极光推送 service
 * </pre>
 */
public final class PushService extends JCommonService {
}
