// Stand-in for MobSDK: the app's base Application class, a plain Application.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
