/*
 * Sends one POST report for a RequestInfo and records how it went through AnalyticsReporter.
 * execute stores the context, the info and a start time in fields, then createRequest hands the
 * work to the inherited executeSimple. The overrides buildRequest, parse and onResponse all read
 * those fields, so execute must set them first. buildRequest nests base, device, data, fallback
 * and payload JSON into one object sent as a string parameter. parse may switch analytics on or
 * off, and execute then tracks success, a nonzero status or the error name.
 */
package ad.request.queue;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.net.http.ApiRequest;
import app.net.http.HttpResponse;
import app.net.http.Result;
import app.network.response.ItemListResponse;
import app.network.response.RequestInfo;
import app.support.core.AdLogger;
import app.support.core.SdkContext;
import app.analytics3.AnalyticsReporter;
import app.deviceinfo.DeviceJsonBuilder;
import app.device.info.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportTask
  extends ApiRequest<ItemListResponse>
{
  /**
   * Calling execute again overwrites all three of these fields.
   */
  public Context context;
  public RequestInfo reportInfo;
  /**
   * Wall-clock milliseconds, passed as the start time to the events tracked by execute and parse.
   */
  public long startTime;
  
  public ReportTask(String apiName)
  {
    super(apiName);
  }
  
  /**
   * The array gets its single object only after both puts succeed, so any exception leaves the
   * array empty. A null reportInfo is one such case.
   */
  public final JSONArray buildDataArray()
  {
    JSONArray localJSONArray = new JSONArray();
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 131), reportInfo.name);
      localJSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), reportInfo.version);
      localJSONArray.put(localJSONObject);
      return localJSONArray;
    }
    catch (Exception localException)
    {
      AdLogger.errorTrace(Base64DecryptUtils.decrypt(new byte[]{}, 94), Base64DecryptUtils.decrypt(new byte[]{}, 76), localException);
    }
    return localJSONArray;
  }
  
  /**
   * One constant key/value pair; any exception is swallowed and the object comes back empty.
   */
  public final JSONObject buildFallbackJson()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 234));
    }
    catch (Exception localException) {}
    return localJSONObject;
  }
  
  @Override
  public HttpRequest buildRequest()
  {
    HttpRequest localHttpRequest = HttpRequest.create(apiName);
    localHttpRequest.setMethod(HttpRequest.Method.POST);
    // Every value goes in as a form parameter or header on a request whose method is fixed to
    // POST.
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 251), buildBaseJson());
      localJSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), DeviceInfo.getBaseDeviceInfo(context));
      localJSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), DeviceInfo.getExtendedDeviceInfo(context));
      localJSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 165), buildDataArray());
      localJSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 57), buildFallbackJson());
      localJSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), DeviceJsonBuilder.build(context, reportInfo.payload));
      // The whole nested object travels as one string parameter, next to the report name and the
      // literal 2.1, which String.valueOf renders as "2.1".
      localHttpRequest.addParam(HexDecryptUtils.decrypt(new byte[]{}, 75), localJSONObject.toString());
      localHttpRequest.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 226), reportInfo.name);
      localHttpRequest.addParam(HexDecryptUtils.decrypt(new byte[]{}, 235), String.valueOf(2.1D));
      localHttpRequest.addHeader(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 47));
      // The full body and the request are logged only when landing debug mode is on.
      if (SdkContext.isLandingDebug())
      {
        AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 122), localJSONObject.toString());
        AdLogger.debugAll(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 187), localHttpRequest.toString());
      }
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      // If any step above throws, the error is logged and the partly built request is still
      // returned. Parameters or the header added after the failing step are then absent.
      AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 169), localException);
    }
    return localHttpRequest;
  }
  
  public final JSONObject buildBaseJson()
    throws JSONException
  {
    // Starts from DeviceInfo's app/device object and adds one constant field. A JSONException
    // propagates to buildRequest's catch.
    JSONObject localJSONObject = DeviceInfo.getAppDeviceInfo(context);
    localJSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 145));
    return localJSONObject;
  }
  
  public Result<ItemListResponse> createRequest()
  {
    // Delegates to the inherited executeSimple with two fixed strings. The context must already
    // have been set by execute.
    return executeSimple(context, HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 147));
  }
  
  @Override
  public String getTagPrefix()
  {
    return Base64DecryptUtils.decrypt(new byte[]{}, 206);
  }
  
  @Override
  public ItemListResponse parse(String jsonString)
  {
    try
    {
      ItemListResponse localResponse = ItemListResponse.create(jsonString);
      if ((localResponse.isSuccess()) && (localResponse.getData() != null)) {
        // Only a successful response with a data object can change the switch. A missing flag
        // defaults to true, which enables AnalyticsReporter.
        AnalyticsReporter.setEnabled(localResponse.getData().optBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 103), true));
      }
      return localResponse;
    }
    catch (Exception localException)
    {
      // On any parse failure the error is logged, a failure event is tracked with startTime and
      // the exception message, and null is returned.
      AdLogger.errorTrace(HexDecryptUtils.decrypt(new byte[]{}, 117), Base64DecryptUtils.decrypt(new byte[]{}, 165), localException);
      AnalyticsReporter.trackEvent(reportInfo.name, Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 193), startTime, localException.getMessage());
    }
    return null;
  }
  
  public Result<ItemListResponse> execute(Context requestContext, RequestInfo requestInfo)
  {
    context = requestContext;
    reportInfo = requestInfo;
    startTime = System.currentTimeMillis();
    Result<ItemListResponse> localResult = createRequest();
    // A null result skips event tracking entirely.
    if (localResult != null)
    {
      String localName;
      long requestStart;
      String localEvent;
      String localAction;
      String localDetail;
      // Three outcomes pick an event/action pair. Success uses empty detail. A failed result whose
      // data has a nonzero status uses that status as detail, e.g. status 5 gives "5". Any other
      // failure uses the error's enum name.
      if (localResult.isSuccess())
      {
        localName = reportInfo.name;
        requestStart = startTime;
        localEvent = HexDecryptUtils.decrypt(new byte[]{}, 159);
        localAction = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        localDetail = "";
      }
      else if ((localResult.getData() != null) && (localResult.getData().getStatus() != 0))
      {
        localName = reportInfo.name;
        requestStart = startTime;
        localDetail = "" + localResult.getData().getStatus();
        localEvent = HexDecryptUtils.decrypt(new byte[]{}, 235);
        localAction = Base64DecryptUtils.decrypt(new byte[]{}, 179);
      }
      else
      {
        localName = reportInfo.name;
        requestStart = startTime;
        // Reached when data is null or its status is 0.
        localDetail = localResult.getError().name();
        localEvent = HexDecryptUtils.decrypt(new byte[]{}, 40);
        localAction = Base64DecryptUtils.decrypt(new byte[]{}, 65);
      }
      AnalyticsReporter.trackEvent(localName, localEvent, localAction, requestStart, localDetail);
    }
    return localResult;
  }
  
  @Override
  public void onResponse(HttpResponse response, long timestamp)
  {
    // Base handling runs first. A non-OK response is also logged and tracked with its status code
    // appended to a fixed prefix. It uses the callback's timestamp rather than startTime. A null
    // response gets base handling only.
    super.onResponse(response, timestamp);
    if ((response != null) && (!response.isOk()))
    {
      AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 10));
      String localName = reportInfo.name;
      String localDetail = HexDecryptUtils.decrypt(new byte[]{}, 70) + response.getStatusCode();
      AnalyticsReporter.trackEvent(localName, Base64DecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 208), timestamp, localDetail);
    }
  }
}
