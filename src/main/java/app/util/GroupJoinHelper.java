/*
 * Opens the right screen when a user taps to join a group. Logged-out users go to login; otherwise
 * a spinner shows while the server is asked about the group. The reply sends members to the group
 * chat, reports a disbanded group, hands a full group to the caller's callback, or opens the join
 * application screen. The spinner is cleared in onAfter whatever branch ran.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.account.UserSession;
import app.api.UserApi;
import app.api2.ChatGroupApi;
import app.network.ApiClient;
import retrofit2.Call;
import net.duohuo.magapp.binyangba.activity.Chat.ApplyAddGroupActivity;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.chat.CanAddGroupEntity;

/**
 * 集团号加入群组
 */
public class GroupJoinHelper {

    /**
     * group_id goes to the server and to the apply screen; the uid, nickname and avatar name are
     * only passed to the chat screen. callback must be non-null if the group can be full.
     */
    public static void joinGroup(Context context, int group_id, String group_uid, String group_nickname, String head_image_name, GroupJoinCallback callback) {
        UserSession userSession = UserSession.getInstance();
        // Logged-out users are sent to login and the method returns before any dialog or request.
        if (!userSession.isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }

        UserApi userApi = new UserApi();
        ApiClient apiClient = null;
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("");
        progressDialog.show();

        apiClient.createApi(ChatGroupApi.class)
                .canAddGroup(group_id)
                .enqueue(new QfCallback<BaseEntity<CanAddGroupEntity.DataEntity>>() {
                    @Override
                    public void onFail(Call<BaseEntity<CanAddGroupEntity.DataEntity>> call, Throwable t, int errorType) {

                    }

                    @Override
                    public void onOtherRet(BaseEntity<CanAddGroupEntity.DataEntity> entity, int ret) {

                    }

                    @Override
                    public void onSuc(BaseEntity<CanAddGroupEntity.DataEntity> data) {
                        try {
                            CanAddGroupEntity.DataEntity dataEntity = data.getData();
                            // Membership is checked before closed or full, so a member reaches the
                            // chat even for a disbanded or full group.
                            if (dataEntity.getIn() == 1) {//已在群组中
                                Intent intent = new Intent(context, ChatActivity.class);
                                intent.putExtra("chatType", 2);
                                intent.putExtra("uid", group_uid);
                                intent.putExtra("nickname", group_nickname);
                                intent.putExtra("headimagename", head_image_name);
                                context.startActivity(intent);
                            } else {
                                if (dataEntity.getClose() == 1) {//群组解散
                                    Toast.makeText(context, "此群已被解散", Toast.LENGTH_SHORT).show();

                                } else if (dataEntity.getFull() == 1) {//群人数已满
                                    // A full group is not handled here; what happens next is up to
                                    // the caller's onAllowed.
                                    callback.onAllowed();
                                } else {//申请审核
                                    Intent intent = new Intent(context, ApplyAddGroupActivity.class);
                                    intent.putExtra("add_gid", group_id);
                                    // The server-supplied text travels to the apply screen as
                                    // add_tips.
                                    intent.putExtra("add_tips", dataEntity.getText());
                                    context.startActivity(intent);

                                }
                            }

                        } catch (Exception e) {
                            // A missing data payload or any exception in the routing lands here,
                            // leaving the user with just the closed spinner.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }
                });

    }

    /**
     * 加群结果回调
     */
    public interface GroupJoinCallback {
        /**
         * 群人数已满时调用
         */
        void onAllowed();
    }

}
