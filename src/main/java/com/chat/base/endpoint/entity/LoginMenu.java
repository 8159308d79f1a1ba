package com.chat.base.endpoint.entity;

/** Registered by modules that act once the user has logged in. */
public class LoginMenu {
    public IMenuClick iMenuClick;

    public LoginMenu(IMenuClick iMenuClick) {
        this.iMenuClick = iMenuClick;
    }

    public interface IMenuClick {
        void onClick();
    }
}
