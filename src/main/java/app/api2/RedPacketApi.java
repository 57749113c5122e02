/*
 * Retrofit declarations for red packet operations: config by type, paged records, paged detail,
 * and sending, opening and receiving a packet. Apart from the config and detail reads, they are
 * POSTs whose parameters all go in the query string, with no request body.
 */
package app.api2;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.entity.packet.PackageConfigEntity;
import net.duohuo.magapp.binyangba.entity.packet.PacketDetailEntity;
import net.duohuo.magapp.binyangba.entity.packet.ReceiveRedPacketEntity;
import net.duohuo.magapp.binyangba.entity.packet.RedPacketShareEntity;
import net.duohuo.magapp.binyangba.entity.wallet.SendShareRedPacketEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 红包 业务相关接口
 */
public interface RedPacketApi {

    @GET("package/config")
    Call<BaseEntity<PackageConfigEntity>> fetchPackageConfig(@Query("type") int type);

    /**
     * Although this is a POST, type and page are appended to the URL as query parameters and no
     * body is sent.
     */
    @POST("package/record")
    Call<BaseEntity<RedPacketShareEntity.DataBean>> fetchPacketRecord(
            @Query("type") int type,
            @Query("page") int page);

    @GET("package/detail-v2")
    Call<BaseEntity<PacketDetailEntity>> fetchPacketDetail(
            @Query("package_id") int packageId,
            @Query("page") int page,
            @Query("uid") int uid);

    /**
     * sum and msg are Strings passed through as given and URL-encoded into the query string; a
     * null value drops that parameter.
     */
    @POST("package/send")
    Call<BaseEntity<SendShareRedPacketEntity.DataEntity>> sendRedPacket(
            @Query("type") int type,
            @Query("source") int source,
            @Query("source_id") int sourceId,
            @Query("num") int num,
            @Query("sum") String sum,
            @Query("msg") String msg);

    /**
     * Open and recv take the same package_id and decode into the same
     * ReceiveRedPacketEntity.DataBean type.
     */
    @POST("package/open")
    Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> openRedPacket(@Query("package_id") int packageId);

    @POST("package/recv")
    Call<BaseEntity<ReceiveRedPacketEntity.DataBean>> receiveRedPacket(@Query("package_id") int packageId);

}
