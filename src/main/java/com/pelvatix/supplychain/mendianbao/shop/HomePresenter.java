/*
 * Presents the shop home screen. On its first start it loads the current user through the injected
 * user service, then either sends that user to the standard main screen or shows shop info and a
 * scene list. It also starts a one-shot AMap location fix whose city drives a weather lookup.
 * Results reach the attached view only through callbacks, and the weather and scene callbacks
 * first check that the view is still active. Subscriptions made through the loading helpers are
 * collected in one CompositeDisposable, which release() clears along with the location client.
 */
package com.pelvatix.supplychain.mendianbao.shop;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelvatix.supplychain.App;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.domain.ApiScheduler;
import com.pelvatix.supplychain.base.domain.DefaultObserver;
import com.pelvatix.supplychain.base.domain.Precondition;
import com.pelvatix.supplychain.base.greendao.SceneModel;
import com.pelvatix.supplychain.base.greendao.UserBean;
import com.pelvatix.supplychain.base.http.BaseReq;
import com.pelvatix.supplychain.base.http.BaseResp;
import com.pelvatix.supplychain.base.http.RetrofitFactory;
import com.pelvatix.supplychain.base.provider.IUserService;
import com.pelvatix.supplychain.mendianbao.http.NewAPIService;
import com.pelvatix.supplychain.mendianbao.manager.XGManager;
import com.pelvatix.supplychain.mendianbao.model.XinZhiResult;
import com.pelvatix.supplychain.mendianbao.source.IHomeSource;
import com.pelvatix.supplychain.util.CalendarUtils;
import com.pelvatix.supplychain.util.CommonUitls;
import com.pelvatix.supplychain.util.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public class HomePresenter implements HomeContract.IHomePresenter {

  /**
   * Guards start() so the user load and the location fix begin only on the first call; the flag is
   * cleared before that work starts, and later calls do nothing.
   */
  private boolean firstRun = true;

  /**
   * Holds the subscriptions added by the two onSubscribe helpers so release() can cancel them.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Filled by ARouter.inject in the constructor from the "/auth/user" route; loadData calls it
   * directly, so it must be set by the time start() runs.
   */
  @Autowired(name = "/auth/user")
  IUserService mUserService;

  @Override
  public void register(IView view) {
    // The view must be a HomeContract.IHomeView, or this cast throws ClassCastException.
    attachView((HomeContract.IHomeView) view);
  }

  @Override
  public void start() {
    if (firstRun) {
      firstRun = false;
      loadData(true);

      startLocation();
    }
  }

  private HomeContract.IHomeView view;

  private IHomeSource source;

  /**
   * Private, so instances come only from create(); injection runs here so mUserService is ready
   * before start().
   */
  private HomePresenter(IHomeSource source) {
    this.source = source;
    ARouter.getInstance().inject(this);
  }

  public static HomePresenter create(IHomeSource source) {
    return new HomePresenter(source);
  }

  @Override
  public void onSceneChanged(SceneModel model) {
    view.showScene(model);
  }

  public void attachView(HomeContract.IHomeView view) {
    this.view = CommonUitls.checkNotNull(view);
  }

  /**
   * Errors are ignored, so a failed lookup leaves the view unchanged, and a result is dropped if
   * the view is no longer active.
   */
  public void loadWeather(String city) {
    source.getWeather(city, new Callback<XinZhiResult.Weather>() {
      @Override
      public void onLoaded(XinZhiResult.Weather weather) {
        if (view.isActive()) {
          view.showWeather(weather);
        }
      }

      @Override
      public void onError(UseCaseException e) {
      }
    });
  }

  /**
   * Second check in requestWxQrcode. Any data other than the string "0" records the
   * init_wx_qrcode_<orgID> flag and aborts the chain with code "001", which the empty onFailure
   * swallows. "0" goes on to fetch the QR ticket with the same request.
   */
  private static ObservableSource<BaseResp<String>> checkWxQrcodeNotBound(NewAPIService api, BaseReq req,
      BaseResp baseResp)
      throws Exception {
    Object data = baseResp.getData();
    if (!"0".equals(data)) {
      GlobalPreference.putParam("init_wx_qrcode_" + UserConfig.getOrgID(), true);
      throw UseCaseException.newBuilder().setCode("001").setMsg("已绑定过微信公众号").create();
    }
    return api.getQrCodeTicket(req);
  }

  /**
   * Used by requestWxQrcode: tracks the subscription for release() and always shows loading.
   */
  private void onSubscribeShowLoading(Disposable disposable) throws Exception {
    disposables.add(disposable);
    view.showLoading();
  }

  /**
   * Tracks the subscription like onSubscribeShowLoading, but shows loading only when asked;
   * loadData passes in its own flag.
   */
  private void onSubscribeShowLoadingIf(boolean showLoading, Disposable disposable)
      throws Exception {
    disposables.add(disposable);
    if (showLoading) {
      view.showLoading();
    }
  }

  /**
   * First check in requestWxQrcode: the response data is cast to Boolean. False aborts the chain
   * with code "001" so nothing is shown; true moves on to the binding-status request.
   */
  private static ObservableSource<BaseResp<String>> checkQrcodeShouldShow(NewAPIService api, BaseReq req,
      BaseResp baseResp) throws Exception {
    Boolean data = (Boolean) baseResp.getData();
    if (!data) {

      throw UseCaseException.newBuilder().setCode("001").setMsg("不需要展示").create();
    }
    return api.getBindingStatus(req);

  }

  @Override
  public void refreshHomeData(boolean showLoading) {
    if (showLoading) {
      view.showLoading();
    }
    source.getSceneList(new Callback<List<SceneModel>>() {
      @Override
      public void onLoaded(List<SceneModel> data) {
        // Fragments are cleared before the new scene list is shown. An inactive view gets neither
        // the scenes nor a hideLoading call.
        if (view.isActive()) {
          view.hideLoading();
          view.clearFragments();
          view.showScenes(data);
        }
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }
    });
  }

  /**
   * Created lazily by startLocation, then destroyed and nulled by release(), so a later
   * startLocation builds a fresh client.
   */
  private AMapLocationClient locationClient = null;

  private void initLocationClient() {
    locationClient = new AMapLocationClient(App.application);
    locationClient.setLocationOption(createLocationOption());
    locationClient.setLocationListener(new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix saves the province and city for later runs. A null result falls back to the last
        // saved city, or "beijing" when none was saved.
        if (aMapLocation != null) {
          GlobalPreference.putParam("weather_province", aMapLocation.getProvince());
          GlobalPreference.putParam("weather_city", aMapLocation.getCity());
          loadWeather(aMapLocation.getCity());
        } else {
          loadWeather(GlobalPreference.getParam("weather_city", "beijing"));
          LogUtil.error("Local", "定位失败");
        }
      }
    });
  }

  @Override
  public void release() {
    if (null != locationClient) {
      locationClient.onDestroy();
      locationClient = null;
    }
    // clear() disposes the tracked subscriptions but leaves the container usable, so the presenter
    // can subscribe again afterwards.
    disposables.clear();
  }

  private AMapLocationClientOption createLocationOption() {
    // Requests a single battery-saving fix with reverse-geocoded address and no cache; the address
    // is what supplies province and city to the listener.
    AMapLocationClientOption mOption = new AMapLocationClientOption();
    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//可选，设置定位模式
    mOption.setGpsFirst(false);//可选，设置是否gps优先
    mOption.setInterval(30000L);//可选，设置定位间隔
    mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
    mOption.setOnceLocation(true);//可选，设置是否单次定位
    mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选，设置网络请求的协议
    mOption.setLocationCacheEnable(false);//可选，设置是否使用缓存定位
    mOption.setSensorEnable(false);//可选，设置是否使用传感器
    mOption.setWifiScan(true);
    return mOption;
  }

  public void startLocation() {
    if (null == locationClient) {
      initLocationClient();
    }

    locationClient.startLocation();
  }

  /**
   * Turns the current time into the HHmm number. For example, 09:30 becomes 930, which is in (600,
   * 1400], so the morning icon is used; 14:00 is 1400 and still morning; 17:45 is 1745, afternoon;
   * 06:00 and 20:01 fall through to night.
   */
  private int getSunnyIconByTime() {
    Date date = new Date();
    String hourMinute = CalendarUtils.formatDate(date, "HHmm");
    long time = Long.parseLong(hourMinute);
    boolean timeOfMorning = time > 600 && time <= 1400;
    boolean timeOfEve = time > 1400 && time <= 2000;

    if (timeOfMorning) {
      return R.drawable.shop_ic_weather_sunny;
    } else if (timeOfEve) {
      return R.drawable.shop_ic_weather_sunny_pm;
    } else {
      return R.drawable.shop_ic_weather_sunny_nght;
    }

  }

  /**
   * Maps the weather code through ordered range checks, so each branch sees only codes not taken
   * by an earlier one. Below 4 picks a time-of-day sunny icon. Code 4 skips the partly-cloudy
   * branch and lands on cloudy. Anything above 38 gets the unknown icon.
   */
  @Override
  public int getWeatherIcon(XinZhiResult.Weather weather) {
    int id = weather.getCode();
    int iconId;
    if (id < 4) {
      iconId = getSunnyIconByTime();
    } else if (id != 4 && id < 7) {
      iconId = R.drawable.shop_ic_weather_partly_cloudy;
    } else if (id < 9) {
      iconId = R.drawable.shop_ic_weather_cloudy;
    } else if (id == 9) {
      iconId = R.drawable.shop_ic_weather_overcast;
    } else if (id < 16 || id == 19 || id == 20) {
      iconId = R.drawable.shop_ic_weather_rain;
    } else if (id < 19) {
      iconId = R.drawable.shop_ic_weather_storm;
    } else if (id < 26) {
      iconId = R.drawable.shop_ic_weather_snow;
    } else if (id < 30) {
      iconId = R.drawable.shop_ic_weather_sand;
    } else if (id < 32) {
      iconId = R.drawable.shop_ic_weather_foggy;
    } else if (id < 34) {
      iconId = R.drawable.shop_ic_weather_windy;
    } else if (id < 37) {
      iconId = R.drawable.shop_ic_weather_hurricane;
    } else if (id == 37) {
      iconId = R.drawable.shop_ic_weather_cold;
    } else if (id == 38) {
      iconId = R.drawable.shop_ic_weather_hot;
    } else {
      iconId = R.drawable.shop_ic_weather_unknow;
    }
    return iconId;
  }

  @Override
  public void requestWxQrcode() {

    // Builds a fresh Retrofit service for this request, and the same req is reused by all three
    // calls in the chain.
    NewAPIService api = RetrofitFactory.newInstance(HttpConfig.getHost())
        .create(NewAPIService.class);

    BaseReq<String, Object> req = BaseReq.newBuilder()
        .put("groupID", UserConfig.getGroupID())
        .put("demandID", UserConfig.getOrgID())
        .put("itemValue", UserConfig.getUserId())
        .create();
    // Runs noticeUser, then the should-show check and the binding-status call, then the not-bound
    // check and the ticket fetch; a UseCaseException thrown at either check skips the rest.
    // Loading is shown on subscribe and hidden in doFinally whatever the outcome. checkSuccess is
    // applied only to the final ticket response.
    api.noticeUser(req)
        .flatMap(res -> checkQrcodeShouldShow(api, req, res))
        .flatMap(res -> checkWxQrcodeNotBound(api, req, res))
        .compose(ApiScheduler.getObservableScheduler())
        .doOnSubscribe(this::onSubscribeShowLoading)
        .doFinally(view::hideLoading)
        .map(Precondition::checkSuccess)
        .subscribe(new DefaultObserver<BaseResp<String>>() {
          @Override
          protected void onSuccess(BaseResp<String> res) {
            // Marks the QR code as initialised for this org, the same flag the not-bound check
            // sets. It then shows the ticket data and reports the init status to the server.
            GlobalPreference.putParam("init_wx_qrcode_" + UserConfig.getOrgID(), true);
            view.showWxQrcode(res.getData());
            queryInitStatus();
          }

          @Override
          protected void onFailure(UseCaseException e) {
          }
        });

  }

  /**
   * Fire-and-forget: writes a dictionary entry of itemType 16 keyed by the org ID, and both
   * outcomes are ignored.
   */
  private void queryInitStatus() {
    RetrofitFactory.newInstance(HttpConfig.getHost())
        .create(NewAPIService.class)
        .insertDictionary(BaseReq.newBuilder()
            .put("groupID", UserConfig.getGroupID())
            .put("demandID", UserConfig.getOrgID())
            .put("itemValue", UserConfig.getUserId())
            .put("itemCode", UserConfig.getOrgID())
            .put("itemType", 16)
            .create())
        .compose(ApiScheduler.getObservableScheduler())
        .subscribe(new DefaultObserver<BaseResp<String>>() {
          @Override
          protected void onSuccess(BaseResp<String> res) {
          }

          @Override
          protected void onFailure(UseCaseException e) {
          }
        });
  }

  @Override
  public void loadData(boolean showLoading) {
    // Loading is shown only when showLoading is true, but doFinally hides it in every case.
    mUserService.initUser()
        .compose(ApiScheduler.getObservableScheduler())
        .doOnSubscribe(disposable -> onSubscribeShowLoadingIf(showLoading, disposable))
        .doFinally(view::hideLoading)
        .subscribe(new DefaultObserver<UserBean>() {
          @Override
          protected void onSuccess(UserBean user) {
            // Users with role type "mdb_dinghuoyuan" go to the standard main screen. They skip
            // push registration, the crash-report user ID, shop info and the scene list.
            if ("mdb_dinghuoyuan".equals(user.getRoleType())) {
              view.openStandardMain();
            } else {
              // 向信鸽注册设备
              XGManager.getInstance().registerDeviceSilently(App.application);
              CrashReport.setUserId(UserConfig.getUserIdInternal());

              view.showShopInfo();

              // Passes the caller's flag on, so the scene refresh shows loading only when this
              // load did.
              refreshHomeData(showLoading);
            }
          }

          @Override
          protected void onFailure(UseCaseException e) {
            view.showDialog(e);
          }
        });
  }
}
