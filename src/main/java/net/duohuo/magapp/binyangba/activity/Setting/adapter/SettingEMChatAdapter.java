/*
 * Shows one row per notification setting, each with a name and an on/off toggle, in a RecyclerView
 * list. Rows arrive through addData, which appends to the shared data list and refreshes the whole
 * list. Binding reads each entry's ignore_notice flag to set the toggle. Each user toggle sends
 * the new choice to the server through sendSetting, asynchronously and without changing the local
 * entry.
 */
package net.duohuo.magapp.binyangba.activity.Setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.ApiClient;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

import app.api2.UserApi;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.my.SettingEMChatEntity;
import net.duohuo.magapp.binyangba.wedgit.ToggleButton;

import retrofit2.Call;

public class SettingEMChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Backing list for the rows; it starts empty and only grows through addData.
     */
    public List<SettingEMChatEntity.SettingEMChatData> data;
    public String className;

    public SettingEMChatAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        className = SettingEMChatAdapter.class.getName();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, 1204, which onCreateViewHolder maps to the
        // setting row layout.
        return 1204;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1204) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat, parent, false);
            return new MyViewHolder(view);
        }else if (viewType == 1203) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            bindItem((MyViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            Logger.log("onBindViewHolder", "FooterViewHolder");
        }
    }

    public final void bindItem(MyViewHolder holder, final int position) {
        // An empty name skips setText and only logs.
        if (!data.get(position).getItem_name().equals("")) {
            holder.title.setText(data.get(position).getItem_name());
        } else {
            Logger.log(className, "没有获取到名称");
        }
        // The toggle shows the inverse of ignore_notice: an entry with ignore_notice false is
        // shown on.
        if (!data.get(position).isIgnore_notice()) {
            holder.setting_togglebutton.toggleOn();
        } else {
            holder.setting_togglebutton.toggleOff();
        }
        holder.setting_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                // The sent type mirrors the bound state: switching on sends 0 and switching off
                // sends 1, for the item id of the entry at this position.
                if (on) {
                    holder.setting_togglebutton.toggleOn();
                    //设置开着
                    sendSetting(data.get(position).getItem(), 0);
                } else {
                    //设置关闭
                    holder.setting_togglebutton.toggleOff();
                    sendSetting(data.get(position).getItem(), 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds one setting row; its fields are filled by the generated binding when ButterKnife.bind
     * runs in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_title)
        public TextView title;
        @BindView(R.id.setting_togglebutton)
        public ToggleButton setting_togglebutton;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void addData(List<SettingEMChatEntity.SettingEMChatData> data) {
        // Null or empty input adds nothing, but the list is still refreshed.
        if (data != null && data.size() != 0) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Sends the choice asynchronously; nothing here updates the local entry, and the outcome only
     * surfaces as a log line or a toast.
     */
    public final void sendSetting(int id, int type) {
        ApiClient.create(UserApi.class)
                .changeAlert(id, type).enqueue(new QfCallback<BaseEntity<SettingEMChatEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<SettingEMChatEntity> entity) {
                        // A reply with ret other than 0 is only logged; the toggle stays where the
                        // user put it.
                        if (entity.getRet() != 0) {
                            Logger.log(className, "no such ret");
                        }
                    }

                    @Override
                    public void onFail(Call<BaseEntity<SettingEMChatEntity>> call, Throwable t, int code) {
                        // Any transport failure shows a short network error toast.
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onOtherRet(BaseEntity<SettingEMChatEntity> entity, int ret) {

                    }

                    @Override
                    public void onAfter() {

                    }
                });
    }
}
