/*
 * Opens the reply panel aimed at one existing reply of a feed post, and on success adds the new
 * reply to the top of the post's replies. It applies the same login checks as a plain reply. It
 * then looks up the target reply by its stored index and passes that reply's id and nickname to
 * the panel. The sent reply records the recipient's name and id when the server result names one.
 */
package app.pai.click;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.account.UserSession;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.common.CommonUserEntity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyCallBackEntity;
import net.duohuo.magapp.binyangba.wedgit.PaiNewReplyView;

public class ReplyToReplyClickListener implements View.OnClickListener {

    public Context context;
    public FragmentManager fragmentManager;
    public RecyclerView.Adapter adapter;
    public InfoFlowPaiEntity entity;
    public PaiNewReplyView replyView;
    /**
     * Position in entity.getReplies(). It is resolved at click time against the list as it then
     * stands, and must be within that list's bounds.
     */
    public int replyIndex;

    public ReplyToReplyClickListener(InfoFlowPaiEntity entity, int replyIndex, final Context context, IBinder windowToken, FragmentManager fragmentManager, RecyclerView.Adapter adapter) {
        this.entity = entity;
        this.replyIndex = replyIndex;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.getInstance().isLoggedIn()) {
            if (!AppUtils.checkLoginAndBind(context, 3)) {
                return;
            }
            // The panel is created once and reused. The callback set below replaces any earlier
            // one.
            if (null == replyView) {
                replyView = new PaiNewReplyView();
            }
            InfoFlowPaiEntity.Reply replyAdapter = entity.getReplies().get(replyIndex);
            replyView.showReply(fragmentManager, entity.getId(), replyAdapter.getId(), replyAdapter.getNickname(), 2);
            replyView.setReplyCallback(new PaiNewReplyView.ReplyCallback() {
                @Override
                public void onReplySent(PaiReplyCallBackEntity result) {
                    InfoFlowPaiEntity.Reply reply = new InfoFlowPaiEntity.Reply();
                    UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
                    CommonUserEntity toUser = result.getReply().getData().getTo_user();
                    reply.setContent(result.getReply().getData().getContent());
                    reply.setUser_id(UserSession.getInstance().getUserId());
                    reply.setNickname(userDataEntity.getUsername());
                    // Without a recipient, the reply's target name and id stay unset, so it is
                    // stored like a plain reply.
                    if (null != toUser) {
                        reply.setReply_nickname(toUser.getUsername());
                        reply.setReply_user_id(toUser.getUid());
                    }
                    reply.setId(result.getId());
                    // Prepending moves every existing reply down by one; for example, the reply at
                    // index 2 moves to 3. reply_num rises by one and the whole adapter redraws.
                    entity.getReplies().add(0, reply);
                    entity.setReply_num(entity.getReply_num() + 1);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
}
