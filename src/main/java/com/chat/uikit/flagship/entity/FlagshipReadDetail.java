package com.chat.uikit.flagship.entity;

import java.util.List;

/** Who has read a message and who hasn't. */
public class FlagshipReadDetail {
    public List<FlagshipPerson> read;
    public List<FlagshipPerson> unread;
}
