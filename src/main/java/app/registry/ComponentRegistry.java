/*
 * Holds application services as static fields. Each is fetched once from
 * ActivityProvider.INSTANCE.getService by its class when ComponentRegistry is first initialized,
 * and no field is refreshed later. So the lookups see only what ActivityProvider can supply at
 * that moment. Several classes are looked up under more than one field name, and many names differ
 * from the type they hold, so go by the declared type. requestAccountLevel forwards to the account
 * module, or logs when that lookup gave null.
 */
package app.registry;

import app.registry.component.SdkListener;
import app.registry.component.IntegralV3Handler;
import app.registry.component.Logger2;
import app.registry.component.OrderDataHelper;
import app.registry.component.InitModule;
import app.registry.component.UiThreadHelper;
import app.registry.component.AdConfigCallback;
import app.registry.component.AdEngine;
import app.registry.component.ActivityCallbacks;
import app.registry.component.AdDispatcher;
import app.registry.component.AppLifecycleCallbacks;
import app.registry.component.NotificationSettingsHandler;
import app.registry.component.SurveyHandler;
import app.registry.component.NewIntegralHandler;
import app.registry.component.LifecycleCallbacks;
import app.registry.component.AdFilter;
import app.registry.component.ActionHandler;
import app.registry.component.CachePathConfig;
import app.registry.component.CacheStore;
import app.registry.component.SecureStorage;
import app.registry.component.ThreadTools;
import app.registry.component.EventTracker;
import app.registry.component.PermissionChecker;
import app.registry.component.StatsCollector;
import app.registry.component.MainExecutor;
import app.registry.component.AdAdapter;
import app.registry.component.SdkBridge;
import app.registry.component.ReportSender;
import app.registry.component.ApproveDialog;
import app.registry.component.AccountModule;
import app.registry.component.AppLaunchModule;
import app.registry.component.OppoPushModule;
import app.registry.component.VivoPushModule;
import app.registry.component.SdkInitModule;
import app.registry.component.WebGLGameModule;
import app.registry.component.AuthProvider;
import app.registry.component.LaunchAppHandler;
import app.registry.component.AliyunUploader;
import app.registry.component.ModuleCallbacks;
import app.registry.component.StateProvider;
import app.registry.component.IntentHandler;
import app.registry.component.StartupService;
import app.sync.callback.event.MessageCallback;
import sdk.bridge.DebugLog;

public class ComponentRegistry {

    /**
     * Static fields initialize in text order, so this is created before the lookups below run. Its
     * constructor does no work, so nothing here depends on them.
     */
    public static final ComponentRegistry INSTANCE = new ComponentRegistry();

    /**
     * Field names in this block often differ from their types: getSdkBridge holds an SdkBridge and
     * qbSdkInitializer holds a CachePathConfig. Each value is whatever getService returned for the
     * class literal.
     */
    public static SdkBridge getSdkBridge = ActivityProvider.INSTANCE.getService(SdkBridge.class);
    public static UiThreadHelper uiThreadHelper = ActivityProvider.INSTANCE.getService(UiThreadHelper.class);
    public static ServiceCallbacks serviceCallbacks = ActivityProvider.INSTANCE.getService(ServiceCallbacks.class);
    public static EventTracker eventTracker = ActivityProvider.INSTANCE.getService(EventTracker.class);
    /**
     * AppLifecycleCallbacks, LifecycleCallbacks and ActivityCallbacks are fetched again for
     * providerFour, providerThree and providerTwo. Whether those calls return the same objects
     * depends on getService.
     */
    public static AppLifecycleCallbacks appLifecycleCallbacks = ActivityProvider.INSTANCE.getService(AppLifecycleCallbacks.class);
    public static LifecycleCallbacks lifecycleCallbacks = ActivityProvider.INSTANCE.getService(LifecycleCallbacks.class);
    public static ActivityCallbacks activityCallbacks = ActivityProvider.INSTANCE.getService(ActivityCallbacks.class);
    public static PermissionChecker permissionChecker = ActivityProvider.INSTANCE.getService(PermissionChecker.class);
    /**
     * InitModule, NewIntegralHandler, IntegralV3Handler and AdEngine are each requested here and
     * again further down under other field names.
     */
    public static InitModule integralDataHolder = ActivityProvider.INSTANCE.getService(InitModule.class);
    public static NewIntegralHandler orderDataHolder = ActivityProvider.INSTANCE.getService(NewIntegralHandler.class);
    public static IntegralV3Handler orderDataV3Holder = ActivityProvider.INSTANCE.getService(IntegralV3Handler.class);
    public static AdEngine questionDataHolder = ActivityProvider.INSTANCE.getService(AdEngine.class);
    public static SurveyHandler surveyHandler = ActivityProvider.INSTANCE.getService(SurveyHandler.class);
    public static CachePathConfig qbSdkInitializer = ActivityProvider.INSTANCE.getService(CachePathConfig.class);
    /**
     * CacheStore is requested here and again for payManager and redPacketChat.
     */
    public static CacheStore redPacketChatLogger = ActivityProvider.INSTANCE.getService(CacheStore.class);
    public static SecureStorage secureStorage = ActivityProvider.INSTANCE.getService(SecureStorage.class);
    public static SdkListener listener = ActivityProvider.INSTANCE.getService(SdkListener.class);
    public static AdAdapter adAdapter = ActivityProvider.INSTANCE.getService(AdAdapter.class);
    public static OrderDataHelper orderDataHelper = ActivityProvider.INSTANCE.getService(OrderDataHelper.class);
    public static Logger2 logger = ActivityProvider.INSTANCE.getService(Logger2.class);
    public static ActionHandler actionHandler = ActivityProvider.INSTANCE.getService(ActionHandler.class);
    public static MainExecutor mainExecutor = ActivityProvider.INSTANCE.getService(MainExecutor.class);
    public static ThreadTools permissionHelper = ActivityProvider.INSTANCE.getService(ThreadTools.class);
    public static NotificationSettingsHandler notificationSettingsHandler = ActivityProvider.INSTANCE.getService(NotificationSettingsHandler.class);
    public static StatsCollector statsCollector = ActivityProvider.INSTANCE.getService(StatsCollector.class);
    public static AdConfigCallback adConfigCallback = ActivityProvider.INSTANCE.getService(AdConfigCallback.class);
    public static AdFilter adFilter = ActivityProvider.INSTANCE.getService(AdFilter.class);
    public static AdDispatcher adDispatcher = ActivityProvider.INSTANCE.getService(AdDispatcher.class);
    public static ReportSender reportSender = ActivityProvider.INSTANCE.getService(ReportSender.class);
    /**
     * Second lookups of types already fetched above. Each is a separate getService call made
     * during class initialization.
     */
    public static ActivityCallbacks providerTwo = ActivityProvider.INSTANCE.getService(ActivityCallbacks.class);
    public static LifecycleCallbacks providerThree = ActivityProvider.INSTANCE.getService(LifecycleCallbacks.class);
    public static AppLifecycleCallbacks providerFour = ActivityProvider.INSTANCE.getService(AppLifecycleCallbacks.class);
    /**
     * ModuleCallbacks is fetched only here.
     */
    public static ModuleCallbacks providerFive = ActivityProvider.INSTANCE.getService(ModuleCallbacks.class);
    public static StateProvider stateProvider = ActivityProvider.INSTANCE.getService(StateProvider.class);
    public static IntentHandler intentHandler = ActivityProvider.INSTANCE.getService(IntentHandler.class);
    public static StartupService appInitHandler = ActivityProvider.INSTANCE.getService(StartupService.class);
    /**
     * Read by requestAccountLevel, the only field this class's method uses.
     */
    public static AccountModule accountModule = ActivityProvider.INSTANCE.getService(AccountModule.class);
    public static AppLaunchModule appLaunchModule = ActivityProvider.INSTANCE.getService(AppLaunchModule.class);
    public static OppoPushModule oppoPushModule = ActivityProvider.INSTANCE.getService(OppoPushModule.class);
    public static VivoPushModule vivoPushModule = ActivityProvider.INSTANCE.getService(VivoPushModule.class);
    public static SdkInitModule sdkInitModule = ActivityProvider.INSTANCE.getService(SdkInitModule.class);
    public static WebGLGameModule webGLGameModule = ActivityProvider.INSTANCE.getService(WebGLGameModule.class);
    /**
     * Two more CacheStore lookups alongside redPacketChatLogger.
     */
    public static CacheStore payManager = ActivityProvider.INSTANCE.getService(CacheStore.class);
    public static CacheStore redPacketChat = ActivityProvider.INSTANCE.getService(CacheStore.class);
    /**
     * Three more InitModule lookups, in addition to integralDataHolder.
     */
    public static InitModule initModule = ActivityProvider.INSTANCE.getService(InitModule.class);
    public static InitModule integralData = ActivityProvider.INSTANCE.getService(InitModule.class);
    public static InitModule integralModule = ActivityProvider.INSTANCE.getService(InitModule.class);
    /**
     * Three more NewIntegralHandler lookups, in addition to orderDataHolder.
     */
    public static NewIntegralHandler newIntegralHandler = ActivityProvider.INSTANCE.getService(NewIntegralHandler.class);
    public static NewIntegralHandler orderData = ActivityProvider.INSTANCE.getService(NewIntegralHandler.class);
    public static NewIntegralHandler integralHandler = ActivityProvider.INSTANCE.getService(NewIntegralHandler.class);
    /**
     * Two more IntegralV3Handler lookups, in addition to orderDataV3Holder.
     */
    public static IntegralV3Handler integralV3Handler = ActivityProvider.INSTANCE.getService(IntegralV3Handler.class);
    public static IntegralV3Handler orderDataV3 = ActivityProvider.INSTANCE.getService(IntegralV3Handler.class);
    /**
     * Three more AdEngine lookups, in addition to questionDataHolder.
     */
    public static AdEngine adEngine = ActivityProvider.INSTANCE.getService(AdEngine.class);
    public static AdEngine questionData = ActivityProvider.INSTANCE.getService(AdEngine.class);
    public static AdEngine questionHandler = ActivityProvider.INSTANCE.getService(AdEngine.class);
    /**
     * pushModule holds a SurveyHandler, the same type as surveyHandler.
     */
    public static SurveyHandler pushModule = ActivityProvider.INSTANCE.getService(SurveyHandler.class);
    public static AuthProvider authProvider = ActivityProvider.INSTANCE.getService(AuthProvider.class);
    public static LaunchAppHandler launchAppHandler = ActivityProvider.INSTANCE.getService(LaunchAppHandler.class);
    public static AliyunUploader aliyunUploader = ActivityProvider.INSTANCE.getService(AliyunUploader.class);
    /**
     * Second CachePathConfig lookup, alongside qbSdkInitializer.
     */
    public static CachePathConfig cachePathConfig = ActivityProvider.INSTANCE.getService(CachePathConfig.class);
    public static ApproveDialog approveDialog = ActivityProvider.INSTANCE.getService(ApproveDialog.class);

    /**
     * Hands the callback to the account module when it is present. Otherwise it only logs, and
     * this method never invokes the callback.
     */
    public void requestAccountLevel(MessageCallback callback) {
        if (accountModule != null) {
            accountModule.requestAccountLevel(callback);
        } else {
            DebugLog.info("ComponentRegistry", "no account module");
        }
    }
}
