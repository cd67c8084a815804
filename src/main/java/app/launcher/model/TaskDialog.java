/*
 * Shows a chain of configurable notice dialogs built from a JSON config string. parseTasks reads
 * the task entries once into a map and an id list sorted from high to low. Each startTasks call
 * takes the highest remaining id, removes it, and looks up the task whose sort order matches. It
 * checks that task's display limit against SharedPreferences-style counters, then either posts
 * showDialog after one second or moves on to the next id. The dialog's button exits the app or
 * calls startTasks again, so the dialog and the task state stay shared across calls.
 */
package app.launcher.model;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.dcdzz.mig.R;

import ads.sdk.core.AdSdkManager;
import app.ad.splash.AdSplashView;
import app.asset.loader.LogUtils;
import app.asset.loader.MainThread;
import app.asset.loader.PrefUtils;
import app.asset.loader.ThreadUtils;
import app.registry.ComponentRegistry;
import app.registry.component.UiThreadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a lazily created single instance; all parsed state lives on it, so callers should go
 * through getInstance.
 */
public class TaskDialog {

  /**
   * Created on first getInstance call and reused after that.
   */
  public static TaskDialog instance;

  public static String logTag = HexDecryptUtils.decrypt(new byte[]{

  },174);
  public Dialog dialog;
  public TextView titleView;
  public TextView messageView;
  public Button actionButton;
  /**
   * The task picked by the latest startTasks call; the posted runnables read this field when they
   * run.
   */
  public ConfigInfo currentTask;
  /**
   * Parsed tasks, filled only by parseTasks and shrunk by one entry each time startTasks picks a
   * task.
   */
  public HashMap<String, ConfigInfo> tasksById;
  public List<Integer> taskIdList;
  public Object[] rawIds;
  /**
   * Remaining ids, highest first; rebuilt from taskIdList after each id is consumed.
   */
  public Integer[] sortedIds;
  /**
   * Set after the first parseTasks call, even when the JSON was empty or failed to parse, so later
   * configs are ignored.
   */
  public boolean parsed;

  public TaskDialog() {
    tasksById = new HashMap<>();
    taskIdList = new ArrayList<>();
  }

  public static TaskDialog getInstance() {
    if (instance == null) {
      instance = new TaskDialog();
    }
    return instance;
  }

  public static void requestExit(TaskDialog dialog) {
    dialog.exitApp();
  }

  public static Dialog getDialog(TaskDialog dialog) {
    return dialog.dialog;
  }

  public static String getLogTag() {
    return logTag;
  }

  public static ConfigInfo getCurrentTask(TaskDialog dialog) {
    return dialog.currentTask;
  }

  /**
   * Forwards the event to the registered UiThreadHelper; does nothing when none is registered.
   */
  public static void logEvent(Context context, HashMap<String, String> param) {
    UiThreadHelper uiThreadHelper = ComponentRegistry.uiThreadHelper;
    if (uiThreadHelper != null) {
      uiThreadHelper.trackEvent(context,HexDecryptUtils.decrypt(new byte[]{

      },25),param);
    }
  }

  /**
   * Runs at most once per instance; tasks are read only when the serialized JSON contains the
   * marker string.
   */
  public final void parseTasks(final String json) {
    if (!parsed) {
      if (!TextUtils.isEmpty(json)) {
        try {
          JSONObject root = new JSONObject(json);
          byte[] enc = new byte[]{51,98,76,86,118,78,75,99,56,52,102,117,106,101,103,61,10};
          if (root.toString()
              .contains(Base64DecryptUtils.decrypt(enc,177))) {

            JSONArray array = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{

            },147)).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{

            },81));

            LogUtils.logDebug(logTag,HexDecryptUtils.decrypt(new byte[]{

            },91)+ array.length());

            // Each array element becomes one ConfigInfo, and its numeric id is appended to
            // taskIdList in array order.
            for (int i = 0; i < array.length(); i++) {
              ConfigInfo info = new ConfigInfo();
              JSONObject taskInfo = array.optJSONObject(i);
              info.setToken(taskInfo.optString(Base64DecryptUtils.decrypt(new byte[]{

              },31),HexDecryptUtils.decrypt(new byte[]{

              },13)));
              info.setUrl(taskInfo.optString(Base64DecryptUtils.decrypt(new byte[]{

              },252),""));
              info.setLabel(taskInfo.optString(HexDecryptUtils.decrypt(new byte[]{

              },128),HexDecryptUtils.decrypt(new byte[]{

              },79)));
              // Only JSONException is caught below, so a non-numeric value here makes
              // Integer.parseInt throw NumberFormatException out of this method.
              info.setSortOrder(Integer.parseInt(taskInfo.optString(HexDecryptUtils.decrypt(new byte[]{

              },181),HexDecryptUtils.decrypt(new byte[]{

              },210))));

              int limit = Integer.parseInt(taskInfo.optString(HexDecryptUtils.decrypt(new byte[]{

              },83),HexDecryptUtils.decrypt(new byte[]{

              },20)));
              info.setLimit(limit);
              // The offset, used as the maximum show count, is read only for limit 1003; other
              // tasks keep ConfigInfo's default.
              if (limit == 1003) {
                info.setOffset(Integer.parseInt(taskInfo.optString(Base64DecryptUtils.decrypt(new byte[]{

                },155),Base64DecryptUtils.decrypt(new byte[]{

                },164))));
              }
              info.setRetryCount(Integer.parseInt(taskInfo.optString(Base64DecryptUtils.decrypt(new byte[]{

              },172),Base64DecryptUtils.decrypt(new byte[]{

              },24))));

              tasksById.put(taskInfo.optString(Base64DecryptUtils.decrypt(new byte[]{

              },94),Base64DecryptUtils.decrypt(new byte[]{

              },123)),info);
              taskIdList.add(Integer.valueOf(Integer.parseInt(taskInfo.optString(HexDecryptUtils.decrypt(new byte[]{

              },4),HexDecryptUtils.decrypt(new byte[]{

              },242)))));
            }

            rawIds = taskIdList.toArray();

            sortedIds = toIntegerArray(rawIds);

            LogUtils.logDebug(logTag,Base64DecryptUtils.decrypt(new byte[]{

            },219) + rawIds.length + HexDecryptUtils.decrypt(new byte[]{

            },97) + sortedIds.length);

            // sort ids in descending order
            for (int i = 0; i < sortedIds.length; i++) {
              // Swaps whenever a later id is larger. Example: [3,7,5] becomes [7,3,5] and then
              // [7,5,3] on the pass where i is 1.
              for (int j = i + 1; j < sortedIds.length; j++) {
                if (sortedIds[i] < sortedIds[j]) {
                  int temp = sortedIds[i];
                  sortedIds[i] = sortedIds[j];
                  sortedIds[j] = temp;
                }
              }
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      // Marks the parse as done on every path, including an empty string or a JSON error.
      parsed = true;
    }
  }

  /**
   * Every element must be an Integer, or the cast throws ClassCastException.
   */
  public Integer[] toIntegerArray(Object[] oids) {
    Integer[] iids = new Integer[oids.length];
    for (int i = 0; i < oids.length; i++) {
      iids[i]=(Integer) oids[i];
    }
    return iids;
  }

  /**
   * Dismisses any open dialog, then consumes one id per call; the limit checks below call back
   * into this method to reach the next id.
   */
  public void startTasks(final String json) {
    if (dialog != null) {
      dialog.dismiss();
    }
    parseTasks(json);
    // hasPendingTasks is true only when tasksById has entries, and only the marker branch of
    // parseTasks fills it, so sortedIds is set by this point.
    if(hasPendingTasks(json)&&sortedIds.length>0) {
      // Copies the ids because Arrays.asList is fixed-size, and remove(0) below needs a resizable
      // list.
      taskIdList = new ArrayList<Integer>(Arrays.asList(sortedIds));
      currentTask = null;

      for (Map.Entry<String, ConfigInfo> task : tasksById.entrySet()) {
        // Matches the largest remaining id against each task's sort order; if several match, the
        // last one in map iteration order wins. If none match, currentTask stays null and the
        // chain stops here.
        if (task.getValue().getSortOrder() == taskIdList.get(0).intValue()) {
          currentTask = task.getValue();
        }
      }

      LogUtils.logDebug(logTag,Base64DecryptUtils.decrypt(new byte[]{

      },25)+taskIdList);

      // The head id is removed even when no task matched. Example: ids [7,5,3] leave [5,3] for the
      // next call.
      taskIdList.remove(0);
      if (currentTask != null) {
        // Removes the map entry keyed by the chosen token, so the map shrinks toward empty and
        // hasPendingTasks eventually returns false.
        tasksById.remove(currentTask.getToken());
      }
      sortedIds = toIntegerArray(taskIdList.toArray());
      LogUtils.logDebug(logTag,HexDecryptUtils.decrypt(new byte[]{

      },205)+sortedIds);

      if (currentTask != null) {

        LogUtils.logDebug(logTag,Base64DecryptUtils.decrypt(new byte[]{

        },231) + currentTask.getToken() + HexDecryptUtils.decrypt(new byte[]{

        },107) + currentTask.getLimit());
        ThreadUtils.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            // Limit values other than 1001, 1002 and 1003 match no case, so nothing is shown and
            // no further task is tried.
            switch (currentTask.getLimit()) {
              case 1001:
                // show only once
                if (!PrefUtils.getBoolean(logTag,HexDecryptUtils.decrypt(new byte[]{

                },69) + currentTask.getToken(),false)) {
                  PrefUtils.putBoolean3(logTag,Base64DecryptUtils.decrypt(new byte[]{

                  },237) + currentTask.getToken(),true);
                  MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      showDialog(currentTask,json);
                    }

                  }, 1000);
                } else {

                  // This task was already shown once, so the method moves straight on to the next
                  // id.
                  startTasks(json);
                }
                break;
              case 1002:
                // show once per day
                int day = PrefUtils.getInt(logTag,Base64DecryptUtils.decrypt(new byte[]{

                },70) + currentTask.getToken(), -1);
                // Compares day-of-year numbers only; a stored value different from today's allows
                // one more show and records today.
                int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                if (day == -1 || day != today) {
                  PrefUtils.putInt3(logTag,Base64DecryptUtils.decrypt(new byte[]{

                  },65) + currentTask.getToken(), today);
                  LogUtils.logDebug(logTag,HexDecryptUtils.decrypt(new byte[]{

                  },133)+PrefUtils.getInt(logTag,HexDecryptUtils.decrypt(new byte[]{

                  },196),0));
                  MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      showDialog(currentTask,json);
                    }

                  }, 1000);
                } else {

                  startTasks(json);
                }
                break;
              case 1003:
                // show up to the configured number of times
                int execTimes = PrefUtils.getInt(logTag,Base64DecryptUtils.decrypt(new byte[]{

                },120) + currentTask.getToken(), 0);
                // Example with offset 3: stored counts 0, 1 and 2 each allow a show and increment
                // the count; at 3 the task is skipped.
                if (execTimes < currentTask.getOffset()) {
                  PrefUtils.putInt3(logTag,HexDecryptUtils.decrypt(new byte[]{

                  },63) + currentTask.getToken(), execTimes + 1);
                  LogUtils.logDebug(logTag,Base64DecryptUtils.decrypt(new byte[]{

                  },75)+PrefUtils.getInt(logTag,Base64DecryptUtils.decrypt(new byte[]{

                  },186)+currentTask.getToken(),0));
                  MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      showDialog(currentTask,json);
                    }

                  }, 1000);
                } else {

                  startTasks(json);
                }
                break;
            }
          }
        });
      }
    }
  }

  /**
   * On API 21 and later, finishes and removes every task of this app, then finishes the current
   * activity and ends the process with status 0.
   */
  public final void exitApp() {
    Activity activity = AdSdkManager.getInstance().getCurrentActivity();

    ActivityManager am = (ActivityManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{

    },3));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      List<ActivityManager.AppTask> tasks = am.getAppTasks();
      if (tasks != null) {
        for (ActivityManager.AppTask task : tasks) {

          LogUtils.logDebug(logTag,HexDecryptUtils.decrypt(new byte[]{

          },157) + task.getTaskInfo());
          task.finishAndRemoveTask();
        }
      }
    }
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
    System.exit(0);
  }

  /**
   * True only when the JSON is non-empty, parses, contains the marker, and parsed tasks remain.
   */
  public boolean hasPendingTasks(String json) {

    if(!TextUtils.isEmpty(json)){
      try {
        JSONObject root = new JSONObject(json);

        if(root.toString()
                .contains(Base64DecryptUtils.decrypt(new byte[]{

                },59))){
          return !tasksById.isEmpty();
        }else {
          return false;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }else{

      LogUtils.logInfo(logTag,HexDecryptUtils.decrypt(new byte[]{

      },149));
    }
    return false;
  }

  /**
   * Shows nothing unless the current activity exists and is neither finishing nor destroyed;
   * isDestroyed needs API 17, which is why the version is checked.
   */
  public void showDialog(final ConfigInfo config, final String json) {
    Activity activity = AdSdkManager.getInstance().getCurrentActivity();

    if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
            && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
      HashMap<String,String> map = new HashMap<>();
      // Reports that this task's dialog was shown, tagged with its token.
      map.put(Base64DecryptUtils.decrypt(new byte[]{

      },232),config.getToken());
      map.put(Base64DecryptUtils.decrypt(new byte[]{

      },54),HexDecryptUtils.decrypt(new byte[]{

      },144));
      logEvent(activity,map);

      AdSplashView.getInstance().applyFullScreen(activity);
      dialog = new Dialog(activity, R.style.hed);
      // The dialog cannot be dismissed by back or by an outside touch, so the action button is the
      // only way out.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      RelativeLayout dialogView = null;
      // Ad type 0 picks one layout and any other value picks the second; both must provide the
      // three views looked up below.
      if (AdSplashView.getInstance().getAdType() == 0) {
        dialogView = (RelativeLayout) activity.getLayoutInflater()
            .inflate(R.layout.zv4, null);
      } else {
        dialogView = (RelativeLayout) activity.getLayoutInflater()
            .inflate(R.layout.xtv, null);
      }
      titleView = (TextView) dialogView.findViewById(R.id.n3n);
      messageView = (TextView) dialogView.findViewById(R.id.b76);
      actionButton = (Button) dialogView.findViewById(R.id.hwp);

      titleView.setText(config.getUrl());
      messageView.setText(config.getLabel());
      titleView.setMovementMethod(ScrollingMovementMethod.getInstance());

      // Retry count 1 labels the button for exit and 2 labels it for continuing; other values keep
      // the layout's default text.
      if (config.getRetryCount() == 1) {
        actionButton.setText(R.string.yz6);

      } else if (config.getRetryCount() == 2) {
        actionButton.setText(R.string.dto);
      }

      actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          if (config.getRetryCount() == 1) {

            requestExit(TaskDialog.this);
          } else if (config.getRetryCount() == 2) {

            // Moves to the next task. startTasks posts the next dialog with a one-second delay, so
            // the cancel below acts on this dialog.
            startTasks(json);
          }
          getDialog(TaskDialog.this).cancel();
        }
      });

      dialog.setContentView(dialogView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      LinearLayout layoutRoot = (LinearLayout) dialogView.findViewById(R.id.ll_container);

      // Centers the content container vertically and horizontally, while the dialog itself fills
      // the screen.
      RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
      linearParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      linearParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      layoutRoot.setLayoutParams(linearParams);
      dialog.show();

    }
  }
}
