package com.zalmelia.probe;

import android.content.Context;

import com.charge.get.gift.R;
import com.zalmelia.probe.adapter.GdtAdapter;
import com.zalmelia.probe.baidu.BaiduAdInfoExtractor;
import com.zalmelia.probe.base.AdLoaderBase;
import com.zalmelia.probe.bytedance.ByteDanceAdInfoExtractor;
import com.zalmelia.probe.cache.ReportTask;
import com.zalmelia.probe.cache.TrackerCache;
import com.zalmelia.probe.kuaishou.KuaishouTracker;
import com.zalmelia.probe.mediation.AdNetworkLoader;
import com.zalmelia.probe.model.AdInfo;
import com.zalmelia.probe.request.DefaultRequestSpec;
import com.zalmelia.probe.request.FailureReportCallback;
import com.zalmelia.probe.request.HttpRequest;
import com.zalmelia.probe.request.ResponseCallback;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.SimpleTrackerListener;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告素材探测：每条展示的广告按平台交给对应的提取类，把提取出的AdInfo上报；上报失败的存进缓存，
 * 下次启动时补发
 */
public class ProbeManager {

    public static ProbeManager instance;

    public Context context;
    public Map<Integer, AdLoaderBase> loaders = new HashMap<>();
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ProbeManager getInstance() {
        if (instance == null) {
            instance = new ProbeManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        loaders.put(Network.TOUTIAO.getNetworkId(), new ByteDanceAdInfoExtractor(this.context));
        loaders.put(Network.GDT.getNetworkId(), new GdtAdapter(this.context));
        loaders.put(Network.KUAISHOU.getNetworkId(), new KuaishouTracker(this.context));
        loaders.put(Network.BAIDU.getNetworkId(), new BaiduAdInfoExtractor(this.context));
        loaders.put(Network.GROMORE.getNetworkId(), new AdNetworkLoader(this.context));
        TorneRelAdsTracker.getInstance().registerListener(new SimpleTrackerListener() {
            @Override
            public void onAdShown(TrackerInfo trackerInfo) {
                super.onAdShown(trackerInfo);
                probe(trackerInfo);
            }
        });
        TrackerCache cache = TrackerCache.getInstance(this.context);
        cache.executor.execute(new ReportTask(cache, null));
    }

    public void probe(TrackerInfo trackerInfo) {
        if (trackerInfo == null) {
            return;
        }
        AdLoaderBase loader = loaders.get(trackerInfo.getNetworkId());
        if (loader == null) {
            return;
        }
        List<AdInfo> infos = new ArrayList<>();
        if (trackerInfo.getAdContentInfo().getNetworkAd() instanceof List) {
            List<AdInfo> list = loader.parseAdList(context, trackerInfo);
            if (list != null) {
                infos.addAll(list);
            }
        } else {
            infos.add(parse(loader, trackerInfo));
        }
        for (AdInfo info : infos) {
            if (info != null) {
                report(info);
            }
        }
    }

    public AdInfo parse(AdLoaderBase loader, TrackerInfo trackerInfo) {
        AdType adType = AdType.from(trackerInfo.getAdType());
        if (adType == null) {
            return loader.parseOtherAd(context, trackerInfo);
        }
        switch (adType) {
            case Native:
                return loader.parseNativeAd(context, trackerInfo);
            case Interstitial:
            case FullScreenVideo:
                return loader.parseFullScreenAd(context, trackerInfo);
            case RewardedVideo:
                return loader.parseRewardVideoAd(context, trackerInfo);
            case Splash:
                return loader.parseSplashAd(context, trackerInfo);
            case Banner:
                return loader.parseExpressAd(context, trackerInfo);
            default:
                return loader.parseOtherAd(context, trackerInfo);
        }
    }

    public void report(AdInfo info) {
        final String body;
        try {
            body = info.toJson().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        LogUtil.d("ProbeManager", "report " + body);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(context, body, new FailureReportCallback(context, body));
            }
        });
    }

    /**
     * POSTs the report to the backend on the calling thread; the answer goes to the callback.
     */
    public void send(Context context, String body, ResponseCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        String url = context.getString(R.string.backend_url) + "/probe/report";
        HttpRequest request = new HttpRequest();
        request.spec = new DefaultRequestSpec(HttpRequest.RequestSpec.Method.POST, url, body, headers, 10, callback);
        request.doPost();
    }
}
