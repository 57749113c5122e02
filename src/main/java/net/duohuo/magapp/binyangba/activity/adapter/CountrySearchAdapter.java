/*
 * Shows a list of countries, each row giving the country name and its mobile prefix, and reports a
 * tapped row's entity to an OnCountrySelectListener. Callers fill the list through
 * replaceCountries or empty it through clearCountries, and both redraw every row. setListener
 * needs to be called before any row is tapped, because each row's click calls the listener
 * directly.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.login.CountryDetailEntity;

public class CountrySearchAdapter extends RecyclerView.Adapter<CountrySearchAdapter.CountryItemViewHolder> {
    public LayoutInflater inflater;
    /**
     * Owned by the adapter: replaceCountries copies the given entries into it, so later changes to
     * the caller's list do not show here.
     */
    public List<CountryDetailEntity> countries;
    public OnCountrySelectListener listener;

    public CountrySearchAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        countries = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(CountryItemViewHolder holder, int position) {

        // Any exception while binding a row is printed and swallowed, and that row's views keep
        // whatever they showed before.
        try {
            final CountryDetailEntity entity = countries.get(position);
            holder.nameView.setText(entity.getCountry());
            holder.codeView.setText(entity.getMobile_prefix());
            // The entity is captured on each bind, so a recycled row reports the country it
            // currently shows.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCountryClick(entity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public CountryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_search_country_detail, parent, false);
        return new CountryItemViewHolder(view);
    }

    public void replaceCountries(List<CountryDetailEntity> list) {
        // Clearing first means the list ends up holding exactly the given entries, not the old
        // ones plus the new ones.
        countries.clear();
        countries.addAll(list);
        notifyDataSetChanged();
    }

    public void clearCountries() {
        countries.clear();
        notifyDataSetChanged();
    }


    public class CountryItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView codeView;
        public TextView nameView;

        public CountryItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            codeView = (TextView) itemView.findViewById(R.id.tv_country_code);
            nameView = (TextView) itemView.findViewById(R.id.tv_country_name);
        }
    }

    public void setListener(OnCountrySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCountrySelectListener {
        void onCountryClick(CountryDetailEntity entity);
    }

}
