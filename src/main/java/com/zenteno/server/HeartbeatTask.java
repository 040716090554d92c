package com.zenteno.server;

final class HeartbeatTask
  implements Runnable
{
  final AppService service;

  HeartbeatTask(AppService paramAppService)
  {
    this.service = paramAppService;
  }

  public final void run()
  {
    while (true) {
      new Thread(new ConnectTask(this.service)).start();
      try
      {
        Thread.sleep(600000L);
      } catch (InterruptedException localInterruptedException) {
        localInterruptedException.printStackTrace();
      }
    }
  }
}
