/*
 * Shows one topic as a single-row module with its title, description, icon and a follow button.
 * Tapping the row opens PaiTagActivity for the topic. Tapping the button passes a rapid-click
 * guard and a login check, then shows a progress dialog and sends a follow request. On success the
 * topic's local follow flag flips and the row is rebound, which redraws the button, while failure
 * and completion both close the dialog. Every bind and click reads the context and topic fields,
 * so both must be assigned before the adapter is used.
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

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.Random;

import app.api2.TopicSideApi;
import app.util.AppUtils;

import app.account.UserSession;
import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiTagActivity;
import net.duohuo.magapp.binyangba.activity.infoflowmodule.viewholder.BaseView;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.pai.InfoFlowTopicEntity;

public class InfoFlowSearchTopicAdapter extends QfModuleAdapter<InfoFlowTopicEntity, BaseView> {

    /**
     * Colour resources used as the placeholder behind the topic icon; bindData picks one at
     * random.
     */
    public static final int[] TAG_COLORS = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5,
            R.color.color_6, R.color.color_7, R.color.color_8};
    public Context context;
    public InfoFlowTopicEntity topic;
    /**
     * Created on the first follow tap and reused for later ones.
     */
    public ProgressDialog progressDialog;

    @Override
    public int getItemViewType(int position) {
        return 118;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_newtopic, parent, false);
        return new BaseView(view);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns a new SingleLayoutHelper on each call instead of a stored one.
        return new SingleLayoutHelper();
    }

    @Override
    public InfoFlowTopicEntity getEntity() {
        return topic;
    }

    @Override
    public void bindData(@NonNull BaseView holder, int remainItemPosition, int totalItemPosition) {

        holder.a(R.id.tv_name, topic.getTitle());
        holder.a(R.id.tv_description, topic.getDesc());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.a(R.id.simpleDraweeView);
        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();

        // A new random index is drawn on every bind, so the placeholder colour can change each
        // time the row is rebound.
        Random random = new Random();
        int colorIndex = random.nextInt(7);
        hierarchy.setPlaceholderImage(TAG_COLORS[colorIndex]);

        // Appending an empty string turns a null icon into the text "null", so parse always
        // receives a string.
        simpleDraweeView.setImageURI(Uri.parse(topic.getIcon() + ""));

        holder.a(R.id.rel_item_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The topic screen gets the topic id as a string, the current follow flag and this
                // row's overall position.
                Intent intent = new Intent(context, PaiTagActivity.class);
                intent.putExtra("tag_id", topic.getId() + "");
                intent.putExtra("pai_follow_topic", topic.getIs_follow());
                intent.putExtra("pai_new_topic_item_position", totalItemPosition);
                context.startActivity(intent);

            }
        });

        TextView followView = (TextView) holder.a(R.id.tv_follow);
        // A follow flag of 1 shows the followed state in grey, and any other value shows the blue
        // follow prompt.
        if (topic.getIs_follow() == 1) {
            followView.setText("已关注");
            followView.setTextColor(context.getResources().getColor(R.color.color_999999_50));
            followView.setBackgroundResource(R.drawable.corner_999_50_hollow);
        } else {
            followView.setText("关注");
            followView.setTextColor(context.getResources().getColor(R.color.color_15bfff));
            followView.setBackgroundResource(R.drawable.corner_15b);
        }

        holder.a(R.id.tv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps that come too soon after the previous one are dropped before the login
                // check or any request.
                if(AppUtils.isRapidClickDefault()){
                    return;
                }

                // A user who is not logged in is sent to the login screen and no request is made.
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

                //关注/取关话题
                followTopic(topic.getId(), remainItemPosition);
            }
        });

    }

    /**
     * 关注话题
     *
     * @param topicId 话题id
     */
    public final void followTopic(int topicId, final int position) {
        //关注话题
        ApiClient.create(TopicSideApi.class).followTopic(topicId + "").enqueue(new QfCallback<BaseEntity<Void>>() {
            // Failure and completion both dismiss the dialog only if it is still showing, so the
            // dialog closes whichever of the two callbacks runs.
            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int errorType) {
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

            // The same request is sent whatever the current state. On success the local flag
            // toggles between 1 and 0, and the row at the position passed in, the
            // remainItemPosition from bindData, is rebound.
            @Override
            public void onSuc(BaseEntity<Void> entity) {
                //关注成功，更新ui
                if (topic.getIs_follow() == 1) {
                    topic.setIs_follow(0);
                } else {
                    topic.setIs_follow(1);
                }

                notifyItemChanged(position);
            }

            // Other return codes leave the follow flag and the row unchanged.
            @Override
            public void onOtherRet(BaseEntity<Void> entity, int errorType) {

            }
        });
    }

}
