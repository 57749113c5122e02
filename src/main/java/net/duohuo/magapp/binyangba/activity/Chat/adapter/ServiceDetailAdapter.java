/*
 * Shows a service account's detail page as a RecyclerView: a header row built from data, one row
 * per pushed item, and a final footer row. getItemViewType turns a position into a code: 0 for the
 * header, 10 for the footer, and 1, 2 or 3 for text, photo and mixed items. onCreateViewHolder and
 * onBindViewHolder branch on those same codes to pick the layout and the binder. The header binder
 * wires up the quick menu, the follow button and the push-record line. A follow click goes through
 * FollowClickListener and FollowCallback, which write back into data and call bindRecord and
 * dismissProgress. Content arrives through setData, addItems and reset, none of which notify
 * RecyclerView.
 */
package net.duohuo.magapp.binyangba.activity.Chat.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityLauncher;
import app.util.AppUtils;
import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.photo.PhotoSeeAndSaveChatActivity;
import net.duohuo.magapp.binyangba.base.BaseRecyclerViewAdapterHelper.BaseViewHolder;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceDetailEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceItemEntity;
import net.duohuo.magapp.binyangba.entity.chat.service.ServiceMenuEntity;
import net.duohuo.magapp.binyangba.wedgit.BottomListDialog;

public class ServiceDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public Context context;

    public LayoutInflater inflater;

    public Handler handler;

    /**
     * Starts as an empty entity, so the header can bind before any data has loaded.
     */
    public ServiceDetailEntity.DataEntity data = new ServiceDetailEntity.DataEntity();//数据头信息
    public List<ServiceItemEntity> items = new ArrayList<>();//数据信息

    public BottomListDialog menuDialog;

    /**
     * Passed unchanged to the footer holder as its state type. setSourceId replaces it.
     */
    public int sourceId = 1104;

    public ServiceDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    public ServiceDetailEntity.DataEntity getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        // Two rows are added to the item count, so even with no items there are 2 rows. With 3
        // items the count is 5: position 0 is the header, positions 1 to 3 are items 0 to 2, and
        // position 4 is the footer.
        return items.size() + 1 + 1;//顶部头部和底部加载更多各占一项
    }

    //item这个编号的view应该表现为什么样，其实就是形参的position要转化成布局的id
    @Override
    public int getItemViewType(int position) {
        //先判断是不是顶部
        int viewType;
        // Position checks come first, so the header and footer never read from items.
        if (position == 0) {
            viewType = 0;
        } else if (position == getItemCount() - 1) {
            viewType = 10;
        } else {
            ServiceItemEntity serviceInfo = items.get(position - 1);
            // The item type maps to a view code: type 1 gives 2 (photo), type 2 gives 3 (mixed),
            // and anything else gives 1 (text).
            if (serviceInfo.getType() == 1) {
                viewType = 2;
            } else if (serviceInfo.getType() == 2) {
                viewType = 3;
            } else {
                viewType = 1;
            }
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        //根据viewType去进行判断该position的数据是什么，这个方法与getItemViewType是对应上的
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            bindTopFor(holder, data);//这个判断当viewtype是0的时候，先加载data，也就是头部的视图
        } else if (viewType == 10) {
            bindFooter(holder, sourceId);
        } else {//第一项是头部，所以要减1
            // Subtracting 1 skips the header row, so position 1 reads items[0].
            ServiceItemEntity serviceInfo = items.get(position - 1);
            if (viewType == 1) {
                bindTextItem(holder, serviceInfo);
            } else if (viewType == 2) {
                bindPhotoItem(holder, serviceInfo);
            } else if (viewType == 3) {
                bindMixedItem(holder, serviceInfo);
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_service_account_detail_top, parent, false);//头部
        } else if (viewType == 10) {
            view = inflater.inflate(R.layout.item_footer, parent, false);//底部
        } else if (viewType == 3) {
            view = inflater.inflate(R.layout.item_service_detail_mixed, parent, false);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.item_service_detail_image, parent, false);
        } else {
            // Every code not matched above, including 1, gets the plain text layout.
            view = inflater.inflate(R.layout.item_service_detail_text, parent, false);
        }
        return new BaseViewHolder(view);
    }

    /**
     * 绑定服务号头部信息
     */
    public final void bindTopFor(BaseViewHolder holder, ServiceDetailEntity.DataEntity data) {
        // The menu is bound first. A null menu list returns early and leaves the menu layouts as
        // they were.
        bindMenu(holder, data.getMenu());//菜单栏数据
        SimpleDraweeView sdvAvatar = (SimpleDraweeView) holder.getView(R.id.sdv_avatar);//头像数据
        TextView tvName = (TextView) holder.getView(R.id.tv_name);//昵称数据
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);//简介数据
        TextView btnEnter = (TextView) holder.getView(R.id.tv_enter);//进入服务号按钮
        View vCenterDivider = holder.getView(R.id.center_divider);//竖线分割按钮
        TextView btnFollow = (TextView) holder.getView(R.id.tv_follow);//关注按钮
        //下面是赋值
        if (!TextUtils.isEmpty(data.getAvatar())) {//有数据就赋值
            // When the avatar is empty no image load happens, so a recycled view keeps its
            // previous image.
            ImageUtils.loadImage(context, sdvAvatar, data.getAvatar());
        }
        tvName.setText(data.getUsername());
        if (TextUtils.isEmpty(data.getDesc())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(data.getDesc());
        }

        // Only an isFollow value of 0 shows the follow button and its divider. Any other value
        // hides both.
        if (data.getIsFollow()==0) {//是否显示关注，1为关注过，0则为未关注
            vCenterDivider.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.VISIBLE);
        } else {
            vCenterDivider.setVisibility(View.GONE);
            btnFollow.setVisibility(View.GONE);
        }
        //进入点击事件
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with this account, using the uid, name and avatar from the header
                // data.
                ActivityLauncher.openChatActivity(context, data.getUid(), data.getUsername(), data.getAvatar());
            }
        });
        //关注事件
        btnFollow.setOnClickListener(new FollowClickListener(this, data, vCenterDivider, btnFollow, holder));
        //推送的记录
        bindRecord(holder, data);
        //空布局

        RelativeLayout rlNoMessage = (RelativeLayout) holder.getView(R.id.rl_no_message);
        // The empty-state view lives in the header row, so it shows whenever items is null or
        // empty. The header and footer still render in that case.
        if (items == null || items.size() == 0) {
            rlNoMessage.setVisibility(View.VISIBLE);
        } else {
            rlNoMessage.setVisibility(View.GONE);
        }
    }

    public List<ServiceItemEntity> getItems() {
        return items;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * 推送的记录的显示和隐藏
     */
    public final void bindRecord(BaseViewHolder holder, ServiceDetailEntity.DataEntity data) {
        TextView tvRecord = (TextView) holder.getView(R.id.tv_record);
        Space spaceInfo = (Space) holder.getView(R.id.space_info);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spaceInfo.getLayoutParams();
        //关注者数量大于100且推送数量大于0条才会显示推送记录
        if (data.getFollowers() >= 100 && data.getPushCount() > 0) {
            // When the record line is visible the spacer shrinks to 20dp. It is 40dp when the line
            // is hidden.
            params.height = AppUtils.dpToPx(context, 20.0F);
            tvRecord.setVisibility(View.VISIBLE);
            String s = String.format("推送过%d条内容   %d个用户关注", data.getPushCount(), data.getFollowers());
            tvRecord.setText(s);
        } else {
            params.height = AppUtils.dpToPx(context, 40.0F);
            tvRecord.setVisibility(View.GONE);
        }
        // The mutated params are set back so the view lays itself out again with the new height.
        spaceInfo.setLayoutParams(params);//并且要把params保存回去
    }


    /**
     * 纯文本布局
     */
    public final void bindTextItem(BaseViewHolder holder, ServiceItemEntity item) {

        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);

        tvContent.setText(item.getTitle());
        tvDate.setText(item.getPushAt());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row opens the item's direct URI through AppUtils.
                AppUtils.openUri(context, item.getDirect(), false);
            }
        });
    }

    /*
     * 图片布局
     */
    public final void bindPhotoItem(BaseViewHolder holder, ServiceItemEntity item) {

        SimpleDraweeView ivImage = (SimpleDraweeView) holder.getView(R.id.sdv_image);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        tvDate.setText(item.getPushAt());
        int imgWidth = item.getWidth();
        int imgHeight = item.getHeight();

        // A missing dimension falls back to a 50x50 square. That square takes the else branch
        // below, so the image is drawn 240dp tall and 240dp wide.
        if (imgWidth == 0 || imgHeight == 0) {
            imgWidth = 50;
            imgHeight = 50;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
        //如果服务号上传的图片是横向图片，则将长度设置为200dp，高度根据比例进行变化
        if (imgWidth > imgHeight) {
            layoutParams.width = AppUtils.dpToPx(context, 200.0F);
            layoutParams.height = (int) (layoutParams.width * ((float) imgHeight / imgWidth));//高度
        } else {
            layoutParams.height = AppUtils.dpToPx(context, 240.0F);
            layoutParams.width = (int) (layoutParams.height * ((float) imgWidth / imgHeight));
        }
        ivImage.setLayoutParams(layoutParams);
        // The image is decoded at the computed view size, in pixels.
        ImageLoader.loadResizedImageCustom(ivImage,item.getCover(),layoutParams.width, layoutParams.height);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(context, PhotoSeeAndSaveChatActivity.class);
                // Opens the photo viewer with a one-element list at index 0 and the counter
                // hidden.
                intent.putExtra("hide_num", true);
                List<String> list = new ArrayList<>();
                //服务号的图片只有一张
                list.add(item.getCover());
                intent.putExtra("photo_list", (ArrayList<String>) list);
                intent.putExtra("position", 0);
                context.startActivity(intent);
            }
        });
    }


    public final void bindFooter(BaseViewHolder holder, int type) {
        // The footer state comes from sourceId, which onBindViewHolder passes in, and the footer
        // holder also receives the adapter's handler.
        holder.setFooterState(type, handler);
    }


    /**
     * 文本和图片 混合布局
     */
    public final void bindMixedItem(BaseViewHolder holder, ServiceItemEntity item) {

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.sdv_right);
        //赋值
        tvTitle.setText(item.getTitle());
        tvDate.setText(item.getPushAt());
        //根据绑定的数据去进行加载图片
        ImageLoader.loadResizedImageCustom(simpleDraweeView,item.getCover(),400,300);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUri(context, item.getDirect(), false);
            }
        });
    }

    //显示进度
    public ProgressDialog progressDialog;

    /**
     * The dialog is created lazily on first use and then reused. Each call only changes its title
     * and shows it again.
     */
    public final void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, 0);
        }
        progressDialog.setTitle(message);
        progressDialog.show();
    }

    public final void dismissProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 快捷菜单，一般为顶部显示有1，2，3个按钮，通过list的长度来判断是几个按钮
     */
    public final void bindMenu(BaseViewHolder holder, List<ServiceMenuEntity> menus) {

        if (menus == null) {
            return;
        }

        LinearLayout llThreeMenu = (LinearLayout) holder.getView(R.id.ll_three_menu);
        LinearLayout llTwoMenu = (LinearLayout) holder.getView(R.id.ll_two_menu);
        LinearLayout llOneMenu = (LinearLayout) holder.getView(R.id.ll_one_menu);

        // 默认隐藏
        if (menus.size() == 0) {
            llThreeMenu.setVisibility(View.GONE);
            llTwoMenu.setVisibility(View.GONE);
            llOneMenu.setVisibility(View.GONE);
        } else if (menus.size() == 1) {
            //只有一个显示第一个条目
            llOneMenu.setVisibility(View.VISIBLE);
            llTwoMenu.setVisibility(View.GONE);
            llThreeMenu.setVisibility(View.GONE);

            ImageView imvIcon = (ImageView) holder.getView(R.id.imv_one_menu_icon);
            TextView tvName = (TextView) holder.getView(R.id.tv_one_menu);
            bindMenuItem(llOneMenu, imvIcon, tvName, menus.get(0));//绑定数据

        } else if (menus.size() == 2) {
            //只有2个显示两个条目的布局
            llOneMenu.setVisibility(View.GONE);
            llTwoMenu.setVisibility(View.VISIBLE);
            llThreeMenu.setVisibility(View.GONE);
            //第一个布局
            LinearLayout llMenuOne = (LinearLayout) holder.getView(R.id.ll_two_menu_one);
            ImageView imvIconOne = (ImageView) holder.getView(R.id.imv_two_menu_icon_one);
            TextView tvNameOne = (TextView) holder.getView(R.id.tv_two_menu_one);

            //第二个布局
            LinearLayout llMenuTwo = (LinearLayout) holder.getView(R.id.ll_two_menu_two);
            ImageView imvIconTwo = (ImageView) holder.getView(R.id.imv_two_menu_icon_two);
            TextView tvNameTwo = (TextView) holder.getView(R.id.tv_two_menu_two);

            bindMenuItem(llMenuOne, imvIconOne, tvNameOne, menus.get(0));
            bindMenuItem(llMenuTwo, imvIconTwo, tvNameTwo, menus.get(1));


        } else if (menus.size() == 3) {
            //只有3个显示三个条目的布局
            llOneMenu.setVisibility(View.GONE);
            llTwoMenu.setVisibility(View.GONE);
            llThreeMenu.setVisibility(View.VISIBLE);
            //第一个布局
            LinearLayout llMenuOne = (LinearLayout) holder.getView(R.id.ll_three_menu_one);
            ImageView imvIconOne = (ImageView) holder.getView(R.id.imv_three_menu_icon_one);
            TextView tvNameOne = (TextView) holder.getView(R.id.tv_three_menu_one);

            //第二个布局
            LinearLayout llMenuTwo = (LinearLayout) holder.getView(R.id.ll_three_menu_two);
            ImageView imvIconTwo = (ImageView) holder.getView(R.id.imv_three_menu_icon_two);
            TextView tvNameTwo = (TextView) holder.getView(R.id.tv_three_menu_two);
            //第三个布局
            LinearLayout llMenuThree = (LinearLayout) holder.getView(R.id.ll_three_menu_three);
            ImageView imvIconThree = (ImageView) holder.getView(R.id.imv_three_menu_icon_three);
            TextView tvNameThree = (TextView) holder.getView(R.id.tv_three_menu_three);

            bindMenuItem(llMenuOne, imvIconOne, tvNameOne, menus.get(0));
            bindMenuItem(llMenuTwo, imvIconTwo, tvNameTwo, menus.get(1));
            bindMenuItem(llMenuThree, imvIconThree, tvNameThree, menus.get(2));
        }

    }

    //传递布局和数据，将view进行绑定
    public final void bindMenuItem(LinearLayout menuView, ImageView ivIcon, TextView tvName, ServiceMenuEntity menu) {
        // An entry with no children opens its own URI directly and hides the arrow icon. An entry
        // with children opens a bottom list of the children's names.
        if (menu.getChild() == null || menu.getChild().size() == 0) {//先判空
            ivIcon.setVisibility(View.GONE);//隐藏小箭头
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//直接跳转
                    AppUtils.openUri(context, menu.getDirect(), false);
                }
            });
        } else {//加载子快捷键列表
            ivIcon.setVisibility(View.VISIBLE);
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> names = new ArrayList<>();
                    for (ServiceMenuEntity child : menu.getChild()) {
                        names.add(child.getName());
                    }
                    // All menu entries share one dialog. It is created on the first click and its
                    // content is replaced on later clicks.
                    if (menuDialog == null) {
                        menuDialog = new BottomListDialog(context, names, menu.getName());
                    } else {
                        menuDialog.update(names, menu.getName());
                    }
                    // The listener is replaced on every open, so position always indexes into the
                    // children of the menu entry that was just clicked.
                    menuDialog.setOnItemSelectListener(new BottomListDialog.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            AppUtils.openUri(context, menu.getChild().get(position).getDirect(), false);
                            menuDialog.dismiss();
                        }
                    });
                    menuDialog.show();
                }
            });
        }
        tvName.setText(menu.getName());
    }

    /**
     * 给数据赋值
     */
    public void setData(ServiceDetailEntity.DataEntity newData) {
        // Replaces the header data only. The caller must refresh the list to show it.
        this.data = newData;
    }

    /**
     * 追加分页数据
     */
    public void addItems(List<ServiceItemEntity> newItems) {//再次加载到数据源中去
        // Appends a page of items after the existing ones. It does not notify RecyclerView.
        items.addAll(newItems);
    }

    /**
     * Swaps in fresh empty objects rather than clearing the old ones. A list previously returned
     * by getItems keeps its old contents and no longer belongs to the adapter.
     */
    public void reset() {
        data = new ServiceDetailEntity.DataEntity();
        items = new ArrayList<>();
    }
}
