/*
 * Feeds a list of saved logins into a drop-down, with one row per entry showing its user name.
 * Rows are recycled through a holder stored as the view's tag. Taps on a row's name area and on
 * its delete area are reported by position to two listeners that the owner registers through the
 * setters.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.List;

import net.duohuo.magapp.binyangba.R;

public class LoginDropDownAdapter  extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the owner makes to this list show after the next
     * refresh.
     */
    public List<UserLoginEntity> userLogins;
    public LayoutInflater inflater;
    public LoginDropDownAdapter.OnItemSelectedListener selectListener;
    public LoginDropDownAdapter.OnItemDeleteListener deleteListener;
    public LoginDropDownAdapter(Context context, List<UserLoginEntity> userLogins)
    {
        this.userLogins=userLogins;
        inflater= LayoutInflater.from(context);
    }

    public void setOnItemSelectedListener(LoginDropDownAdapter.OnItemSelectedListener lis) {
        this.selectListener = lis;
    }

    @Override
    public int getCount() {
        return userLogins.size();
    }

    @Override
    public Object getItem(int position) {
        return userLogins.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot, not to a login entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoginDropDownAdapter.ViewHolder holder = null;
        // On first use the row is inflated and its holder is stored as the tag; a recycled view
        // reuses that holder and skips the view lookups.
        if (convertView==null)
        {
            convertView=inflater.inflate(R.layout.pop_login_item,parent,false);
            holder=new LoginDropDownAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(LoginDropDownAdapter.ViewHolder)convertView.getTag();
        }
        //给每个item上的TextView设置内容
        holder.phone.setText(userLogins.get(position).getUserName());
        // Both listeners are set again on every bind so they carry this row's current position.
        // Neither listener is null-checked, so each must be registered before its area can be
        // tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onItemDelete(position);
            }
        });
        holder.linear_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemSelected(position);
            }
        });
        return convertView;
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }
    public interface OnItemDeleteListener{
        void onItemDelete(int position);
    }

    public void setOnItemDeleteListener(LoginDropDownAdapter.OnItemDeleteListener lis) {
        this.deleteListener = lis;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview)
        public TextView phone;
        @BindView(R.id.delete)
        public LinearLayout delete;
        @BindView(R.id.linear_phone)
        public LinearLayout linear_phone;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
