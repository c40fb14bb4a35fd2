/*
 * Gives one unit of work access to all seven entity DAOs over a shared database. The constructor
 * takes each DAO's configuration from the map DaoMaster supplies and copies it. It gives each copy
 * an identity scope of the requested type, builds the DAO on that copy with this session as owner,
 * and registers the DAO against its entity class. clear empties those per-session caches. The
 * getters return the same DAO instances for the whole life of the session.
 */
package com.pelvatix.supplychain.base.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-owned copies, and their identity scopes are what clear empties.
     */
    private final DaoConfig sceneModelDaoConfig;
    private final DaoConfig logPageBeanDaoConfig;
    private final DaoConfig todoBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig logEventBeanDaoConfig;
    private final DaoConfig rightBeanDaoConfig;
    private final DaoConfig shopBeanDaoConfig;

    private final SceneModelDao sceneModelDao;
    private final LogPageBeanDao logPageBeanDao;
    private final TodoBeanDao todoBeanDao;
    private final UserBeanDao userBeanDao;
    private final LogEventBeanDao logEventBeanDao;
    private final RightBeanDao rightBeanDao;
    private final ShopBeanDao shopBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session, so two sessions made by one
        // DaoMaster do not share cached entities. The map must contain every DAO class, or get
        // returns null and clone throws.
        sceneModelDaoConfig = daoConfigMap.get(SceneModelDao.class).clone();
        sceneModelDaoConfig.initIdentityScope(type);

        logPageBeanDaoConfig = daoConfigMap.get(LogPageBeanDao.class).clone();
        logPageBeanDaoConfig.initIdentityScope(type);

        todoBeanDaoConfig = daoConfigMap.get(TodoBeanDao.class).clone();
        todoBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        logEventBeanDaoConfig = daoConfigMap.get(LogEventBeanDao.class).clone();
        logEventBeanDaoConfig.initIdentityScope(type);

        rightBeanDaoConfig = daoConfigMap.get(RightBeanDao.class).clone();
        rightBeanDaoConfig.initIdentityScope(type);

        shopBeanDaoConfig = daoConfigMap.get(ShopBeanDao.class).clone();
        shopBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // cache from the config it is given.
        sceneModelDao = new SceneModelDao(sceneModelDaoConfig, this);
        logPageBeanDao = new LogPageBeanDao(logPageBeanDaoConfig, this);
        todoBeanDao = new TodoBeanDao(todoBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        logEventBeanDao = new LogEventBeanDao(logEventBeanDaoConfig, this);
        rightBeanDao = new RightBeanDao(rightBeanDaoConfig, this);
        shopBeanDao = new ShopBeanDao(shopBeanDaoConfig, this);

        // Mapping each entity class to its DAO lets the inherited generic methods, such as
        // insert(entity) or load(Class, key), find the right DAO from the entity's class.
        registerDao(SceneModel.class, sceneModelDao);
        registerDao(LogPageBean.class, logPageBeanDao);
        registerDao(TodoBean.class, todoBeanDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(LogEventBean.class, logEventBeanDao);
        registerDao(RightBean.class, rightBeanDao);
        registerDao(ShopBean.class, shopBeanDao);
    }
    
    /**
     * Drops cached objects only and leaves database rows untouched. Later loads build fresh
     * objects from the cursor.
     */
    public void clear() {
        sceneModelDaoConfig.clearIdentityScope();
        logPageBeanDaoConfig.clearIdentityScope();
        todoBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        logEventBeanDaoConfig.clearIdentityScope();
        rightBeanDaoConfig.clearIdentityScope();
        shopBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance built in the constructor, so that DAO's cache
     * belongs to this session.
     */
    public LogEventBeanDao getLogEventBeanDao() {
        return logEventBeanDao;
    }

    public LogPageBeanDao getLogPageBeanDao() {
        return logPageBeanDao;
    }

    public RightBeanDao getRightBeanDao() {
        return rightBeanDao;
    }

    public SceneModelDao getSceneModelDao() {
        return sceneModelDao;
    }

    public ShopBeanDao getShopBeanDao() {
        return shopBeanDao;
    }

    public TodoBeanDao getTodoBeanDao() {
        return todoBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
