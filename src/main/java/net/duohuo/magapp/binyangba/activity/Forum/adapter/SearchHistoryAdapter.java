/*
 * Lists saved search keywords followed by one footer row, and keeps the on-screen list and the
 * search-history table in step. Deleting a keyword, by entity or by position, first removes
 * matching rows from the database by keyword text and then removes the entry from keywords.
 * clearKeywords empties both. addKeyword puts only keywords not already present at the top.
 * Tapping a row hands its entity to the registered KeywordSelectListener. The footer switches
 * between an empty-history message and a clear-all action depending on whether any keywords
 * remain.
 */
package net.duohuo.magapp.binyangba.activity.Forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.greendao.SearchHistoryItemEntityDao;
import com.wangjing.dbhelper.model.SearchHistoryItemEntity;

import java.util.List;

import app.database.DaoManager;

import net.duohuo.magapp.binyangba.R;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public KeywordSelectListener selectListener;
    /**
     * The list passed to the constructor is stored as is, and the adapter edits that same list in
     * place.
     */
    public List<SearchHistoryItemEntity>keywords;


    public SearchHistoryAdapter(Context context, List<SearchHistoryItemEntity>keywords) {
        this.context = context;
        this.keywords=keywords;
    }


    public void removeKeyword(SearchHistoryItemEntity keyword){
        QueryBuilder queryBuilder = DaoManager.getInstance().searchHistoryQueryBuilder();
        // Deletes every stored entry whose keyword text matches, so duplicate entries in the table
        // are removed too. The in-memory list is changed separately below.
        queryBuilder.where(SearchHistoryItemEntityDao.Properties.Keyword.eq("" + keyword.getKeyword()));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        // The index is read before removal so that notifyItemRemoved points at the row that went
        // away.
        int index = keywords.indexOf(keyword);
        keywords.remove(keyword);
        notifyItemRemoved(index);
    }

    /**
     * Same deletion as removeKeyword, but addressed by adapter position. That position equals the
     * list index because keyword rows come before the footer.
     */
    public void removeKeywordAt(int index){
        QueryBuilder queryBuilder = DaoManager.getInstance().searchHistoryQueryBuilder();
        queryBuilder.where(SearchHistoryItemEntityDao.Properties.Keyword.eq("" + keywords.get(index).getKeyword()));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

        keywords.remove(keywords.get(index));
        notifyItemRemoved(index);
        if(getItemCount()==1){
        //全部删掉后  刷新底部提示
            notifyDataSetChanged();
        }
    }




    @Override
    public int getItemCount() {
        // One extra slot for the footer, so even an empty history shows one row.
        return keywords.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position before the last is a keyword row (110) and the last is the footer (120).
        // With 3 keywords, positions 0 to 2 are 110 and position 3 is 120.
        if(position<getItemCount()-1){
            return 110;
        }else{
            return 120;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  MyViewHolder){
            MyViewHolder myViewHolder=(MyViewHolder)holder;
            myViewHolder.tx_keyword.setText(keywords.get(position).getKeyword());
            myViewHolder.btn_del.setOnClickListener(new DeleteClickListener(keywords.get(position)));
            myViewHolder.container.setOnClickListener(new KeywordClickListener(keywords.get(position)));
        }else if(holder instanceof FootHolder){
            FootHolder footHolder=(FootHolder)holder;
            // A count of 1 means no keywords, so the footer shows the no-history text and gets no
            // click listener here. Otherwise it becomes the clear-all button.
            if(getItemCount()<=1){
                footHolder.tx_foot.setText("暂时没有搜索历史");
            }else{
                footHolder.tx_foot.setText("清除搜索记录");
                footHolder.tx_foot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearKeywords();
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        switch (viewtype){
            case 110:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history,null));
            case 120:
                return new FootHolder(LayoutInflater.from(context).inflate(R.layout.search_history_foot,null));
            default:
                break;
        }
        return null;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_history_tx)
        public TextView tx_keyword;
        @BindView(R.id.search_history_img_del)
        public ImageView btn_del;
        @BindView(R.id.container)
        public RelativeLayout container;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public class FootHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.search_history_tx_foot)
        public TextView tx_foot;

        public FootHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public void addKeyword(SearchHistoryItemEntity keyword) {
        boolean isContained=false;//维护   没有搜索就添加进来
        for(SearchHistoryItemEntity item:keywords){
            // Matches on keyword text, not entity identity, so a new entity carrying an existing
            // keyword is not added.
            if(item.getKeyword().equals(keyword.getKeyword())){
                isContained=true;
            }
        }
        if(!isContained){
            // New keywords go to position 0, the top of the list.
            keywords.add(0,keyword);
            notifyItemInserted(0);
            if(getItemCount()==2){
                //刚开始没有元素的时候  提示到了最后一项   要刷新
                notifyDataSetChanged();
            }
        }



    }

    /**
     * Empties and redraws the on-screen list, then removes all stored history through
     * DaoManager.deleteAll.
     */
    public void clearKeywords() {
        keywords.clear();
        notifyDataSetChanged();
        DaoManager.getInstance().deleteAll();
    }

    /**
     * Captures the entity at bind time, so the click deletes that entity even if row positions
     * have shifted since.
     */
    public class DeleteClickListener implements View.OnClickListener
    {
        public SearchHistoryItemEntity keyword;
        public DeleteClickListener(SearchHistoryItemEntity keyword){
            this.keyword=keyword;
        }
        @Override
        public void onClick(View view) {
            removeKeyword(keyword);

        }
    };

    public class KeywordClickListener implements View.OnClickListener{
        public SearchHistoryItemEntity keyword;

        public KeywordClickListener(SearchHistoryItemEntity keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onClick(View view) {
            // setSelectListener must have been called before any row is tapped.
            selectListener.onKeywordSelected(keyword);
        }
    };

    public void setSelectListener(KeywordSelectListener selectListener){
        this.selectListener=selectListener;
    }
    public interface KeywordSelectListener{
        void  onKeywordSelected(SearchHistoryItemEntity keyword);
    }


}
