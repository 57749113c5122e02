// Stand-in for MobLink: a scene (path and parameters) a link restores.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params;
}
