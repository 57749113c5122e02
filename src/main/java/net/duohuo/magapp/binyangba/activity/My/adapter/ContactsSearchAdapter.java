/*
 * Lists contact search results as rows with an avatar and a nickname, and reports a tapped row to
 * an optional listener. The adapter owns its own list. setContacts replaces the list's contents
 * and clearContacts empties it, and each then calls notifyDataSetChanged so that getItemCount and
 * onBindViewHolder see the new data.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.chat.ContactsDetailEntity;

public class ContactsSearchAdapter extends RecyclerView.Adapter<ContactsSearchAdapter.ContactsItemViewHolder> {

    public LayoutInflater inflater;
    /**
     * This list is owned by the adapter. setContacts copies entries into it, so later changes to
     * the caller's list are not shown until setContacts is called again.
     */
    public List<ContactsDetailEntity> contacts;
    public OnContactClickListener onItemClickListener;

    public ContactsSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        contacts = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(ContactsItemViewHolder holder, int position) {
        // final lets the click listener capture this row's contact.
        final ContactsDetailEntity contact = contacts.get(position);
        ImageUtils.loadUri(holder.avatarView, Uri.parse(contact.getAvatar()));
        holder.nameView.setText(contact.getNickname());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so rows bound before setOnItemClickListener
                // still report taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onContactClick(contact);
                }
            }
        });
    }

    @Override
    public ContactsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_contacts_detail, parent, false);
        return new ContactsItemViewHolder(view);
    }

    public void setContacts(List<ContactsDetailEntity> list) {
        // Clearing first makes this a full replacement. A null list makes addAll throw after the
        // old contents are already gone.
        contacts.clear();
        contacts.addAll(list);
        notifyDataSetChanged();
    }

    public void clearContacts() {
        contacts.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnContactClickListener onContactClickListener) {
        this.onItemClickListener = onContactClickListener;
    }

    public class ContactsItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public SimpleDraweeView avatarView;
        public TextView nameView;

        public ContactsItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The layout item_search_contacts_detail must contain sdv_face as a SimpleDraweeView
            // and tv_name as a TextView.
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_face);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * The callback receives the contact object bound to the tapped row.
     */
    public interface OnContactClickListener {

        void onContactClick(ContactsDetailEntity contact);
    }
}
