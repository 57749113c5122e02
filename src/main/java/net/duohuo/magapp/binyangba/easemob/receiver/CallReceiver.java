/*
 * Handles an incoming-call broadcast by fetching the caller's profile and then starting the video
 * or voice call screen. The broadcast is ignored unless ChatService reports a logged-in user. The
 * caller id and call type come from the intent's from and type extras. The id is sent to UserApi
 * and passed on as the uid extra with isComingCall true, and a successful lookup also adds
 * headimagename and nickname.
 */
package net.duohuo.magapp.binyangba.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.ChatService;
import app.api.UserApi;
import app.network.ApiCallback;
import app.util.Logger;
import com.squareup.okhttp.Request;

import net.duohuo.magapp.binyangba.activity.Chat.VideoCallActivity;
import net.duohuo.magapp.binyangba.activity.Chat.VoiceCallActivity;
import net.duohuo.magapp.binyangba.entity.chat.UserInfoEntity;

/**
 * 来电监听，负责接受来电消息，跳转到VoiceCallActivity或VideoCallActivity的广播
 *
 */
public class CallReceiver extends BroadcastReceiver{

    public UserApi<UserInfoEntity> userInfoLoader = new UserApi<UserInfoEntity>();

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!ChatService.getInstance().isLoggedIn())
            return;

        // Concatenating with an empty string turns a missing extra into the text null rather than
        // a null reference, so a broadcast without from still requests the profile for the id
        // null.
        final String from = intent.getStringExtra("from") + "";
        final String type = intent.getStringExtra("type") + "";
        // The call screen opens only after the caller's profile loads, so the avatar and nickname
        // can be passed along; a failed lookup opens the screen without them.
        userInfoLoader.getUserInfo(from, new ApiCallback<UserInfoEntity>() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                // Only ret 0 opens a call screen here; avatar and username are read from the
                // returned data and turned into text the same way.
                if (userInfoEntity.getRet() == 0) {
                    final String iamge = userInfoEntity.getData().getAvatar() + "";
                    final String nickname = userInfoEntity.getData().getUsername() + "";
                    // Any type other than video, including a missing one, opens the voice screen.
                    if ("video".equals(type)) {
                        Intent intent = new Intent(context, VideoCallActivity.class);
                        intent.putExtra("uid", from + "");
                        intent.putExtra("isComingCall", true);
                        intent.putExtra("headimagename", iamge + "");
                        intent.putExtra("nickname", nickname + "");
                        // Starting an activity from a receiver's context needs
                        // FLAG_ACTIVITY_NEW_TASK, since there is no calling activity task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, VoiceCallActivity.class);
                        intent.putExtra("uid", from + "");
                        intent.putExtra("isComingCall", true);
                        intent.putExtra("headimagename", iamge + "");
                        intent.putExtra("nickname", nickname + "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 跳转到来电界面 VoiceCallActivity
                        //跳转到语音通话页面
                        context.startActivity(intent);
                    }
                    Logger.d("CallReceiver", "app received a incoming call");
                }
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                Logger.d("CallReceiver", "caller profile request failed: " + e);
                // On a failed request the screen still opens, chosen by the same video test, but
                // without avatar and nickname extras.
                Intent intent = new Intent(context, "video".equals(type) ? VideoCallActivity.class : VoiceCallActivity.class);
                intent.putExtra("uid", from + "");
                intent.putExtra("isComingCall", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });

    }

}
