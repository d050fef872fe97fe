package com.renvenix.x431pro.activity.CloudDiagnose;

/** Sends the VIN query again after a failure. */
final class RetryRunnable implements Runnable {
    private final VinAutoCodeTask task;

    RetryRunnable(VinAutoCodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute(100, true);
    }
}
