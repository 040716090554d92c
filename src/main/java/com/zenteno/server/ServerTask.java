/*
 * Listens on port 8880 and gives each accepted socket its own VoiceReceiveTask thread. If binding
 * or accept throws, the error is printed and no further connections are accepted.
 */
package com.zenteno.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

final class ServerTask
  implements Runnable
{
  final AppServiceLongTcp service;

  ServerTask(AppServiceLongTcp service)
  {
    this.service = service;
  }

  public final void run()
  {
    try
    {
      ServerSocket server = new ServerSocket(8880);
      while (true)
      {
        Socket socket = server.accept();
        new Thread(new VoiceReceiveTask(this.service, socket)).start();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
