/*
 * Shows a list of shipping addresses in a RecyclerView and lets the user make one the default,
 * open one for editing, or delete one after a confirmation dialog. Binding fills each row from the
 * addresses list and attaches click handlers through bindItemClicks. The default and delete
 * actions call WalletApi, and their success callbacks change the list in place, refresh the whole
 * adapter and notify the optional OnAddressChangeListener. One ProgressDialog and one
 * ConfirmDialog are created lazily and shared by all rows, and a payload-aware bind redraws only
 * the views named by a Bundle's keys.
 */
package net.duohuo.magapp.binyangba.activity.My.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.api2.WalletApi;

import app.home.factory.ConfirmDialog;

import app.network.ApiClient;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.activity.My.wallet.AddShippingAddressActivity;
import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.QfCallback;
import net.duohuo.magapp.binyangba.entity.wallet.MyShippingAddressEntity;

import retrofit2.Call;

public class ManageShippingAddressAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Starts as an empty list. Bound positions index straight into it: setAddresses swaps the
     * reference, while replaceAddresses and clearAddresses change its contents.
     */
    public List<MyShippingAddressEntity.MyShippingAddressData> addresses;
    public LayoutInflater inflater;
    /**
     * Created on the first default or delete request and reused for later requests from any row.
     */
    public ProgressDialog progressDialog;
    /**
     * May stay null; each call site checks it before notifying.
     */
    public OnAddressChangeListener listener;
    /**
     * onDefaultChanged fires only after a successful set-default request, and onAddressDeleted
     * only after a successful delete.
     */
    public interface  OnAddressChangeListener{
        void onDefaultChanged();
        void onAddressDeleted();
    }
    /**
     * Built on the first delete tap and reused; its buttons get fresh listeners on every delete
     * tap.
     */
    public ConfirmDialog confirmDialog;
    public ManageShippingAddressAdapter(Activity activity) {
        this.activity = activity;
        this.addresses = new ArrayList<MyShippingAddressEntity.MyShippingAddressData>();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
     if (holder instanceof AddressViewHolder){
         MyShippingAddressEntity.MyShippingAddressData data = addresses.get(position);
         AddressViewHolder viewHolder = (AddressViewHolder) holder;
         viewHolder.nameView.setText(data.getName());
         viewHolder.phoneView.setText(data.getMobile());
         // Parts are joined with no separator, so province "A", city "B", area "C" and detail "D"
         // display as "ABCD".
         viewHolder.addressView.setText(data.getProvince().concat(data.getCity()).concat(data.getArea()).concat(data.getDetail()));
         // Only 0 shows the unselected icon; any other flag value shows the selected one.
         if (data.getIs_default() == 0){
             viewHolder.defaultIcon.setImageResource(R.mipmap.icon_address_unchoose);
         } else {
             viewHolder.defaultIcon.setImageResource(R.mipmap.icon_address_choose);
         }
         bindItemClicks(position, data, viewHolder);
     }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflater.inflate(R.layout.item_manage_address, parent, false));
    }

    /**
     * The position and data are captured when the row is bound, so listeners are set again on each
     * bind to keep a recycled view acting on the row it now shows.
     */
    public final void bindItemClicks(int position, MyShippingAddressEntity.MyShippingAddressData data, AddressViewHolder viewHolder) {
        viewHolder.defaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row that is already the default sends no request.
                if (data.getIs_default() == 0){
                     setDefaultAddress(data.getAid(), position);
                }
            }
        });
        viewHolder.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage(data);
            }
        });

        viewHolder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEditPage(data);
            }
        });
        viewHolder.deleteLayout.setOnClickListener(new DeleteClickListener(data, position));

    }

    /**
     * The edit page is opened for a result with request code 100, so the result comes back to the
     * activity's onActivityResult. The boolean extra marks edit mode, and the second extra carries
     * the row's entity.
     */
    public final void openEditPage(MyShippingAddressEntity.MyShippingAddressData data) {
        Intent intent = new Intent(activity, AddShippingAddressActivity.class);
        intent.putExtra("type_address_edit", true);
        intent.putExtra("data_address_edit", data);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Keeps the row's data and position so the confirm listener can read the address id and index
     * later.
     */
    private class DeleteClickListener implements View.OnClickListener {
        private final MyShippingAddressEntity.MyShippingAddressData data;
        private final int position;

        public DeleteClickListener(MyShippingAddressEntity.MyShippingAddressData data, int position) {
           this.data = data;
           this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (confirmDialog == null){
                confirmDialog = new ConfirmDialog(activity);
            }
              confirmDialog.setContent(activity.getString(R.string.address_delete_notes),"确定", "取消");
            // Replacing the listeners on each tap makes the shared dialog's OK button act on the
            // row tapped last.
            confirmDialog.getOkButton().setOnClickListener(new ConfirmDeleteClickListener(DeleteClickListener.this));
            confirmDialog.getCancelButton().setOnClickListener(new CancelDeleteClickListener(DeleteClickListener.this));
        }
    }

    /**
     * Closes the dialog first, then starts the delete for the captured id and position.
     */
    private class ConfirmDeleteClickListener implements View.OnClickListener {
        private final DeleteClickListener deleteListener;
        public ConfirmDeleteClickListener(DeleteClickListener deleteListener) {
            this.deleteListener = deleteListener;
        }
        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
            deleteAddress(deleteListener.data.getAid(), deleteListener.position);
        }
    }

    /**
     * Holds the delete listener but uses it for nothing; it only closes the dialog.
     */
    private class CancelDeleteClickListener implements View.OnClickListener {
        private final DeleteClickListener deleteListener;
        public CancelDeleteClickListener(DeleteClickListener deleteListener) {
            this.deleteListener = deleteListener;
        }
        @Override
        public void onClick(View v) {
            confirmDialog.dismiss();
        }
    }

    public final void deleteAddress(int aid, int position) {
        // An id of 0 leaves without showing the progress dialog or sending a request.
        if (aid == 0){
            return;
        }
        if (progressDialog == null){
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        // The request runs asynchronously, so the list is only changed inside the callbacks below.
        ApiClient.getService(WalletApi.class).deleteAddress(aid).enqueue(new QfCallback<BaseEntity<String>>() {

            @Override
            public void onAfter() {
                // Dismissal for the delete request happens here, which covers the empty onOtherRet
                // case.
                progressDialog.dismiss();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable error, int id) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
                Toast.makeText(activity, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuc(BaseEntity<String> result) {
                // Removes by the index captured at bind time, then rebinds every row so the
                // remaining captured positions shift. For example, after deleting index 1 of 3
                // items, the old index 2 is rebound as 1.
                addresses.remove(position);
                notifyDataSetChanged();
                if (listener != null){
                    listener.onAddressDeleted();
                }
                Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> result, int id) {

            }
        });
    }

    /**
     * Unlike deleteAddress, there is no id-of-0 check here, and the progress dialog is shown
     * before every request.
     */
    public void setDefaultAddress(int aid, int position) {
        if (progressDialog == null){
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("正在加载中");
        }
        progressDialog.show();
        ApiClient.getService(WalletApi.class).setDefaultAddress(aid).enqueue(new QfCallback<BaseEntity<String>>() {
            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable error, int id) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                 }
                Toast.makeText(activity, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOtherRet(BaseEntity<String> result, int id) {
                // This callback's onAfter is empty, so the other-result path must dismiss the
                // dialog itself.
                progressDialog.dismiss();
            }

            @Override
            public void onSuc(BaseEntity<String> result) {
                progressDialog.dismiss();
                // Rows flagged 1 are cleared before the chosen row is set to 1. For example, flags
                // [1,0,0] with position 2 become [0,0,1]; rows with other nonzero flags are left
                // as they are.
                for (MyShippingAddressEntity.MyShippingAddressData data: addresses) {
                    if (data.getIs_default() == 1){
                        data.setIs_default(0);
                    }
                }
                addresses.get(position).setIs_default(1);
                // A full refresh is needed because the icon changes on two rows at once.
                notifyDataSetChanged();
                if (listener != null){
                    listener.onDefaultChanged();
                }
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * Looks up each row's views once so that binding only sets text, icons and listeners.
     */
    public class AddressViewHolder extends  RecyclerView.ViewHolder{

        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public LinearLayout defaultLayout, editLayout,deleteLayout,addressLayout;
        public ImageView defaultIcon;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            addressView = itemView.findViewById(R.id.tv_address_detail);
            defaultLayout = itemView.findViewById(R.id.ll_default);
            editLayout = itemView.findViewById(R.id.ll_edit);
            deleteLayout = itemView.findViewById(R.id.ll_delete);
            addressLayout = itemView.findViewById(R.id.ll_address);
            defaultIcon = itemView.findViewById(R.id.iv_default);
        }


    }
    /**
     * Recreates an empty list if setAddresses was given null, so callers always receive a list.
     */
    public List<MyShippingAddressEntity.MyShippingAddressData>  getAddresses() {
        if (addresses == null){
            addresses = new ArrayList<MyShippingAddressEntity.MyShippingAddressData>();
        }
        return addresses;
    }

    /**
     * Stores the caller's list itself without notifying the adapter, so the caller must trigger a
     * refresh afterwards.
     */
    public void setAddresses(List<MyShippingAddressEntity.MyShippingAddressData> addresses) {
        this.addresses = addresses;
    }

    /**
     * Copies the given items into the current list rather than taking the reference, then redraws
     * all rows.
     */
    public void replaceAddresses(List<MyShippingAddressEntity.MyShippingAddressData> addresses){
        this.addresses.clear();
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }
    public void clearAddresses(){
        this.addresses.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With no payload, the full bind runs. Otherwise only the first payload is read and cast
        // to a Bundle.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        } else {
            Bundle update = (Bundle) payloads.get(0);
            if (holder instanceof AddressViewHolder){
                MyShippingAddressEntity.MyShippingAddressData data = addresses.get(position);
                AddressViewHolder viewHolder = (AddressViewHolder) holder;
                // Only the keys decide which views change, and the values come from the current
                // list item. For example, a Bundle holding "city" redraws just the address line,
                // and unknown keys are ignored.
                for (String key: update.keySet()) {
                    switch (key){
                        case "name":
                            viewHolder.nameView.setText(data.getName());
                            break;
                        case "mobile":
                            viewHolder.phoneView.setText(data.getMobile());
                            break;
                        case "province":
                        case "city":
                        case "area":
                        case "detail":
                            viewHolder.addressView.setText(data.getProvince().concat(data.getCity()).concat(data.getArea()).concat(data.getDetail()));
                            break;
                        case "is_default":
                            if (data.getIs_default() == 0){
                                viewHolder.defaultIcon.setImageResource(R.mipmap.icon_address_unchoose);
                            } else {
                                viewHolder.defaultIcon.setImageResource(R.mipmap.icon_address_choose);
                            }
                            break;
                    }
                }
                // Listeners are attached again so a partial rebind still captures the row's
                // current position.
                bindItemClicks(position, data, viewHolder);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public void setListener(OnAddressChangeListener listener) {
        this.listener = listener;
    }
}
