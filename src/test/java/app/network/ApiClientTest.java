package app.network;

import static org.junit.Assert.assertEquals;

import com.wangjing.dbhelper.model.UserDataEntity;

import net.duohuo.magapp.binyangba.base.retrofit.BaseEntity;
import net.duohuo.magapp.binyangba.base.retrofit.converter.FastJsonConverterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.api2.UserAccountApi;
import app.net.ApiConfig;
import app.util.AppContext;
import appserver.AppServer;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {

    @Test
    public void loginThroughApiClientReturnsTheAccount() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppServer server = AppServer.start(0);
        try {
            ApiClient.init(new ApiConfig.Builder()
                    .setBaseUrl(server.baseUrl() + "v5_0/")
                    .addConverterFactory(FastJsonConverterFactory.create())
                    .build());
            Map<String, Object> params = new HashMap<>();
            params.put("username", "宾阳街坊");
            params.put("password", "123456");
            Response<BaseEntity<UserDataEntity>> response = ApiClient.create(UserAccountApi.class).login(params).execute();
            assertEquals(0, response.body().getRet());
            assertEquals("宾阳街坊", response.body().getData().getUsername());
        } finally {
            server.stop();
        }
    }
}
