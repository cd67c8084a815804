// Stand-in for WorkManager's WorkerParameters (androidx.work, served only as an AAR): carries a worker's input.
package androidx.work;

public final class WorkerParameters {

    final Data inputData;

    WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
