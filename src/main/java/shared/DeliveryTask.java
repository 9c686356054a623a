/*
 * Owns a completion task that is created with the delivery and never replaced.
 */
package shared;

import tasks.PendingTask;

public final class DeliveryTask {
    public final PendingTask completion = new PendingTask();
}
