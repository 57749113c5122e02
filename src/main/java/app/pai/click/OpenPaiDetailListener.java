/*
 * Opens the post detail screen for one post on click, passing its id unchanged as the "id" string
 * extra.
 */
package app.pai.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.duohuo.magapp.binyangba.activity.Pai.PaiDetailActivity;

/**
 * Description: 打开详情
 */
public class OpenPaiDetailListener implements View.OnClickListener {

    public Context context;
    public String postId;

    /**
     * The context and post id are fixed at construction, and each click starts a new detail
     * screen.
     */
    public OpenPaiDetailListener(Context context, String postId) {
        this.context = context;
        this.postId = postId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PaiDetailActivity.class);
        intent.putExtra("id", postId);
        context.startActivity(intent);
    }
}
