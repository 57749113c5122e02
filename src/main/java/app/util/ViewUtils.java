/*
 * Applies one visibility value to each view in an array; a null array is ignored.
 */
package app.util;

import android.view.View;

public class ViewUtils {

	public static void setVisibility(View[] children, int visibility){
		
		if(children != null){
			for (View child : children) {
				child.setVisibility(visibility);
			}
		}
		
	}
}
