/*
 * Collects page and event log records in local database tables and uploads them in batches.
 * Intents that carry a "logBean" extra are stored. Intents without one start an upload pass over
 * page rows, then event rows. Event records arrive instead as sticky EventBus posts, received once
 * onCreate registers and until onDestroy unregisters. Each upload queries rows from the last five
 * days, sends them asynchronously, and deletes exactly the sent rows only when the HTTP response
 * succeeds.
 */
package com.pelvatix.supplychain.base.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelvatix.supplychain.base.DaoSessionManager;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.greendao.LogEventBean;
import com.pelvatix.supplychain.base.greendao.LogEventBeanDao;
import com.pelvatix.supplychain.base.greendao.LogPageBean;
import com.pelvatix.supplychain.base.greendao.LogPageBeanDao;
import com.pelvatix.supplychain.base.http.LogAPIService;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.model.log.LogEvent;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.SystemUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogService extends IntentService {

  private static final String TAG = "LogService";
  /**
   * Batch size a regular upload pass must reach before sending; an app-start pass lowers the
   * threshold to 1.
   */
  private static final int PAGE_UPDATE_COUNT = 10;//页面日志更新量
  private static final int EVENT_UPDATE_COUNT = 10;//事件日志更新量

  private LogEventBeanDao mLogEventBeanDao;
  private LogPageBeanDao mLogPageBeanDao;

  /**
   * Results of the latest upload query; each upload callback keeps its own final reference to the
   * list it sent.
   */
  private List<LogPageBean> mLogBeanList;
  private List<LogEventBean> mLogEventList;

  public LogService() {
    super("LogService");
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    // Runs on the IntentService worker thread, one intent at a time; the "startApp" flag only
    // affects the upload branch.
    boolean startApp = intent.getBooleanExtra("startApp",false);
    LogPageBean logBean = intent.getParcelableExtra("logBean");
    if (logBean == null) {//准备上传
      appBack(startApp);
    } else {//添加到数据库
      if (UserConfig.isShowLogOpen) {
        Log.e(TAG, logBean.toString());
      }
      // mLogPageBeanDao was set in onCreate, so it is ready for inserts here.
      mLogPageBeanDao.insert(logBean);
    }
  }


  /**
   * 上传日志到服务器
   */
  private void appBack(boolean startApp) {
    // Page rows are checked before event rows, but both uploads are enqueued asynchronously, so
    // their network calls may overlap.
    updateLogPageBean(startApp);
    updateLogEventBean(startApp);
  }


  /**
   * 请求是否上传日志到服务器
   *
   * @param startApp 是否是启动app
   */
  private void updateLogEventBean(boolean startApp) {
    // Fetched lazily because this DAO is only created on first use here or in eventUp.
    if (mLogEventBeanDao == null) {
      mLogEventBeanDao = DaoSessionManager.getDaoSession().getLogEventBeanDao();
    }

    // CRATE_TIME values are fixed-width yyyyMMddHHmmss strings, so string comparison follows time
    // order; rows older than five days are not selected.
    mLogEventList = mLogEventBeanDao.queryRaw("where CRATE_TIME > ?",
        getDateBefore(new Date(), 5));
    if (CommonUitls.isCollectionEmpty(mLogEventList)) {
      return;
    }
    // Example: with 4 stored events an app-start pass uploads them (4 >= 1), while a regular pass
    // waits until at least 10 exist.
    int count = startApp ? 1 : EVENT_UPDATE_COUNT;
    if (mLogEventList.size() >= count) {
      updateFile(null, mLogEventList);
    }
  }

  /**
   * 请求是否上传日志到服务器
   *
   * @param startApp 是否是启动app
   */
  private void updateLogPageBean(boolean startApp) {
    if (mLogPageBeanDao == null) {
      mLogPageBeanDao = DaoSessionManager.getDaoSession().getLogPageBeanDao();
    }

    mLogBeanList = mLogPageBeanDao.queryRaw("where CRATE_TIME > ?",
        getDateBefore(new Date(), 5));
    if (CommonUitls.isCollectionEmpty(mLogBeanList)) {
      return;
    }
    int count = startApp ? 1 : PAGE_UPDATE_COUNT;
    if (mLogBeanList.size() >= count) {
      updateFile(mLogBeanList, null);
    }
  }


  /**
   * Exactly one argument is expected to be non-null and it picks the upload; if both are null
   * nothing is sent.
   */
  private void updateFile(List<LogPageBean> beans, List<LogEventBean> eventBeen) {
    if (beans == null) {
      uploadLogEvent(eventBeen);
    } else if (eventBeen == null) {
      uploadLogPage(beans);
    }
  }

  /**
   * 上传页面日志
   *
   * @param logBeanList 日志集合
   */
  private void uploadLogPage(final List<LogPageBean> logBeanList) {
    RetrofitServiceFactory.create(LogAPIService.class)
        .uploadLogPage(logBeanList, UserConfig.accessToken()).enqueue(
        new Callback<HttpResult<Object>>() {
          @Override
          public void onResponse(Call<HttpResult<Object>> call,
              Response<HttpResult<Object>> response) {
            if (UserConfig.isShowLogOpen) {
              Log.e(TAG, "页面上传成功");
              Log.e(TAG, "list:" + logBeanList.toString());
            }
            //删除已上传的信息
            if (response.isSuccessful()) {
              // Deletes only the rows that were sent, so rows inserted after the query stay for
              // the next pass; on failure nothing is deleted and the same rows are sent again
              // later.
              mLogPageBeanDao.deleteInTx(logBeanList);
            }
          }

          @Override
          public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            if (UserConfig.isShowLogOpen) {
              Log.e(TAG, "页面上传失败");
              Log.e(TAG, "list:" + logBeanList.toString());
            }
          }
        });
  }

  /**
   * 上传事件日志
   *
   * @param logBeanList 日志集合
   */
  private void uploadLogEvent(final List<LogEventBean> logBeanList) {
    RetrofitServiceFactory.create(LogAPIService.class)
        .uploadLogEvent(logBeanList, UserConfig.accessToken()).enqueue(
        new Callback<HttpResult<Object>>() {
          @Override
          public void onResponse(Call<HttpResult<Object>> call,
              Response<HttpResult<Object>> response) {

            if (UserConfig.isShowLogOpen) {
              Log.e(TAG, "事件上传成功");
              Log.e(TAG, "list:" + logBeanList.toString());
            }
            //删除已上传的信息
            if (response.isSuccessful()) {
              mLogEventBeanDao.deleteInTx(logBeanList);
            }
          }

          @Override
          public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
            if (UserConfig.isShowLogOpen) {
              Log.e(TAG, "事件上传失败");
              Log.e(TAG, "list:" + logBeanList.toString());
            }
          }
        });
  }


  /**
   * 获取指定日期N天前的时间
   *
   * @param date 指定日期
   * @param time 天数
   */
  public String getDateBefore(Date date, int time) {
    // Relies on the lenient default Calendar: a day-of-month below 1 rolls into the previous
    // month, e.g. March 3 minus 5 sets day -2, which normalizes to February 26 in a non-leap year;
    // the time of day is kept.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.set(Calendar.DAY_OF_MONTH,
        calendar.get(Calendar.DAY_OF_MONTH) - time);
    return CalendarUtils.format(calendar.getTime(), "yyyyMMddHHmmss");
  }

  /**
   * 事件统计
   * @param logEvent 事件日志model对象
   */
  @Subscribe(sticky = true)
  public void onEvent(LogEvent logEvent) {
    eventUp(logEvent);
    // Removing the sticky event stops it from being delivered again when a later service instance
    // registers.
    EventBus.getDefault().removeStickyEvent(logEvent);
  }

  private void eventUp(LogEvent logEvent) {
    if (logEvent == null) {
      return;
    }
    if (mLogEventBeanDao == null) {
      mLogEventBeanDao = DaoSessionManager.getDaoSession()
          .getLogEventBeanDao();
    }
    // Stays "UNKNOW" when UserConfig.isRight() is false or no shop type matches; the checks run in
    // order, so the first true one wins.
    String groupType = "UNKNOW";
    LogEventBean eventBean = new LogEventBean();
    if (UserConfig.isRight()) {
      if (UserConfig.isOnlyShop()) {
        groupType = "ONLY_SHOP";
      } else if (UserConfig.isWeakChainShop()) {
        groupType = "CHAIN_ONLY_SHOP";
      } else if (UserConfig.isChainShop()) {
        groupType = "CHAIN_SHOP";
      }
      eventBean.setGroupID(UserConfig.getGroupID());
      eventBean.setShopID(UserConfig.getShopID());
      eventBean.setOrgID(UserConfig.getOrgID());
      eventBean.setUserID(UserConfig.getUser().getID());
      eventBean.setGroupName(UserConfig.getUser().getGroupShortName());
      eventBean.setIsGrayGroup(UserConfig.isGrayGroup() ? "1" : "0");
    }
    eventBean.setGroupType(groupType);
    eventBean.setDeviceID(SystemUtils.getDeviceId(this));
    eventBean.setAppName(SystemUtils.getAppName(this));
    eventBean.setAppVersion(SystemUtils.getAppVersion(this));
    eventBean.setProvince(UserConfig.getProvince());
    eventBean.setCity(UserConfig.getCity());
    // Uses the same format as the cutoff from getDateBefore, so this row is picked up by upload
    // passes for the next five days.
    eventBean.setCrateTime(CalendarUtils.format(new Date(), "yyyyMMddHHmmss"));

    eventBean.setEventID(logEvent.getEventID());
    eventBean.setEventName(logEvent.getEventName());
    eventBean.setEventTag(logEvent.getEventBody());
    eventBean.setEventSuccess(logEvent.isEventSuccess());
    eventBean.setEventTraceID(logEvent.getEventTraceID());
    eventBean.setLogType("EVENT");

    if (UserConfig.isShowLogOpen) {
      Log.e(TAG, eventBean.toString());
    }

    mLogEventBeanDao.insert(eventBean);
  }


  @Override
  public void onCreate() {
    super.onCreate();
    Log.i(TAG,"onCreate~~~~~~~~~~");
    // Registering here delivers any sticky LogEvent posted before the service started; it must be
    // paired with the unregister in onDestroy.
    EventBus.getDefault().register(this);
    mLogPageBeanDao = DaoSessionManager.getDaoSession().getLogPageBeanDao();
  }

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
    Log.i(TAG,"onStart~~~~~~");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.i(TAG,"onStartCommand~~~~~~~~~~~~");
    // Delegating to super is required because IntentService queues the intent there for
    // onHandleIntent.
    return super.onStartCommand(intent, flags, startId);
  }


  @Override
  public void onDestroy() {
    Log.i(TAG,"onDestroy~~~~~~~~~~~");
    // Unregistering before super.onDestroy keeps events from reaching a destroyed service.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public boolean onUnbind(Intent intent) {
    Log.i(TAG,"onUnbind~~~~~~~~~~~~~~~~");
    return super.onUnbind(intent);
  }


}
