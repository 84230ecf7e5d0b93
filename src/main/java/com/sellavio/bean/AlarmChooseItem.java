package com.sellavio.bean;

/**
 * One entry of the alarm type choice kept by the basic settings page.
 */
public class AlarmChooseItem {
}
