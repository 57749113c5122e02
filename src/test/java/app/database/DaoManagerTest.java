package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.greendao.UserLoginEntityDao;
import com.wangjing.dbhelper.model.UserLoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import shared.common.database.DatabaseInitializer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaoManagerTest {

    @Test
    public void loginAccountIsStoredReadBackAndDeleted() {
        DatabaseInitializer.init(RuntimeEnvironment.getApplication());
        UserLoginEntity account = new UserLoginEntity();
        account.setUid(7);
        account.setUserName("宾阳街坊");
        account.setDecodeUserPassword("123456");
        account.setLoginTime(1000L);
        DaoManager.getLoginDao().save(account);

        List<UserLoginEntity> rows = DaoManager.getLoginDao().queryBuilder()
                .where(UserLoginEntityDao.Properties.Uid.eq(7)).list();
        assertEquals(1, rows.size());
        assertEquals("宾阳街坊", rows.get(0).getUserName());
        assertEquals("123456", rows.get(0).getDecodeUserPassword());
        assertEquals(1, DaoManager.getInstance().queryAll().size());

        DaoManager.getInstance().deleteUserLogin(rows.get(0));
        assertTrue(DaoManager.getInstance().queryAll().isEmpty());
    }
}
