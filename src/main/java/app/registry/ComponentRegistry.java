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

    public static final ComponentRegistry INSTANCE = new ComponentRegistry();

    public static SdkBridge getSdkBridge = ActivityProvider.cpuCount.getService(SdkBridge.class);
    public static UiThreadHelper uiThreadHelper = ActivityProvider.cpuCount.getService(UiThreadHelper.class);
    public static ServiceCallbacks serviceCallbacks = ActivityProvider.cpuCount.getService(ServiceCallbacks.class);
    public static EventTracker eventTracker = ActivityProvider.cpuCount.getService(EventTracker.class);
    public static AppLifecycleCallbacks appLifecycleCallbacks = ActivityProvider.cpuCount.getService(AppLifecycleCallbacks.class);
    public static LifecycleCallbacks lifecycleCallbacks = ActivityProvider.cpuCount.getService(LifecycleCallbacks.class);
    public static ActivityCallbacks activityCallbacks = ActivityProvider.cpuCount.getService(ActivityCallbacks.class);
    public static PermissionChecker permissionChecker = ActivityProvider.cpuCount.getService(PermissionChecker.class);
    public static InitModule integralDataHolder = ActivityProvider.cpuCount.getService(InitModule.class);
    public static NewIntegralHandler orderDataHolder = ActivityProvider.cpuCount.getService(NewIntegralHandler.class);
    public static IntegralV3Handler orderDataV3Holder = ActivityProvider.cpuCount.getService(IntegralV3Handler.class);
    public static AdEngine questionDataHolder = ActivityProvider.cpuCount.getService(AdEngine.class);
    public static SurveyHandler surveyHandler = ActivityProvider.cpuCount.getService(SurveyHandler.class);
    public static CachePathConfig qbSdkInitializer = ActivityProvider.cpuCount.getService(CachePathConfig.class);
    public static CacheStore redPacketChatLogger = ActivityProvider.cpuCount.getService(CacheStore.class);
    public static SecureStorage secureStorage = ActivityProvider.cpuCount.getService(SecureStorage.class);
    public static SdkListener listener = ActivityProvider.cpuCount.getService(SdkListener.class);
    public static AdAdapter adAdapter = ActivityProvider.cpuCount.getService(AdAdapter.class);
    public static OrderDataHelper orderDataHelper = ActivityProvider.cpuCount.getService(OrderDataHelper.class);
    public static Logger2 logger = ActivityProvider.cpuCount.getService(Logger2.class);
    public static ActionHandler actionHandler = ActivityProvider.cpuCount.getService(ActionHandler.class);
    public static MainExecutor mainExecutor = ActivityProvider.cpuCount.getService(MainExecutor.class);
    public static ThreadTools permissionHelper = ActivityProvider.cpuCount.getService(ThreadTools.class);
    public static NotificationSettingsHandler notificationSettingsHandler = ActivityProvider.cpuCount.getService(NotificationSettingsHandler.class);
    public static StatsCollector statsCollector = ActivityProvider.cpuCount.getService(StatsCollector.class);
    public static AdConfigCallback adConfigCallback = ActivityProvider.cpuCount.getService(AdConfigCallback.class);
    public static AdFilter adFilter = ActivityProvider.cpuCount.getService(AdFilter.class);
    public static AdDispatcher adDispatcher = ActivityProvider.cpuCount.getService(AdDispatcher.class);
    public static ReportSender reportSender = ActivityProvider.cpuCount.getService(ReportSender.class);
    public static ActivityCallbacks providerTwo = ActivityProvider.cpuCount.getService(ActivityCallbacks.class);
    public static LifecycleCallbacks providerThree = ActivityProvider.cpuCount.getService(LifecycleCallbacks.class);
    public static AppLifecycleCallbacks providerFour = ActivityProvider.cpuCount.getService(AppLifecycleCallbacks.class);
    public static ModuleCallbacks providerFive = ActivityProvider.cpuCount.getService(ModuleCallbacks.class);
    public static StateProvider stateProvider = ActivityProvider.cpuCount.getService(StateProvider.class);
    public static IntentHandler intentHandler = ActivityProvider.cpuCount.getService(IntentHandler.class);
    public static StartupService appInitHandler = ActivityProvider.cpuCount.getService(StartupService.class);
    public static AccountModule accountModule = ActivityProvider.cpuCount.getService(AccountModule.class);
    public static AppLaunchModule appLaunchModule = ActivityProvider.cpuCount.getService(AppLaunchModule.class);
    public static OppoPushModule oppoPushModule = ActivityProvider.cpuCount.getService(OppoPushModule.class);
    public static VivoPushModule vivoPushModule = ActivityProvider.cpuCount.getService(VivoPushModule.class);
    public static SdkInitModule sdkInitModule = ActivityProvider.cpuCount.getService(SdkInitModule.class);
    public static WebGLGameModule webGLGameModule = ActivityProvider.cpuCount.getService(WebGLGameModule.class);
    public static CacheStore payManager = ActivityProvider.cpuCount.getService(CacheStore.class);
    public static CacheStore redPacketChat = ActivityProvider.cpuCount.getService(CacheStore.class);
    public static InitModule initModule = ActivityProvider.cpuCount.getService(InitModule.class);
    public static InitModule integralData = ActivityProvider.cpuCount.getService(InitModule.class);
    public static InitModule integralModule = ActivityProvider.cpuCount.getService(InitModule.class);
    public static NewIntegralHandler newIntegralHandler = ActivityProvider.cpuCount.getService(NewIntegralHandler.class);
    public static NewIntegralHandler orderData = ActivityProvider.cpuCount.getService(NewIntegralHandler.class);
    public static NewIntegralHandler integralHandler = ActivityProvider.cpuCount.getService(NewIntegralHandler.class);
    public static IntegralV3Handler integralV3Handler = ActivityProvider.cpuCount.getService(IntegralV3Handler.class);
    public static IntegralV3Handler orderDataV3 = ActivityProvider.cpuCount.getService(IntegralV3Handler.class);
    public static AdEngine adEngine = ActivityProvider.cpuCount.getService(AdEngine.class);
    public static AdEngine questionData = ActivityProvider.cpuCount.getService(AdEngine.class);
    public static AdEngine questionHandler = ActivityProvider.cpuCount.getService(AdEngine.class);
    public static SurveyHandler pushModule = ActivityProvider.cpuCount.getService(SurveyHandler.class);
    public static AuthProvider authProvider = ActivityProvider.cpuCount.getService(AuthProvider.class);
    public static LaunchAppHandler launchAppHandler = ActivityProvider.cpuCount.getService(LaunchAppHandler.class);
    public static AliyunUploader aliyunUploader = ActivityProvider.cpuCount.getService(AliyunUploader.class);
    public static CachePathConfig cachePathConfig = ActivityProvider.cpuCount.getService(CachePathConfig.class);
    public static ApproveDialog approveDialog = ActivityProvider.cpuCount.getService(ApproveDialog.class);

    public void requestAccountLevel(MessageCallback callback) {
        if (accountModule != null) {
            accountModule.requestAccountLevel(callback);
        } else {
            DebugLog.info("ComponentRegistry", "no account module");
        }
    }
}
