/*
 * Creates a ReportTask bound to one of two fixed endpoints, chosen by whether the SDK reports a
 * test environment.
 */
package ad.request.queue;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.support.core.SdkContext;

public class TaskFactory
{
  // Picks the endpoint for the current environment.
  public static ReportTask createTask()
  {
    if (SdkContext.isTestEnvironment()) {
      return new ReportTask(HexDecryptUtils.decrypt(new byte[]{}, 49));
    }
    return new ReportTask(HexDecryptUtils.decrypt(new byte[]{}, 102));
  }
}
