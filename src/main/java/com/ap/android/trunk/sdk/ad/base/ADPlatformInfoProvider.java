package com.ap.android.trunk.sdk.ad.base;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.config.DynamicConfig;

/**
 * 各渠道需要实现的 sdk 包装类信息提供类,此抽象类由各渠道 SDK 的包装类集合提供类<p>
 * 动态配置信息将通过 getDynamicConfig() 返回
 *
 */
@Keep
public abstract class ADPlatformInfoProvider {

    /** @return 识别本声明本信息提供类对应第三方渠道名称, 如:GDT */
    public abstract String getPlatformName();
    /** @return 渠道 SDK 版本号 */
    public abstract String getVersionName();
    /**
     * @return 本渠道个类型广告的包装类集合,包装类必须具备无参构造函数.
     *         当渠道实际未实现某种广告时,可不提供此对应类
     */
    public abstract Class<?>[] getClasses();

    /**
     * @return 渠道 SDK 的动态配置.
     */
    public abstract DynamicConfig getDynamicConfig();
}
