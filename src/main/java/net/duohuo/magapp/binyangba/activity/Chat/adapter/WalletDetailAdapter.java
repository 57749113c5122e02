/*
 * Feeds a RecyclerView with wallet detail messages followed by one footer row. Each message row
 * shows an avatar, name, time and HTML reply content, plus either a 200x200-resized image or a
 * text snippet. Taps open the sender's profile (or login when signed out) or the source item
 * chosen by from_type. The messages list belongs to the caller and is changed in place by
 * addMessages and clear. footerState is set through setFooterState or by an empty addMessages
 * batch, and it picks the footer child that bindFooter shows; the retry text posts 1103 to the
 * caller's Handler.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.account.UserSession;
import app.util.Logger;
import app.util.ImageTypes;

import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.Forum.PostActivity;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.activity.My.PersonHomeActivity;
import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;
import net.duohuo.magapp.binyangba.entity.chat.WalletEntity;

public class WalletDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The caller's list itself; addMessages and clear modify it directly, and it must not be null
     * because getItemCount calls size on it.
     */
    public List<WalletEntity.WalletDetailData.WalletMessageData> messages;
    /**
     * Receives the empty message 1103 when the footer's retry text is tapped.
     */
    public Handler handler;

    /**
     * Static, but assigned in the constructor, so it stays null until the first adapter is built.
     */
    public static String TAG;
    //底部footView缺省状态
    public int footerState = 1103;

    public WalletDetailAdapter(Context context,List<WalletEntity.WalletDetailData.WalletMessageData> messages, Handler handler){
        this.context = context;
        this.messages = messages;
        this.handler = handler;
        TAG=WalletDetailAdapter.class.getName();
    }

    public void addMessages(List<WalletEntity.WalletDetailData.WalletMessageData> addMessages){
        // An empty batch inserts nothing and switches the footer to 1105, which shows the no-more
        // text; a null batch throws here.
        if (addMessages.size() > 0){
            int currentSize = messages.size();
            // An empty list is redrawn fully; otherwise only the new range is announced, placed
            // before the footer. With 10 messages and 5 added, positions 10 to 14 are inserted and
            // the footer moves from 10 to 15.
            if (currentSize ==0){
                messages.addAll(addMessages);
                notifyDataSetChanged();
            }else {
                messages.addAll(currentSize, addMessages);
                notifyItemRangeInserted(currentSize, addMessages.size());
            }
        }else {
            setFooterState(1105);
        }
    }

    /**
     * 更新 footerView 状态
     * @param state footer 状态
     */
    public void setFooterState(int state){
        this.footerState = state;
        // The footer sits at getItemCount() - 1, which equals messages.size(), so only that row is
        // rebound.
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows it.
        return messages.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        //获取当前 ItemViewType , 当最后一个 item 时返回 footer 类型
        if (position < getItemCount()-1){
            // With 3 messages the count is 4: positions 0 to 2 are rows (1204) and position 3 is
            // the footer (1203).
            return 1204;
        }else {
            return 1203;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder's class, fixed in onCreateViewHolder, picks the binder.
        if (holder instanceof MyViewHolder){//绑定布局
            bindMessage((MyViewHolder) holder, position);
        }else if (holder instanceof FooterViewHolder){ //绑定foot
            bindFooter((FooterViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // An unknown type is only logged and null is returned.
        RecyclerView.ViewHolder viewHolder = null;

        switch (type){
            case 1204://绑定布局
                View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_detail, parent, false);//添加布局
                viewHolder = new MyViewHolder(view);
                break;
            case 1203://绑定foot布局
                view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
                viewHolder = new FooterViewHolder(view);
                break;
            default:
                Logger.log (TAG,"onCreateViewHolder,no such type");
                break;
        }

        return viewHolder;
    }
    /**
     * Empties the caller's list as well; the footer row remains and keeps its current state.
     */
    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }
    /**
     * Its view fields are filled by ButterKnife.bind through MyViewHolder_ViewBinding.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_message_header)
        public SimpleDraweeView header;//头像

        @BindView(R.id.message_at_name)
        public TextView name;//名字

        @BindView(R.id.message_at_replay)
        public TextView replay;//回复

        @BindView(R.id.message_like_time)
        public TextView time;//时间

        @BindView(R.id.message_like_txt)
        public TextView txt;//文字

        @BindView(R.id.message_like_img)
        public SimpleDraweeView img;//图片

        @BindView(R.id.container)
        public RelativeLayout container;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * 为 adapter 的 recycleview 绑定数据
     * @param myHolder holder
     * @param position 当前位置
     */
    public final void bindMessage(MyViewHolder myHolder, final int position) {
        //载入头像
        if (messages.get(position).getUser_icon()!=null){
            // Appending an empty string turns the icon value into a String; when the icon is null
            // only a log line is written and the header view is left untouched.
            ImageUtils.loadImage(context, myHolder.header, messages.get(position).getUser_icon()+"");
        }else {
            Logger.log(TAG, "没有头像");
        }
        //name
        if (!messages.get(position).getUser_name().equals("")){
            // getUser_name, getCreated_at, getContent, getImg and getImg_text must not return
            // null, since equals is called on each. An empty name or time leaves that view's text
            // unchanged, while empty content gets a placeholder.
            myHolder.name.setText(messages.get(position).getUser_name());
        }else {
            Logger.log(TAG, "没有获取到昵称");
        }
        //time
        if (!messages.get(position).getCreated_at().equals("")){
            myHolder.time.setText(messages.get(position).getCreated_at());
        }else {
            Logger.log(TAG, "没有获取到创建时间");
        }
        //replay
        if (!messages.get(position).getContent().equals("")){
            // The content is parsed as HTML, so its markup renders as styled text.
            myHolder.replay.setText(Html.fromHtml(messages.get(position).getContent()));
        }else {
            myHolder.replay.setText("回复内容为空");
            Logger.log(TAG, "没有获取到回复内容");
        }
        //image text
        if (!messages.get(position).getImg().equals("")){
            // A non-empty img takes priority over img_text. At most one of the image and text
            // views ends up visible, and both are hidden when both fields are empty.
            myHolder.img.setVisibility(View.VISIBLE);
            myHolder.txt.setVisibility(View.GONE);

            //附加图片缩放
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(toUri(messages.get(position).getImg()));
            // Fresco decodes the image at about 200x200 instead of full size, keeping the
            // thumbnail's memory small.
            requestBuilder.setResizeOptions(new ResizeOptions(200, 200));
            ImageRequest request = requestBuilder.build();
            PipelineDraweeController controller;
            // Passing the holder's previous controller lets Fresco reuse it for the new request on
            // a recycled row.
            controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setOldController(myHolder.img.getController()).setImageRequest(request).build();
            myHolder.img.setController(controller);

        }else if (!messages.get(position).getImg_text().equals("")){
            myHolder.img.setVisibility(View.GONE);
            myHolder.txt.setVisibility(View.VISIBLE);

            myHolder.txt.setText(messages.get(position).getImg_text());
        }else {
            Logger.log(TAG, "没有获取到图片和文字");
            myHolder.img.setVisibility(View.GONE);
            myHolder.txt.setVisibility(View.GONE);
        }

        //头像点击
        myHolder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Signed-in users go to PersonHomeActivity with the sender's user_id as a
                    // string, and others go to LoginActivity; any exception thrown along the way
                    // is caught and printed.
                    if (UserSession.getInstance().isLoggedIn()){//已登录
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", messages.get(position).getUser_id()+"");
                        context.startActivity(intent);
                    }
                    else {
                        Intent intent =new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //item点击
        myHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // A from_type other than 0, 1 or 2 has no target, so nothing is started.
                switch (messages.get(position).getFrom_type()){
                    case 0://派
                        intent = new Intent(context,PaiDetailActivity.class);
                        // The two content targets take from_id as a string, but under different
                        // keys: id here and tid for posts.
                        intent.putExtra("id", 	messages.get(position).getFrom_id()+"");
                        break;
                    case 1://贴
                        intent = new Intent(context,PostActivity.class);
                        intent.putExtra("tid", messages.get(position).getFrom_id()+"");
                        break;
                    case 2://主页
                        intent = new Intent(context,PersonHomeActivity.class);
                        // A from_id of 0 falls back to the sender's user_id, so the sender's own
                        // profile opens.
                        if (messages.get(position).getFrom_id()!=0){
                            intent.putExtra("uid", messages.get(position).getFrom_id()+"");
                        }
                        else {
                            intent.putExtra("uid", messages.get(position).getUser_id()+"");
                        }
                        break;
                    default:
                        return;
                }
                context.startActivity(intent);
            }
        });

    }

    /**
     * Its view fields are filled by ButterKnife.bind through FooterViewHolder_ViewBinding.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        public ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        public TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        public TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        public LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        public TextView tvFooterLoadmore;
        public FooterViewHolder(View footView){
            super(footView);
            ButterKnife.bind(this, footView);
        }
    }

    /**
     * 为 adapter 的 footview 绑定数据
     * @param footerViewHolder footer holder
     */
    public final void bindFooter(FooterViewHolder footerViewHolder) {
        // Each known state shows exactly one of the four footer children; an unknown state leaves
        // them as they were.
        switch (footerState){
            case 1103:
                footerViewHolder.proFooter.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1104:
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1105:
                footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                footerViewHolder.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1106:
                footerViewHolder.tvFooterLoadmore.setVisibility(View.GONE);
                footerViewHolder.proFooter.setVisibility(View.GONE);
                footerViewHolder.tvFooterNomore.setVisibility(View.GONE);
                footerViewHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                // Only the retry state attaches this listener, and tapping sends 1103 to the
                // handler. The listener stays attached after later state changes, while the text
                // is hidden.
                footerViewHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Turns an image path or URL into a Uri for Fresco. Paths under /storage/ get a file scheme,
     * values that ImageTypes accepts are converted, and anything else is parsed as is; a null
     * urlstr throws at the first check.
     */
    public final Uri toUri(String urlstr) {
        if (urlstr.contains("file://")) {
            urlstr = urlstr.replace("file://", "");
        }
        Logger.log("AutoSudoLinearLayout", "getUriWithPath===>" + urlstr);
        if (urlstr.startsWith("/storage/")) {
            return Uri.parse(ContentResolver.SCHEME_FILE + "://"
                    + context.getPackageName() + "/" + ImageUtils.escapeHash(urlstr));
        } else if (ImageTypes.isConvertible(urlstr)) {
            return	Uri.parse(ImageTypes.convert(urlstr));
        }
        return Uri.parse(urlstr+"");
    }
}
