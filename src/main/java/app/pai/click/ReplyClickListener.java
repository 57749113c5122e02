/*
 * Opens the reply panel for a feed post. Once a reply is sent, it is inserted at the top of the
 * post's replies and the list is redrawn. Users who are not logged in go to the login screen.
 * Logged-in users must also pass AppUtils.checkLoginAndBind before the panel appears.
 */
package app.pai.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wangjing.dbhelper.model.UserDataEntity;

import app.account.UserSession;
import app.util.AppUtils;

import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowPaiEntity;
import net.duohuo.magapp.binyangba.entity.pai.newpai.PaiReplyCallBackEntity;
import net.duohuo.magapp.binyangba.wedgit.PaiNewReplyView;

public class ReplyClickListener implements View.OnClickListener {

    public Context context;
    public FragmentManager fragmentManager;
    public RecyclerView.Adapter adapter;
    public InfoFlowPaiEntity entity;
    public PaiNewReplyView replyView;

    public ReplyClickListener(InfoFlowPaiEntity entity, final Context context, FragmentManager fragmentManager, RecyclerView.Adapter adapter) {
        this.entity = entity;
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
            // One reply panel is created on first use and reused on later clicks. Its callback is
            // replaced each time the panel is shown.
            if (null == replyView) {
                replyView = new PaiNewReplyView();
            }
            replyView.showReply(fragmentManager, entity.getId(), 2);
            replyView.setReplyCallback(new PaiNewReplyView.ReplyCallback() {
                @Override
                public void onReplySent(PaiReplyCallBackEntity result) {
                    InfoFlowPaiEntity.Reply reply = new InfoFlowPaiEntity.Reply();
                    UserDataEntity userDataEntity = UserSession.getInstance().loadUser();
                    reply.setContent(result.getReply().getData().getContent());
                    reply.setNickname(userDataEntity.getUsername());
                    reply.setId(result.getId());
                    reply.setUser_id(UserSession.getInstance().getUserId());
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
