package com.chat.login.entity;

/** An area code the server offers for phone numbers. */
public class CountryCodeEntity {
    public String code;
    public String name;
}
