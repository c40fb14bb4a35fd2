/*
 * Fetches nine report sections for one shop over a date range and passes each result to a
 * registered audit report view. loadAllReports is the entry point: when the user is not yet
 * registered, it first calls a registration endpoint and only then starts the nine loads. Each
 * load builds its own request (an AuditInData object, a form body or a JSON body), queries the
 * report source asynchronously, and on reply hides loading and renders through the view only if
 * the view is still active. A view must be registered before any load, because every load calls it
 * directly. Two replies are also kept in fields for later reads: the audit record list and the
 * top-N result.
 */
package com.pelvatix.supplychain.report.audit;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.supplychain.base.Callback;
import com.pelvatix.supplychain.base.GlobalPreference;
import com.pelvatix.supplychain.base.IView;
import com.pelvatix.supplychain.base.UseCaseException;
import com.pelvatix.supplychain.base.bean.CrmResp;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.base.config.UserConfig;
import com.pelvatix.supplychain.base.http.RetrofitServiceFactory;
import com.pelvatix.supplychain.base.model.HttpResult;
import com.pelvatix.supplychain.base.provider.IBusinessService;
import com.pelvatix.supplychain.report.http.APIReportService;
import com.pelvatix.supplychain.report.http.ReportCallback;
import com.pelvatix.supplychain.report.model.AssessmentResp;
import com.pelvatix.supplychain.report.model.AuditInData;
import com.pelvatix.supplychain.report.model.BusinessAbNormalResp;
import com.pelvatix.supplychain.report.model.BusinessDetailResp;
import com.pelvatix.supplychain.report.model.CostDetailResp;
import com.pelvatix.supplychain.report.model.FsAbnormalResp;
import com.pelvatix.supplychain.report.model.FsDetailResp;
import com.pelvatix.supplychain.report.model.FsTopNResp;
import com.pelvatix.supplychain.report.model.HrResp;
import com.pelvatix.supplychain.report.source.IReportHomeSource;
import com.pelvatix.supplychain.report.source.ReportHomeSource;
import com.pelvatix.supplychain.util.CommonUitls;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

class AuditReportPresenter implements AuditReportContract.IAuditReportPresenter {

  /**
   * ARouter fills this field from the "/main/business" path when the constructor calls inject.
   */
  @Autowired(name = "/main/business")
  IBusinessService mBusinessService;

  private AuditReportContract.IAuditReportView view;

  private IReportHomeSource homeSource;
  /**
   * Holds the records from the most recent audit reply that arrived while the view was active. It
   * is null until then and is overwritten by every such reply.
   */
  private List<CrmResp.ActivityBean> activityBeans;
  /**
   * Holds the most recent top-N reply. No view method receives it; callers read it through
   * getTopNResult, and it stays null until a reply arrives while the view is active.
   */
  private FsTopNResp topNResult;

  private AuditReportPresenter() {
    homeSource = ReportHomeSource.create();
    ARouter.getInstance().inject(this);
  }

  public static AuditReportPresenter create() {
    return new AuditReportPresenter();
  }

  @Override
  public FsTopNResp getTopNResult() {
    return topNResult;
  }

  public void setView(AuditReportContract.IAuditReportView view) {
    // Every load method uses this field without a null check, so register or setView must run
    // before loadAllReports or any single load.
    this.view = CommonUitls.requireNonNull(view);
  }

  @Override
  public void loadAllReports(String isDay,String startDate,String endDate) {
    // When the shop is not yet registered, registration must succeed before any report query is
    // sent, so all nine loads run only inside onSuccess. If registration fails, nothing is loaded;
    // loading is hidden and the error is shown.
    if (!UserConfig.isRegister()) {
      // Loading is shown for the registration call alone, and each callback branch below hides it
      // again.
      view.showLoading();
      RetrofitServiceFactory
          .create(APIReportService.class, HttpConfig.getShopHost())
          .registerUserInfo(UserConfig.accessToken())
          .enqueue(new ReportCallback<Object>() {
            @Override
            public void onError(UseCaseException e) {
              if (view.isActive()) {
                view.hideLoading();
                view.showDialog(e);
              }
            }

            @Override
            public void onSuccess(HttpResult<Object> result) {
              // If the view is no longer active when registration succeeds, the flag is not stored
              // and no report is requested.
              if (view.isActive()) {
                view.hideLoading();
                // The flag is written before the loads start, so it is already set while those
                // nine requests are in flight.
                GlobalPreference.putParam("REGISTER_SHOP", true);
                loadAuditRecords(isDay,startDate,endDate);
                loadAbnormal(isDay,startDate,endDate);
                loadBusinessAbnormal(isDay,startDate,endDate);
                loadBusinessDetail(isDay,startDate,endDate);
                loadCostDetail(isDay,startDate,endDate);
                loadAssessment(isDay,startDate,endDate);
                loadHrData(isDay,startDate,endDate);
                loadFsDetail(isDay,startDate,endDate);
                loadTopN(isDay,startDate,endDate);
              }
            }
          });
    } else {
      loadAuditRecords(isDay,startDate,endDate);
      loadAbnormal(isDay,startDate,endDate);
      loadBusinessAbnormal(isDay,startDate,endDate);
      loadBusinessDetail(isDay,startDate,endDate);
      loadCostDetail(isDay,startDate,endDate);
      loadAssessment(isDay,startDate,endDate);
      loadHrData(isDay,startDate,endDate);
      loadFsDetail(isDay,startDate,endDate);
      loadTopN(isDay,startDate,endDate);
    }
  }

  @Override
  public List<CrmResp.ActivityBean> getActivityBeans() {
    return activityBeans;
  }

  /**
   * Unlike the other loads, this one sends only the shop ID and the two dates. isDay is not sent,
   * but it still reaches showCrmReport.
   */
  public void loadAuditRecords(String isDay, String startDate, String endDate) {
    AuditInData auditInData = new AuditInData();
    auditInData.setShopID(String.valueOf(UserConfig.getShopID()));
    auditInData.setBeginDate(startDate);
    auditInData.setEndDate(endDate);
    // Each of the nine loads shows loading once and hides it once in its own callback. How these
    // overlapping calls combine is left to the view.
    view.showLoading();
    homeSource.queryAudit(auditInData, new Callback() {
      @Override
      public void onLoaded(Object data) {
        // The cast requires the source to deliver a CrmResp for an audit query. Any other type
        // throws ClassCastException here.
        handleResult((CrmResp) data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }

      public void handleResult(CrmResp data) {
        if (view.isActive()) {
          view.hideLoading();
          // This is set before the view is told to render, so a view that calls getActivityBeans
          // while rendering already sees the new records.
          activityBeans = data.getRecords();
          view.showCrmReport(data, isDay);
          view.showCrmSummary(data);
        }

      }
    });
  }

  public void loadAbnormal(String isDay, String startDate, String endDate) {
    // The six form-body loads send the same five fields. Numeric IDs become strings through
    // String.valueOf, so a shop ID of 1024 is sent as "1024".
    FormBody body = new FormBody.Builder()
        .add("groupID", String.valueOf(UserConfig.getGroupID()))
        .add("shopID", String.valueOf(UserConfig.getShopID()))
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("isDay", isDay)
        .build();
    view.showLoading();
    homeSource.queryFsAbnormal(body, new Callback() {
      @Override
      public void onLoaded(Object data) {
        handleResult((FsAbnormalResp) data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }

      public void handleResult(FsAbnormalResp data) {
        if (view.isActive()) {
          view.hideLoading();
          // Only the data is passed here; isDay goes to the view only for the detail, assessment,
          // HR and audit sections.
          view.showFsAbnormal(data);
        }

      }
    });

  }

  public void loadFsDetail(String isDay, String startDate, String endDate) {
    FormBody body = new FormBody.Builder()
        .add("groupID", String.valueOf(UserConfig.getGroupID()))
        .add("shopID", String.valueOf(UserConfig.getShopID()))
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("isDay", isDay)
        .build();
    view.showLoading();
    homeSource.queryFsDetail(body, new Callback() {
      @Override
      public void onLoaded(Object data) {
        handleResult((FsDetailResp) data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }

      public void handleResult(FsDetailResp data) {
        if (view.isActive()) {
          view.hideLoading();
          // isDay is passed along so the view can lay out daily and ranged detail in different
          // ways.
          view.showFsDetail(data, isDay);
        }
      }
    });
  }

  public void loadTopN(String isDay, String startDate, String endDate) {
    FormBody body = new FormBody.Builder()
        .add("groupID", String.valueOf(UserConfig.getGroupID()))
        .add("shopID", String.valueOf(UserConfig.getShopID()))
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("isDay", isDay)
        .build();
    view.showLoading();
    homeSource.queryFsTopN(body, new Callback() {
      @Override
      public void onLoaded(Object data) {
        handleResult((FsTopNResp) data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }

      public void handleResult(FsTopNResp data) {
        if (view.isActive()) {
          view.hideLoading();
          // The top-N reply only updates the field and triggers no view call, so the screen has to
          // fetch it through getTopNResult.
          topNResult = data;
        }
      }
    });
  }


  public void loadBusinessAbnormal(String isDay, String startDate, String endDate) {
    FormBody body = new FormBody.Builder()
        .add("groupID", String.valueOf(UserConfig.getGroupID()))
        .add("shopID", String.valueOf(UserConfig.getShopID()))
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("isDay", isDay)
        .build();
    view.showLoading();
    homeSource.queryBusinessAbnormal(body, new Callback() {
      @Override
      public void onLoaded(Object data) {
        handleResult((BusinessAbNormalResp) data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }

      public void handleResult(BusinessAbNormalResp data) {
        if (view.isActive()) {
          view.hideLoading();
          view.showBusinessAbnormal(data);
        }
      }
    });

  }

  public void loadBusinessDetail(String isDay, String startDate, String endDate) {
    FormBody body = new FormBody.Builder()
        .add("groupID", String.valueOf(UserConfig.getGroupID()))
        .add("shopID", String.valueOf(UserConfig.getShopID()))
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("isDay", isDay)
        .build();
    view.showLoading();
    homeSource.queryBusinessDetail(body, new Callback() {
      @Override
      public void onLoaded(Object data) {
        handleResult((BusinessDetailResp) data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }

      public void handleResult(BusinessDetailResp data) {
        if (view.isActive()) {
          view.hideLoading();
          // isDay goes with the data, as in the other detail sections.
          view.showBusinessDetail(data, isDay);
        }
      }
    });
  }

  public void loadCostDetail(String isDay, String startDate, String endDate) {
    FormBody body = new FormBody.Builder()
        .add("groupID", String.valueOf(UserConfig.getGroupID()))
        .add("shopID", String.valueOf(UserConfig.getShopID()))
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("isDay", isDay)
        .build();
    view.showLoading();
    homeSource.queryCostDetail(body, new Callback() {
      @Override
      public void onLoaded(Object data) {
        handleResult((CostDetailResp) data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }

      public void handleResult(CostDetailResp data) {
        if (view.isActive()) {
          view.hideLoading();
          // The cost section gets only the data, not isDay.
          view.showCostDetail(data);
        }
      }
    });
  }

  public void loadAssessment(String isDay, String startDate, String endDate) {
    FormBody body = new FormBody.Builder()
        .add("groupID", String.valueOf(UserConfig.getGroupID()))
        .add("shopID", String.valueOf(UserConfig.getShopID()))
        .add("startDate", startDate)
        .add("endDate", endDate)
        .add("isDay", isDay)
        .build();
    view.showLoading();
    homeSource.queryAssessment(body, new Callback() {
      @Override
      public void onLoaded(Object data) {
        handleResult((AssessmentResp) data);
      }

      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
          view.showDialog(e);
        }
      }

      public void handleResult(AssessmentResp data) {
        if (view.isActive()) {
          view.hideLoading();
          view.showAssessment(data, isDay);
        }
      }
    });
  }

  public void loadHrData(String isDay, String startDate, String endDate) {
    // The HR query uses a JSON body keyed by orgID rather than groupID and shopID. It sends isDay
    // under the key "type".
    String json = "";
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("orgID", String.valueOf(UserConfig.getOrgID()));
      jsonObject.put("startDate", startDate);
      jsonObject.put("type", isDay);
      jsonObject.put("endDate", endDate);
      json = jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // json stays empty only if building the object threw. The method then returns before
    // showLoading, so no request is made and no loading indicator is left on screen.
    if (TextUtils.isEmpty(json)) {
      return;
    }
    // The body is sent with the JSON media type and UTF-8 charset, using OkHttp 3's
    // create(MediaType, String) argument order.
    RequestBody requestBody = RequestBody
        .create(MediaType.parse("application/json; charset=utf-8"), json);

    view.showLoading();
    homeSource.queryHr(requestBody, new Callback() {
      @Override
      public void onLoaded(Object data) {
        handleResult((HrResp) data);
      }

      // An HR error only hides loading and shows no dialog, so the HR section just stays as it
      // was.
      @Override
      public void onError(UseCaseException e) {
        if (view.isActive()) {
          view.hideLoading();
        }
      }

      public void handleResult(HrResp data) {
        if (view.isActive()) {
          view.hideLoading();
          view.showHr(data, isDay);
        }
      }
    });
  }

  @Override
  public void register(IView view) {
    // The cast requires an IAuditReportView; any other IView implementation throws
    // ClassCastException here, before setView runs.
    setView((AuditReportContract.IAuditReportView) view);
  }

  @Override
  public void start() {

  }
}
