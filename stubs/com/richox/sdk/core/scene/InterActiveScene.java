// Stand-in for the RichOX SDK's interactive scene (an entrance to one of RichOX's activity pages):
// it loads at once once RichOX is initialized; showing it opens the scene, reported as an event.
package com.richox.sdk.core.scene;

import android.content.Context;

import com.richox.sdk.RichOX;

import java.util.HashMap;
import java.util.Map;

public class InterActiveScene {
    public final Context context;
    public final String sceneId;
    public SceneListener listener;
    public boolean ready;

    public interface SceneListener {
        void onLoaded();
    }

    public InterActiveScene(Context context, String sceneId) {
        this.context = context;
        this.sceneId = sceneId;
    }

    public void setSceneListener(SceneListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = RichOX.initialized() && sceneId != null && !sceneId.isEmpty();
        if (ready) {
            RichOX.sendEvent("richox_scene_loaded", params());
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showScene() {
        if (ready) {
            RichOX.sendEvent("richox_scene_show", params());
        }
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("scene_id", sceneId);
        params.put("user_id", RichOX.userId);
        return params;
    }
}
