/*
 * Renders a single-item module that shows a user header. The state is read from UserSession on
 * every bind. When logged in, the header shows the avatar with badges, the name, the signature or
 * a placeholder, and the level tags. When logged out, it shows a default avatar, a name or login
 * prompt, and hides the level. Tapping the header opens login, or the entity's link when logged
 * in. setEntity and updateSignature change the data and refresh the adapter.
 */
package net.duohuo.magapp.binyangba.activity.infoflowmodule;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSession;
import app.util.AppUtils;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.LoginActivity;
import net.duohuo.magapp.binyangba.base.module.QfModuleAdapter;
import net.duohuo.magapp.binyangba.entity.infoflowmodule.InfoFlowUserHeaderEntity;
import net.duohuo.magapp.binyangba.wedgit.LayerIconsAvatar;
import net.duohuo.magapp.binyangba.wedgit.UserLevelLayout;

public class InfoFlowUserHeaderAdapter extends QfModuleAdapter<InfoFlowUserHeaderEntity, InfoFlowUserHeaderAdapter.UserHeaderViewHolder> {

    public Context context;
    public InfoFlowUserHeaderEntity entity;
    public LayoutInflater inflater;
    public LayoutHelper provider;
    /**
     * Always 1, so the SingleLayoutHelper lays out exactly one header row.
     */
    public int itemCount;

    public InfoFlowUserHeaderAdapter(Context ctx, InfoFlowUserHeaderEntity entity) {
        context = ctx;
        // Created once and returned by every onCreateLayoutHelper call.
        provider = new SingleLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return provider;
    }

    @NonNull
    @Override
    public UserHeaderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new UserHeaderViewHolder(inflater.inflate(R.layout.item_user_info_header, viewGroup, false));
    }

    /**
     * Binds the whole header from entity. It branches on login state at bind time, so a login or
     * logout needs a rebind before the header changes.
     */
    @Override
    public void c(@NonNull UserHeaderViewHolder userHeaderViewHolder, int i, int i1) {
        if (UserSession.getInstance().isLoggedIn()) {
            userHeaderViewHolder.avatar.setIconsVisible(true);
            userHeaderViewHolder.avatar.setAvatarAndIcons(entity.getAvatar(),entity.getBadges());
            userHeaderViewHolder.nameView.setText(entity.getUsername());
            // A null or empty signature falls back to the empty-signature tip.
            if (!TextUtils.isEmpty(entity.getSignature())) {
                userHeaderViewHolder.signView.setText(entity.getSignature());
            } else {
                userHeaderViewHolder.signView.setText(context.getString(R.string.empty_signature_tip));
            }
            userHeaderViewHolder.levelView.setTags(entity.getTags());
            userHeaderViewHolder.levelView.setVisibility(View.VISIBLE);
        } else {
            // Any exception while building or setting the default avatar is printed. Binding then
            // continues with the name and signature.
            try {
                // default avatar resource
                Uri uri = Uri.parse("res://" + context.getString(R.string.package_name) + "/2131559067");
                userHeaderViewHolder.avatar.setUserAvatar(uri);
                userHeaderViewHolder.avatar.setIconsVisible(false);
                userHeaderViewHolder.avatar.clearIcons();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A logged-out entity that still carries a username shows it; otherwise the
            // click-to-login text is shown.
            if (!TextUtils.isEmpty(entity.getUsername())) {
                userHeaderViewHolder.nameView.setText(entity.getUsername());
            } else {
                userHeaderViewHolder.nameView.setText(context.getResources().getString(R.string.click_for_login));
            }

            if (!TextUtils.isEmpty(entity.getSignature())) {
                userHeaderViewHolder.signView.setText(entity.getSignature());
            } else {
                userHeaderViewHolder.signView.setText(context.getResources().getString(R.string.login_for_more_operation));
            }
            userHeaderViewHolder.levelView.setVisibility(View.GONE);
        }

        // The row is disabled only when logged in with no link. A disabled view does not dispatch
        // its click, so the listener below then never fires. A logged-out row stays enabled so a
        // tap can reach login.
        if (UserSession.getInstance().isLoggedIn() && TextUtils.isEmpty(entity.getDirect())) {
            userHeaderViewHolder.rootLayout.setEnabled(false);
        } else {
            userHeaderViewHolder.rootLayout.setEnabled(true);
        }

        userHeaderViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is checked again at click time, so it can differ from the state that
                // was bound.
                if (!UserSession.getInstance().isLoggedIn()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // Passes 0 as the third argument, where AdPagerAdapter passes an ad's
                    // need_login value.
                    AppUtils.openUri(context, entity.getDirect(), 0);
                }
            }
        });
    }

    @Override
    public InfoFlowUserHeaderEntity getModuleData() {
        return entity;
    }


    @Override
    public int getItemViewType(int i) {
        // A fixed view type for this module, distinct from 208 and 1009 used by the other modules
        // here.
        return 132;
    }

    /**
     * Replaces the entity and rebinds the whole adapter.
     */
    public void setEntity(InfoFlowUserHeaderEntity entity) {
        this.entity = entity;
        notifyDataSetChanged();
    }

    /**
     * Mutates the current entity in place, so entity must already be non-null.
     */
    public void updateSignature(String sign) {
        entity.setSignature(sign);
        notifyDataSetChanged();
    }

    /**
     * Child views are looked up once when the holder is created and reused on every bind.
     */
    public static class UserHeaderViewHolder extends RecyclerView.ViewHolder {
        public LayerIconsAvatar avatar;
        public TextView nameView;
        public UserLevelLayout levelView;
        public TextView signView;
        public ConstraintLayout rootLayout;

        public UserHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ca_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            levelView = itemView.findViewById(R.id.user_level);
            signView = itemView.findViewById(R.id.tv_sign);
            rootLayout = itemView.findViewById(R.id.cl_root);
        }
    }


}
