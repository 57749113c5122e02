/*
 * Presents a bottom panel where the user picks a paid option for a classified post: a
 * refresh-count package in mode 1, a top placement in mode 2, or a changed placement in mode 3.
 * The caller passes the mode and a ClassifyBottomEntity in the arguments. The inner TimesAdapter
 * lists PaymentBean options and reports each pick through OnItemSelectListener, which stores it in
 * one index per list and refreshes the pay label. Paying either posts a PaymentInfo on the app bus
 * in mode 3 or calls ClassifyApi and opens PayActivity on success, and both closing and paying
 * send message 0 to the caller's handler.
 */
package net.duohuo.magapp.binyangba.classify.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.util.DrawableTintUtil;
import com.squareup.okhttp.Request;

import app.api.ClassifyApi;
import app.network.ApiCallback;
import app.dialog.model.PaymentInfo;
import app.home.factory.BindPhoneDialog;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.MyApplication;
import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.wallet.PayActivity;
import net.duohuo.magapp.binyangba.classify.entity.ClassifyBottomEntity;
import net.duohuo.magapp.binyangba.entity.BaseIntEntity;

/**
 * The two placement buttons, the adapter's list and the three indices must stay in step:
 * topSelection decides which list the adapter shows and which index a pick is written to.
 */
public class ClassifyRefreshFragment extends Fragment implements View.OnClickListener {
    private Context context;
    private ImageView closeView;
    private RecyclerView recyclerView;
    private TextView payButton;
    private LinearLayout topLayout;
    private TextView globalTopButton; // 全局置顶 id 1
    private TextView channelTopButton; // 频道置顶 id2

    private TimesAdapter adapter;
    private Handler resultHandler;
    private TextView titleView;
    private ClassifyBottomEntity bottomEntity;
    private int mode = 0; // 1 刷新次数 2置顶 3修改置顶
    /**
     * Index of the picked row in getRefresh_payment(); the adapter does not let a mode-1 pick be
     * cleared, so the listener never writes -1 here.
     */
    private int refreshIndex;
    /**
     * Picked row in getGlobal_top(), used while topSelection is 2, with -1 meaning nothing is
     * picked; it is kept while the other list is shown, so switching back restores the check mark.
     */
    private int globalTopIndex;
    /**
     * Picked row in getChannel_top(), used while topSelection is 1, with -1 meaning nothing is
     * picked.
     */
    private int channelTopIndex;
    private int topSelection = 1; // 0 无 id 1 科目部置顶 id2 全部置顶
    /**
     * Created on the first payment request and reused; both payCallback branches dismiss it.
     */
    private ProgressDialog loadingDialog;
    private boolean isSelected = false;

    /**
     * The handler is kept only in a field, not in the bundle; it receives empty message 0 whenever
     * the panel should close.
     */
    public static ClassifyRefreshFragment newInstance(Bundle bundle, Handler result) {
        ClassifyRefreshFragment myPublishFragment = new ClassifyRefreshFragment();
        myPublishFragment.setArguments(bundle);
        myPublishFragment.setResultHandler(result);
        return myPublishFragment;
    }

    private void setResultHandler(Handler handler) {
        resultHandler = handler;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_refresh_times, container, false);
        context = getContext();
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        payButton = (TextView) view.findViewById(R.id.tv_pay);
        topLayout = (LinearLayout) view.findViewById(R.id.ll_set_top);
        globalTopButton = (TextView) view.findViewById(R.id.tv_location1);
        channelTopButton = (TextView) view.findViewById(R.id.tv_location2);
        // Must run after both placement buttons are found, because it reads and edits their layout
        // params.
        initTopButtonMargins();
        titleView = (TextView) view.findViewById(R.id.tv_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // In modes 2 and 3 a pick goes to the index of whichever list topSelection names, and with
        // topSelection 0 it is dropped; -1 arrives when a checked row is tapped again, and
        // updatePayText then disables the button that was just enabled.
        adapter = new TimesAdapter(context, new OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                setPayEnabled(true);
                if (mode == 3) {
                    if (topSelection == 2) {
                        globalTopIndex = position;
                    } else if (topSelection == 1) {
                        channelTopIndex = position;
                    }

                } else if (mode == 2) {
                    if (topSelection == 2) {
                        globalTopIndex = position;
                    } else if (topSelection == 1) {
                        channelTopIndex = position;
                    }
                } else if (mode == 1) {
                    refreshIndex = position;
                }
                updatePayText();
            }
        });
        recyclerView.setAdapter(adapter);

        if (getArguments() != null) {
            // Mode defaults to 1 (refresh) when the argument is missing.
            int showMode = getArguments().getInt("showMode", 1);
            ClassifyBottomEntity bottomEntity = (ClassifyBottomEntity) getArguments().get("bottomEntity");
            // setMode runs before setBottomEntity because setBottomEntity chooses the list to load
            // from the visibility that setMode gives topLayout.
            setMode(showMode);
            setBottomEntity(bottomEntity);
            if (mode == 3) {
                // topLocation uses the same 0/1/2 codes as topSelection, and topPosition is the
                // preselected row in that list, -1 for none.
                int topLocation = getArguments().getInt("topLocation", 1);
                int topPosition = getArguments().getInt("topPosition", 0);
                isSelected = getArguments().getBoolean("isSelected", false);
                if (topPosition != -1) {// 有选中的
                    setPayEnabled(true);
                } else {
                    if (isSelected) {// 如果不是置顶状态不要让它点击
                        setPayEnabled(true);
                    } else {
                        setPayEnabled(false);
                    }

                }
                // Runs after setBottomEntity because it reads bottomEntity's lists to refill the
                // adapter with the saved row checked.
                restoreSelection(topLocation,topPosition,isSelected);

            }
            // For modes 1 and 2 the pay button starts disabled until a row is picked;
            // setPayEnabled returns early in mode 3, so there the button keeps its layout state
            // and the label set by setMode.
            setPayEnabled(false);
        }
        closeView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        globalTopButton.setOnClickListener(this);
        channelTopButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Close only notifies the caller; taking the panel down is left to whoever handles
                // message 0.
                resultHandler.sendEmptyMessage(0);
                break;
            case R.id.tv_location1:
                // In mode 3 tapping the already active button clears the placement: topSelection
                // becomes 0, both buttons turn grey and the list empties, so paying then posts a
                // PaymentInfo with no option.
                if (mode == 3) {
                    if (topSelection != 2) {
                        topSelection = 2;
                        globalTopButton.setBackgroundResource(R.drawable.corner_e3_21);
                        channelTopButton.setBackgroundResource(R.drawable.corner_f5_21);
                        adapter.setItems(bottomEntity.getTop_payment().getGlobal_top(), globalTopIndex);
                    } else { // 点击清除
                        topSelection = 0;
                        globalTopButton.setBackgroundResource(R.drawable.corner_f5_21);
                        channelTopButton.setBackgroundResource(R.drawable.corner_f5_21);
                        adapter.clearItems();
                    }
//                     0 无 id 1 科目部置顶 id2 全部置顶
                } else {
                    if (topSelection != 2) {
                        topSelection = 2;
                        globalTopButton.setBackgroundResource(R.drawable.corner_e3_21);
                        channelTopButton.setBackgroundResource(R.drawable.corner_f5_21);
                        adapter.setItems(bottomEntity.getTop_payment().getGlobal_top(), globalTopIndex);
                        updatePayText();
                    }
                }
                break;
            case R.id.tv_location2: // 科目
                //取消置顶时处理
                if (mode == 3) {
                    if (topSelection != 1) {
                        topSelection = 1;
                        globalTopButton.setBackgroundResource(R.drawable.corner_f5_21);
                        channelTopButton.setBackgroundResource(R.drawable.corner_e3_21);
                        adapter.setItems(bottomEntity.getTop_payment().getChannel_top(), channelTopIndex);
                    } else { // 点击清除
                        topSelection = 0;
                        globalTopButton.setBackgroundResource(R.drawable.corner_f5_21);
                        channelTopButton.setBackgroundResource(R.drawable.corner_f5_21);
                        adapter.clearItems();
                    }
//                     0 无 id 1 科目部置顶 id2 全部置顶
                } else {
                    // Mirrors the global branch above with the channel list, index and code 1.
                    if (topSelection != 1) {
                        topSelection = 1;
                        globalTopButton.setBackgroundResource(R.drawable.corner_f5_21);
                        channelTopButton.setBackgroundResource(R.drawable.corner_e3_21);
                        adapter.setItems(bottomEntity.getTop_payment().getChannel_top(), channelTopIndex);
                        updatePayText();
                    }
                }
                break;
            case R.id.tv_pay:
                if (mode == 3) {
                    ClassifyBottomEntity.PaymentBean payInfo = null;
                    // topMode carries the picked row index, not a day count; with topSelection 0
                    // payInfo stays null and the event carries codes 0 and 0.
                    int topMode = 0;
                    if (topSelection == 2) {
                        // Returning here skips message 0, so after the toast the panel stays open
                        // for another choice.
                        if (globalTopIndex == -1) {
                            Toast.makeText(context, "请选择置顶天数", Toast.LENGTH_LONG).show();
                            return;
                        }
                        topMode = globalTopIndex;
                        payInfo = bottomEntity.getTop_payment().getGlobal_top().get(globalTopIndex);
                    } else if (topSelection == 1) {
                        if (channelTopIndex == -1) {
                            Toast.makeText(context, "请选择置顶天数", Toast.LENGTH_LONG).show();
                            return;
                        }
                        topMode = channelTopIndex;
                        payInfo = bottomEntity.getTop_payment().getChannel_top().get(channelTopIndex);
                    }
                    // Mode 3 sends no request here; the choice is posted on the bus from
                    // MyApplication.getBus() for a subscriber to act on.
                    MyApplication.getBus().post(new PaymentInfo(payInfo, topSelection, topMode));
                } else {
                    requestPayment();
                }
                // Sent right after the request starts, not from the callback, so the panel closes
                // while the loading dialog is still up.
                resultHandler.sendEmptyMessage(0);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both ClassifyApi calls in requestPayment; each branch first dismisses the loading
     * dialog if it is showing.
     */
    private ApiCallback<BaseIntEntity> payCallback = new ApiCallback<BaseIntEntity>() {

        @Override
        public void onError(Request request, Exception e, int id) {
            super.onError(request, e, id);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onSuccess(BaseIntEntity baseEntity) {
            super.onSuccess(baseEntity);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A ret of 70004 shows the server's text in a BindPhoneDialog that is built once and
            // reused, whose OK button only dismisses it.
            if (baseEntity.getRet() == 70004) {
                if (noticeDialog == null) {
                    noticeDialog = new BindPhoneDialog(context);
                }
                noticeDialog.showInfo("注意", baseEntity.getText(), "知道了");
                noticeDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.dismiss();
                    }
                });
            } else if (baseEntity.getRet() == 0 && baseEntity.getData() > 0) {
                Intent intent = new Intent(context, PayActivity.class);
                intent.putExtra("pay_info", baseEntity.getData());
                intent.putExtra("tag", ClassifyRefreshFragment.class.getSimpleName());
                context.startActivity(intent);
            }
        }
    };


    /**
     * Reached only from modes 1 and 2 (mode 3 posts to the bus instead); it shows the loading
     * dialog, creates the API object on first use and picks the call by mode.
     */
    private void requestPayment() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
        }
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();
        if (payRequest == null) {
            payRequest = new ClassifyApi<>();
        }
        if (mode == 2) {
            // boost_type is 2 for the channel list and 3 for the global list.
            int boost_type = 2;
            if (topSelection == 2) {
                boost_type = 3;
            }
            // top_days stays 0 when no row is picked; for example, global row 1 with getDays() 7
            // sends boostInfoDays(info_id, 7, 3).
            int top_days = 0;
            if (topSelection == 2 && globalTopIndex != -1) {
                top_days = bottomEntity.getTop_payment().getGlobal_top().get(globalTopIndex).getDays();
            } else if (topSelection == 1 && channelTopIndex != -1) {
                top_days = bottomEntity.getTop_payment().getChannel_top().get(channelTopIndex).getDays();
            }
            payRequest.boostInfoDays(bottomEntity.getInfo_id(), top_days, boost_type, payCallback);
        } else if (mode == 1) {
            // Mode 1 sends only the package's times value, with no post id; refreshIndex must be a
            // valid row, and its default 0 picks the first package.
            int times = bottomEntity.getRefresh_payment().get(refreshIndex).getTimes();
            payRequest.boostInfo(times, payCallback);
        }

    }


    /**
     * Shows PaymentBean rows with a check icon and keeps one selected row; it holds its own copy
     * of the list, filled by setItems and emptied by clearItems.
     */
    public class TimesAdapter extends RecyclerView.Adapter<TimesAdapter.TimesViewHolder> {
        private LayoutInflater inflater;
        private List<ClassifyBottomEntity.PaymentBean> items;
        private Context context;
        /**
         * Row index whose icon is drawn checked, -1 for none; it starts as whatever value setItems
         * is given.
         */
        private int selectedPosition = -1;
        private OnItemSelectListener listener;

        public TimesAdapter(Context context, OnItemSelectListener listener) {
            this.context = context;
            this.listener = listener;
            inflater = LayoutInflater.from(context);
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public TimesAdapter.TimesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TimesAdapter.TimesViewHolder viewHolder = new TimesAdapter.TimesViewHolder(inflater.inflate(R.layout.item_classify_refresh_item, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull TimesAdapter.TimesViewHolder holder, int position) {
            holder.moneyText.setText(items.get(position).getPretty());
            // The divider under a row is hidden only on the last row.
            if (position == items.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            // The checked icon is tinted with the theme's main color, and every other row shows
            // the plain unchecked circle.
            if (selectedPosition == position) {
                holder.selectIcon.setImageDrawable(DrawableTintUtil.getTintedDrawable(getContext(), R.mipmap.icon_selected_times, ConfigHelper.getColorMainInt(context)));
            } else {
                holder.selectIcon.setImageResource(R.mipmap.icon_round_unchoose);
            }

            // position is captured at bind time; the listener hears the new row before
            // selectedPosition changes, and notifyDataSetChanged rebinds every row so the old
            // check mark is redrawn too.
            holder.selectFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != selectedPosition) {
                        if (listener != null) {
                            listener.onItemSelected(position);
                        }
                        selectedPosition = position;
                        notifyDataSetChanged();
                    } else {
                        // In modes 2 and 3 a second tap unchecks the row and reports -1, which
                        // updatePayText turns into the plain label with the button disabled.
                        if (mode != 1) { // 有选中的无法取消
                            selectedPosition = -1;
                            if (listener != null) {
                                listener.onItemSelected(-1);
                            }
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        public class TimesViewHolder extends RecyclerView.ViewHolder {
            TextView moneyText;
            FrameLayout selectFrame;
            ImageView selectIcon;
            View line;

            public TimesViewHolder(View itemView) {
                super(itemView);
                selectFrame = (FrameLayout) itemView.findViewById(R.id.fl_select);
                line = itemView.findViewById(R.id.line);
                moneyText = (TextView) itemView.findViewById(R.id.tv_money);
                selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            }
        }

        /**
         * start is stored as given, -1 meaning no check mark; a null or empty list leaves the
         * adapter empty.
         */
        public void setItems(List<ClassifyBottomEntity.PaymentBean> list, int start) {
            items.clear();
            this.selectedPosition = start;
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Used when a placement is cleared; it empties the list and drops the selection.
         */
        public void clearItems() {
            items.clear();
            this.selectedPosition = -1;
            notifyDataSetChanged();
        }

    }

    /**
     * Receives the tapped row index, or -1 when a checked row is tapped again.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int selected);
    }


    /**
     * A null entity is ignored and the previous one is kept.
     */
    public void setBottomEntity(ClassifyBottomEntity entity) {
        if (entity != null) {
            this.bottomEntity = entity;
            // topLayout is visible only in modes 2 and 3, as set by setMode.
            if (topLayout.getVisibility() == View.VISIBLE) {
                if (bottomEntity.getTop_payment() != null && adapter != null) {
                    List<ClassifyBottomEntity.PaymentBean> channel = bottomEntity.getTop_payment().getChannel_top();
                    if (channel != null && channel.size() > 0) {
                        channelTopButton.setVisibility(View.VISIBLE);
                        // The channel list is loaded first, matching topSelection's default of 1,
                        // with nothing checked.
                        adapter.setItems(channel, -1);

                    } else { // 空的时候没有
                        // With no channel options the channel button is hidden and the global list
                        // is shown instead.
                        channelTopButton.setVisibility(View.GONE);
                        // Posted rather than called directly so the click runs after the current
                        // layout pass; unless global is already selected, performClick then goes
                        // through onClick, switching the list to the global options and
                        // highlighting that button.
                        globalTopButton.post(new Runnable() {
                            @Override
                            public void run() {
                                if (topSelection != 2) {
                                    globalTopButton.performClick();
                                }
                            }
                        });

                    }
                }
            } else {
                // Refresh mode shows the refresh packages with nothing checked.
                adapter.setItems(entity.getRefresh_payment(), -1);
            }
        }
    }


    /**
     * In mode 3 the button is never dimmed or disabled, so a cleared placement can still be
     * confirmed.
     */
    private void setPayEnabled(boolean enable) {
        //   分类刷新模式按钮永远是颜色
        if (mode == 3) {
            return;
        }
        int color = ConfigHelper.getColorMainInt(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A new rounded drawable in the theme's main color is built on each call, with 2 dp
        // corners.
        gradientDrawable.setCornerRadius(AppUtils.dpToPx(context, 2.0F));
        gradientDrawable.setColor(color);
        if (!enable) {
            // 38 of 255 is about 15% opacity, the disabled look.
            gradientDrawable.setAlpha(38);
        }
        payButton.setBackground(gradientDrawable);
        payButton.setClickable(enable);
        payButton.setEnabled(enable);
    }


    private ClassifyApi<BaseIntEntity> payRequest;

    /**
     * Mode 3 is not handled, so its button keeps the label set by setMode.
     */
    private void updatePayText() {
        if (mode == 2) { // 置顶
            if (topSelection == 2) { // 全部置顶
                // The size check guards get(); -1 passes it and takes the no-pick branch, for
                // example size 3 and index 1 shows the cost of row 1 and enables the button.
                if (globalTopIndex < bottomEntity.getTop_payment().getGlobal_top().size()) {
                    if (globalTopIndex != -1) { // 有选中
                        payButton.setText("去支付" + bottomEntity.getTop_payment().getGlobal_top().get(globalTopIndex).getCost());
                        setPayEnabled(true);
                    } else { // 无选中
                        payButton.setText("去支付");
                        setPayEnabled(false);
                    }
                }
            } else if (topSelection == 1) { // 科目置顶
                if (channelTopIndex < bottomEntity.getTop_payment().getChannel_top().size()) {
                    if (channelTopIndex != -1) { // 有选中
                        payButton.setText("去支付" + bottomEntity.getTop_payment().getChannel_top().get(channelTopIndex).getCost());
                        setPayEnabled(true);
                    } else { // 无选中
                        payButton.setText("去支付");
                        setPayEnabled(false);
                    }
                }
            }
        } else if (mode == 1) {
            // In mode 1 only the label changes; the button is enabled by the listener or stays as
            // it was.
            if (refreshIndex < bottomEntity.getRefresh_payment().size()) {
                payButton.setText("去支付" + bottomEntity.getRefresh_payment().get(refreshIndex).getCost());
            }
        }
    }


    // 重置点击 到科目
    public void resetSelection() {
        // Returns the panel to the channel button with fresh indices; any exception, such as
        // bottomEntity not yet set, is printed and swallowed, leaving whatever fields were already
        // changed.
        try {
            channelTopButton.setBackgroundResource(R.drawable.corner_e3_21); // 默认选中
            globalTopButton.setBackgroundResource(R.drawable.corner_f5_21);
            topSelection = 1;
            channelTopIndex = 0;
            globalTopIndex = 0;
            refreshIndex = 0;

            // Mode 2 starts both lists unpicked, so updatePayText below shows the plain label with
            // the button disabled.
            if (mode == 2) {
                channelTopIndex = -1;
                globalTopIndex = -1;
                if (bottomEntity.getTop_payment() != null && adapter != null) {
                    List<ClassifyBottomEntity.PaymentBean> channel = bottomEntity.getTop_payment().getChannel_top();
                    List<ClassifyBottomEntity.PaymentBean> globalList = bottomEntity.getTop_payment().getGlobal_top();
                    // With both lists present both buttons show and the channel list is loaded,
                    // matching topSelection 1.
                    if (channel != null && channel.size() > 0 && globalList != null && globalList.size() > 0) {
                        channelTopButton.setVisibility(View.VISIBLE);
                        globalTopButton.setVisibility(View.VISIBLE);
                        adapter.setItems(channel, -1);
                    } else if (channel != null && channel.size() > 0) {
                        adapter.setItems(channel, -1);
                        channelTopButton.setVisibility(View.VISIBLE);
                        globalTopButton.setVisibility(View.GONE);
                        channelTopButton.post(new Runnable() {
                            @Override
                            public void run() {
                                channelTopButton.performClick();
                            }
                        });
                    } else if (globalList != null && globalList.size() > 0) {
                        adapter.setItems(globalList, -1);
                        channelTopButton.setVisibility(View.GONE);
                        globalTopButton.setVisibility(View.VISIBLE);
                        globalTopButton.post(new Runnable() {
                            @Override
                            public void run() {
                                globalTopButton.performClick();
                            }
                        });
                    }
                }

            } else if (mode == 1) {
                // refreshIndex is 0 while no row is checked, so the label shows the cost of the
                // first package.
                adapter.setItems(bottomEntity.getRefresh_payment(), -1);
            }
            updatePayText();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTopButtonMargins() {
        LinearLayout.LayoutParams channelParams = (LinearLayout.LayoutParams) channelTopButton.getLayoutParams();
        // Each button gets a left margin of a third of the free width; for example, a 1080 px
        // screen with 300 px buttons gives (1080 - 600) / 3 = 160, leaving three equal 160 px
        // gaps. It needs a fixed pixel width on both buttons.
        channelParams.leftMargin = (AppUtils.getScreenWidth(context) - channelParams.width * 2) / 3;
        LinearLayout.LayoutParams globalParams = (LinearLayout.LayoutParams) globalTopButton.getLayoutParams();
        globalParams.leftMargin = (AppUtils.getScreenWidth(context) - globalParams.width * 2) / 3;
    }

    /**
     * Built on the first ret-70004 reply and reused afterwards.
     */
    private BindPhoneDialog noticeDialog;

    /**
     * 支付类型 1 刷新 2 置顶 3 修改置顶
     *
     * @param type 支付类型
     */
    public void setMode(int type) {
        mode = type;
        // Modes 2 and 3 show the placement row; mode 1 hides it, and setBottomEntity reads this
        // visibility later.
        if (type == 2) {
            topLayout.setVisibility(View.VISIBLE);
            titleView.setText("请选择置顶位置");
        } else if (type == 1) {
            topLayout.setVisibility(View.GONE);
            titleView.setText("请购买刷新次数");
        } else if (type == 3) { // 分类修改
            topLayout.setVisibility(View.VISIBLE);
            titleView.setText("请选择置顶位置");
            // Only mode 3 relabels the pay button as a confirm button, and updatePayText never
            // overwrites it.
            payButton.setText("确定");
        }
    }

    /**
     * Puts back a saved placement: topSelection picks the highlighted button and list, and
     * topPosition becomes that list's index and checked row, while the other list's index becomes
     * -1.
     */
    public void restoreSelection(int topSelection, int topPosition,boolean isSelected) {
        this.topSelection = topSelection;
        this.isSelected = isSelected;
        refreshIndex = 0;
        // With no placement both buttons are grey, the list is empty and both indices reset to 0.
        if (topSelection == 0) { // 无置顶
            globalTopButton.setBackgroundResource(R.drawable.corner_f5_21);
            channelTopButton.setBackgroundResource(R.drawable.corner_f5_21);
            if (adapter != null) {
                adapter.clearItems();
            }
            channelTopIndex = 0;
            globalTopIndex = 0;
//                     0 无 id 1 科目部置顶 id2 全部置顶
        } else if (topSelection == 1) {
            globalTopButton.setBackgroundResource(R.drawable.corner_f5_21);
            channelTopButton.setBackgroundResource(R.drawable.corner_e3_21);
            if (bottomEntity.getTop_payment() != null) {
                if (adapter != null) {
                    adapter.setItems(bottomEntity.getTop_payment().getChannel_top(), topPosition);
                    List<ClassifyBottomEntity.PaymentBean> globalList = bottomEntity.getTop_payment().getGlobal_top();
                    if (globalList != null && globalList.size() != 0) {
                        globalTopButton.setVisibility(View.VISIBLE);
                    }else {
                        globalTopButton.setVisibility(View.GONE);
                    }
                }
            }
            channelTopIndex = topPosition;
            globalTopIndex = -1;
        } else if (topSelection == 2) {
            globalTopButton.setBackgroundResource(R.drawable.corner_e3_21);
            channelTopButton.setBackgroundResource(R.drawable.corner_f5_21);
            if (bottomEntity.getTop_payment() != null) {
                if (adapter != null) {
                    adapter.setItems(bottomEntity.getTop_payment().getGlobal_top(), topPosition);
                }
            }
            channelTopIndex = -1;
            globalTopIndex = topPosition;
        }
    }

}
