/*
 * Retries a failed first-page topic search: a click reruns searchTopics for the callback's page
 * with the text now in the search field, not the keyword of the failed request.
 */
package net.duohuo.magapp.binyangba.activity.Pai;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {
    public final TopicSearchCallback callback;

    public RetryClickListener(TopicSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String keyword = callback.activity.et_searchornewtopic.getText().toString()+"";
        //调用搜索话题
        callback.activity.searchTopics(callback.page, keyword);
    }
}
