/*
 * Buffers trail nodes in an unbounded queue and sends them one at a time through MomentsTransport
 * from a task posted on the supplied Handler. The first run is scheduled 60 seconds after
 * construction, and each run reschedules itself 60 seconds later.
 */
package com.selrebex.moments.transport;

import android.os.Handler;
import android.util.Log;

import com.selrebex.moments.model.NoContent;
import com.selrebex.moments.model.TrailNode;
import com.selrebex.moments.network.ConnectivityChecker;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Queues trail nodes and dispatches them periodically, retrying failed ones
 * while the network is available.
 */
public final class PendingTransport {
  /**
   * Singleton instance
   */
  private static PendingTransport instance;


  BlockingQueue<TrailNode> pendingNodes = null;

  public final class Dispatcher implements Runnable {
    @Override
    public final void run() {
      try {
        // Runs on the Handler's thread and blocks it while each request completes.
        while (pendingNodes.size() > 0 && ConnectivityChecker.isConnected()) {
          final TrailNode item = pendingNodes.take();
          
          try {
            // get() waits for the response; after a success the loop pauses one second before the
            // next node.
            transport.post("trail/account", item, NoContent.class).get();
            
            Thread.sleep(1000);
          } catch (Exception ex) {
            Log.e("PendingTransport", "dispatcher: failed", ex);
            
            // The failed node goes back to the tail of the queue, and draining stops until the
            // next scheduled run.
            pendingNodes.add(item);
            break;
          }
        }
  
        // schedule the next dispatch
        handler.postDelayed(PendingTransport.this.retryTask, 60 * 1000);
      } catch (InterruptedException ignored) {
        // After an interrupt no further run is scheduled.
        Thread.currentThread().interrupt();
      }
    }
  }

  protected Handler handler;
  Runnable retryTask = null;
  MomentsTransport transport = null;
  private PendingTransport(Handler handler, final MomentsTransport transport) throws RuntimeException {
    if (transport == null) {
      throw new RuntimeException("LDTransport cannot be null!");
    }
    this.handler = handler;
    this.pendingNodes = new LinkedBlockingDeque<TrailNode>();
    this.transport = transport;
    this.retryTask = new Dispatcher();
    this.handler.postDelayed(this.retryTask, 60 * 1000);
  }

  public static PendingTransport getInstance(Handler handler, MomentsTransport transport) {
    if (instance == null) {
      instance = new PendingTransport(handler, transport);
    }
    
    return instance;
  }
  
  public final void add(TrailNode node) {
    if (node == null) {
      Log.w("PendingTransport", "Trail node is empty in add method");
      return;
    }

    pendingNodes.add(node);
  }

  
}
