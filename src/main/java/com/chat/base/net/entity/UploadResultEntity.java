package com.chat.base.net.entity;

/** The server path of an uploaded file. */
public class UploadResultEntity {
    public String path;
}
