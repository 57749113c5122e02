/*
 * Holds the signed-in user's record as a lazily created singleton whose getters read a
 * UserDataEntity cached in a static field. The record is loaded from the local greenDAO store on
 * first use. Each string or int getter goes through loadUser and returns "" or 0 when no user is
 * found. setUser replaces the cache, and logout clears the stored user data and then the cache.
 * The getters under the second set of names only forward to the first set.
 */
package app.account;

import android.text.TextUtils;

import com.greendao.UserDataEntityDao;
import com.wangjing.dbhelper.model.UserDataEntity;

import app.database.DaoManager;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class UserSession {

    public static UserSession instance;
    /**
     * Static, so it is shared by every instance. Null means either not loaded yet or logged out,
     * and the next loadUser call queries the database again.
     */
    public static UserDataEntity currentUser;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public synchronized void setUser(UserDataEntity userInfo) {
        currentUser = userInfo;
    }

    public synchronized String getBbsCookieName() {
        if (loadUser() == null) {
            return "";
        }
        // loadUser runs twice here. Once the first call has filled the cache, the second returns
        // the cached object without a query. Appending "" turns a null field into the text "null",
        // not into "".
        return loadUser().getBbsCookieName() + "";
    }

    public synchronized String getBbsCookieValue() {
        if (loadUser() == null) {
            return "";
        }
        return loadUser().getBbsCookieValue() + "";
    }

    public synchronized String getEasemob() {
        if (loadUser() == null) {
            return "";
        }
        return loadUser().getEasemob() + "";
    }

    public synchronized String getAvatar2() {
        if (loadUser() == null) {
            return "";
        }
        return loadUser().getAvatar() + "";
    }

    public synchronized int getGender2() {
        if (loadUser() == null) {
            return 0;
        }
        return loadUser().getGender();
    }

    public synchronized String getBearerTokenHeader() {
        if (loadUser() == null) {
            return "";
        }
        // A null or empty token gives "" rather than a bare "Bearer " prefix.
        if (TextUtils.isEmpty(loadUser().getBearerToken())) {
            return "";
        }
        return "Bearer " + loadUser().getBearerToken();
    }

    public synchronized String getIntelcode() {
        if (loadUser() == null) {
            return "";
        }
        return loadUser().getIntelcode() + "";
    }

    public synchronized String getPhone2() {
        if (loadUser() == null) {
            return "";
        }
        return loadUser().getPhone() + "";
    }

    public synchronized int getUserId() {
        if (loadUser() == null) {
            return 0;
        }
        return loadUser().getUser_id();
    }

    /**
     * Returns the cached user. On a cache miss it queries the stored row whose User_id is not 0
     * and caches that row. No row yields null. If more than one row matches, unique() throws, and
     * the catch prints the error and returns null.
     */
    public synchronized UserDataEntity loadUser() {
        try {
            if (null == currentUser) {
                QueryBuilder<UserDataEntity> builder = DaoManager.getInstance().queryUserData();
                // The empty array fills the varargs slot for further conditions, so User_id is the
                // only filter.
                builder.where(UserDataEntityDao.Properties.User_id.notEq(0), new WhereCondition[0]);
                UserDataEntity entity = builder.unique();
                currentUser = entity;
                if (entity != null && entity.getUser_id() > 0 == false) {
                    return null;
                }
            }
            return currentUser;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized String getUsername2() {
        if (loadUser() == null) {
            return "";
        }
        return loadUser().getUsername() + "";
    }

    public synchronized boolean isLoggedIn() {
        // All three conditions must hold: a loaded user, a positive id and a non-empty bearer
        // token. A stored user row without a token counts as logged out.
        return (loadUser() != null && loadUser().getUser_id() > 0 && !TextUtils.isEmpty(loadUser().getBearerToken()));
    }

    public void updateEasemob(String easemob) {
        // getUserId gives 0 when no user loads, so the loadUser() calls below see a user. The new
        // value is saved through DaoManager and then set on the cached currentUser as well.
        if (getUserId() == 0) return;

        if (null == easemob) return;
        loadUser().setEasemob(easemob);
        DaoManager.getInstance().saveUserData(loadUser());
        UserDataEntity entity = currentUser;
        if (entity != null) {
            entity.setEasemob(easemob);
        }
    }



    public synchronized void setGender(int gender) {
        if (loadUser() == null) {
            return;
        }
        // Changes only the loaded entity in memory; nothing is written to the database here,
        // unlike updateEasemob.
        loadUser().setGender(gender);
    }

    public synchronized void setBirthday(String birthday) {
        if (loadUser() == null) {
            return;
        }
        loadUser().setBirthday(birthday);
    }


    public synchronized void logout() {
        // Stored data is cleared before the cache. With the cache null, the next loadUser queries
        // the database again.
        DaoManager.getInstance().clearUserData();
        setUser((UserDataEntity) null);
    }

    // ---- the same values under the names other screens use

    public boolean isLogin() {
        // Forwards to isLoggedIn. Every method from here on forwards in the same way, and
        // getFaceUrl and getAvatar both give getAvatar2.
        return isLoggedIn();
    }

    public int getUid() {
        return getUserId();
    }

    public String getUserName() {
        return getUsername2();
    }

    public UserDataEntity getUserDataEntity() {
        // Unlike the other forwarders, this one can return null.
        return loadUser();
    }

    public String getFaceUrl() {
        return getAvatar2();
    }

    public String getAreaCode() {
        return getIntelcode();
    }

    public String getAvatar() {
        return getAvatar2();
    }

    public String getPhone() {
        return getPhone2();
    }

    public String getUsername() {
        return getUsername2();
    }

    public int getGender() {
        return getGender2();
    }

    public void clearUser() {
        logout();
    }
}
