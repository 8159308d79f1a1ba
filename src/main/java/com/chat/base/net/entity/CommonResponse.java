package com.chat.base.net.entity;

/**
 * The server's plain answer: a status (200 = ok) and a message.
 */
public class CommonResponse {
    public int status;
    public String msg;
}
