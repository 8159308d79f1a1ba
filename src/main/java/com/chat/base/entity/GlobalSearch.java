package com.chat.base.entity;

import java.util.List;

/** The answer of the global search: the messages found. */
public class GlobalSearch {
    public List<GlobalMessage> messages;
}
