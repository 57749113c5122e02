// Stand-in for MobLink: an activity that restores scenes (none arrive: links are not served).
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
