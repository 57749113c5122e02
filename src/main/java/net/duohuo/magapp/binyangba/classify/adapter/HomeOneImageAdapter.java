/*
 * Shows one classified-listing record as the single row of a module in a multi-module
 * RecyclerView, choosing a history, show, pay or expire layout from the mode passed to the
 * constructor. onCreateViewHolder picks the holder from that mode, and onBindViewHolder fills it
 * and wires click handlers that open the record's direct URI, record it as read or run a
 * mode-specific action. Delete and refresh confirmations are posted on the application bus as
 * CategoryInfo events carrying the info id, this adapter's position field and its mode, so a
 * subscriber can locate and update the record. The refresh and top-management actions make network
 * calls through ClassifyApi, then show a confirm dialog or a bottom sheet. The progress dialog,
 * the other dialogs and the request objects are created on first use and reused, and every
 * listener reads item, position and viewType when it runs rather than when it was bound.
 */
package net.duohuo.magapp.binyangba.classify.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import app.util.AppContext;
import app.util.StringUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import app.api.ClassifyApi;
import app.dialog.ItemSelectDialog;
import app.dialog.model.CategoryInfo;
import app.dialog.model.ValueHolder;
import app.home.factory.BindPhoneDialog;
import app.home.factory.ConfirmDialog;
import app.util.ActivityLauncher;
import app.util.AppSettingsManager;
import app.util.AppUtils;
import app.util.UmengEventTracker;
import app.network.ApiCallback;
import app.localdb.LocalDbHelper;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.activity.redpacket.SendRedPacketActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.classify.activity.ClassifyPublishActivity;
import net.duohuo.magapp.binyangba.classify.dialog.ClassifyBottomSheetDialog;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomDataEntity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyItemEntity;
import net.duohuo.magapp.binyangba.classify.entity.MyClassifyResultEntity;
import net.duohuo.magapp.binyangba.entity.BaseIntEntity;
import net.duohuo.magapp.binyangba.entity.packet.SendPacketEntity;

/**
 * 首页-一张大图
 */
public class HomeOneImageAdapter extends QfModuleAdapter<ClassifyItemEntity, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The single record displayed; addNewestLog and setNewestLog change it in place, and listeners
     * read it at click time, so a click always sees its current state.
     */
    private ClassifyItemEntity item;
    /**
     * Position reported to other components in bus events, the pay intent and the bottom-sheet
     * data; setPosition changes it. Inside onBindViewHolder the parameter of the same name hides
     * it, so notifyItemChanged there uses the row index.
     */
    private int position;
    /**
     * Display mode chosen by the caller, separate from RecyclerView's view type. It selects the
     * holder layout and decides whether a long-press menu exists (100 or 101) or a tap only shows
     * a toast (1).
     */
    private int viewType;
    private LayoutInflater inflater;
    /**
     * Shared by loadClassifyResult and loadBottomData. When the refresh flow goes on to
     * loadBottomData, the dialog is still showing and that call's callback dismisses it.
     */
    private ProgressDialog progressDialog;
    private BindPhoneDialog confirmDialog;
    private ConfirmDialog refreshDialog;
    /**
     * Long-press menu, built on the first long press and reused for later ones.
     */
    private ItemSelectDialog menu;

    public HomeOneImageAdapter(Context context, ClassifyItemEntity item) {
        // The -1 mode falls through to the history layout and gives no long-press menu; the -1
        // position is what events report until setPosition is called.
        this(context, item, -1, -1);
    }

    public HomeOneImageAdapter(Context context, ClassifyItemEntity item,int viewType, int position) {
        this.context = context;
        this.item=item;
        this.viewType=viewType;
        this.position=position;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The module takes exactly one full row.
        return new SingleLayoutHelper();
    }

    @Override
    public ClassifyItemEntity getEntity() {
        return item;
    }

    @Override
    public int getItemViewType(int position) {
        // The value is constant for every mode. The layout is chosen from the viewType field, not
        // from the type RecyclerView passes back.
        return 316;
    }

    @Override
    public int getItemCount() {
        // Exactly one item, whatever the record's contents.
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Mode 2 gives the show layout, 3 the pay layout and 4 the expire layout. Every other
        // value, such as 1, 100, 101 or the default -1, uses the history layout.
        if (this.viewType == 2){
            holder = new ShowViewHolder(inflater.inflate(R.layout.item_classify_show, parent, false));
        }else if (this.viewType == 3){
            holder = new PayViewHolder(inflater.inflate(R.layout.item_classify_pay, parent, false));
        }else if (this.viewType == 4){
            holder = new ExpireViewHolder(inflater.inflate(R.layout.item_classify_expire, parent, false));
        }else {
            holder = new HistoryViewHolder(inflater.inflate(R.layout.item_classify_history, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, final int allposition) {
        if (holder instanceof HistoryViewHolder){
            final HistoryViewHolder history = (HistoryViewHolder) holder;
            // The read flag is looked up by the info id converted to a string, the same key
            // recordNewRead writes on click. The other layouts pass false instead.
            boolean isRead = LocalDbHelper.hasReadTag(item.getInfo_id() + "");
            history.bind(context, item, isRead, viewType);
            // Only favourite-style (100) and deletable (101) history lists get a long-press menu.
            // In every other mode a long press falls through to the default behaviour.
            if (this.viewType == 100 || this.viewType == 101){
                history.contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (HomeOneImageAdapter.this.viewType == 100){
                            if (menu == null){
                                menu = new ItemSelectDialog(context);
                            }
                            List<String> menus = new ArrayList<>();
                            menus.add("取消收藏");
                            // The menu gets one label, plus the info id, mode and adapter
                            // position, so its handler can tell which record and list the choice
                            // applies to.
                            menu.showItems(menus, item.getInfo_id(), HomeOneImageAdapter.this.viewType, HomeOneImageAdapter.this.position);
                        }else if (HomeOneImageAdapter.this.viewType == 101){
                            if (menu == null){
                                menu = new ItemSelectDialog(context);
                            }
                            List<String> menus = new ArrayList<>();
                            menus.add("删除");
                            menu.showItems(menus, item.getInfo_id(), HomeOneImageAdapter.this.viewType, HomeOneImageAdapter.this.position);
                        }
                        // Returning true consumes the long press so no click follows it.
                        return true;
                    }
                });
            }

            history.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When viewType is 1, a tap only shows a toast and nothing opens. For any
                    // other value, the item opens only when its direct target is non-empty.
                    if (HomeOneImageAdapter.this.viewType == 1){//正在审核中
                        Toast.makeText(context, "内容正在审核中", Toast.LENGTH_LONG).show();
                    }else {
                        if (!StringUtils.isEmpty(item.getDirect())) {
                            // Rapid taps are ignored before anything opens, so one tap cannot
                            // launch the target twice.
                            if(AppUtils.isRapidClickDefault()){
                                return;
                            }
                            // The order is: open the target, store the read mark locally, post the
                            // info id so other screens can update, grey the text at once, and then
                            // rebind. On rebind, hasReadTag now returns true, so the row keeps its
                            // read style.
                            AppUtils.openUri(context, item.getDirect(), false);
                            LocalDbHelper.recordNewRead(item.getInfo_id() + "");//本地记录已读数据
                            MyApplication.getBus().post(new ValueHolder(item.getInfo_id()));
                            history.contentText.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                            notifyItemChanged(position);
                            UmengEventTracker.trackModuleClick(getModuleType(), item.getInfo_id(), allposition, item.getInfo_id());
                        }
                    }
                }
            });
            history.contentContainer.setFocusable(false);
            history.contentContainer.setFocusableInTouchMode(false);
        }else if (holder instanceof ShowViewHolder){
            ShowViewHolder show = (ShowViewHolder) holder;
            // The show layout does not use the local read flag, so false is always passed here.
            show.bind(context, item, false, viewType);

            // When share rewards are allowed, the button always shows. A red packet with a
            // non-zero status gives an active record button. Otherwise it shows an add button,
            // which is disabled once done is 1 and active for any other done value.
            if (item.isAllow_share_reward()){//允许红包
                show.addPacketText.setVisibility(View.VISIBLE);
                if (item.getRedpackage() != null && item.getRedpackage().getStatus() != 0){
                    show.addPacketText.setText("红包记录");
                    show.addPacketText.setBackgroundResource(R.drawable.corner_ccc_14);
                    show.addPacketText.setTextColor(context.getResources().getColor(R.color.color_333333));
                    show.addPacketText.setClickable(true);
                    show.addPacketText.setEnabled(true);
                }else {
                    show.addPacketText.setText("加分享红包");
                    // addNewestLog sets done to 1, so after that call and the rebind it makes, the
                    // add button appears disabled.
                    if (item.getDone() == 1) {
                        show.addPacketText.setBackgroundResource(R.drawable.corner_ccc_14_unclick);
                        show.addPacketText.setTextColor(context.getResources().getColor(R.color.color_cccccc));
                        show.addPacketText.setClickable(false);
                        show.addPacketText.setEnabled(false);
                    } else {
                        show.addPacketText.setBackgroundResource(R.drawable.corner_ccc_14);
                        show.addPacketText.setTextColor(context.getResources().getColor(R.color.color_333333));
                        show.addPacketText.setClickable(true);
                        show.addPacketText.setEnabled(true);
                    }
                }
            }else {
                // Without share rewards, the button appears only as a record link, and only when a
                // red packet with a non-zero id exists.
                if (item.getRedpackage() != null && item.getRedpackage().getId() != 0){
                    show.addPacketText.setText("红包记录");
                    show.addPacketText.setBackgroundResource(R.drawable.corner_ccc_14);
                    show.addPacketText.setTextColor(context.getResources().getColor(R.color.color_333333));
                    show.addPacketText.setClickable(true);
                    show.addPacketText.setEnabled(true);
                    show.addPacketText.setVisibility(View.VISIBLE);
                }else {
                    show.addPacketText.setVisibility(View.GONE);
                }
            }

            // The edit button is hidden when there is no category or its allow_info_modify is 2;
            // any other value shows it. This also keeps the edit click, which reads the category
            // name, from running on a null category.
            if(item.getCategory()==null){
            	show.editText.setVisibility(View.GONE);               
            }else{
            	if(item.getCategory().getAllow_info_modify() == 2){
            		show.editText.setVisibility(View.GONE);
            	} else{
            		show.editText.setVisibility(View.VISIBLE);
            	}
            }
            // The pinned badge follows isTop_effective on every bind, so a recycled view never
            // keeps a stale badge.
            if (item.isTop_effective()){//置顶
                show.mySetTopText.setVisibility(View.VISIBLE);
            }else {
                show.mySetTopText.setVisibility(View.GONE);
            }

            show.addPacketText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The choice is made by red packet id at click time. A non-zero id opens its
                    // detail screen; a missing packet or an id of 0 opens the send screen for this
                    // info id.
                    if (item.getRedpackage() != null && item.getRedpackage().getId() != 0){
                        ActivityLauncher.openRedPacketDetail(context, item.getRedpackage().getId());
                    }else {
                        sendRedPacket(item.getInfo_id());
                    }
                }
            });
            show.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	
                	if (AppUtils.isRapidClickDefault()) {
                		return;
                	}
                	showEditDialog(item.getInfo_id(), item.getCategory().getName());	                	                
                }
            });
            show.managerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Top management loads the category and group data with a progress dialog
                    // shown, then opens the bottom sheet in its normal mode.
                    showBottomData();
                }
            });
            show.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty direct target makes a tap do nothing. Otherwise this follows the
                    // same open, mark-read, grey and rebind sequence as the history layout, with
                    // no mode check.
                    if (!StringUtils.isEmpty(item.getDirect())) {
                        if(AppUtils.isRapidClickDefault()){
                            return;
                        }
                        AppUtils.openUri(context, item.getDirect(), false);
                        LocalDbHelper.recordNewRead(item.getInfo_id() + "");//本地记录已读数据
                        MyApplication.getBus().post(new ValueHolder(item.getInfo_id()));
                        show.contentText.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                        notifyItemChanged(position);
                        UmengEventTracker.trackModuleClick(getModuleType(), item.getInfo_id(), allposition, item.getInfo_id());
                    }
                }
            });
        }else if (holder instanceof PayViewHolder){
            PayViewHolder pay = (PayViewHolder) holder;
            pay.bind(context, item, false, viewType);
            pay.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete does nothing locally; it only posts an event for a bus subscriber to
                    // handle.
                    showDeleteDialog();
                }
            });
            pay.payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    // Runs after the rapid-click check, so a double tap makes at most one
                    // order-detail request.
                    requestPay();
                }
            });
            pay.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the pay layout, a tap on the content only asks the user to pay first and
                    // records the click; nothing opens.
                    Toast.makeText(context, "请先支付", Toast.LENGTH_LONG).show();
                    UmengEventTracker.trackModuleClick(getModuleType(), item.getInfo_id(), allposition, item.getInfo_id());
                }
            });
        }else if (holder instanceof ExpireViewHolder){
            final ExpireViewHolder expire = (ExpireViewHolder) holder;
            expire.bind(context, item, false, viewType);
            expire.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
            expire.refreshText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isRapidClickDefault()) {
                        return;
                    }
                    // Refresh starts the info check in loadClassifyResult, which decides between a
                    // confirm dialog and the refresh bottom sheet.
                    refresh(item.getInfo_id());
                }
            });
            expire.contentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An expired record still opens its target when a direct link exists, with the
                    // same read-marking steps as the other layouts.
                    if (!StringUtils.isEmpty(item.getDirect())) {
                        AppUtils.openUri(context, item.getDirect(), false);
                        LocalDbHelper.recordNewRead(item.getInfo_id() + "");//本地记录已读数据
                        MyApplication.getBus().post(new ValueHolder(item.getInfo_id()));
                        expire.contentText.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                        notifyItemChanged(position);
                        UmengEventTracker.trackModuleClick(getModuleType(), item.getInfo_id(), allposition, item.getInfo_id());
                    }
                }
            });
        }
    }


    /**
     * 发红包
     */
    public void sendRedPacket(int id){
        // The packet targets this classified record by its info id, and the send screen receives
        // it under the extra key red_packet_entity.
        SendPacketEntity packetEntity = new SendPacketEntity(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CLASSIFY, id);
        Intent intent = new Intent(context, SendRedPacketActivity.class);
        intent.putExtra("red_packet_entity", packetEntity);
        context.startActivity(intent);
    }

    /**
     * 刷新
     */
    public void refresh(int id){
        loadClassifyResult(id);
    }

    /**
     * 删除
     */
    public void showDeleteDialog(){
        // Code 5 with the info id, adapter position and mode lets the subscriber find and remove
        // the right record.
        MyApplication.getBus().post(new CategoryInfo(5, item.getInfo_id(), position, viewType));
    }

    public void showBottomData(){//置顶管理
        loadBottomData(true);
    }

    /**
     * 去支付
     */
    public void requestPay(){
        // Without a publish order, the request uses "0" as the order id. An order with id 57 is
        // sent as "57".
        String orderId = "0";
        if (item.getPublish_order() != null){
            orderId = item.getPublish_order().getId() + "";
        }
        ClassifyApi<BaseIntEntity> request = new ClassifyApi<BaseIntEntity>();
        request.getOrderDetail(orderId, new ApiCallback<BaseIntEntity>() {
            @Override
            public void onSuccess(BaseIntEntity entity) {
                super.onSuccess(entity);
                if (entity != null) {
                    try {
                        // The pay screen opens only when ret is 0. It receives the returned data,
                        // a fixed tag, this adapter's position as a string under functionName, and
                        // the record status, so it can report the result back.
                        if (entity.getRet() == 0) {
                            Intent intent = new Intent(context, PayActivity.class);
                            intent.putExtra("pay_info", entity.getData());
                            intent.putExtra("tag", "MyClassifyFragment3");
                            intent.putExtra("functionName", position  +"");
                            intent.putExtra("status", item.getStatus());
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
            }
        });
    }

    /**
     * Request helpers are kept in fields and reused across refresh and top-management calls
     * instead of being rebuilt each time.
     */
    private ClassifyApi<MyClassifyResultEntity> classifyRequest;
    private ClassifyBottomSheetDialog bottomSheetDialog;
    /**
     * 刷新信息
     */
    private void loadClassifyResult(int infoId) {
        // The progress dialog is shown before the request starts and dismissed on error, on a
        // non-zero ret, or before the confirm dialog is prepared. On the branch that calls
        // loadBottomData, it stays up until that call's callback closes it.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在加载中");
        progressDialog.show();

        if (classifyRequest == null)
            classifyRequest = new ClassifyApi<MyClassifyResultEntity>();
        classifyRequest.showInfo(infoId, new ApiCallback<MyClassifyResultEntity>() {
            @Override
            public void onSuccess(MyClassifyResultEntity entity) {
                super.onSuccess(entity);
                if (entity.getRet() == 0) {
                    // Whether the returned data says there is more is what chooses the flow. If it
                    // does, the refresh confirm dialog is prepared; if it says noMore, the refresh
                    // bottom sheet is loaded instead.
                    if (!entity.getData().isNoMore()) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (refreshDialog == null){
                            refreshDialog = new ConfirmDialog(context);
                        }
                        // Text and button handlers are reset on each call, so handlers from an
                        // earlier call are replaced rather than stacked.
                        refreshDialog.setContent("确定要使用1次刷新？", "确定", "取消");
                        refreshDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshDialog.dismiss();
                                // Code 4 with the info id, position and mode asks the bus
                                // subscriber to use one refresh for this record.
                                MyApplication.getBus().post(new CategoryInfo(4, item.getInfo_id(), position, viewType));
                            }
                        });
                        refreshDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshDialog.dismiss();
                            }
                        });
                    }else{
                        // false skips creating a second progress dialog and opens the sheet
                        // through showRefresh instead of show.
                        loadBottomData(false);
                    }
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void setPosition(int position) {
        // Only the stored value changes; no rebind happens, and the new value is used by later
        // clicks and events.
        this.position = position;
    }

    /**
     * 用一条新记录替换最新日志
     */
    public void setNewestLog(String content) {
        // Replaces the whole log list with this single entry and rebinds row 0, which is the
        // module's only row.
        ClassifyItemEntity.NewestLogsBean bean = new ClassifyItemEntity.NewestLogsBean();
        bean.setPretty_content(content);
        item.getNewestLogs().clear();
        item.getNewestLogs().add(bean);
        notifyItemChanged(0);
    }

    private ClassifyApi<ClassifyBottomDataEntity> bottomDataRequest;
    /**
     * 置顶信息
     */
    private void loadBottomData(final boolean isShow){
        if (isShow){
            if (progressDialog == null){
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage("正在加载中");
            progressDialog.show();
        }

        if (bottomDataRequest == null){
            bottomDataRequest = new ClassifyApi<ClassifyBottomDataEntity>();
        }
        // A missing category or group is sent as id 0.
        int categoryId = 0;
        int groupId = 0;
        if (item.getCategory() != null){
            categoryId = item.getCategory().getId();
        }
        if (item.getGroup() != null){
            groupId = item.getGroup().getId();
        }
        bottomDataRequest.listByCategoryGroup(categoryId, groupId, item.getInfo_id(), new ApiCallback<ClassifyBottomDataEntity>() {
            @Override
            public void onSuccess(ClassifyBottomDataEntity entity) {
                super.onSuccess(entity);
                // Dismissed whether or not this call showed the dialog, which closes one left open
                // by loadClassifyResult.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // The sheet appears only when ret is 0, the data is non-null and a top activity
                // exists; in any other case the call ends silently. The top activity must be a
                // FragmentActivity, or the cast throws.
                if (entity.getRet() == 0) {
                    if (entity.getData() != null){
                        if (bottomSheetDialog == null)
                            bottomSheetDialog = new ClassifyBottomSheetDialog();
                        if (AppContext.getTopActivity() != null) {
                            // Position, mode, expiry and info id are copied into the data so the
                            // sheet's actions can identify the record and the list that owns it.
                            entity.getData().setPosition(position);
                            entity.getData().setIndex(viewType);
                            entity.getData().setExpire_at(item.getExpire_at());
                            entity.getData().setInfo_id(item.getInfo_id());
                            if (isShow){
                                bottomSheetDialog.show(((FragmentActivity) AppContext.getTopActivity()).getSupportFragmentManager(), entity.getData());
                            }else {
                                bottomSheetDialog.showRefresh(((FragmentActivity) AppContext.getTopActivity()).getSupportFragmentManager(), entity.getData());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                super.onError(request, e, errorCode);
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 标记为已完成，并在最前面插入一条日志
     */
    public void addNewestLog(String content) {
        // Marks the record done, which disables the add-packet button on the next bind, and
        // inserts the log at index 0 so the newest entry comes first. notifyDataSetChanged then
        // rebinds the row.
        item.setDone(1);
        ClassifyItemEntity.NewestLogsBean bean = new ClassifyItemEntity.NewestLogsBean();
        bean.setPretty_content(content);
        item.getNewestLogs().add(0, bean);
        notifyDataSetChanged();
    }

    /**
     * 编辑
     */
    public void showEditDialog(final int infoId, String categoryName){//编辑
    	
    	// Users flagged as forbidden get a toast and never reach the confirm dialog.
    	if (AppSettingsManager.getInstance().getIsForbid() == 1) {
    		Toast.makeText(context, "您已被禁言，无法编辑", Toast.LENGTH_LONG).show();
    		return;
    	}
    	
        // The dialog is reused, but its button handlers are replaced on each call so they capture
        // the current infoId.
        if (confirmDialog == null){
            confirmDialog = new BindPhoneDialog(context);
        }
        confirmDialog.setContent("确定要重新编辑？", "编辑后，内容可能需要重新审核，其他用户暂时不可见，请慎重操作", "确定", "取消");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the publish screen in edit mode, with from_edit set to 2 and
                // INFO_ID set to the record, and then closes the dialog.
                Intent intent = new Intent(context, ClassifyPublishActivity.class);
                intent.putExtra("from_edit", 2);
                intent.putExtra("INFO_ID", infoId);
                context.startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Adds no views of its own; binding uses only the content container and text that the base
     * holder provides.
     */
    public class HistoryViewHolder extends BaseClassifyViewHolder {

        public HistoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ShowViewHolder extends BaseClassifyViewHolder {
        /**
         * Each view is looked up once in the constructor, and onBindViewHolder sets its
         * visibility, state and listeners on every bind.
         */
        TextView addPacketText;
        TextView editText;
        TextView mySetTopText;
        TextView managerText;

        public ShowViewHolder(View itemView) {
            super(itemView);
            addPacketText = itemView.findViewById(R.id.tv_add_packet);
            editText = itemView.findViewById(R.id.tv_edit);
            managerText = itemView.findViewById(R.id.tv_manager);
            mySetTopText = itemView.findViewById(R.id.tv_my_set_top);
        }
    }

    public class PayViewHolder extends BaseClassifyViewHolder {
        TextView deleteText;
        TextView payText;

        /**
         * The delete and pay buttons are both wired in onBindViewHolder. Delete posts a bus event
         * and pay starts the order-detail request.
         */
        public PayViewHolder(View itemView) {
            super(itemView);
            deleteText = itemView.findViewById(R.id.tv_delete);
            payText = itemView.findViewById(R.id.tv_pay);
        }
    }

    public class ExpireViewHolder extends BaseClassifyViewHolder {
        TextView refreshText;
        TextView deleteText;

        /**
         * The refresh and delete buttons are wired in onBindViewHolder. Refresh runs the info
         * check and delete posts the same bus event as the pay layout.
         */
        public ExpireViewHolder(View itemView) {
            super(itemView);
            refreshText = itemView.findViewById(R.id.tv_refresh);
            deleteText = itemView.findViewById(R.id.tv_delete);
        }
    }

}
