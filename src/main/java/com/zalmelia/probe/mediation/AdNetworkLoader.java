/*
 * Turns the ad object held by a mediation wrapper inside a TrackerInfo into an AdInfo, with one
 * method per ad format and a list variant for native ads. Each parse method takes the wrapper from
 * trackerInfo.getAdContentInfo().getNetworkAd() and checks its type by class-name string through
 * AdReflectUtils.isInstanceOf. For most formats it then reads a listener field from the wrapper,
 * gets the base ad behind that listener, and picks a branch by the base ad's exact class name.
 * Some branches read one more field to reach the inner network ad before calling
 * AdReflectUtils.buildAdInfo, while others pass the base ad itself. A missing value at any step,
 * an unmatched class or any thrown exception ends in null.
 */
package com.zalmelia.probe.mediation;

import android.content.Context;
import android.text.TextUtils;

import com.zalmelia.probe.model.AdInfo;
import com.zalmelia.probe.base.AdLoaderBase;
import com.zalmelia.probe.util.AdReflectUtils;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 聚合SDK提取工具类
 *
 */
public class AdNetworkLoader extends AdLoaderBase {

	/**
	 * The constructor only forwards the context, and this class declares no fields of its own, so
	 * each parse call works solely from its arguments.
	 */
	public AdNetworkLoader(Context context){
		super(context);
	}

	/**
	 * Handles splash wrappers. The splash listener field leads to the base ad, and only the two
	 * named splash adapter classes are unwrapped further; every other path returns null.
	 */
	@Override
	public AdInfo parseSplashAd(Context context, TrackerInfo trackerInfo) {
		if (trackerInfo != null) {
			try {
				Object ad = trackerInfo.getAdContentInfo().getNetworkAd();
				if (ad == null) {
					return null;
				}
				String packageClassName = ad.getClass().getName();
				// The type check goes by name string, so this class compiles without the mediation
				// SDK types on its classpath.
				if (AdReflectUtils.isInstanceOf(ad, "com.bytedance.msdk.api.splash.TTSplashAd")) {
					// The field is looked up by its declared type on the wrapper's runtime class,
					// not by field name.
					Field listenField = AdReflectUtils.findFieldByType(packageClassName, "com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener");
					if (listenField == null) return null;
					// The field may not be public, and without this call get would throw
					// IllegalAccessException, which the catch below turns into null.
					listenField.setAccessible(true);
					Object listener = listenField.get(ad);
					if (listener == null) return null;
					// A null here means no base ad was found behind the listener, and the call
					// gives up.
					Object realAd = AdReflectUtils.getBaseAd(listener, "com.bytedance.msdk.base.TTBaseAd");
					if (realAd == null) return null;
					// This is exact string equality, so a subclass of this adapter falls through
					// every branch and returns null.
					if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.pangle.PangleSplashAdapter$PangleSplashAd")) {
						Field field = AdReflectUtils.findFieldByType(realAd.getClass().getName(), "com.bytedance.sdk.openadsdk.TTSplashAd");
						if (field != null) {
							field.setAccessible(true);
							Object pangleAd = field.get(realAd);
							if (pangleAd != null) {
								AdInfo info = AdReflectUtils.buildAdInfo(context, pangleAd, trackerInfo);
								if (info != null) {
									// networkId is set only after buildAdInfo and only on a
									// non-null result; a null info is still returned as it is.
									info.networkId = Network.TOUTIAO.getNetworkId();
								}
								return info;
							}
						}
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtSplashAdapter$GDTSplashAd")) {
						// The GDT adapter keeps its inner ad in a field of type SplashAD, which is
						// read the same way as the Pangle field above.
						Field field = AdReflectUtils.findFieldByType(realAd.getClass().getName(), "com.qq.e.ads.splash.SplashAD");
						if (field != null) {
							field.setAccessible(true);
							Object gdtAd = field.get(realAd);
							if (gdtAd != null) {
								AdInfo info = AdReflectUtils.buildAdInfo(context, gdtAd, trackerInfo);
								if (info != null) {
									info.networkId = Network.GDT.getNetworkId();
								}
								return info;
							}
						}
					}
				}
			} catch (Exception e) {
				// Any reflective or null-pointer failure lands here, such as getAdContentInfo()
				// returning null, and the method then returns null.
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Banner version of the splash path. Either of two wrapper types leads to the banner listener,
	 * and the Pangle and GDT adapters are each unwrapped one field further.
	 */
	@Override
	public AdInfo parseExpressAd(Context context, TrackerInfo trackerInfo) {
		if (trackerInfo != null) {
			try {
				Object ad = trackerInfo.getAdContentInfo().getNetworkAd();
				if (ad == null) {
					return null;
				}
				String packageClassName = ad.getClass().getName();
				if (AdReflectUtils.isInstanceOf(ad, "com.bytedance.msdk.api.banner.TTBannerView")||
						AdReflectUtils.isInstanceOf(ad, "com.bytedance.msdk.api.banner.TTBannerViewAd")) {
					// Both banner wrapper types share this listener type, so one lookup serves
					// either match above.
					Field listenField = AdReflectUtils.findFieldByType(packageClassName, "com.bytedance.msdk.adapter.listener.ITTAdapterBannerAdListener");
					if (listenField == null) return null;
					listenField.setAccessible(true);
					Object listener = listenField.get(ad);
					if (listener == null) return null;
					Object realAd = AdReflectUtils.getBaseAd(listener, "com.bytedance.msdk.base.TTBaseAd");
					if (realAd == null) return null;
					if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.pangle.PangleBannerAdapter$TTBannerView")) {
						// For Pangle banners the inner object has type TTNativeExpressAd, the same
						// type read later for Pangle express interstitials.
						Field field = AdReflectUtils.findFieldByType(realAd.getClass().getName(), "com.bytedance.sdk.openadsdk.TTNativeExpressAd");
						if (field != null) {
							field.setAccessible(true);
							Object pangleAd = field.get(realAd);
							if (pangleAd != null) {
								AdInfo info = AdReflectUtils.buildAdInfo(context, pangleAd, trackerInfo);
								if (info != null) {
									info.networkId = Network.TOUTIAO.getNetworkId();
								}
								return info;
							}
						}
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtBannerAdapter$GdtBanner")) {
						// GDT banners are reached through a UnifiedBannerView field, and only a
						// non-null value produces an AdInfo.
						Field field = AdReflectUtils.findFieldByType(realAd.getClass().getName(), "com.qq.e.ads.banner2.UnifiedBannerView");
						if (field != null) {
							field.setAccessible(true);
							Object gdtAd = field.get(realAd);
							if (gdtAd != null) {
								AdInfo info = AdReflectUtils.buildAdInfo(context, gdtAd, trackerInfo);
								if (info != null) {
									info.networkId = Network.GDT.getNetworkId();
								}
								return info;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}



	/**
	 * Covers two wrapper families, interstitial and full-screen video, and each has its own
	 * listener type. Only the Pangle adapters are unwrapped a further field and get a networkId
	 * assigned here. The other listed adapters go to buildAdInfo as they are, so their networkId
	 * is whatever buildAdInfo leaves.
	 */
	@Override
	public AdInfo parseFullScreenAd(Context context, TrackerInfo trackerInfo) {
		if (trackerInfo != null) {
			try {
				Object ad = trackerInfo.getAdContentInfo().getNetworkAd();
				if (ad == null) {
					return null;
				}
				String packageClassName = ad.getClass().getName();
				if (AdReflectUtils.isInstanceOf(ad, "com.bytedance.msdk.api.interstitial.TTInterstitialAd")) {
					Field listenField = AdReflectUtils.findFieldByType(packageClassName, "com.bytedance.msdk.adapter.listener.ITTAdapterInterstitialListener");
					if (listenField == null) return null;
					listenField.setAccessible(true);

					Object listener = listenField.get(ad);
					if (listener == null) return null;
					Object realAd = AdReflectUtils.getBaseAd(listener, "com.bytedance.msdk.base.TTBaseAd");
					if (realAd == null) return null;
					if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.pangle.PangleInterstitialAdapter$PangleExpressInterstitialAd")) {
						Field field = AdReflectUtils.findFieldByType(realAd.getClass().getName(), "com.bytedance.sdk.openadsdk.TTNativeExpressAd");
						if (field != null) {
							field.setAccessible(true);
							Object pangleAd = field.get(realAd);
							if (pangleAd != null) {
								AdInfo info = AdReflectUtils.buildAdInfo(context, pangleAd, trackerInfo);
								if (info != null) {
									info.networkId = Network.TOUTIAO.getNetworkId();
								}
								return info;
							}
						}
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtInterstitialAdapter$GdtIntersitialAd")) {
						// The adapter object itself is passed on, with no inner field read and no
						// networkId set here.
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else {
						// An unlisted interstitial adapter ends the call at once instead of
						// falling through to the video check.
						return null;
					}
				} else if (AdReflectUtils.isInstanceOf(ad, "com.bytedance.msdk.api.fullVideo.TTFullVideoAd")) {
					// This branch is reached only when the wrapper is not an interstitial. A
					// wrapper that matches neither family skips both and reaches the final return
					// null.
					Field listenField = AdReflectUtils.findFieldByType(packageClassName, "com.bytedance.msdk.adapter.listener.ITTAdapterFullVideoAdListener");
					if (listenField == null) return null;
					listenField.setAccessible(true);

					Object listener = listenField.get(ad);
					if (listener == null) return null;
					Object realAd = AdReflectUtils.getBaseAd(listener, "com.bytedance.msdk.base.TTBaseAd");
					if (realAd == null) return null;
					// For example, a Pangle full-video adapter holding a non-null
					// TTFullScreenVideoAd yields an AdInfo tagged with the TOUTIAO network id.
					if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.pangle.PangleFullVideoAdapter$PangleFullVideoAd")) {
						Field field = AdReflectUtils.findFieldByType(realAd.getClass().getName(), "com.bytedance.sdk.openadsdk.TTFullScreenVideoAd");
						if (field != null) {
							field.setAccessible(true);
							Object pangleAd = field.get(realAd);
							if (pangleAd != null) {
								AdInfo info = AdReflectUtils.buildAdInfo(context, pangleAd, trackerInfo);
								if (info != null) {
									info.networkId = Network.TOUTIAO.getNetworkId();
								}
								return info;
							}
						}
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtFullVideoAdapter$GdtFullVideoAd")) {
						// As with GDT interstitials, the adapter object is what buildAdInfo
						// receives.
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.ks.KsFullVideoAdapter$KsFullVideoAd")) {
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else {
						return null;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Reward-video version of the same path. The Pangle adapter is unwrapped to its
	 * TTRewardVideoAd, while the GDT and ks adapters are passed on directly.
	 */
	@Override
	public AdInfo parseRewardVideoAd(Context context, TrackerInfo trackerInfo) {
		if (trackerInfo != null) {
			try {
				Object ad = trackerInfo.getAdContentInfo().getNetworkAd();
				if (ad == null) {
					return null;
				}
				String packageClassName = ad.getClass().getName();
				if (AdReflectUtils.isInstanceOf(ad, "com.bytedance.msdk.api.reward.TTRewardAd")) {
					Field listenField = AdReflectUtils.findFieldByType(packageClassName, "com.bytedance.msdk.adapter.listener.ITTAdapterRewardedAdListener");
					if (listenField == null) return null;
					listenField.setAccessible(true);
					Object listener = listenField.get(ad);
					if (listener == null) return null;
					Object realAd = AdReflectUtils.getBaseAd(listener, "com.bytedance.msdk.base.TTBaseAd");
					if (realAd == null) return null;
					// The name is read once here and reused by each comparison below.
					String className = realAd.getClass().getName();
					if (TextUtils.isEmpty(className)) {
						return null;
					}
					if (className.equals("com.bytedance.msdk.adapter.pangle.PangleRewardVideoAdapter$PangleRewardVideo")) {
						Field field = AdReflectUtils.findFieldByType(realAd.getClass().getName(), "com.bytedance.sdk.openadsdk.TTRewardVideoAd");
						if (field != null) {
							field.setAccessible(true);
							Object pangleAd = field.get(realAd);
							if (pangleAd != null) {
								AdInfo info = AdReflectUtils.buildAdInfo(context, pangleAd, trackerInfo);
								if (info != null) {
									info.networkId = Network.TOUTIAO.getNetworkId();
								}
								return info;
							}
						}
					} else if (className.equals("com.bytedance.msdk.adapter.gdt.GdtRewardVideoAdapter$GdtRewardVideo") ||
							className.equals("com.bytedance.msdk.adapter.gdt.GdtRewardVideoAdapter$GdtExpressRewardVideo")){
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else if (className.equals("com.bytedance.msdk.adapter.ks.KsRewardVideoAdapter$KsRewardVideo")) {
						// An unlisted reward adapter class matches no branch and falls out to the
						// final return null.
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Native version. Six base-ad class names are accepted and each is passed to buildAdInfo
	 * directly, with no inner field read and no networkId set here.
	 */
	@Override
	public AdInfo parseNativeAd(Context context, TrackerInfo trackerInfo) {
		if (trackerInfo != null) {
			try {
				Object ad = trackerInfo.getAdContentInfo().getNetworkAd();
				if (ad == null) {
					return null;
				}
				// Unlike the other formats, the base ad is read straight from the wrapper with no
				// listener field in between.
				if (AdReflectUtils.isInstanceOf(ad, "com.bytedance.msdk.api.nativeAd.TTNativeAd")) {
					// The base ad is found against TTBaseAd on the wrapper itself. Null stops the
					// call.
					final Object realAd = AdReflectUtils.getBaseAd(ad, "com.bytedance.msdk.base.TTBaseAd");
					if (realAd == null) return null;
					if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.pangle.PangleNativeLoader$PangleNativeAd")) {
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.pangle.PangleNativeExpressLoader$PangleNativeExpressAd")) {
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtNativeLoader$GdtNativeAd")) {
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtNativeExpressLoader$TTExpressAd") || realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtNativeExpressLoader2$TTExpressAd")) {
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.ks.KsNativeAdapter$TTKsNativeAd")) {
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.ks.KsNativeAdapter$TTKsExpressAd")) {
						return AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Returns null whatever the input, so the base class's handling of this format gets nothing
	 * from this loader.
	 */
	@Override
	public AdInfo parseOtherAd(Context context, TrackerInfo trackerInfo) {
		// 不提取该类型的广告
		return null;
	}

	/**
	 * List form of parseNativeAd. The network ad must itself be a List, and each element goes
	 * through the same TTNativeAd check and the same class-name table. Elements that are not
	 * TTNativeAd, have no base ad or have an unlisted class are skipped, so a list of three where
	 * one class is unlisted yields two entries. Null comes back for a null trackerInfo, a null or
	 * non-list network ad, or any exception, and an exception also discards entries already
	 * gathered.
	 */
	public List<AdInfo> parseAdList(Context context, TrackerInfo trackerInfo) {
		try {
			// The list is built before any checks, but it is returned only on the List path.
			List<AdInfo> adInfoList = new ArrayList<>();
			if (trackerInfo != null) {
				Object ad = trackerInfo.getAdContentInfo().getNetworkAd();
				if (ad == null) {
					return null;
				}
				// Any list passes; any other network ad falls through to return null.
				if (ad instanceof List) {
					List list = (List)ad;
					// The size logged is that of the raw list, before any elements are skipped.
					LogUtil.d("MBAdInfo", "the list size :" + list.size());
					for (Object info:list) {
						if (AdReflectUtils.isInstanceOf(info, "com.bytedance.msdk.api.nativeAd.TTNativeAd")) {
							// Each element is resolved on its own, and a null base ad skips that
							// element without stopping the loop.
							final Object realAd = AdReflectUtils.getBaseAd(info, "com.bytedance.msdk.base.TTBaseAd");
							if (realAd == null) continue;
							AdInfo infoItem;
							if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.pangle.PangleNativeLoader$PangleNativeAd")) {
								infoItem = AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
							} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.pangle.PangleNativeExpressLoader$PangleNativeExpressAd")) {
								infoItem = AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
							} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtNativeLoader$GdtNativeAd")) {
								infoItem = AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
							} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtNativeExpressLoader$TTExpressAd") || realAd.getClass().getName().equals("com.bytedance.msdk.adapter.gdt.GdtNativeExpressLoader2$TTExpressAd")) {
								infoItem = AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
							} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.ks.KsNativeAdapter$TTKsNativeAd")) {
								infoItem = AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
							} else if (realAd.getClass().getName().equals("com.bytedance.msdk.adapter.ks.KsNativeAdapter$TTKsExpressAd")) {
								infoItem = AdReflectUtils.buildAdInfo(context, realAd, trackerInfo);
							} else {
								// An unlisted class is skipped, so infoItem is always assigned
								// before the add below.
								continue;
							}
							adInfoList.add(infoItem);
						}
					}
					// A list with no matching element gives an empty list, not null.
					return adInfoList;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


}
