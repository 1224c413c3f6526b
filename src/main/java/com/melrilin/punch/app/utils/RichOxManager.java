package com.melrilin.punch.app.utils;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.charge.get.gift.R;
import com.melrilin.punch.app.bean.CollectFuBean;
import com.richox.sdk.core.scene.InterActiveScene;

import java.util.HashMap;
import java.util.Map;

/**
 * The RichOX entrances: the banners (one scene each, named after the banner) and the float
 * scene; a click opens the scene. Scenes load only once RichOX is initialized.
 */
public class RichOxManager {
    /**
     * Created lazily by getInstance, which is synchronized so only one instance is made.
     */
    public static RichOxManager sInstance;

    /**
     * One scene per banner; showing a banner again replaces its earlier scene.
     */
    public final Map<CollectFuBean.CollectFu, InterActiveScene> banners = new HashMap<>();

    public static synchronized RichOxManager getInstance() {
        if (sInstance == null) {
            sInstance = new RichOxManager();
        }
        return sInstance;
    }

    /**
     * False until the banner has been shown and its scene reports ready.
     */
    public boolean isBannerReady(CollectFuBean.CollectFu banner) {
        InterActiveScene scene = banners.get(banner);
        return scene != null && scene.isReady();
    }

    public void showBanner(Activity activity, CollectFuBean.CollectFu banner, final ImageView bannerView) {
        // Nothing is created or loaded without an activity and a view to show it in.
        if (activity == null || bannerView == null) {
            return;
        }
        // The scene id is the banner's enum name in lower case.
        InterActiveScene scene = new InterActiveScene(activity, banner.name().toLowerCase());
        // Stored before load, so a click that comes before loading ends still finds the scene.
        banners.put(banner, scene);
        scene.setSceneListener(() -> {
            bannerView.setImageResource(R.drawable.ad_richox_banner);
            bannerView.setVisibility(View.VISIBLE);
        });
        scene.load();
    }

    public void onBannerClick(CollectFuBean.CollectFu banner) {
        InterActiveScene scene = banners.get(banner);
        if (scene != null) {
            scene.showScene();
        }
    }

    public void showFloatScene(String sceneId, final FrameLayout container, final Runnable onShown) {
        if (container == null) {
            return;
        }
        final InterActiveScene scene = new InterActiveScene(container.getContext(), sceneId);
        scene.setSceneListener(() -> {
            ImageView entrance = new ImageView(container.getContext());
            entrance.setImageResource(R.drawable.ad_richox_float);
            // The entrance opens the same scene whose listener created it.
            entrance.setOnClickListener(v -> scene.showScene());
            // Clears earlier entrances, so repeated loads leave only one in the container.
            container.removeAllViews();
            container.addView(entrance);
            if (onShown != null) {
                onShown.run();
            }
        });
        scene.load();
    }
}
