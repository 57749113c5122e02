/*
 * RecyclerView adapter that lists a forum's active users, each row showing an avatar, name, gender
 * icon, signature and one action button. Binding chooses the button from the user's friend value:
 * 0 shows a follow button, hidden on the signed-in user's own row, and 1 shows a chat button. A
 * follow tap by a logged-in user calls requestFollow, which keeps the shared progress dialog up
 * while the request runs. On ret 0 it sets friend to 1 and rebinds the row, so the row switches to
 * chat. Taps made while logged out open the login screen, and tapping the row opens that user's
 * home page.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;

import java.util.List;

import app.api2.UserApi;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Chat.ChatActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.forum.ForumResultEntity;

import app.network.ApiClient;

import retrofit2.Call;

/**
 * Forum详情 活跃用户 adapter
 */
public class ForumActiveUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    public Context context;
    /**
     * One dialog, created in the constructor, serves every follow request from this adapter.
     */
    public ProgressDialog progressDialog;
    /**
     * The caller's list is stored by reference, so binding and item count read it directly and
     * follow results are written back into its entries.
     */
    public List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> users;

    public ForumActiveUserAdapter(Context context
            , List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> users) {
        this.context = context;
        this.users = users;
        progressDialog = new ProgressDialog(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false takes the parent's layout params without attaching the
        // view, because RecyclerView attaches it itself.
        return new ActiveUserViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_forumdetail_banzhu
                        , parent
                        , false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder returns only ActiveUserViewHolder and no other
        // view type is declared.
        ActiveUserViewHolder userViewHolder = (ActiveUserViewHolder) holder;

        final ForumResultEntity.ForumThreadEntity.ActiveuserEntity user = users.get(position);

        // name
        userViewHolder.username.setText("" + user.getUsername());

        // icon
        switch (user.getGender()) {
            case 0:
                // Resource 0 clears the image, so gender 0 shows no icon.
                userViewHolder.genderIcon.setImageResource(0);
                break;
            case 1:
                userViewHolder.genderIcon.setImageResource(R.mipmap.icon_male);
                break;
            case 2:
                userViewHolder.genderIcon.setImageResource(R.mipmap.icon_female);
                break;
            // Any other gender value leaves the icon as it already is.
            default:
                break;
        }

        // sign
        userViewHolder.sign.setText("" + user.getSign());

        // focus
        switch (user.getFriend()) {
            // Friend value 0 shows a follow button, except on the viewer's own row.
            case 0:
                // The session id is turned into a string so it can be compared with the uid
                // string. For example, uid "42" and session id 42 give "42", so the row hides the
                // button.
                if (user.getUid().equals("" + UserSession.getInstance().getUserId())) {

                    userViewHolder.focusLayout.setVisibility(View.GONE);

                } else {

                    userViewHolder.focusIcon.setImageResource(R.mipmap.icon_focus);
                    userViewHolder.focusText.setText("关注");
                    userViewHolder.focusText.setTextColor(Color.parseColor("#50d165"));

                    userViewHolder.focusLayout.setVisibility(View.VISIBLE);

                    // The listener captures this bind's position and user, and requestFollow later
                    // notifies that position.
                    userViewHolder.focusLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (UserSession.getInstance().isLoggedIn()) {
                                requestFollow(position, user);
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }

                        }

                    });
                }

                break;
            // Friend value 1 shows a chat button that opens ChatActivity with this user's id, name
            // and icon.
            case 1:

                userViewHolder.focusIcon.setImageResource(R.mipmap.icon_chat);
                userViewHolder.focusText.setText("聊天");
                userViewHolder.focusText.setTextColor(Color.parseColor("#f5a41c"));

                userViewHolder.focusLayout.setVisibility(View.VISIBLE);

                userViewHolder.focusLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (UserSession.getInstance().isLoggedIn()) {
                            Intent intent = new Intent(context, ChatActivity.class);
                            // The "" + concatenation turns each value into a string, and a null
                            // value becomes the text "null".
                            intent.putExtra("uid", "" + user.getUid());
                            intent.putExtra("nickname", "" + user.getUsername());
                            intent.putExtra("headimagename", "" + user.getIcon());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        }

                    }
                });

                break;
            // Other friend values leave the button's visibility and listener as they were on this
            // holder.
            default:
                break;
        }

        // icon
        ImageUtils.loadImage(context
                , userViewHolder.avatar
                , "" + user.getIcon());

        // Opening the home page does not check the login state.
        userViewHolder.userRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = "" + user.getUid();
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", userId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or this call throws.
        return users.size();
    }

    /**
     * Sends a follow request for the user and, on success, updates the stored entry and refreshes
     * the row at pos.
     */
    public final void requestFollow(final int pos, final ForumResultEntity.ForumThreadEntity.ActiveuserEntity user) {
        // The dialog is shown before the call is queued and dismissed only in onAfter.
        progressDialog.show();
        ApiClient.getService(UserApi.class)
                .follow("" + user.getUid(), 1)
                .enqueue(new QfCallback<BaseEntity<String>>() {
                    @Override
                    public void onAfter() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSuc(BaseEntity<String> data) {

                        // Only ret 0 changes the entry. onOtherRet and onFail are empty, so other
                        // results leave the row unchanged and show no message.
                        if (data.getRet() == 0) {
                            user.setFriend(1);
                            // Rebinding sends the row through case 1 of the friend switch, which
                            // replaces the follow button with the chat button.
                            notifyItemChanged(pos);
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onOtherRet(BaseEntity<String> data, int ret) {

                    }

                    @Override
                    public void onFail(Call<BaseEntity<String>> call, Throwable t, int type) {

                    }
                });

    }

    /**
     * Looks up each row's views once so binding can reuse them.
     */
    public static class ActiveUserViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView avatar;
        public TextView username;
        public RelativeLayout userRow;
        public ImageView genderIcon;
        public TextView sign;
        public ImageView focusIcon;
        public TextView focusText;
        public LinearLayout focusLayout;

        public ActiveUserViewHolder(View itemView) {
            super(itemView);

            // user
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.forumdetail_user_icon);
            username = (TextView) itemView.findViewById(R.id.forumdetail_tv_user);
            userRow = (RelativeLayout) itemView.findViewById(R.id.forumdetail_user_rl);
            genderIcon = (ImageView) itemView.findViewById(R.id.icon_sex);
            TextView createTime = (TextView) itemView.findViewById(R.id.forumdetail_tv_sign);

            focusIcon = (ImageView) itemView.findViewById(R.id.imv_focus);
            focusText = (TextView) itemView.findViewById(R.id.tx_focus);
            sign = (TextView) itemView.findViewById(R.id.forumdetail_tv_sign);
            focusLayout = (LinearLayout) itemView.findViewById(R.id.ll_focus);
        }
    }

}
