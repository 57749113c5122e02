/*
 * Fills one discover grid with link cells and handles their clicks. Each cell shows a cover and a
 * name, an optional hot or new tag, and a circular or non-circular cover depending on the entry.
 * Entries with a belong id or belong type of -1 render as empty cells. A click opens the entry's
 * target through AppUtils.jumpByType and reports it with reportStat. For an item tagged new, the
 * first click also clears a global preference, which hides the new tag on every such item. The
 * owner fills the list with clearItems followed by addItems.
 */
package net.duohuo.magapp.binyangba.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.ApiClient;
import app.util.StringUtils;
import app.util.PreferenceStore;
import app.account.UserSession;

import java.util.ArrayList;
import java.util.List;

import app.api2.DiscoverApi;
import app.util.AppUtils;
import app.util.ImageUtils;

import retrofit2.Call;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.discover.DiscoverDetailEntity;

public class DiscoverItemAdapter extends RecyclerView.Adapter<DiscoverItemAdapter.ViewHolder> {

    public LayoutInflater inflater;
    public List<DiscoverDetailEntity> items;

    public Context context;

    public DiscoverItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_discover, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DiscoverDetailEntity discoverDetailEntity = items.get(position);
        // A -1 in either belong field means no target: the cover and name are hidden and no click
        // listener is set in this branch.
        if (discoverDetailEntity.getBelong_id() != -1 && discoverDetailEntity.getBelong_type() != -1) {
            int showModel = discoverDetailEntity.getShow_model();
            int showTag = discoverDetailEntity.getShow_tag();
            // Tag codes: 0 shows no tag, 1 the hot tag and 2 the new tag. Other values leave both
            // tags as the view had them.
            if (showTag == 0) {
                holder.hotTag.setVisibility(View.GONE);
                holder.newTag.setVisibility(View.GONE);
            } else if (showTag == 1) {
                holder.hotTag.setVisibility(View.VISIBLE);
                holder.newTag.setVisibility(View.GONE);
            } else if (showTag == 2) {
                holder.hotTag.setVisibility(View.GONE);
                // The "new" tag shows only until the first click on such an item flips the shared
                // preference. Otherwise it is set to GONE, so a recycled view does not keep a
                // VISIBLE tag.
                if (PreferenceStore.getInstance().getBoolean("is_first_open_new", true)) {
                    holder.newTag.setVisibility(View.VISIBLE);
                } else {
                    holder.newTag.setVisibility(View.GONE);
                }
            }


            // A show_model of 1 gives a non-circular cover and 0 a circular one. The rounding
            // params are changed in place and set back on the hierarchy; other values keep the
            // previous rounding.
            RoundingParams  roundingParams = holder.cover.getHierarchy().getRoundingParams();
            if(showModel == 1){
                roundingParams.setRoundAsCircle(false);
                holder.cover.getHierarchy().setRoundingParams(roundingParams);
            }else if(showModel == 0){
                roundingParams.setRoundAsCircle(true);
                holder.cover.getHierarchy().setRoundingParams(roundingParams);
            }
            Uri url = Uri.parse(discoverDetailEntity.getCover());
            // Loads the parsed cover URI into the drawee through ImageUtils.loadUri.
            ImageUtils.loadUri(holder.cover, url);

            // Visibility is restored here because the -1 branch below hides these views, and a
            // recycled holder may arrive with them hidden.
            holder.cover.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(discoverDetailEntity.getName());

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String belongId = "" + discoverDetailEntity.getBelong_id();

                    String name = discoverDetailEntity.getName();
                    // A null or empty name or url is replaced with "" before the jump.
                    if (StringUtils.isEmpty(name)) {
                        name = "";
                    }
                    String url = discoverDetailEntity.getUrl();
                    if (StringUtils.isEmpty(url)) {
                        url = "";
                    }
                    int belongType = discoverDetailEntity.getBelong_type();
                    int isNeedLogin = discoverDetailEntity.getIs_need_login();


                    // The flag is read again at click time, since another cell may already have
                    // cleared it.
                    if (discoverDetailEntity.getShow_tag() == 2) {
                        // While the flag is still set, a login-required target with no logged-in
                        // user opens the login screen and returns early. In that case the flag
                        // stays set, no jump happens and nothing is reported.
                        if (PreferenceStore.getInstance().getBoolean("is_first_open_new", true)) {
                            //判断是否需要登录
                            if(isNeedLogin == 1 && !UserSession.getInstance().isLoggedIn()){
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                                return;
                            }
                            // The flag is global: clearing it hides the new tag on every cell
                            // bound from now on, and notifyItemChanged rebinds this cell right
                            // away.
                            PreferenceStore.getInstance().putBoolean("is_first_open_new", false);
                            // position is the value captured when this cell was bound.
                            DiscoverItemAdapter.this.notifyItemChanged(position);
                        }
                    }


                    // Runs for every entry that reaches this point, tagged or not, with the login
                    // requirement passed along.
                    AppUtils.jumpByType(context, belongType, belongId, name, url,isNeedLogin);
                    // Logs the click with the entry's id and type code 2.
                    reportStat(discoverDetailEntity.getId(), 2);
                }
            });
        } else {
            holder.cover.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
        }


    }

    /**
     * Sends the stat request asynchronously. The reply is not used, and failures and other return
     * codes are ignored.
     */
    public final void reportStat(int statId, int type) {
        ApiClient.create(DiscoverApi.class).logDiscover(statId, type).enqueue(new QfCallback<BaseEntity>() {
            @Override
            public void onAfter() {
                
            }

            @Override
            public void onSuc(BaseEntity baseData) {
                    baseData.getRet();
            }

            @Override
            public void onOtherRet(BaseEntity baseData, int ret) {
               
            }

            @Override
            public void onFail(Call<BaseEntity> call, Throwable t, int ret) {
                
            }
        });
    }

    /**
     * Appends without clearing, so callers clear first to replace the contents.
     */
    public void addItems(List<DiscoverDetailEntity> typeitems) {
        items.addAll(typeitems);
        notifyDataSetChanged();
    }

    /**
     * DiscoverFragmentAdapter calls this before addItems; each call redraws the whole grid.
     */
    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView cover;
        public TextView name;
        public LinearLayout container;
        public ImageView hotTag;
        public ImageView newTag;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.text);
            container = (LinearLayout) itemView.findViewById(R.id.linearlayout);
            hotTag = (ImageView) itemView.findViewById(R.id.iv_hot);
            newTag = (ImageView) itemView.findViewById(R.id.iv_new);
        }
    }

}
