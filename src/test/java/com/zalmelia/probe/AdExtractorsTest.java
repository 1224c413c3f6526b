package com.zalmelia.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.bytedance.msdk.adapter.pangle.PangleNativeLoader;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.qq.e.ads.splash.SplashAD;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.zalmelia.probe.adapter.GdtAdapter;
import com.zalmelia.probe.baidu.BaiduAdInfoExtractor;
import com.zalmelia.probe.bytedance.ByteDanceAdInfoExtractor;
import com.zalmelia.probe.kuaishou.KuaishouTracker;
import com.zalmelia.probe.mediation.AdNetworkLoader;
import com.zalmelia.probe.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdExtractorsTest {

    /**
     * Test ads that carry a default AdTemplate. A fresh template must parse to the title "ks",
     * because both tests below expect that title.
     */
    public static class KsAd implements KsRewardVideoAd {
        public AdTemplate template = new AdTemplate();
    }

    public static class KsNative implements KsNativeAd {
        public AdTemplate template = new AdTemplate();
    }

    interface Parse {
        AdInfo parse(Context context, TrackerInfo info);
    }

    /**
     * Two checks per extractor. A matching ad must give its title and keep the unit id from
     * TrackerInfo. A plain Object must give null rather than throw, so no extractor accepts
     * another network's ads.
     */
    static void check(Network network, AdType type, Object ad, String title, Parse parse) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // "u1" is the id that must come back as adUnitId.
        AdInfo info = parse.parse(context, new TrackerInfo("u1", "unit", type, network, 5, null, ad));
        assertEquals(title, info.getData().getString("title"));
        assertEquals("u1", info.adUnitId);
        assertNull(parse.parse(context, new TrackerInfo("u1", "unit", type, network, 5, null, new Object())));
    }

    @Test
    public void eachExtractorReadsOnlyItsNetworksAds() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        check(Network.TOUTIAO, AdType.RewardedVideo, new TTRewardVideoAd("s", "tt", "d"), "tt",
                new ByteDanceAdInfoExtractor(c)::parseRewardVideoAd);
        check(Network.GDT, AdType.Splash, new SplashAD(), "gdt", new GdtAdapter(c)::parseSplashAd);
        check(Network.KUAISHOU, AdType.RewardedVideo, new KsAd(), "ks", new KuaishouTracker(c)::parseRewardVideoAd);
        check(Network.BAIDU, AdType.Native, new XAdNativeResponse(), "baidu", new BaiduAdInfoExtractor(c)::parseNativeAd);
        check(Network.GROMORE, AdType.Native, new PangleNativeLoader.PangleNativeAd(), "gromore",
                new AdNetworkLoader(c)::parseNativeAd);
    }

    @Test
    public void kuaishouListKeepsTheAdsItCanRead() {
        Context c = RuntimeEnvironment.getApplication();
        KsNative unreadable = new KsNative();
        // An empty origin string makes this template unreadable.
        unreadable.template.mOriginJString = "";
        List<AdInfo> infos = new KuaishouTracker(c).parseAdList(c, new TrackerInfo("u1", "unit", AdType.Native,
                Network.KUAISHOU, 5, null, Arrays.asList(new KsNative(), unreadable)));
        // Only the readable ad survives, so one bad ad in a list does not drop the others.
        assertEquals(1, infos.size());
        assertEquals("ks", infos.get(0).getData().optString("title"));
    }
}
