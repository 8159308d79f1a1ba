/*
 * Workplace category data: a category number and its name.
 */
package com.chat.uikit.workplace.entity;

public class WorkplaceCategory {
    public String category_no;
    public String name;
}
