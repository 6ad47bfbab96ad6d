/*
 * Builds a single registry of ad platforms when the class initialises. For each listed provider
 * class that can be loaded, it creates the provider, reads its name, version and dynamic config,
 * and sorts its wrapper classes by ad type into a PlatformInfoHolder keyed by platform name. The
 * map is filled in the private constructor, which runs once when the static instance is created.
 * getSupportedPlatforms then reads it to report which platforms offer a given ad type. Lookup of a
 * concrete wrapper for a platform, placement and type goes through getWrappedAD and the per-type
 * getters.
 */
package com.zalnorex.sdk.ad.base;

import androidx.annotation.Keep;

import com.zalnorex.sdk.ad.APAdType;
import com.zalnorex.sdk.ad.base.banner.AdBannerWrapBase;
import com.zalnorex.sdk.ad.base.interstitial.AdInterstitialWrapBase;
import com.zalnorex.sdk.ad.base.nativ.AdNativeWrapBase;
import com.zalnorex.sdk.ad.base.splash.AdSplashWrapBase;
import com.zalnorex.sdk.ad.base.video.AdVideoWrapBase;
import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.core.utils.RefUtils;
import com.zalnorex.sdk.others.codec.StringDecoder;
import com.zalnorex.sdk.others.annotation.PrimaryFlag;
import com.zalnorex.sdk.others.annotation.SecondaryFlag;
import com.fort.andJni.JniLib1741142431;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@Keep
public class AdManager {
    /**
     * Fully qualified names of candidate ADPlatformInfoProvider subclasses; a name whose class
     * cannot be found at runtime is skipped, so a platform takes part only when its class is
     * present.
     */
    private final List<String> allSupportedADPlatformInfoProviderClasses = Arrays.asList(
    );

    /**
     * Filled only by analyseAllSupportedADPlatforms from the constructor; a later platform with
     * the same name replaces the earlier holder.
     */
    private final HashMap<String, PlatformInfoHolder> infoHolderMap;

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created eagerly at class initialisation, so the whole platform scan, including instantiating
     * every wrapper class, happens on first use of AdManager.
     */
    private static final AdManager instance = new AdManager();

    private AdManager() {
        // Sized to the candidate count, since each candidate yields at most one entry.
        infoHolderMap = new HashMap<>(allSupportedADPlatformInfoProviderClasses.size());
        analyseAllSupportedADPlatforms();
    }

    // Instantiates every wrapper class of each platform to sort it by ad type;
    // the flag annotations decide which variant slot it fills.
    private void analyseAllSupportedADPlatforms() {
        for (String className : allSupportedADPlatformInfoProviderClasses) {
            try {
                if (CoreUtils.isClassExist(className)) {
                    Class infoProviderClass = RefUtils.getClass(className);

                    if (CoreUtils.isNotEmpty(infoProviderClass)) {

                        // createProvider instantiates the provider class; if that or any getter
                        // below throws, the outer catch skips the whole platform and nothing is
                        // put in the map.
                        final PlatformInfoHolder infoHolder = new PlatformInfoHolder(infoProviderClass);
                        final ADPlatformInfoProvider platformInfoProvider = infoHolder.createProvider();

                        infoHolder.platformName = platformInfoProvider.getPlatformName();
                        infoHolder.versionName = platformInfoProvider.getVersionName();
                        infoHolder.dynamicConfig = platformInfoProvider.getDynamicConfig();

                        Class<?>[] classes = platformInfoProvider.getClasses();

                        LogUtils.d(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + infoHolder.platformName + StringDecoder.decode(new byte[]{}, new byte[]{}) + infoHolder.versionName + StringDecoder.decode(new byte[]{}, new byte[]{}) + infoHolder.dynamicConfig);

                        // A null or empty class array still registers the platform, but with every
                        // slot null, so getSupportedPlatforms never lists it.
                        if (null != classes && classes.length > 0) {
                            for (Class<?> _clazz : classes) {
                                try {
                                    // Each class is instantiated only to test its type, so it
                                    // needs a reachable no-argument constructor; a failure here is
                                    // logged and passed to handleExceptions while the remaining
                                    // classes continue.
                                    Object instance = _clazz.newInstance();

                                    // The checks run in this order, so a class extending more than
                                    // one base fills only the first matching slot. Within a type,
                                    // a later class with the same flag overwrites the earlier one;
                                    // e.g. two unflagged banner classes leave bannerFallback set
                                    // to the second.
                                    if (instance instanceof AdSplashWrapBase) {
                                        if (null != _clazz.getAnnotation(PrimaryFlag.class)) {
                                            infoHolder.splashPrimary = (Class<? extends AdSplashWrapBase>) _clazz;
                                        } else {
                                            infoHolder.splashFallback = (Class<? extends AdSplashWrapBase>) _clazz;
                                        }

                                    } else if (instance instanceof AdNativeWrapBase) {
                                        // Native has a single slot with no flag check, so the last
                                        // native class in the array wins.
                                        infoHolder.nativeClass = (Class<? extends AdNativeWrapBase>) _clazz;

                                    } else if (instance instanceof AdBannerWrapBase) {
                                        if (null != _clazz.getAnnotation(PrimaryFlag.class)) {
                                            infoHolder.bannerPrimary = (Class<? extends AdBannerWrapBase>) _clazz;
                                        } else {
                                            infoHolder.bannerFallback = (Class<? extends AdBannerWrapBase>) _clazz;
                                        }

                                    } else if (instance instanceof AdInterstitialWrapBase) {
                                        // Interstitial is the only type with three variants;
                                        // PrimaryFlag is tested first, so a class carrying both
                                        // flags becomes interstitialPrimary.
                                        if (null != _clazz.getAnnotation(PrimaryFlag.class)) {
                                            infoHolder.interstitialPrimary = (Class<? extends AdInterstitialWrapBase>) _clazz;

                                        } else if (null != _clazz.getAnnotation(SecondaryFlag.class)) {
                                            infoHolder.interstitialSecondary = (Class<? extends AdInterstitialWrapBase>) _clazz;

                                        } else {
                                            infoHolder.interstitialFallback = (Class<? extends AdInterstitialWrapBase>) _clazz;

                                        }

                                    } else if (instance instanceof AdVideoWrapBase) {
                                        if (null != _clazz.getAnnotation(PrimaryFlag.class)) {
                                            infoHolder.videoPrimary = (Class<? extends AdVideoWrapBase>) _clazz;
                                        } else {
                                            infoHolder.videoFallback = (Class<? extends AdVideoWrapBase>) _clazz;
                                        }

                                    }
                                } catch (Exception e) {
                                    LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + infoHolder.platformName, e);
                                    CoreUtils.handleExceptions(e);
                                }
                            }
                        }

                        // Reached even when some wrapper classes failed, so a platform can
                        // register with only part of its slots filled.
                        infoHolderMap.put(infoHolder.platformName, infoHolder);

                    }
                }
            } catch (Throwable e) {
                // Catching Throwable also covers linkage errors raised while loading a class; that
                // platform is left out and the loop moves on to the next name.
                LogUtils.e(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + className, e);
            }
        }

    }

    /**
     * adType must be non-null, since its label is read directly.
     */
    private static final String buildNotSupportErrorMsg(String platformName, APAdType adType, String adPlacementId) {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + adType.label + StringDecoder.decode(new byte[]{}, new byte[]{}) + adPlacementId + StringDecoder.decode(new byte[]{}, new byte[]{}) + platformName + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Collects the names of platforms having at least one class for the given type. The order
     * follows HashMap iteration, not the order of the candidate list. A null adType matches no
     * branch and yields an empty list.
     */
    public List<String> getSupportedPlatforms(final APAdType adType) {

        List<String> list = new ArrayList<>();

        try {

            for (PlatformInfoHolder infoHolder : infoHolderMap.values()) {
                LogUtils.i(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + infoHolder.platformName);
                String platformName = null;

                // Any one variant is enough; e.g. a platform with only splashFallback set is still
                // listed for SPLASH.
                if ((adType == APAdType.SPLASH) && ((null != infoHolder.splashFallback) || (null != infoHolder.splashPrimary))) {
                    platformName = infoHolder.platformName;

                } else if ((adType == APAdType.NATIVE) && (null != infoHolder.nativeClass)) {
                    platformName = infoHolder.platformName;

                } else if ((adType == APAdType.INTERSTITIAL) && ((null != infoHolder.interstitialFallback) || (null != infoHolder.interstitialPrimary) || (null != infoHolder.interstitialSecondary))) {
                    platformName = infoHolder.platformName;

                } else if ((adType == APAdType.BANNER) && ((null != infoHolder.bannerFallback) || (null != infoHolder.bannerPrimary))) {
                    platformName = infoHolder.platformName;

                } else if ((adType == APAdType.VIDEO) && ((null != infoHolder.videoFallback) || (null != infoHolder.videoPrimary))) {
                    platformName = infoHolder.platformName;

                }

                // platformName stays null when no branch matched, and this check keeps such
                // holders out.
                if (CoreUtils.isNotEmpty(platformName)) {
                    list.add(platformName);
                }
            }

        } catch (Exception e) {
            // On failure, the names gathered before the exception are still returned.
            LogUtils.w(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }

        return list;
    }

    // The bodies below are implemented in native code.
    public WrapADBase getWrappedAD(String platformName, String placementId, APAdType adType) {
        // The result is cast to WrapADBase, so a returned object of another type would throw
        // ClassCastException here.
        return (WrapADBase) JniLib1741142431.cL(this, platformName, placementId, adType, 478);
    }

    private AdSplashWrapBase getAdSplash(String platformName, String placementId) {
        return (AdSplashWrapBase) JniLib1741142431.cL(this, platformName, placementId, 482);
    }

    private AdNativeWrapBase getAdNative(String platformName) {
        return (AdNativeWrapBase) JniLib1741142431.cL(this, platformName, 481);
    }

    private AdInterstitialWrapBase getAdInterstitial(String platformName, String placementId) {
        return (AdInterstitialWrapBase) JniLib1741142431.cL(this, platformName, placementId, 480);
    }

    private AdVideoWrapBase getAdVideo(String platformName, String placementId) {
        return (AdVideoWrapBase) JniLib1741142431.cL(this, platformName, placementId, 483);
    }

    private AdBannerWrapBase getAdBanner(String platformName, String placementId) {
        return (AdBannerWrapBase) JniLib1741142431.cL(this, platformName, placementId, 479);
    }

    /**
     * The cast means any returned object that is not an AdManager throws ClassCastException.
     */
    public static AdManager getInstance() {
        return (AdManager) JniLib1741142431.cL(484);
    }
}
