/*
 * Resolves the entity's DAO from the session once, in the constructor, and every method then
 * forwards to that DAO. K is the primary-key type used by load.
 */
package app.common.db;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Common operations on one entity's table, through the greenDAO DAO that the session registers
 * for the entity class named by the subclass's type argument.
 */
public class BaseDao<T, K> {
    protected final AbstractDao<T, K> dao;

    @SuppressWarnings("unchecked")
    public BaseDao(AbstractDaoSession daoSession) {
        // Reads the first type argument of the direct superclass. This works only for a subclass
        // declared as extends BaseDao<Entity, Key> with concrete types. new BaseDao<>(…) or an
        // extra generic layer makes the cast or the lookup fail.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The session must have a DAO registered for that entity class; otherwise the lookup
        // throws.
        dao = (AbstractDao<T, K>) daoSession.getDao(entityClass);
    }

    public AbstractDao<T, K> getDao() {
        return dao;
    }

    public long insert(T entity) {
        return dao.insert(entity);
    }

    public void insertAll(List<T> entities) {
        // Runs in one transaction, inserting new rows and replacing rows whose keys already exist.
        dao.insertOrReplaceInTx(entities);
    }

    /** Inserts the row, or replaces the one with the same key. */
    public void save(T entity) {
        dao.insertOrReplace(entity);
    }

    public void update(T entity) {
        dao.update(entity);
    }

    public void delete(T entity) {
        dao.delete(entity);
    }

    public void deleteAll(List<T> entities) {
        // Deletes the given rows by key in one transaction, so either all of them go or none do.
        dao.deleteInTx(entities);
    }

    public void deleteAll() {
        // Empties the whole table, unlike deleteAll(list).
        dao.deleteAll();
    }

    public T load(K key) {
        // Looks up by primary key and returns null when no row has that key.
        return dao.load(key);
    }

    public List<T> loadAll() {
        return dao.loadAll();
    }

    public QueryBuilder<T> queryBuilder() {
        return dao.queryBuilder();
    }
}
