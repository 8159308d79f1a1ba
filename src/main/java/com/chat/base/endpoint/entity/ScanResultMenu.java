package com.chat.base.endpoint.entity;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A handler for a scanned code: it gets the code's parsed fields and says whether it took the code.
 */
public class ScanResultMenu {
    public IResultClick iResultClick;

    public ScanResultMenu(IResultClick iResultClick) {
        this.iResultClick = iResultClick;
    }

    public interface IResultClick {
        boolean invoke(HashMap<String, JSONObject> paramMap);
    }
}
