/*
 * A concurrent, unbounded, non-blocking FIFO queue of Job tasks that rejects null elements.
 */
package vovo.sdk.base;

import java.util.concurrent.ConcurrentLinkedQueue;

public class JobQueue extends ConcurrentLinkedQueue<JobQueue.Job> {

    public interface Job {
        public void run();
    }
}
