/*
 * Listens on TCP port 7880 and starts a new ReceiveTask thread, sharing the given service, for
 * each accepted connection, so a slow client never holds up the accept loop.
 */
package com.zenteno.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

final class ServerAcceptTask implements Runnable {

    final AppServiceLongTcp service;

    ServerAcceptTask(AppServiceLongTcp service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            ServerSocket server = new ServerSocket(7880);
            while (true) {   // 在循环中等待获取与客户端的Socket连接并进行通信
                Socket socket = server.accept();
                new Thread(new ReceiveTask(service, socket)).start();
            }
        } catch (IOException e) {
            // A bind failure or an accept error ends the loop, so no more connections are taken.
            e.printStackTrace();
        }
    }
}
