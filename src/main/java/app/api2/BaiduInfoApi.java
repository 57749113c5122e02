package app.api2;

import java.util.HashMap;
import java.util.Map;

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
 * Endpoints use absolute URLs, so the client's base URL does not apply to them.
 */
public interface BaiduInfoApi {

    @POST("https://matrix.platform.example/app/tool/access-token")
    Call<AccessTokenModel> getAccessToken();

    /**
     * Url makes the whole request target come from the argument; the Void body is not read.
     */
    @GET
    Call<Void> fetchByUrl(@Url String url);

    /**
     * Token goes in the query string while the parameters travel in the body; this host differs
     * from the others.
     */
    @POST("https://zjy.ipinyue.com/api/v2/content/get")
    Call<BaseResult<BaiduInfoData>> getInfoFlow(@Query("access_token") String token, @Body BaiduInfoFlowParameter para);

    @POST("https://matrix.platform.example/app/feed/create")
    Call<BaseResult<BaiduInfoDetail>> createFeed(@Body Map<String,String> json);

    @POST("https://matrix.platform.example/app/feed/like")
    Call<BaseResult<BaiduInfoPraise>> likeFeed(@Body Map<String,Object> json);

    @POST("https://matrix.platform.example/app/feed/reply")
    Call<BaseResult<BaiduInfoReplay>> replyFeed(@Body Map<String,Object> json);
}
