/*
 * Finds the ad platform adapters that are bundled with the app, records their wrapper classes, and
 * creates wrapper instances on request. When the class is first loaded, the single instance is
 * built and its constructor tries each provider class name in the list. For each provider it
 * finds, it fills a PlatformInfoHolder with the provider's name, version, dynamic config and
 * wrapper classes, sorted by base type and annotation. After that, getSupportedPlatforms and
 * getWrappedAD only read infoHolderMap, so all writes to it happen once, during static
 * initialization.
 */
package com.ap.android.trunk.sdk.ad.base;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.APAdType;
import com.ap.android.trunk.sdk.ad.base.annotation.AdPlatform;
import com.ap.android.trunk.sdk.ad.base.annotation.FallbackWrap;
import com.ap.android.trunk.sdk.ad.base.banner.AdBannerWrapBase;
import com.ap.android.trunk.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.ap.android.trunk.sdk.ad.base.nativ.AdNativeWrapBase;
import com.ap.android.trunk.sdk.ad.base.splash.AdSplashWrapBase;
import com.ap.android.trunk.sdk.ad.base.video.AdVideoWrapBase;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 此类用于管理渠道包装类, 经初始化, 此类持有所有渠道包装类,是渠道提供类的容器<p>
 * 初始化在首次使用本类时进行
 *
 */
@Keep
public class AdManager {
    /**
     * This is declared before instance, so it is already assigned when the constructor logs during
     * static initialization. Moved below instance, it would still be null at that point.
     */
    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});

    /** 用户获取实例, 实例仅在初次使用创建 */
    private final static AdManager instance = new AdManager();

    /** 所有支持的广告平台信息提供类全路径名 */
    private final List<String> allSupportedADPlatformInfoProviderClasses = Arrays.asList(new String[]{
            "com.ap.android.trunk.sdk.ad.platform.admob.SdkConfig",
            "com.ap.android.trunk.sdk.ad.platform.apltick.AplTickSDKConfig",
            "com.ap.android.trunk.sdk.ad.platform.c2s.fb.SdkConfig",
            "com.ap.android.trunk.sdk.ad.platform.c2s.is.SdkConfig",
            "com.ap.android.trunk.sdk.ad.platform.c2s.vg.SdkConfig",
            "com.ap.android.trunk.sdk.ad.platform.imbtick.ImbTickConfig",
            "com.ap.android.trunk.sdk.ad.platform.ra.SdkConfig",
            "com.ap.android.trunk.sdk.ad.platform.topon.SdkConfig",
            "com.ap.android.trunk.sdk.ad.platform.tpntick.TPNSDKConfig",
            "com.ap.android.trunk.sdk.ad.platform.uttick.SdkConfig"});

    /** 存放本sdk支持的所有渠道提供类，只初始化时填充数据. key: ADPlatformInfoProvider 唯一标识名称 */
    private final HashMap<String, PlatformInfoHolder> infoHolderMap = new HashMap<>(allSupportedADPlatformInfoProviderClasses.size());

    /**
     * 此类使用单例模式, 寻常得到的对象只提供工具方法,如创建某广告对象
     *
     * @see #getSupportedPlatforms(APAdType)
     * @see #getWrappedAD(String, String, APAdType)
     */
    private AdManager() {
        // All scanning happens here, once. Java class initialization makes the filled map visible
        // to any thread that later calls getInstance.
        analyseAllSupportedADPlatforms();
    }

    /**
     * <p>遍历 {@link #allSupportedADPlatformInfoProviderClasses} ，得到所有支持的广告平台信息提供类 ADPlatformInfoProvider，<br>
     * 并根据其信息填充 {@link #infoHolderMap}
     */
    @SuppressWarnings("unchecked")
    private void analyseAllSupportedADPlatforms() {
        // Each provider is tried on its own. The Throwable catch below also covers errors such as
        // linkage failures, so one broken platform does not stop the ones after it.
        for (String platform_provider_class : allSupportedADPlatformInfoProviderClasses) {
            try {
                // 仅在类存在时运行
                if (CoreUtils.isClassExist(platform_provider_class)) {
                    // Goes on only when a Class object is returned. Anything that fails while
                    // instantiating or querying the provider is caught by the outer catch, and
                    // that platform is skipped.
                    Class provider_class = RefUtils.getClass(platform_provider_class);
                    if (CoreUtils.isNotEmpty(provider_class)) {
                        PlatformInfoHolder holder = new PlatformInfoHolder(provider_class);

                        // 实例化提供类
                        ADPlatformInfoProvider provider = holder.instantiateProvider();
                        // 填充提供类信息
                        holder.platformName = provider.getPlatformName();
                        // Name, version and config are copied once here. Every wrapper created
                        // later for this platform receives these same stored values.
                        holder.versionName = provider.getVersionName();
                        holder.dynamicConfig = provider.getDynamicConfig();
                        // Each class in this array must have a no-arg constructor, because
                        // newInstance below is used to learn its type.
                        Class[] adWraps = provider.getClasses();

                        LogUtils.d(TAG, StringFog.a(new byte[]{}, new byte[]{}) + holder.platformName + StringFog.a(new byte[]{}, new byte[]{}) + holder.versionName + StringFog.a(new byte[]{}, new byte[]{}) + holder.dynamicConfig);
                        // A null or empty array still registers the platform, but with every slot
                        // empty. getSupportedPlatforms then lists it for no ad type.
                        if (adWraps != null && adWraps.length > 0) {
                            // 找出渠道支持的广告类型对应包装类类
                            for (Class adWrap : adWraps) {
                                try {
                                    // The object is created only so its base type can be tested
                                    // with instanceof, and is then dropped. The checks run in a
                                    // fixed order (splash, native, banner, interstitial, video),
                                    // so the first matching base decides the slot. A later class
                                    // that falls into the same slot replaces an earlier one.
                                    Object adWrapObj = adWrap.newInstance();
                                    if (adWrapObj instanceof AdSplashWrapBase) {
                                        // 使用了注解的包装类
                                        if (adWrap.getAnnotation(AdPlatform.class) != null)
                                            holder.splashAnnotated = adWrap;
                                        else
                                            holder.splash = adWrap;
                                    } else if (adWrapObj instanceof AdNativeWrapBase)
                                        holder.nativeClass = adWrap;
                                    else if (adWrapObj instanceof AdBannerWrapBase) {
                                        // 使用了注解的包装类
                                        if (adWrap.getAnnotation(AdPlatform.class) != null)
                                            holder.bannerAnnotated = adWrap;
                                        else
                                            holder.banner = adWrap;
                                    } else if (adWrapObj instanceof AdInterstitialWrapBase) {
                                        // 使用了注解的包装类
                                        if (adWrap.getAnnotation(AdPlatform.class) != null)
                                            holder.interstitialAnnotated = adWrap;
                                        else if (adWrap.getAnnotation(FallbackWrap.class) != null)
                                            holder.interstitialFallback = adWrap;
                                        else
                                            holder.interstitial = adWrap;
                                    } else if(adWrapObj instanceof AdVideoWrapBase) {
                                       // Video has two slots: classes with AdPlatform go to
                                       // videoAnnotated and all others go to video.
                                       if(adWrap.getAnnotation(AdPlatform.class) != null)
                                           holder.videoAnnotated = adWrap;
                                       else
                                           holder.video = adWrap;
                                    }
                                } catch (Exception e) {
                                    // A wrapper class that cannot be created or inspected is
                                    // skipped. The loop moves on to the next class, and the holder
                                    // is still stored below.
                                    LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}) + holder.platformName, e);
                                    CoreUtils.handleExceptions(e);
                                }
                            }
                        }

                        // The key is the provider's reported name, not its class name. If two
                        // providers report the same name, the later one in the list replaces the
                        // earlier holder.
                        infoHolderMap.put(holder.platformName, holder);
                    }
                }
            } catch (Throwable e) {
                LogUtils.e(TAG, StringFog.a(new byte[]{}, new byte[]{}) + platform_provider_class, e);
            }
        }
    }

    /**
     * 不支持提示信息
     */
    private static final String buildNotSupportErrorMsg(String platform, APAdType type, String adType) {
        // The pieces are joined with string concatenation, so a null platform or adType shows up
        // as the text "null" and does not throw.
        return StringFog.a(new byte[]{}, new byte[]{}) + type.typeName + StringFog.a(new byte[]{}, new byte[]{}) + adType + StringFog.a(new byte[]{}, new byte[]{}) + platform + StringFog.a(new byte[]{}, new byte[]{});
    }

    /**
     * 获取 Banner 广告实例对象
     *
     * @param platform 渠道
     * @param adType   广告类型
     * @return 渠道包装类对象
     */
    private AdBannerWrapBase getAdBanner(String platform, String adType) {
        // An unknown platform gives null. getWrappedAD passes that null back to the caller.
        PlatformInfoHolder holder = infoHolderMap.get(platform);
        if (holder == null) {
            LogUtils.v(TAG, buildNotSupportErrorMsg(platform, APAdType.BANNER, adType));
            return null;
        } else {
            // When adType equals the NATIVE type name, the annotated banner class is used;
            // otherwise the plain one is. The chosen slot may be null if the platform supplied no
            // class of that kind.
            return (AdBannerWrapBase) PlatformInfoHolder.newWrapInstance(APAdType.NATIVE.typeName.equals(adType) ? holder.bannerAnnotated : holder.banner, holder.platformName, holder.dynamicConfig);
        }
    }

    /**
     * 获取插屏广告实例对象
     *
     * @param platform 渠道
     * @param adType   广告类型
     * @return 渠道包装类对象
     */
    private AdInterstitialWrapBase getAdInterstitial(String platform, String adType) {
        // An unknown platform gives null, and the reason is logged at verbose level.
        PlatformInfoHolder holder = infoHolderMap.get(platform);
        if (holder == null) {
            LogUtils.v(TAG, buildNotSupportErrorMsg(platform, APAdType.INTERSTITIAL, adType));
            return null;
        } else {
            // The slot is chosen in three steps. If adType exactly equals the first string, the
            // fallback class is used. Otherwise, if adType contains the second string, the
            // annotated class is used. Otherwise the plain class is used. Because the exact match
            // is tested first, it wins even when the contains test would also be true. adType is
            // dereferenced directly, which relies on getWrappedAD having rejected null.
            return (AdInterstitialWrapBase) PlatformInfoHolder.newWrapInstance(StringFog.a(new byte[]{}, new byte[]{}).equals(adType) ? holder.interstitialFallback : adType.contains(StringFog.a(new byte[]{}, new byte[]{})) ? holder.interstitialAnnotated : holder.interstitial,   holder.platformName, holder.dynamicConfig);
        }
    }

    /**
     * 获取原生广告实例对象
     *
     * @param platform 渠道
     * @return 渠道包装类对象
     */
    private AdNativeWrapBase getAdNative(String platform) {
        // Native has a single slot, so no adType is needed to choose a class.
        PlatformInfoHolder holder = infoHolderMap.get(platform);
        if (holder == null) {
            // No adType parameter is available here, so the message uses the enum constant's name
            // in its place.
            LogUtils.d(TAG, buildNotSupportErrorMsg(platform, APAdType.NATIVE, APAdType.NATIVE.name()));
            return null;
        } else {
            return (AdNativeWrapBase) PlatformInfoHolder.newWrapInstance(holder.nativeClass, holder.platformName, holder.dynamicConfig);
        }
    }

    /**
     * 获取开屏广告实例对象
     *
     * @param platform 渠道
     * @param adType   广告类型
     * @return 渠道包装类对象
     */
    private AdSplashWrapBase getAdSplash(String platform, String adType) {
        // An unknown platform gives null, and the reason is logged at debug level.
        PlatformInfoHolder holder = infoHolderMap.get(platform);
        if (holder == null) {
            LogUtils.d(TAG, buildNotSupportErrorMsg(platform, APAdType.SPLASH, adType));
            return null;
        } else {
            // This uses the same rule as banners: adType equal to the NATIVE type name selects the
            // annotated class.
            return (AdSplashWrapBase) PlatformInfoHolder.newWrapInstance(APAdType.NATIVE.typeName.equals(adType) ? holder.splashAnnotated : holder.splash, holder.platformName, holder.dynamicConfig);
        }
    }

    /**
     * 获取视频广告实例对象
     *
     * @param platform 渠道
     * @param adType   广告类型
     * @return 渠道包装类对象
     */
    private AdVideoWrapBase getAdVideo(String platform, String adType) {
        // An unknown platform gives null, and the reason is logged at verbose level.
        PlatformInfoHolder holder = infoHolderMap.get(platform);
        if (holder == null) {
            LogUtils.v(TAG, buildNotSupportErrorMsg(platform, APAdType.VIDEO, adType));
            return null;
        } else {
            // Only an exact match on this string selects the annotated video class; any other
            // adType gets the plain one.
            return (AdVideoWrapBase) PlatformInfoHolder.newWrapInstance(StringFog.a(new byte[]{}, new byte[]{}).equals(adType) ? holder.videoAnnotated : holder.video, holder.platformName, holder.dynamicConfig);
        }
    }

    /* ***** 外部工具方法 ***** */

    /**
     * AdManager 是相关信息的工具类
     *
     * @return AdManager 单例对象
     */
    public static AdManager getInstance() {
        // The first call loads the class, which runs the constructor and its scan. Later calls
        // return the same object.
        return instance;
    }

    /**
     * 根据用户指定的广告类型, 得到本 SDK 支持并已集成的渠道<br>
     * 当返回列表为空时,表示未集成支持指定类型广告的渠道 SDK
     */
    public List<String> getSupportedPlatforms(APAdType adType) {
        // A new list is built on each call. An empty result means no scanned platform supplies a
        // wrapper for this ad type.
        List<String> platforms = new ArrayList<>();
        try {
            // infoHolderMap is a HashMap, so the order of platforms in the result is not defined.
            for (PlatformInfoHolder holder : infoHolderMap.values()) {
                LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + holder.platformName);
                // 没有此阶段广告的渠道并不支持此种类广告
                String platform = null;
                // A platform counts as supporting a type if any slot for that type is filled. For
                // interstitial that includes the fallback slot. For example, a holder with only
                // interstitialFallback set is still listed for INTERSTITIAL.
                if (adType == APAdType.SPLASH && (holder.splash != null || holder.splashAnnotated != null))
                    platform = holder.platformName;
                else if (adType == APAdType.NATIVE && holder.nativeClass != null)
                    platform = holder.platformName;
                else if (adType == APAdType.INTERSTITIAL && (holder.interstitial != null || holder.interstitialAnnotated != null || holder.interstitialFallback != null))
                    platform = holder.platformName;
                else if (adType == APAdType.BANNER && (holder.banner != null || holder.bannerAnnotated != null))
                    platform = holder.platformName;
                else if (adType == APAdType.VIDEO && (holder.video != null || holder.videoAnnotated != null))
                    platform = holder.platformName;
                // platform remains null when none of the branches above matched, so that holder is
                // left out.
                if (CoreUtils.isNotEmpty(platform))
                    platforms.add(platform);
            }
        } catch (Exception e) {
            // If an exception occurs, the platforms collected before it are still returned.
            LogUtils.w(TAG, StringFog.a(new byte[]{}, new byte[]{}), e);
        }
        return platforms;
    }

    /**
     * 得到某渠道, 某种类对应的包装类
     *
     * @param platform 渠道
     * @param adType   广告类型
     * @param apAdType 广告阶段
     * @return 广告包装类实例对象
     * @see #getAdBanner(String, String)
     * @see #getAdInterstitial(String, String)
     * @see #getAdNative(String)
     * @see #getAdSplash(String, String)
     * @see #getAdVideo(String, String)
     */
    public WrapADBase getWrappedAD(String platform, String adType, APAdType apAdType) {
        WrapADBase wrap = null;
        // If any argument is null, no lookup is made and null is returned.
        if (platform != null && adType != null && apAdType != null) {
            switch (apAdType) {
                case INTERSTITIAL:
                    wrap = getAdInterstitial(platform, adType);
                    break;
                case BANNER:
                    wrap = getAdBanner(platform, adType);
                    break;
                case NATIVE:
                    wrap = getAdNative(platform);
                    break;
                case SPLASH:
                    wrap = getAdSplash(platform, adType);
                    break;
                case VIDEO:
                    wrap = getAdVideo(platform, adType);
                    break;
                // Enum values without a case here also produce null.
                default:
                    break;
            }
        }
        // A null result can mean bad arguments, an unknown platform, an unhandled type, or
        // whatever newWrapInstance returned.
        return wrap;
    }
}
