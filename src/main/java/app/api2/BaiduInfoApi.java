package app.api2;

import java.util.HashMap;
import java.util.Map;

import app.util.AppUtils;
import net.duohuo.magapp.binyangba.R;

import net.duohuo.magapp.binyangba.entity.baiduflow.AccessTokenModel;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoData;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoDetail;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoFlowParameter;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoPraise;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaiduInfoReplay;
import net.duohuo.magapp.binyangba.entity.baiduflow.BaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Endpoints take absolute URLs, so the client's base URL does not apply to them: the news
 * provider's host is the setting R.string.host_news (HOST), as the app's own is R.string.host,
 * and each call asks HOST + its path (the path is named at each method).
 */
public interface BaiduInfoApi {

    String HOST = AppUtils.getStringResource(R.string.host_news);

    /** HOST + "app/tool/access-token" */
    @POST
    Call<AccessTokenModel> getAccessToken(@Url String url);

    /**
     * Url makes the whole request target come from the argument; the Void body is not read.
     */
    @GET
    Call<Void> fetchByUrl(@Url String url);

    /**
     * HOST + "api/v2/content/get". Token goes in the query string while the parameters travel in
     * the body.
     */
    @POST
    Call<BaseResult<BaiduInfoData>> getInfoFlow(@Url String url, @Query("access_token") String token, @Body BaiduInfoFlowParameter para);

    /** HOST + "app/feed/create" */
    @POST
    Call<BaseResult<BaiduInfoDetail>> createFeed(@Url String url, @Body Map<String,String> json);

    /** HOST + "app/feed/like" */
    @POST
    Call<BaseResult<BaiduInfoPraise>> likeFeed(@Url String url, @Body Map<String,Object> json);

    /** HOST + "app/feed/reply" */
    @POST
    Call<BaseResult<BaiduInfoReplay>> replyFeed(@Url String url, @Body Map<String,Object> json);
}
