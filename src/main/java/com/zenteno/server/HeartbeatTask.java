/*
 * Starts a new ConnectTask every 600000 ms (ten minutes), forever; an interrupt is printed and the
 * loop continues.
 */
package com.zenteno.server;

final class HeartbeatTask
  implements Runnable
{
  final AppService service;

  HeartbeatTask(AppService service)
  {
    this.service = service;
  }

  public final void run()
  {
    while (true) {
      new Thread(new ConnectTask(this.service)).start();
      try
      {
        Thread.sleep(600000L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
