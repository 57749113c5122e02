/*
 * Shows a country picker list with a search row at position 0, followed by a letter header row and
 * that letter's country rows for each group. setCountries replaces the grouped input and calls
 * buildIndex, which flattens the groups into allcountries and records where each letter header
 * sits. getView chooses a layout from the flattened row: a row with a letter is a header, any
 * other row is a country. getPositionForSection uses the recorded header positions to serve the
 * fast-scroll index built from sections.
 */
package m.a.a.a.c.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.magapp.binyangba.R;
import net.duohuo.magapp.binyangba.entity.login.AllCountryEntity;
import net.duohuo.magapp.binyangba.entity.login.CountryDetailEntity;
import net.duohuo.magapp.binyangba.entity.login.SelectCountryEntity;

public class CountrySelectAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Grouped input: each group has a letter and the countries listed under it.
     */
    public List<SelectCountryEntity.CountryDataEntity> countries = new ArrayList<>();

    /**
     * Flattened rows. Header rows carry only a letter and country rows carry only a country
     * entity; index i here is adapter position i + 1, because the search row takes position 0.
     */
    public List<AllCountryEntity> allcountries = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * Maps a letter to the adapter position of its header. For groups A (two countries) then B
     * (one), the search row is 0, A is 1, its countries are 2 and 3, and B is 4.
     */
    public Map<String, Integer> letterPositions = new HashMap<>();
    /**
     * The fast-scroll labels; the last slot can be overwritten in buildIndex.
     */
    public String[] sections = new String[]{"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "~"};
    /**
     * Letters that have a header, in list order, always starting with the arrow entry once
     * buildIndex has run.
     */
    public List<String> sectionsS = new ArrayList<>();
    public SearchClickListener searchListener;
    public CountrySelectListener countryListener;

    public void setCountries(List<SelectCountryEntity.CountryDataEntity> countries) {
        if (this.countries != null) {
            this.countries.clear();
        }
        // countries is created empty and never set to null here, so the clear always runs; a null
        // argument makes addAll throw.
        this.countries.addAll(countries);
        buildIndex();
        notifyDataSetChanged();
    }

    public final void buildIndex() {
        sectionsS.clear();
        sectionsS.clear();
        letterPositions.clear();
        allcountries.clear();
        // The arrow section maps to position 0, so choosing it scrolls to the search row.
        sectionsS.add(sections[0]);
        letterPositions.put(sections[0], 0);
        // This list is a view backed by the sections array, so a write into sections shows up in
        // later contains checks.
        List list = Arrays.asList(sections);
        int position = 0;
        for (int i = 0; i < countries.size(); i++) {
            String letter = countries.get(i).getLetter();
            // A trailing letter outside the alphabet takes the last section slot
            if (i == countries.size() - 1 && !list.contains(letter)) {
                // Only the final group is checked, so an unknown letter on an earlier group gets a
                // header and a position but no fast-scroll label.
                sections[sections.length - 1] = letter;
            }
            AllCountryEntity ace = new AllCountryEntity();
            ace.setLetter(letter);
            allcountries.add(ace);
            // The position is incremented before it is stored, so each header lands one past the
            // previous row, which accounts for the search row at 0.
            position += 1;
            letterPositions.put(letter, position);
            sectionsS.add(letter);
            for (int k = 0; k < countries.get(i).getList().size(); k++) {
                AllCountryEntity countryRow = new AllCountryEntity();
                countryRow.setCountryEntity(countries.get(i).getList().get(k));
                allcountries.add(countryRow);
                position += 1;
            }
        }
    }

    public CountrySelectAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int length = 0;
        // The size check is always true once countries is non-null, so the count is the flattened
        // rows plus one search row: three rows give 4.
        if (countries != null && countries.size() >= length) {
            length = length + allcountries.size();
        }
        return length + 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed here; getEntries returns the flattened list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new view and ignores convertView, so nothing carries over from
        // recycled rows.
        View view = null;

        if (position == 0) {
            view = inflater.inflate(R.layout.item_country_top, parent, false);
            LinearLayout llSearch = view.findViewById(R.id.rl_searchbar);
            llSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) {
                        searchListener.onSearchClick();
                    }

                }
            });
        } else {
            // Subtract one to skip the search row at position 0.
            AllCountryEntity entry = allcountries.get(position - 1);
            if (!StringUtils.isEmpty(entry.getLetter())) {
                view = inflater.inflate(R.layout.item_country_letter, parent, false);
                TextView tv_letter = view.findViewById(R.id.tv_letter);
                tv_letter.setText("" + entry.getLetter());
            } else {
                view = inflater.inflate(R.layout.item_country_detail, parent, false);
                TextView tv_country = view.findViewById(R.id.tv_country_name);
                TextView tv_code = view.findViewById(R.id.tv_country_code);
                tv_country.setText(entry.getCountryEntity().getCountry());
                tv_code.setText(entry.getCountryEntity().getMobile_prefix());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCountryListener must have been called before a country row can be
                        // clicked.
                        countryListener.onCountrySelected(entry.getCountryEntity());
                    }
                });
            }
        }
        return view;
    }

    @Override
    public int getPositionForSection(int section) {
        // Walks back from the requested section to the nearest letter that has a header. If C is
        // absent and B is present, section 3 returns B's header position; the arrow entry at index
        // 0 ends the search at position 0.
        for (int i = section; i >= 0; i--) {
            if (sectionsS.contains(sections[i])) {
                return letterPositions.get(sections[i]);
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public String[] getSections() {
        return sections;
    }

    public interface SearchClickListener {
        void onSearchClick();
    }

    public void setSearchListener(SearchClickListener listener) {
        searchListener = listener;
    }

    public interface CountrySelectListener {
        void onCountrySelected(CountryDetailEntity entry);
    }

    public void setCountryListener(CountrySelectListener listener) {
        countryListener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<AllCountryEntity> getEntries() {
        return allcountries;
    }
}
