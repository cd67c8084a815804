// Stand-in for WorkManager's ExistingWorkPolicy (androidx.work, served only as an AAR).
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE, KEEP, APPEND
}
