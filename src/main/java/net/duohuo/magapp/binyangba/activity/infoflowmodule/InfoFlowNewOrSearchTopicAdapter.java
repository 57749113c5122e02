/*
 * Shows one topic card in an info-flow list and lets the user follow the topic. bindData fills in
 * the title, description and icon, sends taps on the card to PaiTagActivity, and sets up the
 * follow button, whose label and style come from the topic's is_follow flag. A tap on follow
 * passes the rapid-click and login checks, shows a shared progress dialog and calls
 * sendFollowRequest. On success the flag is flipped in the held topic, and notifyItemChanged
 * rebinds the row so the button redraws from the new value.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import app.account.UserSession;
import app.api2.TopicSideApi;
import app.network.ApiClient;
import app.util.AppUtils;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import java.util.Random;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

import retrofit2.Call;

public class InfoFlowNewOrSearchTopicAdapter extends QfModuleAdapter<InfoFlowTopicEntity, BaseView> {

    /**
     * Used to inflate the row, start activities, resolve colors and build the progress dialog.
     */
    public Context context;
    /**
     * The single topic this adapter shows. Its is_follow value is changed in place after a
     * successful follow request, so the next bind reads the new state.
     */
    public InfoFlowTopicEntity topic;
    /**
     * Only the value 1 shows the follow button. Any other value hides it, but its label, style and
     * listener are still set.
     */
    public int showFollow;
    /**
     * Placeholder color resources for the icon, picked at random on each bind.
     */
    public static final int[] tagColors = new int[]{R.color.color_1, R.color.color_2, R.color.color_3,
            R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};

    /**
     * Created on the first follow tap and reused after that. The request callbacks dismiss it.
     */
    public ProgressDialog progressDialog;


    public InfoFlowNewOrSearchTopicAdapter(Context context, InfoFlowTopicEntity topic, int showFollow) {
        this.context = context;
        this.topic = topic;
        this.showFollow = showFollow;
    }


    @Override
    public int getItemViewType(int position) {
        return 118;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pai_newtopic, parent, false);
        return new BaseView(inflate);
    }

    @Override
    public InfoFlowTopicEntity getData() {
        return topic;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void bindData(@NonNull final BaseView holder, final int position, final int index) {
        holder.setText(R.id.tv_name, topic.getTitle());
        holder.setText(R.id.tv_description, topic.getDesc());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.simpleDraweeView);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // A new random index is drawn on every bind, so the placeholder color can change each time
        // the row is rebound, for example after a follow.
        int tagPos = new Random().nextInt(7);
        hierarchy.setPlaceholderImage(tagColors[tagPos]);
        // Concatenating with "" turns a null icon into the text "null", so Uri.parse never
        // receives null.
        simpleDraweeView.setImageURI(Uri.parse("" + topic.getIcon()));
        holder.getView(R.id.rel_item_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiTagActivity.class);
                intent.putExtra("tag_id", "" + topic.getId());
                intent.putExtra("pai_follow_topic", topic.getIs_follow());
                // Passes index, the third bind argument, not position, so the opened screen gets
                // whatever index the container supplied.
                intent.putExtra("pai_new_topic_item_position", index);
                context.startActivity(intent);
            }
        });
        TextView tv = (TextView) holder.getView(R.id.tv_follow);
        // Visibility depends only on showFollow, while the text and style below are always set
        // from is_follow.
        if (showFollow == 1) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        // An is_follow value of 1 gives the grey hollow "已关注" style. Any other value shows the
        // blue "关注" button.
        if (topic.getIs_follow() == 1) {
            tv.setText("已关注");
            tv.setTextColor(context.getResources().getColor(R.color.color_999999_50));
            tv.setBackgroundResource(R.drawable.corner_999_50_hollow);
        } else {
            tv.setText("关注");
            tv.setTextColor(context.getResources().getColor(R.color.color_15bfff));
            tv.setBackgroundResource(R.drawable.corner_15b);
        }
        holder.getView(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when AppUtils reports a click too soon after the previous one, so
                // a double tap does not send two requests.
                if (AppUtils.isRapidClickDefault()) {
                    return;
                }
                // Logged-out users are sent to LoginActivity and no request is made.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                }
                progressDialog.setMessage("正在加载中");
                progressDialog.show();
                // position is the bind-time position captured by this listener. The success
                // callback passes it to notifyItemChanged.
                sendFollowRequest(topic.getId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Sends the follow call asynchronously, with the topic id as a string. The outcome shows up
     * only through the callbacks, which dismiss the dialog and update the held topic.
     */
    public final void sendFollowRequest(int topicId, final int adapterPosition) {
        ApiClient.create(TopicSideApi.class).followTopic("" + topicId).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int errorType) {
                // Checked before dismissing because onAfter also dismisses, so the dialog may
                // already be gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onAfter() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int errorCode) {
            }

            @Override
            public void onSuc(BaseEntity<Void> t) {
                // Flips the local flag instead of reading the state back from the server. A toast
                // appears only when the topic becomes followed.
                if (topic.getIs_follow() == 1) {
                    topic.setIs_follow(0);
                } else {
                    topic.setIs_follow(1);
                    Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                }
                // Rebinding redraws the follow button from the flipped flag.
                notifyItemChanged(adapterPosition);
            }
        });
    }
}
