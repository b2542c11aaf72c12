package com.dorlatec.patriarch.event;

/**
 * des:添加监护人事件
 */
public class AddPatriarchEvent {
}
