// Stand-in for Aliyun number auth (gatewayauth): its sign-in screen type (never started: one-click sign-in is not available).
package com.mobile.auth.gatewayauth;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
