/*
 * Shows a fixed set of 12 bundled background images as square thumbnails and marks the selected
 * one. The selection passed to the constructor is 1-based: values 1 to 12 mark positions 0 to 11,
 * and any other value marks position 0. A tap reports the 0-based position to the registered
 * listener, if there is one. The adapter does not change selectedPosition itself.
 */
package net.duohuo.magapp.binyangba.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.image.ImageLoader;

import net.duohuo.magapp.binyangba.R;

public class PersonBgAdapter extends RecyclerView.Adapter<PersonBgAdapter.PersonBgViewHolder>{

    public OnBgSelectListener listener;
    public int[] backgroundResIds=new int[]{
    		R.mipmap.bg_webp_1,
    		R.mipmap.bg_webp_2,
    		R.mipmap.bg_webp_3,
    		R.mipmap.bg_webp_4,
    		R.mipmap.bg_webp_5,
    		R.mipmap.bg_webp_6,
    		R.mipmap.bg_webp_7,
    		R.mipmap.bg_webp_8,
    		R.mipmap.bg_webp_9,
    		R.mipmap.bg_webp_10,
    		R.mipmap.bg_webp_11,
    		R.mipmap.bg_webp_12
    };
    public  LayoutInflater inflater;
    /**
     * 1-based index into backgroundResIds, set only in the constructor.
     */
    public int selectedPosition;
    public PersonBgAdapter(Context context,int selectPosition){
    	inflater=LayoutInflater.from(context);
		selectedPosition = selectPosition;
    }

 
    public   class PersonBgViewHolder extends RecyclerView.ViewHolder{
    	public SimpleDraweeView image;
    	public ImageView selectedMark;
    	public View view;
        public PersonBgViewHolder(View itemView) {
            super(itemView);
            view=itemView;
            image=(SimpleDraweeView)itemView.findViewById(R.id.img_bg);
            selectedMark=(ImageView)itemView.findViewById(R.id.img_select);
          
        }
    }



	@Override
	public void onBindViewHolder(PersonBgViewHolder holder,  final int position) {
		// An aspect ratio of 1.0 makes each thumbnail square, whatever width the layout gives it.
		holder.image.setAspectRatio(1.0f);
		ImageLoader.loadResizedImageCustom(holder.image,"res:///" + backgroundResIds[position],200,200);
		 int pos = 0;
         // Converts the 1-based selection to a position. For example, 5 gives 4, while 0 or 13
         // keeps pos at 0, so the first image is marked. The single & evaluates both comparisons,
         // with the same result as &&.
         if(selectedPosition>0&selectedPosition<13){
 			pos=selectedPosition-1;
 		}
         // Both branches set the mark, so a recycled holder does not keep the previous row's mark.
         if(pos==position){
        	 holder.selectedMark.setVisibility(View.VISIBLE);
         }else{
        	 holder.selectedMark.setVisibility(View.GONE);
         }
         holder.view.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				if(listener!=null){
 					// position is 0-based, one less than the value the constructor expects for the
 					// same image.
 					listener.onBgSelected(position);
 				}
 			}
 		});

	}



	@Override
	public int getItemCount() {
		// Always 12, the length of the resource array.
		return backgroundResIds.length;
	}



	@Override
	public PersonBgViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		 View view = inflater.inflate(R.layout.item_person_bg_img, parent,false);
	        return new PersonBgViewHolder(view);
	}


	 /**
	  * Passing null disables click reporting, because onClick checks for null.
	  */
	 public void setOnBgSelectListener (OnBgSelectListener listener){
		 this.listener=listener;
	 }
	 
	 public interface OnBgSelectListener {
	     void onBgSelected (int position);
	 }
}
